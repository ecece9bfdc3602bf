/*
 * Shows a list of syllabus entries for the stored user and student enrollment, read from a local
 * database and extended from a SOAP service. onCreate fills the list from cached rows through
 * getSynopsisData, or fetches from the network when the cache is empty. Pulling the list down runs
 * GetSynopsisResult, which passes maxId; pulling it up runs GetOldSynopsisResult, which passes
 * minId. Both tasks parse a JSON array, append its rows to copies of mSynopsisListDup, store each
 * row through db.addSynopsisData and re-sort by descending id. mSynopsisList is what the adapter
 * and the click handler use, and mSynopsisListDup is the full set that search filters.
 */
package com.dalbenia.superkids.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalbenia.superkids.R;
import com.dalbenia.superkids.SoapObjectProvider;
import com.dalbenia.superkids.adapter.EventAdapter;
import com.dalbenia.superkids.db.MyClassBoardDB;
import com.dalbenia.superkids.model.EventModelClass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class SyllabusActivity extends ActionBarActivity implements
		AdapterView.OnItemClickListener, SearchView.OnQueryTextListener {

	/**
	 * Tag for the log calls in both fetch tasks.
	 */
	public static final String TAG = SyllabusActivity.class.getName();

	/**
	 * Passed, together with SYNOPSIS_ID, as the last two arguments of each GetMonthlyEventsDetails
	 * call in both tasks.
	 */
	private static final int ACADAMIC_ID = -1;
	private static final int SYNOPSIS_ID = 2;

	Context context;

	SearchView searchView;
	EventAdapter mAdapter;
	SharedPreferences mSharedPref;
	SharedPreferences.Editor mEditor;

	TextView mShowNodataText;

	private ConnectivityManager conMgr;

	MyClassBoardDB db = null;

	/**
	 * Static, so both lists are shared by every instance; onCreate clears them on each start.
	 * mSynopsisList may hold a search-filtered subset and is indexed by onItemClick, while
	 * mSynopsisListDup keeps the unfiltered rows.
	 */
	public static ArrayList<EventModelClass> mSynopsisList = new ArrayList<EventModelClass>();
	public static ArrayList<EventModelClass> mSynopsisListDup = new ArrayList<EventModelClass>();

	private Typeface fontMuseo;
	private ListView mListView;

	String mUserId, mStudentEnrollmentID;
	private PullToRefreshListView mPullRefreshListView;
	/**
	 * Smallest and largest event ids known so far, sent to the service as paging bounds.
	 * getSynopsisData sets both from the cached ids, GetSynopsisResult raises maxId, and
	 * GetOldSynopsisResult lowers minId.
	 */
	long minId = 0, maxId = 0;
	private TransparentProgressDialog mProgressbar;
	/**
	 * True only while no cached rows exist. It makes GetSynopsisResult show the spinner and also
	 * set minId, and it is cleared once that task finishes.
	 */
	private boolean isFirstHit = false;

	private Toolbar toolbar;
	private ActionBarActivity myActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_synopsis);

		toolbar = (Toolbar) findViewById(R.id.tool_bar);
		myActivity = this;
		myActivity.setSupportActionBar(toolbar);
		myActivity.getSupportActionBar().setTitle("Add Account");
		myActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		myActivity.getSupportActionBar().setDisplayShowTitleEnabled(true);
		myActivity.getSupportActionBar().setHomeButtonEnabled(true);

		TextView mActionBarText = (TextView) toolbar
				.findViewById(R.id.actionBarText);
		mActionBarText.setText("Syllabus");

		context = getApplicationContext();

		overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top);

		// Devices on Jelly Bean (API 16) or newer get the Museo font, and older ones get Roboto.
		// The font has to be loaded before setUpIds, which applies it to the no-data text.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			fontMuseo = Typeface.createFromAsset(context.getAssets(),
					"museo_sans_500.ttf");
		} else {
			fontMuseo = Typeface.createFromAsset(context.getAssets(),
					"Roboto-Regular.ttf");
		}

		// for sharedPreferences
		mSharedPref = context.getSharedPreferences("", MODE_PRIVATE);
		mEditor = mSharedPref.edit();

		// The fallback is the field's current value, which is still null here, so a missing key
		// leaves the id null. A null enrollment id makes Integer.parseInt throw inside
		// doInBackground, so soapObject stays null and the timeout dialog appears.
		mUserId = mSharedPref.getString("UseridKey", mUserId);
		mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey",
				mStudentEnrollmentID);

		// Must run before either load path, because both touch mShowNodataText,
		// mPullRefreshListView and mListView.
		setUpIds();

		db = new MyClassBoardDB(context);
		// This cursor is used only to count the cached rows, and getSynopsisData queries again for
		// the data itself.
		Cursor c1 = db.getSynopsisDataBasedOnId(mUserId, mStudentEnrollmentID);
		if (c1.getCount() > 0) {
			mSynopsisList.clear();
			mSynopsisListDup.clear();
			getSynopsisData();
		} else {
			// Marks the first load so GetSynopsisResult shows the spinner and also records minId
			// from the fetched rows.
			isFirstHit = true;
			mSynopsisList.clear();
			mSynopsisListDup.clear();
			loadSynopsisData();
		}
		c1.close();

	}

	/**
	 * With no active connected network it shows a toast and calls onRefreshComplete, so the pull
	 * header stops spinning even though no request is made.
	 */
	private void loadSynopsisData() {
		mShowNodataText.setVisibility(View.GONE);
		mPullRefreshListView.setVisibility(View.VISIBLE);
		conMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			new GetSynopsisResult().execute();
		} else {
			Toast.makeText(context, "Check your Network Connection",
					Toast.LENGTH_SHORT).show();
			mPullRefreshListView.onRefreshComplete();
		}
	}

	/**
	 * Same connectivity check as loadSynopsisData, but it starts the task that passes minId for
	 * older entries.
	 */
	private void loadOldSynopsisData() {
		mShowNodataText.setVisibility(View.GONE);
		mPullRefreshListView.setVisibility(View.VISIBLE);
		conMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			new GetOldSynopsisResult().execute();
		} else {
			Toast.makeText(context, "Check your Network Connection",
					Toast.LENGTH_SHORT).show();
			mPullRefreshListView.onRefreshComplete();
		}
	}

	private void setUpIds() {
		mProgressbar = new TransparentProgressDialog(SyllabusActivity.this,
				R.drawable.spinner_loading_imag);

		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listview_synopsis);
		// Set a listener to be invoked when the list should be refreshed.
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Current date and time in abbreviated form, shown in the pull header as
						// the last-updated label.
						String label = DateUtils.formatDateTime(context,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);

						// Update the LastUpdatedLabel
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						loadSynopsisData();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						loadOldSynopsisData();
					}
				});

		// BOTH enables both gestures: pulling down calls loadSynopsisData, and pulling up calls
		// loadOldSynopsisData.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

		// The inner ListView holds the adapter and receives clicks. Its pull header takes a row
		// position, which is why onItemClick subtracts one.
		mListView = mPullRefreshListView.getRefreshableView();

		mListView.setOnItemClickListener(this);

		mShowNodataText = (TextView) findViewById(R.id.alert_message_text);
		mShowNodataText.setText("No Data Available");
		mShowNodataText.setVisibility(View.GONE);
		mPullRefreshListView.setVisibility(View.VISIBLE);
		mShowNodataText.setTypeface(fontMuseo);
	}

	/**
	 * The dialog cannot be cancelled, and its only button finishes the activity, so a failed fetch
	 * closes this screen.
	 */
	private void showAlertDialog(String alertmsg) {

		// A dialog needs an activity context, not the application context
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				SyllabusActivity.this);
		alertDialogBuilder
				.setMessage(alertmsg)
				.setCancelable(false)
				.setPositiveButton(android.R.string.yes,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								SyllabusActivity.this.finish();
							}
						})
				.setIcon(android.R.drawable.ic_dialog_alert).show();

	}

	/**
	 * Rebuilds mSynopsisList from the cached cursor, whose columns are id, name, class names,
	 * created date and file path in that order. With an empty cursor it shows the no-data text,
	 * then, because the list is empty, sets isFirstHit and fetches from the network. Any
	 * exception, such as a non-numeric id, leaves the no-data text showing.
	 */
	private void getSynopsisData() {
		try {
			Cursor c = db.getSynopsisDataBasedOnId(mUserId,
					mStudentEnrollmentID);
			if (c.getCount() != 0) {
				mSynopsisList = null;
				mSynopsisList = new ArrayList<EventModelClass>();
				if (c.moveToFirst()) {
					ArrayList<Long> idList = new ArrayList<Long>();
					do {
						idList.add(Long.parseLong(c.getString(0)));
						EventModelClass beenclass = new EventModelClass();
						beenclass.setEventID((c.getString(0)));
						beenclass.setEventName(c.getString(1));
						beenclass.setClassNames(c.getString(2));
						beenclass.setCreatedDate(c.getString(3));
						beenclass.setFilePath(c.getString(4));

						mSynopsisList.add(beenclass);
					} while (c.moveToNext());

					// Sorting the ids ascending gives the bounds directly. For cached ids 12, 7
					// and 30, the sorted list is 7, 12, 30, so minId is 7 and maxId is 30.
					Collections.sort(idList);
					maxId = idList.get(idList.size() - 1);
					minId = idList.get(0);

					// Sorts by descending id. For o1 = 7 and o2 = 30, compare returns 30 - 7 = 23,
					// which is positive, so 30 is placed before 7 and the newest entry is shown
					// first.
					Collections.sort(mSynopsisList,
							new Comparator<EventModelClass>() {
								public int compare(EventModelClass o1,
										EventModelClass o2) {

									int sort = Integer
											.parseInt(o2.getEventID())
											- Integer.parseInt(o1.getEventID());
									return sort;
								}
							});
				}
			} else {
				mShowNodataText.setVisibility(View.VISIBLE);
				mPullRefreshListView.setVisibility(View.GONE);
			}
			c.close();
			db.close();
			// Both fields point to the same list object here, so search starts from the full set.
			// An empty list falls through to a network fetch.
			if (mSynopsisList.size() > 0) {
				mSynopsisListDup = mSynopsisList;
				mAdapter = new EventAdapter(context, mSynopsisList);
				mListView.setAdapter(mAdapter);
			} else {
				isFirstHit = true;
				loadSynopsisData();
			}

		} catch (Exception e) {
			mShowNodataText.setVisibility(View.VISIBLE);
			mPullRefreshListView.setVisibility(View.GONE);
		}

	}

	/**
	 * Passes the tapped entry's five fields to DetailEventActivity. It reads mSynopsisList, which
	 * may be the filtered list, so the position matches the rows currently shown.
	 */
	public void onItemClick(AdapterView<?> arg0, View view, int position,
			long arg3) {
		// The pull-to-refresh header occupies position 0
		EventModelClass beenclass = mSynopsisList.get(position - 1);

		String id = beenclass.getEventID();
		String eventName = beenclass.getEventName();
		String className = beenclass.getClassNames();
		String createdDate = beenclass.getCreatedDate();
		beenclass.getDate();
		String filepath = beenclass.getFilePath();

		Intent i = new Intent(SyllabusActivity.this,
				DetailEventActivity.class);
		i.putExtra("id", id);
		i.putExtra("className", className);
		i.putExtra("eventName", eventName);
		i.putExtra("createdDate", createdDate);
		i.putExtra("filepath", filepath);
		startActivity(i);

	}

	/**
	 * Inflates the shared search menu, hides the undo and notification items, and routes
	 * SearchView text changes to this activity.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.search_menu, menu);

		SearchManager searchManager = (SearchManager) context
				.getSystemService(Context.SEARCH_SERVICE);

		MenuItem searchItem = menu.findItem(R.id.action_search);

		MenuItem menuUndo = menu.findItem(R.id.action_undo);
		menuUndo.setVisible(false);

		searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
		searchView.setOnQueryTextListener(this);

		MenuItem alerts = menu.findItem(R.id.notification);
		alerts.setVisible(false);

		return true;
	}

	/**
	 * Each keystroke filters the full mSynopsisListDup, keeping entries whose name, class names or
	 * created date contain the text, ignoring case. For example, "math" matches an entry named
	 * "Maths Syllabus". Empty text restores the full list. Returning false leaves the SearchView's
	 * default handling in place.
	 */
	@Override
	public boolean onQueryTextChange(String newText) {
		if (newText.length() > 0) {

			ArrayList<EventModelClass> tempList = new ArrayList<EventModelClass>();
			for (int i = 0; i < mSynopsisListDup.size(); i++) {
				EventModelClass obj = mSynopsisListDup.get(i);
				String heading = obj.getEventName();
				String desc = obj.getClassNames();
				String date = obj.getCreatedDate();

				if (heading.toLowerCase().contains(newText.toLowerCase())
						|| desc.toLowerCase().contains(
								newText.toString().toLowerCase())
						|| date.toLowerCase().contains(newText.toLowerCase())) {
					tempList.add(obj);
				}

			}
			mSynopsisList = tempList;

		} else {
			mSynopsisList = mSynopsisListDup;
		}

		addAnnounsmentsToView();

		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		return false;
	}

	/**
	 * Re-sorts the current list by descending id and gives the list a fresh adapter. The check is
	 * on the unfiltered set, so a search with no matches still shows the list view, just with no
	 * rows.
	 */
	private void addAnnounsmentsToView() {
		if (mSynopsisListDup.size() > 0) {
			Collections.sort(mSynopsisList, new Comparator<EventModelClass>() {
				public int compare(EventModelClass o1, EventModelClass o2) {

					int sort = Integer.parseInt(o2.getEventID())
							- Integer.parseInt(o1.getEventID());
					return sort;
				}
			});

			mListView.setVisibility(View.VISIBLE);
			mAdapter = new EventAdapter(context, mSynopsisList);
			mAdapter.notifyDataSetChanged();
			mListView.setAdapter(mAdapter);
		} else {
			mListView.setVisibility(View.GONE);

		}
	}

	/**
	 * The toolbar's home arrow behaves like the back button.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			super.onBackPressed();
			handled = true;
			break;

		default:
			handled = super.onOptionsItemSelected(item);
			break;
		}
		return handled;
	}

	// Fetches entries older than minId
	public class GetOldSynopsisResult extends AsyncTask<String, String, String> {

		/**
		 * Written in doInBackground and read in onPostExecute. It stays null when the service call
		 * throws or returns nothing.
		 */
		SoapObject soapObject;

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(String... params) {
			try {

				// Sends minId in the slot where GetSynopsisResult sends 0, and 0 in the slot where
				// that task sends maxId.
				soapObject = SoapObjectProvider.GetMonthlyEventsDetails(
						context, Integer.parseInt(mStudentEnrollmentID), minId,
						0, SYNOPSIS_ID, ACADAMIC_ID);

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			if (soapObject != null) {
				try {
					// Completing the refresh first resets the pull header even if parsing fails
					// afterwards.
					mPullRefreshListView.onRefreshComplete();
					if (soapObject.getProperty("get_MonthlyEventsListResult") != null) {
						String GetSynopsisResult = soapObject.getProperty(
								"get_MonthlyEventsListResult").toString();

						Log.e(TAG, "OLD GetSynopsisResult:: "
								+ GetSynopsisResult);
						try {
							JSONArray jsonArray = new JSONArray(
									GetSynopsisResult);
							if (jsonArray.length() > 0) {
								// The new list starts as field-by-field copies of the current full
								// set, and the fetched rows are appended after them.
								mSynopsisList = null;
								mSynopsisList = new ArrayList<EventModelClass>();
								for (int i = 0; i < mSynopsisListDup.size(); i++) {
									EventModelClass beenclass = new EventModelClass();
									beenclass.setEventID(mSynopsisListDup
											.get(i).getEventID());
									beenclass.setEventName(mSynopsisListDup
											.get(i).getEventName());
									beenclass.setClassNames(mSynopsisListDup
											.get(i).getClassNames());
									beenclass.setCreatedDate(mSynopsisListDup
											.get(i).getCreatedDate());
									beenclass.setFilePath(mSynopsisListDup
											.get(i).getFilePath());
									mSynopsisList.add(beenclass);
								}
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jsonObj = jsonArray
											.getJSONObject(i);

									String className = "";
									String eventId = "";
									String eventName = "";
									String createdDate = "";
									String filePath = "";

									// A key missing from a JSON object leaves that field as an
									// empty string. An empty id then makes parseInt in the
									// comparator throw NumberFormatException, which the outer
									// catch handles, so the list is left unchanged.
									if (jsonObj.has("ClassNames"))
										className = jsonObj
												.getString("ClassNames");
									if (jsonObj.has("MonthlyEventID"))
										eventId = jsonObj
												.getString("MonthlyEventID");
									if (jsonObj.has("EventName"))
										eventName = jsonObj
												.getString("EventName");
									if (jsonObj.has("CreatedDate"))
										createdDate = jsonObj
												.getString("CreatedDate");
									if (jsonObj.has("FilePath"))
										if (jsonObj.getString("FilePath") != null)
											filePath = jsonObj
													.getString("FilePath");

									EventModelClass beenclass = new EventModelClass();
									beenclass.setEventID(eventId);
									beenclass.setEventName(eventName);
									beenclass.setClassNames(className);
									beenclass.setCreatedDate(createdDate);
									beenclass.setFilePath(filePath);

									mSynopsisList.add(beenclass);
									// Storing each row means the getSynopsisData call below reads
									// it back from the database.
									db.addSynopsisData(eventId, eventName, className, createdDate, filePath, mUserId, mStudentEnrollmentID);
								}

								if (mSynopsisList.size() > 0) {
									mSynopsisListDup = mSynopsisList;

									Collections
											.sort(mSynopsisList,
													new Comparator<EventModelClass>() {
														public int compare(
																EventModelClass o1,
																EventModelClass o2) {

															int sort = Integer
																	.parseInt(o2
																			.getEventID())
																	- Integer
																			.parseInt(o1
																					.getEventID());
															return sort;
														}
													});
									// After the descending sort, the last element holds the
									// smallest id. For ids 30, 12, 7 and 3, minId becomes 3.
									minId = Integer
											.parseInt((mSynopsisList
													.get(mSynopsisList.size() - 1)
													.getEventID()));

									mAdapter = new EventAdapter(context,
											mSynopsisList);
									mListView.setAdapter(mAdapter);
									// Reloads from the database, which replaces the list and
									// adapter and recomputes minId and maxId from the stored rows.
									getSynopsisData();
								} else {
									mShowNodataText.setVisibility(View.VISIBLE);
									mPullRefreshListView.setVisibility(View.GONE);
								}
							}
							// Older rows sort last, so this scrolls to the first of them. For
							// example, with 10 rows after 4 were fetched, it selects position 6.
							if (mSynopsisList != null
									&& mSynopsisList.size() > 0) {
								mListView
										.setSelection(mSynopsisList.size()
												- jsonArray.length());
							}

						} catch (JSONException e) {
							// If the response is not a JSON array, the list falls back to the
							// cached rows.
							e.printStackTrace();
							getSynopsisData();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				showAlertDialog("Connection timeout, Try again!!");
			}

		}
	}

	// Fetches entries newer than maxId and stores them in the local database
	public class GetSynopsisResult extends AsyncTask<String, String, String> {

		SoapObject soapObject;

		@Override
		protected void onPreExecute() {
			// The spinner is shown only on the first load. Later pulls rely on the pull header
			// instead.
			if (isFirstHit) {
				mProgressbar.show();
			}

		}

		@Override
		protected String doInBackground(String... params) {
			try {

				// Sends 0 in the slot GetOldSynopsisResult uses for minId, and maxId where that
				// task sends 0.
				soapObject = SoapObjectProvider.GetMonthlyEventsDetails(
						context, Integer.parseInt(mStudentEnrollmentID), 0,
						maxId, SYNOPSIS_ID, ACADAMIC_ID);

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			if (soapObject != null) {

				try {
					mPullRefreshListView.onRefreshComplete();
					if (soapObject.getProperty("get_MonthlyEventsListResult") != null) {
						String GetSynopsisResult = soapObject.getProperty(
								"get_MonthlyEventsListResult").toString();

						Log.e(TAG, "GetSynopsisResult:: " + GetSynopsisResult);
						try {
							JSONArray jsonArray = new JSONArray(
									GetSynopsisResult);
							if (jsonArray.length() > 0) {
								mSynopsisList = null;
								mSynopsisList = new ArrayList<EventModelClass>();
								for (int i = 0; i < mSynopsisListDup.size(); i++) {
									EventModelClass beenclass = new EventModelClass();
									beenclass.setEventID(mSynopsisListDup
											.get(i).getEventID());
									beenclass.setEventName(mSynopsisListDup
											.get(i).getEventName());
									beenclass.setClassNames(mSynopsisListDup
											.get(i).getClassNames());
									beenclass.setCreatedDate(mSynopsisListDup
											.get(i).getCreatedDate());
									beenclass.setFilePath(mSynopsisListDup
											.get(i).getFilePath());
									mSynopsisList.add(beenclass);
								}
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jsonObj = jsonArray
											.getJSONObject(i);

									String className = "";
									String eventId = "";
									String eventName = "";
									String createdDate = "";
									String filePath = "";

									if (jsonObj.has("ClassNames"))
										className = jsonObj
												.getString("ClassNames");
									if (jsonObj.has("MonthlyEventID"))
										eventId = jsonObj
												.getString("MonthlyEventID");
									if (jsonObj.has("EventName"))
										eventName = jsonObj
												.getString("EventName");
									if (jsonObj.has("CreatedDate"))
										createdDate = jsonObj
												.getString("CreatedDate");
									if (jsonObj.has("FilePath"))
										if (jsonObj.getString("FilePath") != null)
											filePath = jsonObj
													.getString("FilePath");

									EventModelClass beenclass = new EventModelClass();
									beenclass.setEventID(eventId);
									beenclass.setEventName(eventName);
									beenclass.setClassNames(className);
									beenclass.setCreatedDate(createdDate);
									beenclass.setFilePath(filePath);

									mSynopsisList.add(beenclass);
									db.addSynopsisData(eventId, eventName,
											className, createdDate, filePath,
											mUserId, mStudentEnrollmentID);
								}

								if (mSynopsisList.size() > 0) {
									mSynopsisListDup = mSynopsisList;

									Collections
											.sort(mSynopsisList,
													new Comparator<EventModelClass>() {
														public int compare(
																EventModelClass o1,
																EventModelClass o2) {

															int sort = Integer
																	.parseInt(o2
																			.getEventID())
																	- Integer
																			.parseInt(o1
																					.getEventID());
															return sort;
														}
													});
									// The first element after the descending sort holds the
									// largest id. For ids 30, 12 and 7, maxId becomes 30. minId is
									// set only on the first load, since otherwise it already came
									// from the cache or an older fetch.
									maxId = Integer.parseInt((mSynopsisList
											.get(0).getEventID()));
									if (isFirstHit) {
										minId = Integer
												.parseInt((mSynopsisList
														.get(mSynopsisList
																.size() - 1)
														.getEventID()));
									}

									Log.v("SynopsisFragment", "Before Adapter");
									mAdapter = new EventAdapter(context,
											mSynopsisList);
									mAdapter.notifyDataSetChanged();
									mListView.setAdapter(mAdapter);
									Log.v("SynopsisFragment", "After Adapter");

									mShowNodataText.setVisibility(View.GONE);
									mPullRefreshListView
											.setVisibility(View.VISIBLE);
								} else {
									mShowNodataText.setVisibility(View.VISIBLE);
									mPullRefreshListView.setVisibility(View.GONE);
								}
							}
							if (mSynopsisList != null
									&& mSynopsisList.size() > 0) {
								// Newest entries sort first, so the list scrolls to the top.
								mListView.setSelection(0);
								mShowNodataText.setVisibility(View.GONE);
								mPullRefreshListView.setVisibility(View.VISIBLE);
							} else {
								mShowNodataText.setVisibility(View.VISIBLE);
								mPullRefreshListView.setVisibility(View.GONE);
							}

						} catch (JSONException e) {
							e.printStackTrace();
							getSynopsisData();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				showAlertDialog("Connection timeout, Try again!!");
			}
			// This runs after every outcome, including a null response, so the spinner never stays
			// up. Clearing the flag stops later pulls from showing it.
			if (isFirstHit) {
				mProgressbar.dismiss();
				isFirstHit = false;
			}

		}
	}

	/**
	 * A non-cancellable dialog with a transparent style that shows a single image, centred
	 * horizontally, which spins while the dialog is visible.
	 */
	private class TransparentProgressDialog extends Dialog {

		private ImageView iv;

		public TransparentProgressDialog(Context context, int resourceIdOfImage) {
			super(context, R.style.TransparentProgressDialog);
			WindowManager.LayoutParams wlmp = getWindow().getAttributes();
			wlmp.gravity = Gravity.CENTER_HORIZONTAL;
			getWindow().setAttributes(wlmp);
			setTitle(null);
			setCancelable(false);
			setOnCancelListener(null);
			LinearLayout layout = new LinearLayout(context);
			layout.setBackgroundResource(R.drawable.loading_bar_bg);
			layout.setPadding(20, 20, 20, 20);
			layout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			iv = new ImageView(context);
			iv.setImageResource(resourceIdOfImage);
			layout.addView(iv, params);

			addContentView(layout, params);
		}

		@Override
		public void show() {
			// Each call starts a new animation: one full linear turn about the image's centre
			// every 1000 ms, repeating until the dialog is dismissed.
			super.show();
			RotateAnimation anim = new RotateAnimation(0.0f, 360.0f,
					Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF,
					.5f);
			anim.setInterpolator(new LinearInterpolator());
			anim.setRepeatCount(Animation.INFINITE);
			anim.setDuration(1000);
			iv.setAnimation(anim);
			iv.startAnimation(anim);

		}
	}

}

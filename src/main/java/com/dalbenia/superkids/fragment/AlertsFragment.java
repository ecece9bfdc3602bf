/*
 * Shows a parent's announcement list for one student. The list comes first from a local database
 * and otherwise from a SOAP web service whose reply is a JSON array. onActivityCreated reads the
 * user and enrollment ids from shared preferences, builds the views, and then either shows stored
 * rows or fetches from the web when none exist. Pulling down sends maxId and pulling up sends
 * minId; both tasks merge the reply into the full list in mAnnounsmentsListDup and bind a new
 * adapter. mAnnounsmentsList holds the rows on screen, which the search box narrows, and tapping a
 * row opens a detail screen with that row's fields.
 */
package com.dalbenia.superkids.fragment;

import android.annotation.TargetApi;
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
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
import com.dalbenia.superkids.activity.DetailAnnouncementActivity;
import com.dalbenia.superkids.activity.ProfileMenuActivity;
import com.dalbenia.superkids.adapter.AnnouncementsAdapter;
import com.dalbenia.superkids.db.MyClassBoardDB;
import com.dalbenia.superkids.model.MessagesModelClass;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Fragment for the Announcements page.
 * Display Announcement list for the user.
 * Order announcements based on the posted date and latest updates at the top.
 * 
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class AlertsFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener,
		SearchView.OnQueryTextListener, MenuItem.OnMenuItemClickListener {
	public static final String TAG = AlertsFragment.class.getName();
	ImageView mSearch ;
	private PullToRefreshListView mPullRefreshListView;
	private ListView mListView;
	private TransparentProgressDialog mProgressbar;
	MyClassBoardDB db = null;
	/**
	 * Id bounds of the loaded announcements: maxId goes with pull-down requests and minId with
	 * pull-up requests, and both are updated as loads complete.
	 */
	long minId = 0, maxId = 0;
	/**
	 * True when the list must come from the web because nothing is stored. It makes
	 * GetAnnouncementResult show the progress dialog and set minId, and that task clears it when
	 * it finishes.
	 */
	private boolean isFirstHit = false;
	private Typeface fontMuseo;
	TextView mShowNodataText;
	private ConnectivityManager conMgr;
	Context context;
	
	// Get Member Login Data
	SharedPreferences mSharedPref;
	SharedPreferences.Editor mEditor;
	String mUserId, mStudentEnrollmentID, mStudentName;
	/**
	 * Static, so it is shared by every instance of this fragment. It holds the rows the adapter
	 * shows, which is only the matching subset while a search query is typed.
	 */
	public static ArrayList<MessagesModelClass> mAnnounsmentsList = new ArrayList<MessagesModelClass>();
	/**
	 * Full merged list that the search filters and that each web load copies before appending new
	 * items. After a load it is the same list object as mAnnounsmentsList.
	 */
	public static ArrayList<MessagesModelClass> mAnnounsmentsListDup = new ArrayList<MessagesModelClass>();
	AnnouncementsAdapter mMessageAdapter;
	/**
	 * Pattern of the stored dates, for example "05 Mar 2015". It is parsed with an English locale
	 * when rows from the database are sorted.
	 */
	String myFormat = "dd MMM yyyy"; // DATE FORMAT
	SearchView searchView;
	String searchQyery = "";
	Calendar myCalendar;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_alerts, container, false);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context=getActivity().getApplicationContext();
		setHasOptionsMenu(true);
		myCalendar = Calendar.getInstance();
		getActivity().overridePendingTransition(R.anim.slide_in_top,
				R.anim.slide_out_top);

		// Museo font on Jelly Bean and newer, Roboto below. It must be set before setUpIds, which
		// applies it to the no-data text.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			fontMuseo = Typeface.createFromAsset(context.getAssets(),
					"museo_sans_500.ttf");
		} else {
			fontMuseo = Typeface.createFromAsset(context.getAssets(),
					"Roboto-Regular.ttf");
		}

		// SHARED PREFERENCES INITIALIZATIONS
		mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
		// EDITOR
		mEditor = mSharedPref.edit();
		// GET LOGIN DETAILS DATA FROM SHARED PREFERENCES
		mUserId = mSharedPref.getString("UseridKey", mUserId);
		mStudentEnrollmentID = mSharedPref.getString(
				"studentEnrollmentIdKey", mStudentEnrollmentID);
		Log.v(TAG, "UserID ::" + mUserId);
		// setUpIds looks views up through getView(), so it can only run after onCreateView has
		// returned the inflated layout.
		setUpIds();

		db = new MyClassBoardDB(context);
		// CHECK STORED ANNOUNCEMENTS COUNT IN A DATABASE BASED ON THE STUDENT ID
		// AND PARENT ID.
		if (db.getAnnouncementsDataBasedOnId(mUserId, mStudentEnrollmentID)
				.getCount() > 0) {

			// CLEAR LIST IF IT HAS DATA
			mAnnounsmentsList.clear();
			mAnnounsmentsListDup.clear();
			// LOAD STORED DATA FROM DATABASE.
			getAlertsData();
		} else {
			// FETCH DATA FROM WEB, IF DATABASE HAS NO DATA
			isFirstHit = true;
			mAnnounsmentsList.clear();
			mAnnounsmentsListDup.clear();
			loadAlertsData(); // FETCH DATA FROM WEB
		}
	}

	// ASYNC TASK LOAD ALERTS DATA FROM WEBSERVICE BASED ON THE " maxId "
	private void loadAlertsData() {
		// Clears a no-data state left by an earlier empty result so that a fetched list can
		// appear.
		mShowNodataText.setVisibility(View.GONE);
		mPullRefreshListView.setVisibility(View.VISIBLE);
		conMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Starts the task only when an active network is both available and connected. Otherwise a
		// toast is shown and onRefreshComplete stops the pull indicator, which would keep spinning
		// without it.
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			new GetAnnouncementResult().execute();
		} else {
			Toast.makeText(context, "Check your Network Connection",
					Toast.LENGTH_SHORT).show();
			mPullRefreshListView.onRefreshComplete();
		}
	}

	// SCROLL DOWN / OLD ALERTS DATA - ASYNC TASK LOAD OLD ALERTS DATA FROM WEBSERVICE BASED ON THE " minId "
	private void loadOldAlertsData() {
		mShowNodataText.setVisibility(View.GONE);
		mPullRefreshListView.setVisibility(View.VISIBLE);
		conMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			// Same network check as loadAlertsData, but this task passes minId to ask for older
			// items.
			new GetOldAnnouncementResult().execute();
		} else {
			Toast.makeText(context, "Check your Network Connection",
					Toast.LENGTH_SHORT).show();
			mPullRefreshListView.onRefreshComplete();
		}
	}

	// SETUP COMPONENTS
	private void setUpIds() {
		mProgressbar = new TransparentProgressDialog(getActivity(),
				R.drawable.spinner_loading_imag);
		/** Pull Down to Refresh list */
		mPullRefreshListView = (PullToRefreshListView) getView().findViewById(R.id.listview_announcements);
		// Pull-down clears the search and fetches with maxId; pull-up clears it and fetches with
		// minId. Clearing keeps a typed query from standing over the full rebuilt list the tasks
		// bind. searchView is only set in onCreateOptionsMenu, so both handlers depend on the menu
		// having been created.
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

				// Current date and time in abbreviated form, shown in the pull header as the last
				// update.
				String label = DateUtils.formatDateTime(context,System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME	| DateUtils.FORMAT_SHOW_DATE| DateUtils.FORMAT_ABBREV_ALL);
				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				searchView.setQuery("", false);
				searchView.clearFocus();
				searchView.onActionViewCollapsed();
				// Do work to refresh the list here.
				loadAlertsData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				searchView.setQuery("", false);
				searchView.clearFocus();
				searchView.onActionViewCollapsed();
				loadOldAlertsData();
			}
		});
		// Set Pull to Refresh Mode
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		// Assign listview object  
		mListView = mPullRefreshListView.getRefreshableView();
		registerForContextMenu(mListView);
		mListView.setOnItemClickListener(this);
		// No Data Text
		mShowNodataText = (TextView)getView(). findViewById(R.id.alert_message_text);
		mShowNodataText.setText("No Data Available");
		mShowNodataText.setVisibility(View.GONE);
		mPullRefreshListView.setVisibility(View.VISIBLE);
		//No Data Text Font
		mShowNodataText.setTypeface(fontMuseo);
		//Search Image
		mSearch = (ImageView) getView().findViewById(R.id.img_search_announcements);
		mSearch.setVisibility(View.GONE);
	}

	// ALERT DIALOG
	private void showAlertDialog(String mMessage) {
		// The dialog can't be cancelled, so the only way out is its button, which also finishes
		// the hosting activity.
		new AlertDialog.Builder(getActivity()).setMessage(mMessage).setCancelable(false)
			.setPositiveButton(android.R.string.yes,new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
					getActivity().finish();
				}
			}).setIcon(android.R.drawable.ic_dialog_alert).show();
	}

	// LOAD ALERTS DATA FROM THE DATABASE. BASED ON THE PARENT ID AND STUDENT ID.
	private void getAlertsData() {
		// Any exception in here, including an IllegalArgumentException from an unparseable date
		// during sorting, reaches the catch below and shows the no-data text instead of the list.
		try {
			Cursor c = db.getAnnouncementsDataBasedOnId(mUserId, mStudentEnrollmentID);
			// A new list object is assigned rather than cleared. mAnnounsmentsListDup may point at
			// the same object, and replacing it leaves that list's contents untouched.
			mAnnounsmentsList = null;
			mAnnounsmentsList = new ArrayList<MessagesModelClass>();
			if (c.getCount() != 0) {
				if (c.moveToFirst()) {
					ArrayList<Long> idList = new ArrayList<Long>();
					do {
						// Column 0 is the announcement id, parsed as a number to find the id
						// bounds; a non-numeric id throws into the catch.
						idList.add(Long.parseLong(c.getString(0)));
						MessagesModelClass beenclass = new MessagesModelClass();
						beenclass.setIDs(c.getString(0));
						beenclass.setHeading(c.getString(1));
						beenclass.setDescription(c.getString(2));
						beenclass.setDuration(c.getString(3));
						beenclass.setFilePath(c.getString(4));
						beenclass.setFileName(c.getString(5));
						beenclass.setAnnounceFrom(c.getString(6));
						beenclass.setFileStatus(c.getString(7));
						mAnnounsmentsList.add(beenclass);
					} while (c.moveToNext());
					
					// ASCENDING ORDER SORTING BASED ON ID.
					Collections.sort(idList);
					// THE MAX VALUE NEEDED FOR SCROLL UP
					maxId = idList.get(idList.size() - 1);
					// THE MIN VALUE NEEDED FOR SCROLL DOWN / OLD DATA LOAD.
					minId = idList.get(0);
					// NEWEST DATE FIRST
					Collections.sort(mAnnounsmentsList, new Comparator<MessagesModelClass>() {

						// The comparator parses both dates on every comparison. Comparing o2 with
						// o1 puts later dates first, for example "12 Jan 2015" before "05 Jan
						// 2015".
						SimpleDateFormat f = new SimpleDateFormat(myFormat, Locale.ENGLISH);

						@Override
						public int compare(MessagesModelClass o1, MessagesModelClass o2) {
							try {
								return f.parse(o2.getDuration()).compareTo(f.parse(o1.getDuration()));
							} catch (ParseException e) {
								// compare cannot throw a checked ParseException, so the failure is
								// wrapped as unchecked and ends in this method's catch.
								throw new IllegalArgumentException(e);
							}
						}
					});
					mShowNodataText.setVisibility(View.GONE);
					mPullRefreshListView.setVisibility(View.VISIBLE);
				}
			} else {
				mShowNodataText.setVisibility(View.VISIBLE);
				mPullRefreshListView.setVisibility(View.GONE);
				mSearch.setVisibility(View.GONE);
			}
			// Cursor and database are closed once every row has been read into the list.
			c.close();
			db.close();
			// With rows, both list fields now refer to one list and a new adapter shows it. An
			// empty result falls back to a first-time web fetch with the progress dialog.
			if (mAnnounsmentsList.size() > 0) {
				mAnnounsmentsListDup = mAnnounsmentsList;
				mMessageAdapter = new AnnouncementsAdapter(context, mAnnounsmentsList);
				mMessageAdapter.notifyDataSetChanged();
				mListView.setAdapter(mMessageAdapter);

			} else {
				isFirstHit = true;
				loadAlertsData();
			}
		} catch (Exception e) {
			mShowNodataText.setVisibility(View.VISIBLE);
			mPullRefreshListView.setVisibility(View.GONE);
			mSearch.setVisibility(View.GONE);
		}

	}

	// ON ITEM CLICK
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int i, long arg3) {
		// The position counts the header row that the pull-to-refresh list places ahead of the
		// items, hence i - 1. The index is into the shown list, which may be filtered.
		MessagesModelClass beenclass = mAnnounsmentsList.get(i - 1);
		// Hide Keyboard 
		searchView.setQuery("", false);
		searchView.clearFocus();
		searchView.onActionViewCollapsed();

		String id = beenclass.getIds();
		String date = beenclass.getDuration();
		String heading = beenclass.getHeading();
		String description = beenclass.getDescription();
		String filepath = beenclass.getFilePath();
		String filename = beenclass.getFileName();
		String announcefrom = beenclass.getAnnounceFrom();
		String fileStatus = beenclass.getFileStatus();
		Log.v("File Status",fileStatus);

		// To open a new page
		Intent i1 = new Intent(getActivity(),DetailAnnouncementActivity.class);
		// Send data to next page
		i1.putExtra("id", id);
		// Each field goes to the detail screen as a string extra under a fixed key.
		i1.putExtra("heading", heading);
		i1.putExtra("date", date);
		i1.putExtra("description", description);
		i1.putExtra("filepath", filepath);
		i1.putExtra("filename", filename);
		i1.putExtra("announcefrom", announcefrom);
		i1.putExtra("filestatus", fileStatus);
		startActivity(i1);
	}

	@Override
	public void onClick(View v) {
		
	}

	// ON PAUSE DISSMISS PROGRESS DIALOG
	@Override
	public void onPause() {
		// A progress dialog still showing from a first web load is dismissed when the fragment
		// pauses.
		if (mProgressbar.isShowing()) {
			mProgressbar.dismiss();
		}
		super.onPause();
	}

	// GET ANNOUNCEMENTS FROM WEB GOES HERE
	public class GetAnnouncementResult extends AsyncTask<String, String, String> {
		/**
		 * Written on the background thread and read in onPostExecute. It stays null when the call
		 * throws, and that leads to the timeout dialog.
		 */
		SoapObject soapObject;

		protected void onPreExecute() {
			// The spinner shows only for a first load; pull-downs rely on the list's own pull
			// indicator.
			if (isFirstHit) {
				mProgressbar.show();
			}
		}

		protected String doInBackground(String... params) {
			try {
				// Passes 0 and maxId to ask for newer items; mUserId must parse as an int or the
				// call is skipped.
				soapObject = SoapObjectProvider.GetAnnouncementDetails(context,
						Integer.parseInt(mUserId), 0L, maxId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(String result) {
			// Stops the pull indicator whatever the outcome.
			mPullRefreshListView.onRefreshComplete();
			if (soapObject != null) {
				try {
					if (soapObject
							.getProperty("Parent_get_announcementsResult") != null) {
						// The property holds a JSON array string of announcement objects.
						String GetAnnouncementResult = soapObject.getProperty(
								"Parent_get_announcementsResult").toString();

						Log.e(TAG, "GetAnnouncementResult:: "+ GetAnnouncementResult);

						try {
							JSONArray jsonArray = new JSONArray(GetAnnouncementResult);
							// An empty array leaves the current list as it is; the check further
							// down then chooses between the list and the no-data text.
							if (jsonArray.length() > 0) {
								mAnnounsmentsList = null;

								// A fresh list is filled with field-by-field copies of every item
								// in mAnnounsmentsListDup, so the merge does not change the old
								// list in place.
								mAnnounsmentsList = new ArrayList<MessagesModelClass>();
								for (int i = 0; i < mAnnounsmentsListDup.size(); i++) {
									MessagesModelClass beenclass = new MessagesModelClass();
									beenclass.setIDs(mAnnounsmentsListDup.get(i).getIds());
									beenclass.setHeading(mAnnounsmentsListDup.get(i).getHeading());
									beenclass.setDescription(mAnnounsmentsListDup.get(i).getDescription());
									beenclass.setDuration(mAnnounsmentsListDup.get(i).getDuration());
									beenclass.setFilePath(mAnnounsmentsListDup.get(i).getFilePath());
									beenclass.setFileName(mAnnounsmentsListDup.get(i).getFileName());
									beenclass.setAnnounceFrom(mAnnounsmentsListDup.get(i).getAnnounceFrom());
									beenclass.setFileStatus(mAnnounsmentsListDup.get(i).getFileStatus());
									mAnnounsmentsList.add(beenclass);
								}
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jsonObj = jsonArray.getJSONObject(i);
									// A key missing from the JSON object leaves that field as an
									// empty string. File path and name are stored empty for every
									// web item.
									String Amsg = "", Aid = "", ATitle = "", AStartdate = "", AFrom = "",mFileStatus = "";

									if (jsonObj.has("AnnouncementMessage")) {
										Amsg = jsonObj.getString("AnnouncementMessage");
									}
									if (jsonObj.has("AnnouncementID")) {
										Aid = jsonObj.getString("AnnouncementID");
									}
									if (jsonObj.has("Title")) {
										ATitle = jsonObj.getString("Title");
									}
									if (jsonObj.has("sdate")) {
										AStartdate = jsonObj.getString("sdate");
									}
									if (jsonObj.has("FileStatus")) {
										if (jsonObj.getString("FileStatus") != null) {
											mFileStatus = jsonObj.getString("FileStatus");

										}
									}
									if (jsonObj.has("From")) {
										AFrom = jsonObj.getString("From");
									}

									MessagesModelClass beenclass = new MessagesModelClass();
									beenclass.setIDs(Aid);
									beenclass.setHeading(ATitle);
									beenclass.setDescription(Amsg);
									beenclass.setDuration(AStartdate);
									beenclass.setFilePath("");
									beenclass.setFileName("");
									beenclass.setAnnounceFrom(AFrom);
									beenclass.setFileStatus(mFileStatus);
									mAnnounsmentsList.add(beenclass);

									// Each new item is also saved to the database with the user
									// and student ids, so the next visit can show it from the
									// cache.
									db.addAnnouncementsData(Aid, ATitle, Amsg, AStartdate,"", "", AFrom, mFileStatus,mUserId, mStudentEnrollmentID);
								}

								if (mAnnounsmentsList.size() > 0) {
									mAnnounsmentsListDup = mAnnounsmentsList;
									// Sorts newest id first. For ids "12" and "7", compare returns
									// 7 - 12 = -5, so 12 sorts ahead. Every id must be numeric.
									Collections.sort(mAnnounsmentsList, new Comparator<MessagesModelClass>() {
										@Override
										public int compare(MessagesModelClass p1, MessagesModelClass p2) {
											return Integer.parseInt(p2.getIds()) - Integer.parseInt(p1.getIds());
										}
									});
									// Assign max value to set updated data
									maxId = Integer.parseInt(mAnnounsmentsList.get(0).getIds());
									// minId comes from the last, smallest id only on a first load.
									// A pull-down adds newer items and leaves the lower bound as
									// it was.
									if (isFirstHit) {
										minId = Integer.parseInt(mAnnounsmentsList.get(mAnnounsmentsList.size() - 1)
												.getIds());
									}

									mMessageAdapter = new AnnouncementsAdapter(context,mAnnounsmentsList);
									mListView.setAdapter(mMessageAdapter);
									mShowNodataText.setVisibility(View.GONE);
									mPullRefreshListView.setVisibility(View.VISIBLE);
								} else {
									mShowNodataText.setVisibility(View.VISIBLE);
									mPullRefreshListView.setVisibility(View.GONE);
									mSearch.setVisibility(View.GONE);
								}
							}
							// Runs for both empty and non-empty replies; selection 0 scrolls back
							// to the newest item.
							if (mAnnounsmentsList != null && mAnnounsmentsList.size() > 0) {
								mListView.setSelection(0);
								mShowNodataText.setVisibility(View.GONE);
								mPullRefreshListView.setVisibility(View.VISIBLE);
							} else {
								mShowNodataText.setVisibility(View.VISIBLE);
								mPullRefreshListView.setVisibility(View.GONE);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// Reached when the call threw or returned nothing; the dialog's button closes the
				// activity.
				showAlertDialog("Connection timeout, Try again!!");
			}
			// Dismisses the spinner and clears the flag, so later pull-downs run without the
			// dialog.
			if (isFirstHit) {
				mProgressbar.dismiss();
				isFirstHit = false;
			}
		}
	}

	// TO GET OLD MESSAGES BASED ON THE SCROOL DOWN REQUEST  - WEB CALL GOES HERE
	public class GetOldAnnouncementResult extends AsyncTask<String, String, String> {
		/**
		 * Written on the background thread and read in onPostExecute; null when the call throws.
		 */
		SoapObject soapObject;

		protected void onPreExecute() {

		}

		protected String doInBackground(String... params) {
			try {
				// Passes minId and 0 to ask for older items.
				soapObject = SoapObjectProvider.GetAnnouncementDetails(context,Integer.parseInt(mUserId),minId, 0L);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(String result) {
			mPullRefreshListView.onRefreshComplete();
			if (soapObject != null) {
				try {
					if (soapObject.getProperty("Parent_get_announcementsResult") != null) {
						String GetAnnouncementResult = soapObject.getProperty("Parent_get_announcementsResult").toString();

						Log.e(TAG, "OLD GetAnnouncementResult:: "+ GetAnnouncementResult);

						try {
							JSONArray jsonArray = new JSONArray(GetAnnouncementResult);
							if (jsonArray.length() > 0) {
								mAnnounsmentsList = null;
								mAnnounsmentsList = new ArrayList<MessagesModelClass>();
								for (int i = 0; i < mAnnounsmentsListDup.size(); i++) {
									MessagesModelClass beenclass = new MessagesModelClass();
									beenclass.setIDs(mAnnounsmentsListDup.get(i).getIds());
									beenclass.setHeading(mAnnounsmentsListDup.get(i).getHeading());
									beenclass.setDescription(mAnnounsmentsListDup.get(i).getDescription());
									beenclass.setDuration(mAnnounsmentsListDup.get(i).getDuration());
									beenclass.setFilePath(mAnnounsmentsListDup.get(i).getFilePath());
									beenclass.setFileName(mAnnounsmentsListDup.get(i).getFileName());
									beenclass.setAnnounceFrom(mAnnounsmentsListDup.get(i).getAnnounceFrom());
									beenclass.setFileStatus(mAnnounsmentsListDup.get(i).getFileStatus());
									mAnnounsmentsList.add(beenclass);
								}
								// Same field parsing as the newer-item task. These items are added
								// to the list but not written to the database.
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jsonObj = jsonArray.getJSONObject(i);
									String Amsg = "", Aid = "", ATitle = "", AStartdate = "", AFrom = "",mFileStatus = "";

									if (jsonObj.has("AnnouncementMessage")) {
										Amsg = jsonObj.getString("AnnouncementMessage");
									}
									if (jsonObj.has("AnnouncementID")) {
										Aid = jsonObj.getString("AnnouncementID");
									}
									if (jsonObj.has("Title")) {
										ATitle = jsonObj.getString("Title");
									}
									if (jsonObj.has("sdate")) {
										AStartdate = jsonObj.getString("sdate");
									}
									if (jsonObj.has("From")) {
										AFrom = jsonObj.getString("From");
									}
									if (jsonObj.has("FileStatus")) {
										if (jsonObj.getString("FileStatus") != null) {
											mFileStatus = jsonObj.getString("FileStatus");
										}
									}

									MessagesModelClass beenclass = new MessagesModelClass();
									beenclass.setIDs(Aid);
									beenclass.setHeading(ATitle);
									beenclass.setDescription(Amsg);
									beenclass.setDuration(AStartdate);
									beenclass.setFilePath("");
									beenclass.setFileName("");
									beenclass.setAnnounceFrom(AFrom);
									beenclass.setFileStatus(mFileStatus);
									mAnnounsmentsList.add(beenclass);
								}
								
								if (mAnnounsmentsList.size() > 0) {
									mAnnounsmentsListDup = mAnnounsmentsList;
									Collections.sort(mAnnounsmentsList, new Comparator<MessagesModelClass>() {
										@Override
										public int compare(MessagesModelClass p1, MessagesModelClass p2) {
											return Integer.parseInt(p2.getIds()) - Integer.parseInt(p1.getIds());
										}
									});
									// After the sort puts the newest first, the last item holds
									// the smallest id, which becomes the bound for the next
									// pull-up.
									minId = Integer.parseInt(mAnnounsmentsList.get(mAnnounsmentsList.size() - 1).getIds());
									mMessageAdapter = new AnnouncementsAdapter(context,mAnnounsmentsList);
									mListView.setAdapter(mMessageAdapter);
									mShowNodataText.setVisibility(View.GONE);
									mPullRefreshListView.setVisibility(View.VISIBLE);
								} else {
									mShowNodataText.setVisibility(View.VISIBLE);
									mPullRefreshListView.setVisibility(View.GONE);
								}
							}
							if (mAnnounsmentsList != null && mAnnounsmentsList.size() > 0) {
								// Scrolls to the first appended item. With 10 items shown and 5
								// older ones returned, the selection is 15 - 5 = 10, which holds
								// when every returned id is below the existing ones.
								mListView.setSelection(mAnnounsmentsList.size() - jsonArray.length());
							}
						} catch (JSONException e) {
							e.printStackTrace();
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
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		// MENU INFLATER - to inflate the layout of the menu.
		inflater.inflate(R.menu.search_menu, menu);
		SearchManager searchManager = (SearchManager) context
				.getSystemService(Context.SEARCH_SERVICE);
		MenuItem searchItem = menu.findItem(R.id.action_search);
		// searchView is first assigned here. The refresh listeners and item clicks call it, so
		// they depend on this menu having been created.
		searchView = (SearchView) MenuItemCompat
				.getActionView(searchItem);
		searchView.setOnQueryTextListener(this);

		// METHOD - Refresh+'(UNDO)' menu implementation
		MenuItem refreshItem = menu.findItem(R.id.action_undo);
		// Both menu items are handled in onMenuItemClick.
		refreshItem.setOnMenuItemClickListener(this);
		MenuItem alertsItem = menu.findItem(R.id.notification);
		alertsItem.setOnMenuItemClickListener(this);

	}
	@Override
	public boolean onQueryTextChange(String query) {
		// SEARCH VIEW QUERY TEXT CHANGE LISTENER
		searchQyery = query;
		// Case-insensitive substring match on heading, description or date over the full list; for
		// example "mar" matches the date "05 Mar 2015". An empty query puts the full list object
		// back on screen.
		if (query.length() > 0) {

			String heading, desc, date;
			ArrayList<MessagesModelClass> tempList = new ArrayList<MessagesModelClass>();
			for (int i = 0; i < mAnnounsmentsListDup.size(); i++) {
				MessagesModelClass obj = mAnnounsmentsListDup.get(i);
				heading = obj.getHeading();
				desc = obj.getDescription();
				date = obj.getDuration();
				if (heading.toLowerCase().contains(query.toLowerCase()) || desc.toLowerCase().contains(query.toString().toLowerCase()) || date.toLowerCase().contains(query.toLowerCase())) {
					tempList.add(obj);
				}
			}
			// Only the shown list is replaced, and mAnnounsmentsListDup stays whole, so clearing
			// the query brings every item back.
			mAnnounsmentsList = tempList;
		} else {
			mAnnounsmentsList = mAnnounsmentsListDup;
		}
		addAnnounsmentsToView();
		// Returning false leaves the SearchView to apply its default handling as well.
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Returning false leaves submission to the SearchView's default handling.
		return false;
	}
	
	/**
	 * Sorts the shown list newest id first and binds a new adapter to it. When the filter matched
	 * nothing, it hides only the inner ListView, not the pull-to-refresh wrapper or the no-data
	 * text.
	 */
	private void addAnnounsmentsToView() {
		if (mAnnounsmentsList.size() > 0) {
			Collections.sort(mAnnounsmentsList, new Comparator<MessagesModelClass>() {
				@Override
				public int compare(MessagesModelClass p1, MessagesModelClass p2) {
					return Integer.parseInt(p2.getIds())
							- Integer.parseInt(p1.getIds());
				}
			});
			mListView.setVisibility(View.VISIBLE);
			mMessageAdapter = new AnnouncementsAdapter(context,mAnnounsmentsList);
			mMessageAdapter.notifyDataSetChanged();
			mListView.setAdapter(mMessageAdapter);
		} else {
			mListView.setVisibility(View.GONE);
		}
	}
	// MENU ITEM CLICK
	@Override
	public boolean onMenuItemClick(MenuItem item) {

		// action_undo opens the profile menu screen. notification replaces the fragment in
		// frame_container with a new AlertsFragment, which loads from the database or the web
		// again in its own onActivityCreated.
		switch (item.getItemId()) {
		case R.id.action_undo:

			Intent drawer = new Intent(getActivity(),ProfileMenuActivity.class);
			startActivity(drawer);
			break;
			
		case R.id.notification:
			// Creating an instance of the fragment
			AlertsFragment alert = new AlertsFragment();
			// Getting an instance of the fragment manager
			FragmentManager fragmentManager = getFragmentManager();
			// Bind the created fragment object to the fragment transaction
			fragmentManager.beginTransaction().replace(R.id.frame_container, alert).commit();

			break;

		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}
	
	// PROGRESS DIALOG
	private class TransparentProgressDialog extends Dialog {
		/**
		 * Spinner image that rotates while the dialog is showing.
		 */
		private ImageView iv;

		/**
		 * Centred horizontally and can't be cancelled. It shows the given image inside a padded,
		 * vertical layout with the loading background.
		 */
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
			// After the dialog appears, the image turns a full circle about its own centre once
			// per second at constant speed, repeating without end.
			super.show();
			RotateAnimation anim = new RotateAnimation(0.0f, 360.0f,Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF,.5f);
			anim.setInterpolator(new LinearInterpolator());
			anim.setRepeatCount(Animation.INFINITE);
			anim.setDuration(1000);
			iv.setAnimation(anim);
			iv.startAnimation(anim);
		}
	}
}

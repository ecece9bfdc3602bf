/*
 * Shows a scrollable list of synopsis events for the signed-in student, loaded from a local
 * database cache and refreshed from a SOAP web service. onActivityCreated reads the user and
 * enrollment ids from shared preferences and builds the views. It then either reads cached rows
 * through getSynopsisData or, when there are none, fetches from the server through
 * loadSynopsisData. Pulling down runs GetSynopsisResult and pulling up runs GetOldSynopsisResult;
 * both merge the JSON rows with the known set, store them in the database, sort by event id
 * descending and rebuild the adapter. mSynopsisList is what the adapter shows and what item clicks
 * index, while mSynopsisListDup holds the full set that the search box filters against.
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
import com.dalbenia.superkids.activity.DetailEventActivity;
import com.dalbenia.superkids.activity.ProfileMenuActivity;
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

/**
 * The fragment is its own item-click, search-text and menu-click listener, so the list, the search
 * view and the menu items all call back into this one instance.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SynopsisFragment extends Fragment implements
		AdapterView.OnItemClickListener, SearchView.OnQueryTextListener, MenuItem.OnMenuItemClickListener {

	public static final String TAG = SynopsisFragment.class.getName();
	/**
	 * SYNOPSIS_ID and ACADAMIC_ID are passed as the last two arguments of GetMonthlyEventsDetails
	 * by both fetch tasks.
	 */
	private static final int SYNOPSIS_ID = 2;
	private static final int ACADAMIC_ID = -1;
	private ListView mListView;
	Context context;
	EventAdapter mAdapter;
	private TransparentProgressDialog mProgressbar;
	private PullToRefreshListView mPullRefreshListView;
	TextView mShowNodataText;
	String mUserId;
	String mStudentEnrollmentID ;
	MyClassBoardDB db = null;
	SharedPreferences mSharedPref;
	SharedPreferences.Editor mEditor;
	/**
	 * Both lists are static, so they are shared by every instance and outlive a recreated
	 * fragment, which is why onActivityCreated clears them. After a merge they often point at the
	 * same list object, so sorting one sorts the other.
	 */
	public static ArrayList<EventModelClass> mSynopsisList = new ArrayList<EventModelClass>();
	public static ArrayList<EventModelClass> mSynopsisListDup = new ArrayList<EventModelClass>();
	private Typeface fontMuseo;
	SearchView searchView;
	private ConnectivityManager conMgr;
	/**
	 * minId and maxId hold the lowest and highest event ids seen so far. maxId goes to the
	 * pull-down fetch and minId to the pull-up fetch, and both start at 0 before any data is
	 * known.
	 */
	long minId = 0;
	long maxId = 0;
	/**
	 * True only while loading with an empty cache. It makes GetSynopsisResult show and dismiss the
	 * progress dialog and lets that task set minId.
	 */
	private boolean isFirstHit = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_synopsis, container, false);
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);
		// The application context is used for assets, preferences, system services and the
		// adapters.
		context = getActivity().getApplicationContext();
		getActivity().overridePendingTransition(R.anim.slide_in_top,R.anim.slide_out_top);

		// The chosen typeface is applied only to the no-data text in setUpIds.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
			fontMuseo = Typeface.createFromAsset(context.getAssets(),
					"museo_sans_500.ttf");
		}
		else{
			fontMuseo = Typeface.createFromAsset(context.getAssets(),
					"Roboto-Regular.ttf");
		}
		mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
		mEditor = mSharedPref.edit();
		// The current field value is the default, and it is null on first creation, so a missing
		// key leaves the id null.
		mUserId = mSharedPref.getString("UseridKey", mUserId);

		mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
		// Must run before either load path, because both touch mShowNodataText,
		// mPullRefreshListView and mListView.
		setUpIds();
		
		db = new MyClassBoardDB(context);

		// This cursor only tests whether cached rows exist; getSynopsisData runs the same query
		// again to build the list.
		Cursor c = db.getSynopsisDataBasedOnId(mUserId, mStudentEnrollmentID);
		
		// Cached path versus network path. Both clear the static lists first so rows from an
		// earlier instance are not merged into the new data.
		if (c.getCount() > 0) {
			mSynopsisList.clear();
			mSynopsisListDup.clear();
			getSynopsisData();
		} else {
			isFirstHit = true;
			mSynopsisList.clear();
			mSynopsisListDup.clear();
			loadSynopsisData();
		}
		c.close();
	}


	/**
	 * Starts GetSynopsisResult only when an active, available and connected network exists.
	 * Otherwise it ends the pull-to-refresh spinner, so the list is not left in the refreshing
	 * state, and shows a toast.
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
			mPullRefreshListView.onRefreshComplete();
			Toast.makeText(context,
					"Check your Network Connection",
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Same network check as loadSynopsisData, but starts GetOldSynopsisResult for the pull-up
	 * direction.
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
			mPullRefreshListView.onRefreshComplete();
			Toast.makeText(context,
					"Check your Network Connection",
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Needs getView(), so it can only run after onCreateView has returned the inflated layout, as
	 * it does from onActivityCreated.
	 */
	private void setUpIds() {
		mProgressbar = new TransparentProgressDialog(getActivity(), R.drawable.spinner_loading_imag);
		mPullRefreshListView = (PullToRefreshListView) getView().findViewById(R.id.listview_synopsis);
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// The last-updated label shows the current date and time in abbreviated form.
				String label = DateUtils.formatDateTime(context,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				loadSynopsisData();

			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				loadOldSynopsisData();
			}

		});

		// BOTH enables pulling from either end, which maps onto the two listener callbacks above.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView = mPullRefreshListView.getRefreshableView();
		mListView.setOnItemClickListener(this);
		mShowNodataText = (TextView) getView().findViewById(R.id.alert_message_text);
		mShowNodataText.setText("No Data Available");
		mShowNodataText.setVisibility(View.GONE);
		mPullRefreshListView.setVisibility(View.VISIBLE);

		mShowNodataText.setTypeface(fontMuseo);
	}

	/**
	 * The dialog cannot be cancelled; pressing Yes dismisses it and finishes the host activity, so
	 * a timeout closes the screen.
	 */
	private void showAlertDialog(String msg) {

		new AlertDialog.Builder(getActivity())
				.setMessage(msg)
				.setCancelable(false)
				.setPositiveButton(android.R.string.yes,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
								getActivity().finish();

							}
						}).setIcon(android.R.drawable.ic_dialog_alert).show();

	}

	/**
	 * Rebuilds mSynopsisList from the cached rows, records the min and max ids, sorts the list
	 * newest first and sets a new adapter. With no rows it falls back to a network fetch marked as
	 * a first hit. Any exception, such as a non-numeric id, shows the no-data text instead.
	 */
	private void getSynopsisData() {
		try {
			Cursor c = db.getSynopsisDataBasedOnId(mUserId, mStudentEnrollmentID);

			if (c.getCount() != 0) {
				mSynopsisList = null;
				mSynopsisList = new ArrayList<EventModelClass>();
				if (c.moveToFirst()) {
					ArrayList<Long> idList = new ArrayList<Long>();
					do {
						// The ids are parsed as long for the min/max bookkeeping, while the
						// comparator below parses the same strings as int.
						idList.add(Long.parseLong(c.getString(0)));

						EventModelClass beenclass = new EventModelClass();
						beenclass.setEventID(c.getString(0));
						beenclass.setEventName(c.getString(1));
						beenclass.setClassNames(c.getString(2));
						beenclass.setCreatedDate(c.getString(3));
						beenclass.setFilePath(c.getString(4));

						mSynopsisList.add(beenclass);

					} while (c.moveToNext());
					// Example: ids 12, 5 and 9 sort to 5, 9, 12, giving minId 5 and maxId 12.
					Collections.sort(idList); // ascending, to find min and max id
					maxId = idList.get(idList.size() - 1);
					minId = idList.get(0);
					Collections.sort(mSynopsisList, new Comparator<EventModelClass>() {
						@Override
						public int compare(EventModelClass p1,
								EventModelClass p2) {
							return Integer.parseInt(p2.getEventID())
									- Integer.parseInt(p1.getEventID());
						}
					});// Descending

				}

			} else {
				mShowNodataText.setVisibility(View.VISIBLE);
				mPullRefreshListView.setVisibility(View.GONE);

			}
			c.close();
			db.close();

			if (mSynopsisList.size() > 0) {
				// From here both fields name the same list, so the search filter reads the full
				// cached set.
				mSynopsisListDup = mSynopsisList;
				mAdapter = new EventAdapter(context, mSynopsisList);
				mListView.setAdapter(mAdapter);
			}
			else {
				isFirstHit = true;
				loadSynopsisData();
			}
		} catch (Exception ex) {
			mShowNodataText.setVisibility(View.VISIBLE);
			mPullRefreshListView.setVisibility(View.GONE);
		}

	}

	/**
	 * Fetches from the service with the enrollment id parsed to int, then 0 and maxId as the two
	 * id arguments; the pull-up task passes minId and 0 in those places instead.
	 */
	public class GetSynopsisResult extends AsyncTask<String, String, String> {
		/**
		 * Stays null when the service call throws, and onPostExecute treats null as a connection
		 * timeout.
		 */
		SoapObject soapObject;

		@Override
		protected void onPreExecute() {
			// Only the first load shows the dialog; a pull-down refresh already has the list's own
			// indicator.
			if(isFirstHit)
				mProgressbar.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// A null or non-numeric enrollment id makes parseInt throw here; the catch
				// swallows it and soapObject stays null.
				soapObject = SoapObjectProvider.GetMonthlyEventsDetails(context,Integer.parseInt(mStudentEnrollmentID), 0, maxId, SYNOPSIS_ID, ACADAMIC_ID);

			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// On the UI thread this ends the refresh, reads the result property as JSON text,
			// rebuilds the list from the known rows plus the fetched ones, stores each fetched
			// row, sorts, updates the id bounds and sets a new adapter.
			if (soapObject != null){
				try {
					mPullRefreshListView.onRefreshComplete();
					if (soapObject.getProperty("get_MonthlyEventsListResult") != null) {
						String GetSynopsisResult = soapObject.getProperty("get_MonthlyEventsListResult").toString();
						Log.e(TAG, "GetSynopsisResult:: " + GetSynopsisResult);
						try {
							JSONArray jsonArray = new JSONArray(GetSynopsisResult);
							if (jsonArray.length() > 0){
								mSynopsisList = null;
								mSynopsisList = new ArrayList<EventModelClass>();

								// The list is rebuilt from mSynopsisListDup rather than
								// mSynopsisList, because mSynopsisList may currently hold a
								// search-filtered subset. The copies are new objects with the same
								// field values.
								for (int i = 0; i < mSynopsisListDup.size(); i++) {
									EventModelClass beenclass = new EventModelClass();
									beenclass.setEventID(mSynopsisListDup.get(i).getEventID());
									beenclass.setEventName(mSynopsisListDup.get(i).getEventName());
									beenclass.setClassNames(mSynopsisListDup.get(i).getClassNames());
									beenclass.setCreatedDate(mSynopsisListDup.get(i).getCreatedDate());
									beenclass.setFilePath(mSynopsisListDup.get(i).getFilePath());

									mSynopsisList.add(beenclass);
								}

								for (int i = 0; i < jsonArray.length(); i++) {

									JSONObject jsonObj = jsonArray.getJSONObject(i);

									// Keys absent from a JSON object stay as empty strings. An
									// empty MonthlyEventID makes parseInt throw in the later sort,
									// and the outer catch absorbs that.
									String className = "";
									String eventId = "";
									String eventName = "";
									String createdDate = "";
									String filePath = "";

									if (jsonObj.has("ClassNames")) {
										className = jsonObj.getString("ClassNames");
									}
									if (jsonObj.has("MonthlyEventID")) {
										eventId = jsonObj.getString("MonthlyEventID");
									}
									if (jsonObj.has("EventName")) {
										eventName = jsonObj.getString("EventName");
									}

									if (jsonObj.has("CreatedDate")) {
										createdDate = jsonObj.getString("CreatedDate");
									}
									if (jsonObj.has("FilePath")) {
										if (jsonObj.getString("FilePath") != null) {
											filePath = jsonObj.getString("FilePath");
										}

									}
									EventModelClass beenclass = new EventModelClass();
									beenclass.setEventID(eventId);
									beenclass.setEventName(eventName);
									beenclass.setClassNames(className);
									beenclass.setCreatedDate(createdDate);
									beenclass.setFilePath(filePath);

									mSynopsisList.add(beenclass);

									// Each fetched row is persisted, so the next onActivityCreated
									// finds a cache and takes the getSynopsisData path.
									db.addSynopsisData(eventId, eventName, className, createdDate, filePath,
											mUserId, mStudentEnrollmentID);

								}

								if (mSynopsisList.size() > 0) {
									mSynopsisListDup = mSynopsisList;
									
									Collections.sort(mSynopsisList,new Comparator<EventModelClass>() {
										@Override
										public int compare(EventModelClass p1,EventModelClass p2) {
											return Integer.parseInt(p2.getEventID())- Integer.parseInt(p1.getEventID());
										}
									});// Descending
									// After the descending sort the first element has the highest
									// id; for example, ids 15, 12 and 9 give maxId 15. minId
									// changes only on a first hit, because otherwise the lower
									// bound already comes from the cache or an older page.
									maxId = Integer.parseInt(mSynopsisList.get(0).getEventID());
									if (isFirstHit) {
										minId = Integer.parseInt(mSynopsisList.get(mSynopsisList.size()	- 1).getEventID());
									}
									Log.v("SynopsisFragment", "Before Adapter");
									mAdapter = new EventAdapter(context,mSynopsisList);
									mAdapter.notifyDataSetChanged();
									mListView.setAdapter(mAdapter);
									Log.v("SynopsisFragment", "After Adapter");
									mShowNodataText.setVisibility(View.GONE);
									mPullRefreshListView.setVisibility(View.VISIBLE);
								} else {
									mShowNodataText.setVisibility(View.VISIBLE);
									mPullRefreshListView.setVisibility(View.GONE);
								}
							}

							// Runs even when the response array was empty: a non-empty list just
							// scrolls to the top, and an empty one shows the no-data text.
							if (mSynopsisList != null&& mSynopsisList.size() > 0) {
								mListView.setSelection(0);
								mShowNodataText.setVisibility(View.GONE);
								mPullRefreshListView.setVisibility(View.VISIBLE);
							} else {
								mShowNodataText.setVisibility(View.VISIBLE);
								mPullRefreshListView.setVisibility(View.GONE);
							}

						} catch (JSONException e) {
							e.printStackTrace();
							// Text that is not a valid JSON array falls back to showing the cached
							// rows.
							getSynopsisData();
						}

					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}else{
				// A null soapObject, from a failed or thrown call, shows the dialog that finishes
				// the activity.
				showAlertDialog("Connection timeout, Try again!!");
			}
			// Runs on both branches, so the dialog is always dismissed. Clearing the flag makes
			// later refreshes skip the dialog and leave minId alone.
			if (isFirstHit) {
				mProgressbar.dismiss();
				isFirstHit = false;
			}
		}
	}

	/**
	 * Pull-up counterpart of GetSynopsisResult: it passes minId instead of maxId, shows no
	 * progress dialog and updates only minId.
	 */
	public class GetOldSynopsisResult extends AsyncTask<String, String, String> {
		SoapObject soapObject;

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				soapObject = SoapObjectProvider.GetMonthlyEventsDetails(context,
						Integer.parseInt(mStudentEnrollmentID), minId, 0, SYNOPSIS_ID, ACADAMIC_ID);

			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			if (soapObject != null){
				try {
					mPullRefreshListView.onRefreshComplete();
					if (soapObject.getProperty("get_MonthlyEventsListResult") != null) {
						String GetSynopsisResult = soapObject
								.getProperty("get_MonthlyEventsListResult")
								.toString();
						Log.e(TAG, "OLD GetSynopsisResult:: " + GetSynopsisResult);
						try {
							JSONArray jsonArray = new JSONArray(GetSynopsisResult);
							if (jsonArray.length() > 0) {
								mSynopsisList = null;
								mSynopsisList = new ArrayList<EventModelClass>();

								for (int i = 0; i < mSynopsisListDup.size(); i++) {
									EventModelClass beenclass = new EventModelClass();
									beenclass.setEventID(mSynopsisListDup.get(i).getEventID());
									beenclass.setEventName(mSynopsisListDup.get(i).getEventName());
									beenclass.setClassNames(mSynopsisListDup.get(i).getClassNames());
									beenclass.setCreatedDate(mSynopsisListDup.get(i).getCreatedDate());
									beenclass.setFilePath(mSynopsisListDup.get(i).getFilePath());

									mSynopsisList.add(beenclass);
								}

								for (int i = 0; i < jsonArray.length(); i++) {

									JSONObject jsonObj = jsonArray.getJSONObject(i);

									String className = "";
									String eventId = "";
									String eventName = "";
									String createdDate = "";
									String filePath = "";

									if (jsonObj.has("ClassNames")) {
										className = jsonObj.getString("ClassNames");
									}
									if (jsonObj.has("MonthlyEventID")) {
										eventId = jsonObj.getString("MonthlyEventID");
									}
									if (jsonObj.has("EventName")) {
										eventName = jsonObj.getString("EventName");
									}

									if (jsonObj.has("CreatedDate")) {
										createdDate = jsonObj.getString("CreatedDate");
									}
									if (jsonObj.has("FilePath")) {
										if (jsonObj.getString("FilePath") != null) {
											filePath = jsonObj.getString("FilePath");
										}

									}
									EventModelClass beenclass = new EventModelClass();
									beenclass.setEventID(eventId);
									beenclass.setEventName(eventName);
									beenclass.setClassNames(className);
									beenclass.setCreatedDate(createdDate);
									beenclass.setFilePath(filePath);

									mSynopsisList.add(beenclass);
									db.addSynopsisData(eventId, eventName, className, createdDate, filePath, mUserId, mStudentEnrollmentID);

								}

								if (mSynopsisList.size() > 0) {
									mSynopsisListDup = mSynopsisList;
									Collections.sort(mSynopsisList,new Comparator<EventModelClass>() {
										@Override
										public int compare(EventModelClass p1,EventModelClass p2) {
											return Integer.parseInt(p2.getEventID())
													- Integer.parseInt(p1.getEventID());
										}
									});// Descending
									// The last element after the descending sort has the lowest
									// id; for example, ids 15, 12, 9 and 4 give minId 4. maxId is
									// left unchanged.
									minId = Integer.parseInt(mSynopsisList.get(
											mSynopsisList.size()- 1).getEventID());
									
									mAdapter = new EventAdapter(context,mSynopsisList);
									mListView.setAdapter(mAdapter);
									// Rereads every stored row, which replaces the list and the
									// adapter just set and recomputes minId and maxId from the
									// database.
									getSynopsisData();
								} else {
									mShowNodataText.setVisibility(View.VISIBLE);
									mPullRefreshListView.setVisibility(View.GONE);
								}
							}

							// Moves the selection to where the appended rows start, using the list
							// size after the reload; for example, 20 rows with 5 fetched selects
							// position 15.
							if (mSynopsisList != null&& mSynopsisList.size() > 0) {
								mListView.setSelection(mSynopsisList.size()
										- jsonArray.length());
							}

						} catch (JSONException e) {
							e.printStackTrace();
							getSynopsisData();
						}

					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}else{
				showAlertDialog("Connection timeout, Try again!!");
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// Positions from the refreshable view are one ahead of mSynopsisList indexes, so position
		// 3 reads element 2. While a search is active this indexes the filtered list.
		EventModelClass beenclass = mSynopsisList.get(position - 1);

		String id = beenclass.getEventID();
		String eventName = beenclass.getEventName();
		String className = beenclass.getClassNames();
		String createdDate = beenclass.getCreatedDate();
		beenclass.getDate();
		String filepath = beenclass.getFilePath();
		Intent i = new Intent(getActivity(), DetailEventActivity.class);

		i.putExtra("id", id);
		i.putExtra("className", className);
		i.putExtra("eventName", eventName);
		i.putExtra("createdDate", createdDate);
		i.putExtra("filepath", filepath);

		startActivity(i);
	}
	
	/**
	 * Inflates the search menu and routes the search view's text changes and the clicks on the
	 * undo and notification items to this fragment.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.search_menu, menu);
		SearchManager systemService = (SearchManager) context.getSystemService(Context.SEARCH_SERVICE);
		
		MenuItem searchItem = menu.findItem(R.id.action_search);
		MenuItem refreshItem = menu.findItem(R.id.action_undo);
		refreshItem.setOnMenuItemClickListener(this);
		searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
		searchView.setOnQueryTextListener(this);

		MenuItem alertsItem = menu.findItem(R.id.notification);
		alertsItem.setOnMenuItemClickListener(this);

	}

	/**
	 * Filters the full set in mSynopsisListDup by a case-insensitive substring match on event
	 * name, class names or created date; for example, "mat" matches a class name of "Maths". Empty
	 * text restores the full list. It returns false so the SearchView keeps its default handling.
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
						|| desc.toLowerCase().contains(newText.toString().toLowerCase())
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
	 * Tests mSynopsisListDup, not the filtered list, so a search with no matches shows an empty
	 * list instead of hiding it. When the two fields are the same list, the sort reorders both.
	 */
	private void addAnnounsmentsToView() {
		if (mSynopsisListDup.size() > 0) {

			Collections.sort(mSynopsisList, new Comparator<EventModelClass>() {
				@Override
				public int compare(EventModelClass p1, EventModelClass p2) {
					return Integer.parseInt(p2.getEventID())
							- Integer.parseInt(p1.getEventID());
				}
			});// Descending
			
			mListView.setVisibility(View.VISIBLE);
			mAdapter = new EventAdapter(context, mSynopsisList);
			mAdapter.notifyDataSetChanged();
			mListView.setAdapter(mAdapter);
			
		} else {
			mListView.setVisibility(View.GONE);
		}

	}
	

	/**
	 * The undo item opens the profile screen and finishes this activity; the notification item
	 * replaces this fragment in frame_container with an AlertsFragment. The result comes from the
	 * Fragment default onOptionsItemSelected, which returns false.
	 */
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_undo:

			Intent profileIntent = new Intent(getActivity(),
					ProfileMenuActivity.class);
			startActivity(profileIntent);
			getActivity().finish();

			break;
		case R.id.notification:
			// locate AlertsFragment
			AlertsFragment alert = new AlertsFragment();
			// get fragment manager
			FragmentManager fragmentManager = getFragmentManager();
			// replace the view
			fragmentManager.beginTransaction()
					.replace(R.id.frame_container, alert).commit();

			break;

		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}
	
	// custom progress dialog
	private class TransparentProgressDialog extends Dialog {

		private ImageView iv;

		/**
		 * Builds a non-cancellable, horizontally centred dialog in the transparent style whose
		 * only content is the given image inside a padded vertical layout.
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
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			iv = new ImageView(context);
			iv.setImageResource(resourceIdOfImage);
			layout.addView(iv, params);
			addContentView(layout, params);
		}

		@Override
		public void show() {
			super.show();
			// Pivots at half the view's own width and height, so the image spins about its centre:
			// one full turn per 1000 ms, at constant speed from the linear interpolator, repeating
			// until the dialog is dismissed.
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

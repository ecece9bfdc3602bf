/*
 * Shows a class's calendar of events, fetched from a SOAP service as a JSON array and narrowed by
 * month and year spinners and by a search box. onCreate reads the organization, branch, class and
 * academic-year values from shared preferences, builds the UI, and starts a fetch if the network
 * is connected. The fetch task parses each JSON object into a CalenderModelClass, stores the full
 * result in the static mCalenderListDup, and then getListBasedOnDate copies the matching items
 * into mCalenderList for display. The spinners and the search box each rebuild mCalenderList from
 * mCalenderListDup. Each adapter swap and visibility change happens on the UI thread.
 */
package com.dalbenia.superkids.activity;

import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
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
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalbenia.superkids.R;
import com.dalbenia.superkids.SoapObjectProvider;
import com.dalbenia.superkids.adapter.CalenderAdapter;
import com.dalbenia.superkids.db.MyClassBoardDB;
import com.dalbenia.superkids.model.CalenderModelClass;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Besides the activity role, this class is registered as the SearchView query listener; its dialog
 * and menu-item click callbacks do nothing or return false.
 */
public class SchoolCalendarActivity extends ActionBarActivity implements
		DialogInterface.OnClickListener, SearchView.OnQueryTextListener,
		MenuItem.OnMenuItemClickListener {

	private static final String TAG = SchoolCalendarActivity.class.getName();

	Context context;
	/**
	 * monthStr and yearStr stay null until the spinner listeners fire, so any string built from
	 * them before then contains the text "null".
	 */
	String OrganizationId, BranchId, ClassId, holiday, monthStr, yearStr;
	String SpinnerdateStr;

	private Typeface fontMuseo;
	SharedPreferences mSharedPref;
	SharedPreferences.Editor mEditor;
	private ConnectivityManager conMgr;

	private Toolbar toolbar;
	private ActionBarActivity myActivity;

	private TransparentProgressDialog mProgressbar;
	private PullToRefreshListView mPullRefreshListView;

	/**
	 * Gets every parsed JSON object appended on each fetch and is never cleared, so it grows
	 * across refreshes.
	 */
	private ArrayList<JSONObject> jsonObjList;

	private ListView mListView;

	CalenderAdapter mCalenderAdapter;

	/**
	 * mCalenderList is what the list view currently shows; mCalenderListDup is the full set from
	 * the last non-empty fetch and is the source every filter starts from. Both are static, so
	 * they outlive this activity instance and are seen by any later one.
	 */
	public static ArrayList<CalenderModelClass> mCalenderList = new ArrayList<CalenderModelClass>();
	public static ArrayList<CalenderModelClass> mCalenderListDup = new ArrayList<CalenderModelClass>();

	SearchView searchView;

	TextView mShowNodataText;

	private String[] academicYearsArray;

	private ArrayList<String> academicYearsList;

	/**
	 * Expected as years joined by "-", e.g. "2015-2016", which onCreate splits into the year
	 * spinner's entries "2015" and "2016".
	 */
	String academicYear = "";

	MyClassBoardDB db = null;

	/**
	 * Gates the db.deleteMessagesTable() call in both fetch tasks.
	 */
	private boolean isRefresh = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_eventcalender);
		jsonObjList = new ArrayList<JSONObject>();
		academicYearsList = new ArrayList<String>();
		toolbar = (Toolbar) findViewById(R.id.tool_bar);

		myActivity = this;
		myActivity.setSupportActionBar(toolbar);
		myActivity.getSupportActionBar().setTitle("Add Account");
		myActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		myActivity.getSupportActionBar().setDisplayShowTitleEnabled(true);
		myActivity.getSupportActionBar().setHomeButtonEnabled(true);

		TextView textView = (TextView) toolbar
				.findViewById(R.id.actionBarText);
		textView.setText("School Calendar");
		// The application context is used for fonts, adapters, toasts and system services
		// throughout the class.
		context = getApplicationContext();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			fontMuseo = Typeface.createFromAsset(context.getAssets(),
					"DroidSerif-Regular.ttf");
		else
			fontMuseo = Typeface.createFromAsset(context.getAssets(),
					"DroidSerif-Regular.ttf");

		mSharedPref = context.getSharedPreferences("", MODE_PRIVATE);
		mEditor = mSharedPref.edit();

		// The fallback for each key is the field's current value, so missing ids stay null;
		// Integer.parseInt then throws in the fetch task, the catch prints it, and no list is
		// loaded.
		OrganizationId = mSharedPref.getString("orgnizationIdKey",
				OrganizationId);
		BranchId = mSharedPref.getString("BranchIdKey", BranchId);
		ClassId = mSharedPref.getString("ClassidKey", ClassId);
		academicYear = mSharedPref.getString("AcademicYearKey", academicYear);
		academicYearsArray = academicYear.split("-");

		Log.v("academicYearsArray", academicYearsArray.toString());

		for (int i = 0; i < academicYearsArray.length; i++) {
			academicYearsList.add(academicYearsArray[i]);

			Log.v("academicYearsArray", academicYearsArray[i]);
		}

		// SetUpUI must run before loadTimeTableData, which touches mShowNodataText and
		// mPullRefreshListView, and before the task's onPreExecute, which shows mProgressbar.
		SetUpUI();

		loadTimeTableData();

	}

	@Override
	public void onStart()

	{
		super.onStart();
	}

	/**
	 * Builds the progress dialog, the no-data text, the pull-to-refresh list and both spinners;
	 * the spinner listeners are what drive filtering once data exists.
	 */
	private void SetUpUI() {
		mProgressbar = new TransparentProgressDialog(this,
				R.drawable.spinner_loading_imag);

		mShowNodataText = (TextView) findViewById(R.id.alert_message_text);
		mShowNodataText.setText("No Data Available");

		mShowNodataText = (TextView) findViewById(R.id.alert_message_text);
		mShowNodataText.setText("No Data Available");
		mShowNodataText.setVisibility(View.GONE);
		mShowNodataText.setTypeface(fontMuseo);

		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listview_eventcalender);

		mPullRefreshListView.setVisibility(View.VISIBLE);
		mListView = (ListView) findViewById(R.id.listview_messages);
		mShowNodataText.setVisibility(View.GONE);
		mShowNodataText.setTypeface(fontMuseo);

		// Set a listener to be invoked when the list should be refreshed.
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Formats the current time, abbreviated date and time, as the "last
						// updated" text of the pull header.
						String label = DateUtils.formatDateTime(context,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);

						// Update the LastUpdatedLabel
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);

						// Do work to refresh the list here.
						loadTimeTableData();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Pulling up re-runs the same service call through the task variant that
						// shows all events unfiltered.
						loadOldTimeTableData();

					}
				});

		// With the mode DISABLED, pull gestures do not start a refresh, so the listener above only
		// runs if the mode is changed.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);

		// Replaces the ListView found by id above with the widget's inner list, which is the one
		// every adapter is set on.
		mListView = mPullRefreshListView.getRefreshableView();

		/** spinner */

		SimpleDateFormat sdf = new SimpleDateFormat("MMM");
		// "MMM" gives today's short month name in the default locale, e.g. "Mar", which is then
		// looked up in brew_array.
		Date d = new Date();
		String dayOfTheWeek = sdf.format(d);

		// Both parts are still null here, so this yields "null null" until a spinner listener
		// rebuilds it.
		SpinnerdateStr = monthStr + " " +yearStr;
		Log.v("SpinnerDate", SpinnerdateStr);

		Spinner staticSpinner = (Spinner) findViewById(R.id.static_spinner);

		ArrayAdapter<CharSequence> staticAdapter = ArrayAdapter
				.createFromResource(this, R.array.brew_array,
						android.R.layout.simple_spinner_item);

		staticAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		staticSpinner.setAdapter(staticAdapter);

		String[] month = getResources().getStringArray(R.array.brew_array);

		List<String> list = Arrays.asList(month);

		// indexOf returns -1 when the formatted name is not an entry of brew_array.
		int mPos = list.indexOf(dayOfTheWeek);

		staticSpinner.setSelection(mPos);

		staticSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					// Android also calls this for the initial selection after layout, which is how
					// monthStr first gets a value without user input.
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {

						monthStr = parent.getItemAtPosition(position)
								.toString();
						Log.v("monthStr1", monthStr);
						SpinnerdateStr = monthStr + " " + yearStr;
						Log.v("SpinnerdateStr", SpinnerdateStr);
						// Refilters from mCalenderListDup; before any fetch completes that list is
						// empty unless a previous instance filled the static field.
						getListBasedOnDate();
					}

					public void onNothingSelected(AdapterView<?> parent) {
						// Do nothing.
					}
				});

		Spinner dateSpinner = (Spinner) findViewById(R.id.date_spinner);
		ArrayAdapter<String> dateAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, academicYearsList);
		dateAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		dateSpinner.setAdapter(dateAdapter);

		/* Preselect the current month and year */

		Calendar now = Calendar.getInstance();
		int monthSp = now.get(Calendar.MONTH);
		int year = now.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based (January is 0), so this picks brew_array's entry at that
		// index and overrides the name-based selection made above.
		staticSpinner.setSelection(monthSp);

		// Selects the academic-year entry equal to the current calendar year; if none matches, the
		// spinner keeps its default first position.
		for (int i = 0; i < academicYearsArray.length; i++) {
			if (String.valueOf(year).equalsIgnoreCase(academicYearsArray[i])) {
				dateSpinner.setSelection(i);
				break;
			}
		}

		dateSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {

						yearStr = parent.getItemAtPosition(position)
								.toString();
						Log.v("yearStr", yearStr);
						SpinnerdateStr = monthStr + " " + yearStr;
						Log.v("SpinnerdateStr", SpinnerdateStr);

						getListBasedOnDate();
					}

					public void onNothingSelected(AdapterView<?> parent) {
						// Do nothing.
					}
				});
	}

	/**
	 * Keeps each item whose date, after its first space, equals SpinnerdateStr ignoring case: "05
	 * Mar 2016" becomes "Mar 2016" and matches when monthStr is "Mar" and yearStr is "2016". The
	 * result goes to mCalenderList and is then sorted and shown.
	 */
	private void getListBasedOnDate() {

		if (SpinnerdateStr.length() > 0) {

			ArrayList<CalenderModelClass> eventlist = new ArrayList<CalenderModelClass>();

			for (int c = 0; c < mCalenderListDup.size(); c++) {

				CalenderModelClass obj = mCalenderListDup.get(c);

				String modeldateStr = obj.getdate();

				// With no space in the date, indexOf gives -1 and substring(0) keeps the whole
				// string, which then has to equal the spinner text exactly.
				String NewDate = modeldateStr.substring(modeldateStr
						.indexOf(" ") + 1);

				Log.v("NewDate", NewDate);

				if (SpinnerdateStr.equalsIgnoreCase(NewDate)) {

					eventlist.add(obj);
				}

			}

			mCalenderList = eventlist;
		} else {
			// Shares the same list object, so the sort in addDiaryToView reorders mCalenderListDup
			// as well.
			mCalenderList = mCalenderListDup;
		}

		addDiaryToView();

	}
	
	/**
	 * Sorts the shown list newest first and rebinds it, or hides the list and shows the no-data
	 * text when the filter left nothing.
	 */
	private void addDiaryToView() {

		if (mCalenderList.size() > 0) {

			Collections.sort(mCalenderList, new Comparator<CalenderModelClass>() {
				// One English-locale formatter serves all compare calls of this sort; a date not
				// in "dd MMM yyyy" form makes parse throw, which is rethrown as
				// IllegalArgumentException and aborts the sort.
				SimpleDateFormat f = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);

				@Override
				public int compare(CalenderModelClass o1, CalenderModelClass o2) {
					try {
						// Comparing o2 to o1 reverses the natural order, so "10 Mar 2016" is
						// placed before "02 Mar 2016".
						return f.parse(o2.getdate()).compareTo(
								f.parse(o1.getdate()));
					} catch (Exception e) {
						throw new IllegalArgumentException(e);
					}
				}
			});

			mListView.setVisibility(View.VISIBLE);
			mShowNodataText.setVisibility(View.GONE);
			// A new adapter is built on every call rather than updating the existing one.
			mCalenderAdapter = new CalenderAdapter(context, mCalenderList);

			mCalenderAdapter.notifyDataSetChanged();
			mListView.setAdapter(mCalenderAdapter);

		} else {

			mListView.setVisibility(View.GONE);
			mShowNodataText.setVisibility(View.VISIBLE);

		}

	}

	/**
	 * Starts a fresh GetTimeTableResult only when there is an active, available, connected
	 * network; otherwise shows a toast and leaves the list as is. A new task object is needed each
	 * time because an AsyncTask runs at most once.
	 */
	private void loadTimeTableData() {

		mShowNodataText.setVisibility(View.GONE);
		mPullRefreshListView.setVisibility(View.VISIBLE);

		conMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			new GetTimeTableResult().execute();
		} else {

			Toast.makeText(context, "Check your Network Connection",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Same network check as loadTimeTableData, but runs GetOldTimeTableResult.
	 */
	private void loadOldTimeTableData() {

		mShowNodataText.setVisibility(View.GONE);
		mPullRefreshListView.setVisibility(View.VISIBLE);

		conMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			new GetOldTimeTableResult().execute();
		} else {

			Toast.makeText(context, "Check your Network Connection",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * onPreExecute shows the progress dialog, doInBackground makes the SOAP call off the UI thread
	 * and keeps the reply in the soapObject field, and onPostExecute reads that field on the UI
	 * thread to rebuild the lists.
	 */
	public class GetTimeTableResult extends AsyncTask<String, String, String> {

		SoapObject soapObject;

		@Override
		protected void onPreExecute() {

			mProgressbar.show();
		}

		@Override
		protected String doInBackground(String... arg0) {

			try {
				soapObject = SoapObjectProvider.EventCalender(context,
						Integer.parseInt(OrganizationId),
						Integer.parseInt(BranchId),
						Integer.parseInt(ClassId));

			} catch (Exception e) {
				e.printStackTrace();
			}

			// The reply travels through the soapObject field, so the returned value and the result
			// parameter of onPostExecute carry nothing.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			// A null reply, from a failed call or a parse error on the ids, leaves the lists
			// untouched; only the dialog is dismissed.
			if (soapObject != null) {
				// update display
				mPullRefreshListView.onRefreshComplete();
				// The reply property of this name holds the JSON array text of the events.
				if (soapObject.getProperty("get_GetClassEventsListResult") != null) {
					String GetEventsResult = soapObject.getProperty(
							"get_GetClassEventsListResult").toString();

					Log.e(TAG, "get_GetClassEventsListResult"
							+ GetEventsResult);

					try {

						JSONArray jsonArray = new JSONArray(GetEventsResult);

						// An empty array leaves both lists and the current view unchanged.
						if (jsonArray.length() > 0) {

							mCalenderList = null;
							mCalenderList = new ArrayList<CalenderModelClass>();

							if (mCalenderListDup != null) {

								for (int c = 0; c < mCalenderListDup.size(); c++) {

									CalenderModelClass beenclass = new CalenderModelClass();
									beenclass.setdate(mCalenderListDup.get(c)
											.getdate());

									beenclass.setholiday(mCalenderListDup.get(c)
											.getholiday());

									beenclass.setuploads(mCalenderListDup.get(c)
											.getuploads());

									beenclass.setids(mCalenderListDup.get(c)
											.getids());

									beenclass.setdescriptionss(mCalenderListDup
											.get(c).getdescriptions());

									beenclass.settitles(mCalenderListDup.get(c)
											.gettitles());

									mCalenderList.add(beenclass);

								}
							}

							if (isRefresh)
								db.deleteMessagesTable();

							// Emptied so the list ends up holding only the entries parsed from
							// this response.
							mCalenderList.clear();

							for (int i = 0; i < jsonArray.length(); i++) {

								JSONObject jsonObj = jsonArray.getJSONObject(i);

								jsonObjList.add(jsonObj);

								String Title = jsonObj.getString("Title");

								String Description = jsonObj
										.getString("Description");

								String ID = jsonObj.getString("ID");
								String Uploads = jsonObj.getString("Uploads");
								String Isholiday = jsonObj
										.getString("IsHoliday");
								// This value must have the form "dd MMM yyyy" for the date sort
								// and a "MMM yyyy" tail for the month filter to work on it.
								String date = jsonObj.getString("datet");

								// The parsing below only feeds log output; nothing from it is
								// stored, and a ParseException is printed without stopping the
								// loop.
								SimpleDateFormat sd = new SimpleDateFormat(
										"dd MMM yyyy", Locale.getDefault());
								Calendar c = Calendar.getInstance();
								SimpleDateFormat format = new SimpleDateFormat(
										"MMM yyyy", Locale.getDefault());
								String cd = format.format(c.getTime());
								try {
									Date cDate = format.parse(cd);
									int cMonth = cDate.getMonth() + 1;
									int cYear = cDate.getYear() + 1900;
									Log.d("current month New",
											String.valueOf(cMonth));
									Log.d("current year", String.valueOf(cDate));
								} catch (ParseException e1) {
									e1.printStackTrace();
								}
								try {
									Date dt = sd.parse(date);
									Log.d(TAG, String.valueOf(dt));
								} catch (ParseException e1) {
									e1.printStackTrace();
								}

								// holiday is a field, so an IsHoliday value other than "true" or
								// "false" keeps the previous item's label, or null for the first
								// item.
								if ("true".equals(Isholiday)) {
									holiday = "Holiday";
								} else if ("false".equals(Isholiday)) {
									holiday = "WorkingDay";
								}

								CalenderModelClass beenclass = new CalenderModelClass();
								beenclass.setdate(date);
								beenclass.setholiday(holiday);
								beenclass.setuploads(Uploads);
								beenclass.setids(ID);
								beenclass.setdescriptionss(Description);
								beenclass.settitles(Title);
								mCalenderList.add(beenclass);

							}

							if (mCalenderList.size() > 0) {

								// Assigns the same list object, not a copy; later filters assign
								// new lists to mCalenderList, so this one keeps the full set.
								mCalenderListDup = mCalenderList;
								mCalenderAdapter = new CalenderAdapter(context,
										mCalenderList);
								mListView.setAdapter(mCalenderAdapter);
							}

							if (mCalenderList != null
									&& mCalenderList.size() > 0) {
								// The list was cleared and refilled with one item per array
								// element, so the size equals jsonArray.length() and this selects
								// position 0.
								mListView.setSelection((mCalenderList.size())
										- jsonArray.length());
								mShowNodataText.setVisibility(View.GONE);
								mListView.setVisibility(View.VISIBLE);
								mPullRefreshListView.setVisibility(View.VISIBLE);

							} else {
								mShowNodataText.setVisibility(View.VISIBLE);
								mListView.setVisibility(View.GONE);
								mPullRefreshListView.setVisibility(View.GONE);
							}

							// Replaces the full-list adapter just set with the
							// month/year-filtered, date-sorted view before control returns to the
							// UI thread.
							getListBasedOnDate();
						}
					} catch (JSONException e) {

						e.printStackTrace();
					}

				}
			}
			// Runs on every path, including a null reply and a JSONException, so the
			// non-cancelable dialog is always closed.
			mProgressbar.dismiss();
		}

		public void onClick(DialogInterface dialog, int which) {

		}

	}

	/**
	 * Makes the same request and builds the lists the same way as GetTimeTableResult, but skips
	 * the date logging and does not call getListBasedOnDate, so every fetched event is shown in
	 * the order received.
	 */
	public class GetOldTimeTableResult extends AsyncTask<String, String, String> {

		SoapObject soapObject;

		@Override
		protected void onPreExecute() {

			mProgressbar.show();
		}

		@Override
		protected String doInBackground(String... arg0) {

			try {

				soapObject = SoapObjectProvider.EventCalender(context,
						Integer.parseInt(OrganizationId),
						Integer.parseInt(BranchId),
						Integer.parseInt(ClassId));
				
				// Logs the reply and the ids the request was built from.
				Log.e(TAG, "soapObject:: " + soapObject);
				Log.v(TAG, "OrganizationId1:" + OrganizationId);
				Log.v(TAG, "BranchId1:" + BranchId);
				Log.v(TAG, "ClassId1:" + ClassId);

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			if (soapObject != null) {
				// update display
				mPullRefreshListView.onRefreshComplete();
				if (soapObject.getProperty("get_GetClassEventsListResult") != null) {
					String GetEventsResult = soapObject.getProperty(
							"get_GetClassEventsListResult").toString();

					Log.e(TAG, "get_GetClassEventsListResult"
							+ GetEventsResult);

					try {

						JSONArray jsonArray = new JSONArray(GetEventsResult);

						if (jsonArray.length() > 0) {

							mCalenderList = null;
							mCalenderList = new ArrayList<CalenderModelClass>();

							if (mCalenderListDup != null) {

								for (int c = 0; c < mCalenderListDup.size(); c++) {

									CalenderModelClass beenclass = new CalenderModelClass();
									beenclass.setdate(mCalenderListDup.get(c)
											.getdate());

									beenclass.setholiday(mCalenderListDup.get(c)
											.getholiday());

									beenclass.setuploads(mCalenderListDup.get(c)
											.getuploads());

									beenclass.setids(mCalenderListDup.get(c)
											.getids());

									beenclass.setdescriptionss(mCalenderListDup
											.get(c).getdescriptions());

									beenclass.settitles(mCalenderListDup.get(c)
											.gettitles());

									mCalenderList.add(beenclass);

								}
							}

							if (isRefresh)
								db.deleteMessagesTable();

							mCalenderList.clear();

							for (int i = 0; i < jsonArray.length(); i++) {

								JSONObject jsonObj = jsonArray.getJSONObject(i);

								jsonObjList.add(jsonObj);

								String Title = jsonObj.getString("Title");

								String Description = jsonObj
										.getString("Description");

								String ID = jsonObj.getString("ID");
								String Uploads = jsonObj.getString("Uploads");
								String Isholiday = jsonObj
										.getString("IsHoliday");
								String date = jsonObj.getString("datet");

								if ("true".equals(Isholiday)) {
									holiday = "Holiday";
								} else if ("false".equals(Isholiday)) {
									holiday = "WorkingDay";
								}

								CalenderModelClass beenclass = new CalenderModelClass();
								beenclass.setdate(date);
								beenclass.setholiday(holiday);
								beenclass.setuploads(Uploads);
								beenclass.setids(ID);
								beenclass.setdescriptionss(Description);
								beenclass.settitles(Title);
								mCalenderList.add(beenclass);

							}

							if (mCalenderList.size() > 0) {

								mCalenderListDup = mCalenderList;
								mCalenderAdapter = new CalenderAdapter(context,
										mCalenderList);
								mListView.setAdapter(mCalenderAdapter);
							}

							if (mCalenderList != null
									&& mCalenderList.size() > 0) {
								// As in the other task, size equals jsonArray.length(), so this
								// selects position 0.
								mListView.setSelection((mCalenderList.size())
										- jsonArray.length());
								mShowNodataText.setVisibility(View.GONE);
								mListView.setVisibility(View.VISIBLE);
								mPullRefreshListView.setVisibility(View.VISIBLE);

							} else {
								mShowNodataText.setVisibility(View.VISIBLE);
								mListView.setVisibility(View.GONE);
								mPullRefreshListView.setVisibility(View.GONE);
							}
						}
					} catch (JSONException e) {

						e.printStackTrace();
					}

				}
			}
			mProgressbar.dismiss();
		}

		public void onClick(DialogInterface dialog, int which) {

		}

	}

	/**
	 * Inflates the search menu, hides the undo item and routes the SearchView's text changes to
	 * onQueryTextChange.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.search_menu, menu);

		final SearchManager searchManager = (SearchManager) context
				.getSystemService(SEARCH_SERVICE);

		MenuItem searchItem = menu.findItem(R.id.action_search);

		MenuItem undoItem = menu.findItem(R.id.action_undo);

		undoItem.setVisible(false);

		searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

		searchView.setOnQueryTextListener(this);

		return true;
	}

	/**
	 * Keeps each item of the full list whose date, description or title contains the query
	 * ignoring case, so searching ignores the month and year spinners. For example "holi" matches
	 * any item whose title contains "Holiday".
	 */
	@Override
	public boolean onQueryTextChange(String newText) {

		if (newText.length() > 0) {

			ArrayList<CalenderModelClass> tempList = new ArrayList<CalenderModelClass>();

			for (int c = 0; c < mCalenderListDup.size(); c++) {

				CalenderModelClass obj = mCalenderListDup.get(c);

				String heading = obj.getdate();
				String desc = obj.getdescriptions();
				String date = obj.gettitles();

				if (heading.toLowerCase().contains(newText.toLowerCase())
						|| desc.toLowerCase().contains(
								newText.toString().toLowerCase())
						|| date.toLowerCase().contains(
								newText.toString().toLowerCase()))

				{

					tempList.add(obj);
				}

			}

			mCalenderList = tempList;
		} else {
			// An empty query shows the whole fetched set again, sharing the list object with
			// mCalenderListDup.
			mCalenderList = mCalenderListDup;
		}

		addAnnounsmentsToView();

		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {

		return false;
	}

	/**
	 * Orders the search result by numeric id, highest first; each id must be an integer string or
	 * Integer.parseInt throws. Unlike addDiaryToView, the no-data text is not toggled here.
	 */
	private void addAnnounsmentsToView() {

		if (mCalenderList.size() > 0) {

			Collections.sort(mCalenderList, new Comparator<CalenderModelClass>() {
				public int compare(CalenderModelClass p1,
						CalenderModelClass p2) {
					// A positive result when p2's id is larger puts higher ids first, e.g. id 12
					// before id 7.
					return Integer.parseInt(p2.getids())
							- Integer.parseInt(p1.getids()); 
				}
			});

			mListView.setVisibility(View.VISIBLE);

			mCalenderAdapter = new CalenderAdapter(context, mCalenderList);
			mCalenderAdapter.notifyDataSetChanged();
			mListView.setAdapter(mCalenderAdapter);

		} else {

			mListView.setVisibility(View.GONE);

		}

	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {

		return false;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		switch (id) {
		// Respond to the action bar's Up/Home button
		case android.R.id.home:
			// The action bar's home arrow acts like the back key.
			super.onBackPressed();

			return true;

		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * A dialog with a transparent style that shows only an image spinning in place while a fetch
	 * runs.
	 */
	private class TransparentProgressDialog extends Dialog {

		private ImageView iv;

		public TransparentProgressDialog(Context context, int resourceIdOfImage) {
			super(context, R.style.TransparentProgressDialog);
			WindowManager.LayoutParams wlmp = getWindow().getAttributes();
			wlmp.gravity = Gravity.CENTER_HORIZONTAL;
			getWindow().setAttributes(wlmp);
			setTitle(null);
			// Not cancelable, so the back key cannot close it; only dismiss() in the tasks'
			// onPostExecute does.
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
			super.show();
			// Spins the image about its own center, one linear turn per 1000 ms, repeating without
			// end; a new animation starts on each show().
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

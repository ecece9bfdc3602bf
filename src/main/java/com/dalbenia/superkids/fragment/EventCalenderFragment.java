/*
 * Shows a class's calendar events fetched from a SOAP service, with month and year spinners and a
 * search box to narrow the list. onActivityCreated reads the organization, branch, class and
 * academic year from shared preferences, builds the views, then starts GetTimeTableResult. That
 * task parses the returned JSON array into CalenderModelClass items and stores them in the static
 * mCalenderList (what is shown) and mCalenderListDup (the unfiltered source). getListBasedOnDate
 * then keeps only the selected month and year, and addDiaryToView sorts the result newest first
 * and binds a CalenderAdapter. The spinner and search callbacks always filter whatever
 * mCalenderListDup holds when they fire.
 */
package com.dalbenia.superkids.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.dalbenia.superkids.activity.ProfileMenuActivity;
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
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * The fragment is its own listener for the search view's query text and the refresh menu item; the
 * DialogInterface click handler does nothing.
 */
public class EventCalenderFragment extends Fragment implements DialogInterface.OnClickListener,
		SearchView.OnQueryTextListener, MenuItem.OnMenuItemClickListener {
	public static final String TAG = EventCalenderFragment.class.getName();
	SharedPreferences mSharedPref;
	SharedPreferences.Editor mEditor;
	/**
	 * These ids are read from shared preferences and passed through Integer.parseInt in the
	 * background tasks. A missing or non-numeric value throws there and is caught, so the service
	 * is not called and nothing new is shown.
	 */
	String EntityId, BranchId, ClassId;
	/**
	 * SpinnerdateStr is the "month year" key matched against each event date. For example, month
	 * "Mar" and year "2024" give "Mar 2024", which matches the date "05 Mar 2024".
	 */
	String holiday, SpinnerdateStr;
	String monthStr;
	String yearStr;
	/**
	 * With the "" default, split("-") yields one empty string, so the year spinner then has a
	 * single blank entry.
	 */
	String academicYear = "";
	MyClassBoardDB db = null;
	SearchView searchView;
	ConnectivityManager conMgr;
	@SuppressWarnings("deprecation")
	private Typeface fontMuseo;
	private boolean isRefresh = false;
	private ArrayList<JSONObject> jsonObjList = new ArrayList<JSONObject>();
	private ArrayList<String> academicYearsList = new ArrayList<String>();
	private String[] academicYearsArray;

	private PullToRefreshListView mPullRefreshListView;
	private TransparentProgressDialog mProgressbar;
	private ListView mListView;
	/**
	 * The static lists are shared by every instance of this fragment and outlive it. mCalenderList
	 * is the list on screen; filters replace its reference and never touch mCalenderListDup. When
	 * no filter applies, the two names point at the same list object, so sorting the shown list
	 * also reorders the source.
	 */
	public static ArrayList<CalenderModelClass> mCalenderList = new ArrayList<CalenderModelClass>();
	public static ArrayList<CalenderModelClass> mCalenderListDup = new ArrayList<CalenderModelClass>();
	Context context;
	CalenderAdapter mCalenderAdapter;
	TextView mShowNodataText;

	/**
	 * The view is inflated without attaching it to the parent; child views are looked up later
	 * through getView() in SetUpUI.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_eventcalender,
				container, false);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * The order matters here: preferences must be read and academicYearsArray built before
	 * SetUpUI, because the year spinner uses that list. SetUpUI must run before loadTimeTableData,
	 * because it creates the progress dialog and list views that the task uses.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// This call is needed for onCreateOptionsMenu to run, which wires up search and the
		// refresh item.
		this.setHasOptionsMenu(true);
		context = getActivity().getApplicationContext();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			fontMuseo = Typeface.createFromAsset(context.getAssets(),
					"DroidSerif-Regular.ttf");
		} else {
			fontMuseo = Typeface.createFromAsset(context.getAssets(),
					"DroidSerif-Regular.ttf");
		}
		mSharedPref = context.getSharedPreferences("",
				Context.MODE_PRIVATE);
		mEditor = mSharedPref.edit();

		// Each field is still null when used as the default, so a missing key leaves it null.
		EntityId = mSharedPref.getString("orgnizationIdKey", EntityId);
		BranchId = mSharedPref.getString("BranchIdKey", BranchId);
		ClassId = mSharedPref.getString("ClassidKey", ClassId);
		academicYear = mSharedPref.getString("AcademicYearKey", academicYear);

		// The academic year is split on "-"; for example, "2023-2024" becomes two year spinner
		// entries, "2023" and "2024".
		academicYearsArray = academicYear.split("-");
		// Array toString logs only the array's type and hash; the loop below logs each entry.
		Log.v("academicYearsArray", academicYearsArray.toString());

		for (int i = 0; i < academicYearsArray.length; i++) {
			academicYearsList.add(academicYearsArray[i]);
			Log.v("academicYearsArray", academicYearsArray[i]);
		}

		SetUpUI();
		loadTimeTableData();
	}

	/**
	 * Builds the progress dialog, the list and the two spinners. The spinner listeners drive
	 * refiltering through getListBasedOnDate.
	 */
	private void SetUpUI() {
		mProgressbar = new TransparentProgressDialog(getActivity(),
				R.drawable.spinner_loading_imag);
		mShowNodataText = (TextView) getView().findViewById(
				R.id.alert_message_text);
		mShowNodataText.setText("No Data Available");
		mShowNodataText = (TextView) getView().findViewById(
				R.id.alert_message_text);
		mShowNodataText.setText("No Data Available");
		mShowNodataText.setVisibility(View.GONE);
		mShowNodataText.setTypeface(fontMuseo);
		mPullRefreshListView = (PullToRefreshListView) getView().findViewById(
				R.id.listview_eventcalender);
		mPullRefreshListView.setVisibility(View.VISIBLE);
		mListView = (ListView) getView().findViewById(R.id.listview_messages);
		mShowNodataText.setVisibility(View.GONE);
		mShowNodataText.setTypeface(fontMuseo);
		// Pulling down reloads through GetTimeTableResult and updates the last-updated label.
		// Pulling up runs GetOldTimeTableResult, which shows the full response without month
		// filtering.
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(context,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				loadTimeTableData();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				loadOldTimeTableData();

			}
		});
		// With the mode set to DISABLED the library turns off both pull gestures, so the listener
		// above fires only if the mode is changed later.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		// This reassigns mListView to the inner ListView of the pull-to-refresh widget, replacing
		// the lookup above. All later adapter and visibility calls go to this view.
		mListView = mPullRefreshListView.getRefreshableView();
		// The "MMM" pattern gives today's short month name in the default locale, such as "Mar".
		// It preselects the month spinner only if brew_array holds that exact string.
		SimpleDateFormat sdf = new SimpleDateFormat("MMM");
		Date d = new Date();
		String dayOfTheWeek = sdf.format(d);
		// No spinner callback has run yet, so both parts are still null and this holds "null null"
		// until onItemSelected updates them.
		SpinnerdateStr = monthStr + " " + yearStr;
		Log.v("SpinnerDate", SpinnerdateStr);

		Spinner staticSpinner = (Spinner) getView().findViewById(
				R.id.static_spinner);
		ArrayAdapter<CharSequence> staticAdapter = ArrayAdapter
				.createFromResource(getActivity(), R.array.brew_array,
						android.R.layout.simple_spinner_item);
		staticAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		staticSpinner.setAdapter(staticAdapter);
		String[] months = getResources().getStringArray(R.array.brew_array);
		staticSpinner.setSelection(Arrays.asList(months).indexOf(dayOfTheWeek));

			staticSpinner
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> parent,
												   View view, int position, long id) {
							// Stores the chosen month text, rebuilds the key with the current year
							// and refilters the shown list.
							monthStr = parent.getItemAtPosition(position).toString();
							Log.v("monthStr1", monthStr);
							SpinnerdateStr = monthStr + " " + yearStr;
							Log.v("SpinnerdateStr", SpinnerdateStr);
							getListBasedOnDate();
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {

						}
					});

		Spinner dateSpinner = (Spinner) getView().findViewById(
				R.id.date_spinner);
		// The year entries come from the academic year split done in onActivityCreated.
		ArrayAdapter<String> dateAdapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_item, academicYearsList);

		dateAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		dateSpinner.setAdapter(dateAdapter);

		Calendar now = Calendar.getInstance();
		int monthSp = now.get(Calendar.MONTH);
		int currentYear = now.get(Calendar.YEAR);

		// This selects by Calendar.MONTH (0 for January), which overrides the by-name selection
		// above. It relies on brew_array listing months from January onward.
		staticSpinner.setSelection(monthSp);

		// Preselects the entry equal to the current year. If none matches, the spinner keeps its
		// first item.
		for (int i = 0; i < academicYearsArray.length; i++) {
			if (String.valueOf(currentYear).equalsIgnoreCase(
					academicYearsArray[i])) {
				dateSpinner.setSelection(i);
				break;
			}
		}

		// A Spinner also reports its initial selection through onItemSelected, which is how
		// monthStr and yearStr get their first values.
		dateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				yearStr = parent.getItemAtPosition(position).toString();
				Log.v("yearStr", yearStr);
				SpinnerdateStr = monthStr + " " + yearStr;
				Log.v("SpinnerdateStr", SpinnerdateStr);
				getListBasedOnDate();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

	}

	/**
	 * Builds the shown list from mCalenderListDup by comparing the text after each date's first
	 * space with SpinnerdateStr, ignoring case. A date without a space gives indexOf -1, so
	 * substring(0) keeps the whole date and it will not match.
	 */
	private void getListBasedOnDate() {

		if (SpinnerdateStr.length() > 0) {
			ArrayList<CalenderModelClass> eventlist = new ArrayList<CalenderModelClass>();
			for (int i = 0; i < mCalenderListDup.size(); i++) {
				CalenderModelClass obj = mCalenderListDup.get(i);
				String modeldateStr = obj.getdate();

				String NewDate = modeldateStr.substring(modeldateStr
						.indexOf(" ") + 1);
				Log.v("NewDate", NewDate);

				if (SpinnerdateStr.equalsIgnoreCase(NewDate)) {
					eventlist.add(obj);
				}
			}
			// Only the shown list is replaced, so the next month or year change filters from all
			// events again.
			mCalenderList = eventlist;
		} else {
			mCalenderList = mCalenderListDup;
		}

		addDiaryToView();
	}

	/**
	 * Sorts the shown list by date, newest first, then binds it, or hides the list and shows the
	 * no-data text when it is empty.
	 */
	private void addDiaryToView() {

		if (mCalenderList.size() > 0) {
			// Dates are parsed as "dd MMM yyyy" in English and compared o2 to o1, so "05 Mar 2024"
			// sorts before "28 Feb 2024". A date that fails to parse is rethrown as
			// IllegalArgumentException, which aborts the sort.
			Collections.sort(mCalenderList, new Comparator<CalenderModelClass>() {
				SimpleDateFormat f = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);

				@Override
				public int compare(CalenderModelClass o1,
                                   CalenderModelClass o2) {
					try {
						return f.parse(o2.getdate()).compareTo(
								f.parse(o1.getdate()));
					} catch (Exception e) {
						throw new IllegalArgumentException(e);
					}
				}
			});

			mListView.setVisibility(View.VISIBLE);
			mShowNodataText.setVisibility(View.GONE);

			// A new adapter is built on each call, wrapping the current list object.
			mCalenderAdapter = new CalenderAdapter(context, mCalenderList);
			mCalenderAdapter.notifyDataSetChanged();
			mListView.setAdapter(mCalenderAdapter);
		} else {

			// Shows no data
			mListView.setVisibility(View.GONE);
			mShowNodataText.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * The fetch starts only when there is an active, available and connected network; otherwise
	 * the user sees a toast and no progress dialog appears.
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
	 * Uses the same connectivity check as loadTimeTableData but runs GetOldTimeTableResult.
	 */
	private void loadOldTimeTableData() {
		mShowNodataText.setVisibility(View.GONE);
		mPullRefreshListView.setVisibility(View.VISIBLE);


		conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
			new GetOldTimeTableResult().execute();

		} else {
			Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Makes the same service request as GetTimeTableResult but also logs the ids, and never calls
	 * getListBasedOnDate. The list therefore shows every returned event, in response order. Its
	 * onClick has no effect.
	 */
	public class GetOldTimeTableResult extends AsyncTask<String, String, String> {
		SoapObject soapObject;

		public void onClick(DialogInterface dialog,
                            int which) {

		}

		/**
		 * The dialog is shown on the UI thread before the request and dismissed at the end of
		 * onPostExecute on every path.
		 */
		protected void onPreExecute() {
			mProgressbar.show();

		}

		/**
		 * The result travels through the soapObject field; the return value is always null. Any
		 * exception, from parsing an id or from the call itself, leaves soapObject null.
		 */
		protected String doInBackground(String... params) {
			try {
				soapObject = SoapObjectProvider.EventCalender(context,
						Integer.parseInt(EntityId), Integer.parseInt(BranchId),
						Integer.parseInt(ClassId));

				Log.e(TAG, "soapObject:: " + soapObject);

				Log.v(TAG, "OrganizationId1:" +EntityId);
				Log.v(TAG, "BranchId1:" +BranchId);
				Log.v(TAG, "ClassId1:" +ClassId);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@SuppressLint("SimpleDateFormat")
		protected void onPostExecute(String result) {
			// When soapObject is null, only the progress dialog is dismissed below.
			if (soapObject != null) {

				mPullRefreshListView.onRefreshComplete();

				if (soapObject.getProperty("get_GetClassEventsListResult") != null) {
					String GetEventsResult = soapObject.getProperty(
							"get_GetClassEventsListResult").toString();
					Log.e(TAG, "get_GetClassEventsListResult" + GetEventsResult);

					JSONArray jsonArray1 = null;

					try {
						jsonArray1 = new JSONArray(GetEventsResult);

						// An empty array leaves both lists unchanged, so the previous events stay
						// on screen.
						if (jsonArray1.length() > 0) {
							mCalenderList = null;
							mCalenderList = new ArrayList<CalenderModelClass>();
							if (mCalenderListDup != null) {

								for (int k = 0; k < mCalenderListDup.size(); k++) {
									CalenderModelClass beenclass = new CalenderModelClass();
									beenclass
											.setdate(mCalenderListDup.get(k)
													.getdate());
									beenclass.setholiday(mCalenderListDup.get(k)
											.getholiday());
									beenclass.setuploads(mCalenderListDup.get(k)
											.getuploads());
									beenclass.setids(mCalenderListDup.get(k)
											.getids());
									beenclass
											.setdescriptionss(mCalenderListDup
													.get(k).getdescriptions());
									beenclass.settitles(mCalenderListDup
											.get(k).gettitles());

									mCalenderList.add(beenclass);
								}

							}
							if (isRefresh) {
								db.deleteMessagesTable();

							}
							// The list is cleared before parsing, so it ends up holding only the
							// events from this response.
							mCalenderList.clear();


							// Each element must have the keys Title, Description, ID, Uploads,
							// IsHoliday and datet. A missing key throws JSONException, which stops
							// the loop and skips the adapter update below.
							for (int i = 0; i < jsonArray1.length(); i++) {
								JSONObject jsonObj = jsonArray1.getJSONObject(i);
								jsonObjList.add(jsonObj);
								String Title = jsonObj.getString("Title");
								String Description = jsonObj
										.getString("Description");
								String ID = jsonObj.getString("ID");
								String Uploads = jsonObj.getString("Uploads");
								String Isholiday = jsonObj.getString("IsHoliday");
								String date = jsonObj.getString("datet");

								// Any value other than "true" or "false" leaves holiday unchanged.
								// Because holiday is a field, it keeps the previous event's label,
								// or null if none was set yet.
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

								// The source list becomes this same object, so the response is now
								// what later filters start from.
								mCalenderListDup = mCalenderList;
								mCalenderAdapter = new CalenderAdapter(context,
										mCalenderList);

								mListView.setAdapter(mCalenderAdapter);
							}

							if (mCalenderList != null && mCalenderList.size() > 0) {
								// Scroll to the first message
								mListView.setSelection(mCalenderList.size()
										- (jsonArray1.length()));
								mShowNodataText.setVisibility(View.GONE);
								mListView.setVisibility(View.VISIBLE);
								mPullRefreshListView.setVisibility(View.VISIBLE);
							} else {
								mShowNodataText.setVisibility(View.VISIBLE);
								mListView.setVisibility(View.GONE);
								mPullRefreshListView.setVisibility(View.GONE);
							}

						}
					} catch (JSONException e1) {

						e1.printStackTrace();
					}

				}

			}

			// This runs even after a caught JSONException, so the non-cancelable dialog never
			// stays open.
			mProgressbar.dismiss();
		}
	}

	/**
	 * This is the main loader. After binding the full response, it narrows the list to the
	 * selected month and year with getListBasedOnDate.
	 */
	public class GetTimeTableResult extends AsyncTask<String, String, String> {
		SoapObject soapObject;

		public void onClick(DialogInterface dialog,
							int which) {

		}

		protected void onPreExecute() {
			mProgressbar.show();

		}

		protected String doInBackground(String... params) {
			try {
				soapObject = SoapObjectProvider.EventCalender(context,
						Integer.parseInt(EntityId), Integer.parseInt(BranchId),
						Integer.parseInt(ClassId));
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@SuppressLint("SimpleDateFormat")
		protected void onPostExecute(String result) {
			if (soapObject != null) {

				mPullRefreshListView.onRefreshComplete();

				if (soapObject.getProperty("get_GetClassEventsListResult") != null) {
					String GetEventsResult = soapObject.getProperty(
							"get_GetClassEventsListResult").toString();
					Log.e(TAG, "get_GetClassEventsListResult" + GetEventsResult);

					JSONArray jsonArray1 = null;

					try {
						jsonArray1 = new JSONArray(GetEventsResult);

						if (jsonArray1.length() > 0) {
							mCalenderList = null;
							mCalenderList = new ArrayList<CalenderModelClass>();
							if (mCalenderListDup != null) {

								for (int k = 0; k < mCalenderListDup.size(); k++) {
									CalenderModelClass beenclass = new CalenderModelClass();
									beenclass
											.setdate(mCalenderListDup.get(k)
													.getdate());
									beenclass.setholiday(mCalenderListDup.get(k)
											.getholiday());
									beenclass.setuploads(mCalenderListDup.get(k)
											.getuploads());
									beenclass.setids(mCalenderListDup.get(k)
											.getids());
									beenclass
											.setdescriptionss(mCalenderListDup
													.get(k).getdescriptions());
									beenclass.settitles(mCalenderListDup
											.get(k).gettitles());

									mCalenderList.add(beenclass);
								}

							}
							if (isRefresh) {
								db.deleteMessagesTable();

							}
							mCalenderList.clear();
							for (int i = 0; i < jsonArray1.length(); i++) {
								JSONObject jsonObj = jsonArray1.getJSONObject(i);
								jsonObjList.add(jsonObj);
								String Title = jsonObj.getString("Title");
								String Description = jsonObj
										.getString("Description");
								String ID = jsonObj.getString("ID");
								String Uploads = jsonObj.getString("Uploads");
								String Isholiday = jsonObj
										.getString("IsHoliday");
								String date = jsonObj.getString("datet");

								SimpleDateFormat sd = new SimpleDateFormat(
										"dd MMM yyyy", Locale.getDefault());

								Calendar c = Calendar.getInstance();

								SimpleDateFormat format = new SimpleDateFormat(
										"MMM yyyy", Locale.getDefault());
								String cd = format.format(c.getTime());

								try {
									Date cDate = format.parse(cd);
									// Date.getMonth is zero-based and getYear counts from 1900, so
									// March 2024 gives 3 and 2024. These values are only logged.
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

							if (mCalenderList != null && mCalenderList.size() > 0) {
								// Scroll to the first message
								mListView.setSelection(mCalenderList.size()
										- (jsonArray1.length()));
								mShowNodataText.setVisibility(View.GONE);
								mListView.setVisibility(View.VISIBLE);
								mPullRefreshListView.setVisibility(View.VISIBLE);
							} else {
								mShowNodataText.setVisibility(View.VISIBLE);
								mListView.setVisibility(View.GONE);
								mPullRefreshListView.setVisibility(View.GONE);
							}

							// This replaces the list just bound with the month and year subset,
							// sorted newest first, and rebinds the adapter.
							getListBasedOnDate();
						}
					} catch (JSONException e1) {

						e1.printStackTrace();
					}

				}

			}

			mProgressbar.dismiss();
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

	/**
	 * Inflates the search menu and makes this fragment handle both the action_undo item and the
	 * search view's text changes.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.search_menu, menu);

		SearchManager SearchManager = (SearchManager) context
				.getSystemService(context.SEARCH_SERVICE);
		MenuItem searchItem = menu.findItem(R.id.action_search);
		MenuItem refreshItem = menu.findItem(R.id.action_undo);
		refreshItem.setOnMenuItemClickListener(this);
		searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
		searchView.setOnQueryTextListener(this);

	}

	/**
	 * Keeps the events whose date, description or title contains the query, ignoring case; for
	 * example, "mar" matches "05 Mar 2024". Here heading holds the date and date holds the title.
	 * Search covers all months, not just the spinner's selection. An empty query restores the full
	 * list. Returning false leaves the SearchView's default handling in place.
	 */
	@Override
	public boolean onQueryTextChange(String text) {
		if (text.length() > 0) {
			ArrayList<CalenderModelClass> tempList = new ArrayList<CalenderModelClass>();

			for (int i = 0; i < mCalenderListDup.size(); i++) {
				CalenderModelClass obj = mCalenderListDup.get(i);
				String heading = obj.getdate();
				String desc = obj.getdescriptions();
				String date = obj.gettitles();

				if (heading.toLowerCase().contains(text.toLowerCase())
						|| desc.toLowerCase().contains(
								text.toString().toLowerCase())
						|| date.toLowerCase().contains(text.toLowerCase())) {
					tempList.add(obj);
				}

			}

			
			mCalenderList = tempList;
		} else {
			mCalenderList = mCalenderListDup;
		}
		addAnnounsmentsToView();
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String text) {
		return false;
	}

	/**
	 * Sorts the shown list by numeric ID, descending, so every ID must parse as an int or a
	 * NumberFormatException is thrown. Unlike addDiaryToView, it leaves the no-data text as it is.
	 */
	private void addAnnounsmentsToView() {

		if (mCalenderList.size() > 0) {

			Collections.sort(mCalenderList,
					new Comparator<CalenderModelClass>() {

						@Override
						public int compare(CalenderModelClass p1,
                                           CalenderModelClass p2) {
							return Integer.parseInt(p2.getids())
									- Integer.parseInt(p1.getids()); // Descending by id
						}

					});

			mListView.setVisibility(View.VISIBLE);
			mCalenderAdapter = new CalenderAdapter(context, mCalenderList);
			mCalenderAdapter.notifyDataSetChanged();
			mListView.setAdapter(mCalenderAdapter);

		} else {

			// Shows no data
			mListView.setVisibility(View.GONE);

		}
	}

	/**
	 * The refresh item (action_undo) opens ProfileMenuActivity. The result comes from
	 * Fragment.onOptionsItemSelected, which returns false by default.
	 */
	@Override
	public boolean onMenuItemClick(MenuItem item) {

		switch (item.getItemId()) {
		case R.id.action_undo:
			Intent profileIntent = new Intent(getActivity(),
					ProfileMenuActivity.class);
			startActivity(profileIntent);
			break;

		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * A non-cancelable dialog that shows a single image on a padded background, centered
	 * horizontally, for use as a loading spinner.
	 */
	private class TransparentProgressDialog extends Dialog {

		private ImageView iv;

		public TransparentProgressDialog(Context context, int resourceIdOfImage) {
			super(context, R.style.TransparentProgressDialog);
			WindowManager.LayoutParams wlmp = getWindow().getAttributes();
			wlmp.gravity = Gravity.CENTER_HORIZONTAL;
			getWindow().setAttributes(wlmp);
			setTitle(null);
			// Because the dialog cannot be canceled, the back key does not close it; the tasks
			// must call dismiss.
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

		/**
		 * Each show builds a new linear rotation about the image's center, one full turn per 1000
		 * ms, repeating without end.
		 */
		@Override
		public void show() {
			super.show();
			RotateAnimation anim = new RotateAnimation(0.0f, 360.0f,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			anim.setInterpolator(new LinearInterpolator());
			anim.setRepeatCount(Animation.INFINITE);
			anim.setDuration(1000);
			iv.setAnimation(anim);
			iv.startAnimation(anim);
		}
	}

}

/*
 * Shows a student's monthly attendance as a table and a pie chart, using data fetched from a SOAP
 * service on a background task. onActivityCreated reads the ids from shared preferences, binds the
 * views and starts the fetch if a network is connected. onPostExecute parses the returned JSON
 * array into AttendanceModelClass entries, fills the month spinner and the table, and totals the
 * figures for the chart. Picking a spinner item sets isFromSpinner and repeats the whole fetch,
 * then filters by the chosen label. A non-cancelable rotating dialog covers each fetch, and the
 * options menu opens the profile screen or the alerts fragment.
 */
package com.dalbenia.superkids.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.SearchView;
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
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.superkids.R;
import com.dalbenia.superkids.SoapObjectProvider;
import com.dalbenia.superkids.activity.ProfileMenuActivity;
import com.dalbenia.superkids.model.AttendanceModelClass;
import com.dalbenia.superkids.utils.Graph;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.achartengine.GraphicalView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

@SuppressLint("SimpleDateFormat")
public class DemoAttendanceFragment extends Fragment implements MenuItem.OnMenuItemClickListener {
	public String TAG = DemoAttendanceFragment.class.getName();

	TableLayout mAttendance;
	LinearLayout mainLL;
	TextView mShowNodataText, monthName;
	SearchView searchView;
	/**
	 * The id strings are parsed with Integer.parseInt in the background task, so each must hold a
	 * decimal integer for a request to be made.
	 */
	String mAcadamicYearId, mClassId, mUserId,
			currentMonth, currentDay, dayOfMonthStr, MonthYear,
			monthYear, yearStr, mStudentEnrollmentID, acadamicYear;
	private ConnectivityManager conMgr;
	private TransparentProgressDialog mProgressbar;
	Context context;
	/**
	 * Static, so one list is shared by every instance of this fragment; each successful parse
	 * clears and refills it, and the table and chart are built from it.
	 */
	public static ArrayList<AttendanceModelClass> mAttendanceDetailsList = new ArrayList<AttendanceModelClass>();
	double twps;
	double pwps;
	double percentages;
	/**
	 * Scratch value reused for each JSON element: total days minus present days for the element
	 * being parsed.
	 */
	double subtract;

	// calender
	Calendar myCalendar = Calendar.getInstance();
	public static Typeface mMuseoSlab500;
	LinearLayout frmGraph;
	Graph graph;
	SharedPreferences mSharedPref;
	SharedPreferences.Editor mEditor;
	Spinner staticSpinner;
	/**
	 * pwpsNew, weekDaysNew and subNew are the chart totals; they are reset to 0 on every parse and
	 * then summed or set from the list.
	 */
	double pwpsNew;
	double weekDaysNew;
	double subNew;
	double absent;
	String searchQyery = "";
	/**
	 * Stays false until the spinner first reports a selection; after that, loads keep the existing
	 * spinner adapter and selection instead of rebuilding them.
	 */
	boolean isFromSpinner = false;
	String spinnerMonth;
	/**
	 * Spinner labels: "All Months" first, then one month name per JSON element, in server order.
	 */
	ArrayList<String> monthYears = new ArrayList<String>();
	int month = 9;
	int year = 2014;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_attendance,
				container, false);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity().getApplicationContext();
		setHasOptionsMenu(true);

		mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
		mEditor = mSharedPref.edit();
		// Each lookup falls back to the field's current value, which is null on first creation; a
		// missing key then makes the parse in doInBackground throw, and no data is shown.
		mUserId = mSharedPref.getString("UseridKey", mUserId);
		mClassId = mSharedPref.getString("ClassidKey", mClassId);
		mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey",
				mStudentEnrollmentID);
		mAcadamicYearId = mSharedPref.getString("academicyearIdKey",
				mAcadamicYearId);

		Log.v(TAG, "mAcadamicYearId ::" + mAcadamicYearId);
		Log.v(TAG, "StudentEnrollmentID ::" + mStudentEnrollmentID);

		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			mMuseoSlab500 = Typeface.createFromAsset(context.getAssets(),
					"DroidSerif-Regular.ttf");
		} else {
			mMuseoSlab500 = Typeface.createFromAsset(context.getAssets(),
					"DroidSerif-Regular.ttf");
		}

		// Must run before the load, because onPreExecute shows mProgressbar and onPostExecute
		// fills views that setUpIds creates.
		setUpIds();
		loadAttendanceDetails();
	}

	/**
	 * Starts a fresh fetch only when the active network is both available and connected; otherwise
	 * it shows a toast and leaves the current table and chart as they are.
	 */
	private void loadAttendanceDetails() {

		conMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			new GetAttendanceDetailsResult().execute();
		} else {
			Toast.makeText(context, "Check your Network Connection",
					Toast.LENGTH_SHORT).show();
		}

	}

	private void setUpIds() {
		mProgressbar = new TransparentProgressDialog(getActivity(),
				R.drawable.spinner_loading_imag);
		mAttendance = (TableLayout) getView().findViewById(R.id.tl_attendance);
		frmGraph = (LinearLayout) getView().findViewById(R.id.frmGraph);
		mainLL = (LinearLayout) getView().findViewById(R.id.ll_main);
		mainLL.setVisibility(LinearLayout.VISIBLE);
		mShowNodataText = (TextView) getView().findViewById(
				R.id.alert_message_text);
		monthName = (TextView) getView().findViewById(R.id.month_name);
		mShowNodataText.setText("No Data Available");
		mShowNodataText.setVisibility(TextView.GONE);

		Calendar cal = Calendar.getInstance();
		SimpleDateFormat month_date = new SimpleDateFormat("MMMM");
		// Full month name in the default locale. It is later compared, ignoring case, with the
		// server's MonthName, so the current month is only recognised when both use the same
		// language.
		currentMonth = cal.getDisplayName(Calendar.MONTH, Calendar.LONG,
				Locale.getDefault());

		Calendar calen = Calendar.getInstance();
		int dayOfMonth = calen.get(Calendar.DAY_OF_MONTH);
		// Today's day of the month, used as the count of elapsed days when the current month is
		// parsed.
		dayOfMonthStr = String.valueOf(dayOfMonth);
		Log.v("dayOfMonthStr", dayOfMonthStr);
		currentDay = cal.getDisplayName(Calendar.DAY_OF_MONTH,
				Calendar.LONG, Locale.getDefault());

		graph = new Graph(context);
		staticSpinner = (Spinner) getView().findViewById(R.id.static_spinner);

		staticSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						spinnerMonth = parent.getItemAtPosition(position)
								.toString();
						Log.v("spinnerMonth@", spinnerMonth);
						// A selection refetches everything rather than filtering the cached list.
						// With this flag set, onPostExecute keeps this adapter and uses
						// spinnerMonth as the filter.
						isFromSpinner = true;
						loadAttendanceDetails();

					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

	}

	/**
	 * Width 0 with a weight makes each cell take its share of the row: the month column at 1.5 and
	 * the other two at 1 each, so the month takes 1.5/3.5, about 43%.
	 */
	TextView getElementTextView(String text, float weight) {
		TextView txvTableData = new TextView(getActivity());
		txvTableData.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, weight));
		txvTableData.setText(text);
		txvTableData.setTextSize(12);
		txvTableData.setTypeface(mMuseoSlab500);

		txvTableData.setGravity(Gravity.CENTER);
		txvTableData.setPadding(5, 10, 5, 10);
		txvTableData.setBackgroundResource(R.drawable.border);
		return txvTableData;
	}

	/**
	 * Header variant with larger white text; the row's blue background comes from onPostExecute.
	 */
	TextView getHeaderElementTextView(String text, float weight) {
		TextView txvTableData = new TextView(getActivity());
		txvTableData.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, weight));
		txvTableData.setText(text);
		txvTableData.setTextSize(14);
		txvTableData.setTextColor(Color.WHITE);
		txvTableData.setTypeface(mMuseoSlab500);

		txvTableData.setGravity(Gravity.CENTER);
		txvTableData.setBackgroundResource(R.drawable.border);
		txvTableData.setPadding(5, 7, 5, 7);
		return txvTableData;
	}

	/**
	 * Parameters and the String result are unused; the response reaches onPostExecute through the
	 * soapObject field.
	 */
	public class GetAttendanceDetailsResult extends
			AsyncTask<String, String, String> {
		SoapObject soapObject;

		@Override
		protected void onPreExecute() {
			mProgressbar.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// The log line parses all three ids before the request, so a bad mUserId or mClassId
			// also prevents the request. Any exception leaves soapObject null, and onPostExecute
			// then only dismisses the dialog.
			try {
				Log.e(TAG,
						"mUserId:: " + Integer.parseInt(mUserId)
								+ " mClassId:: " + Integer.parseInt(mClassId)
								+ " mStudentEnrollmentID:: "
								+ Integer.parseInt(mStudentEnrollmentID));
				soapObject = SoapObjectProvider.GetAttendance(context,
						Integer.parseInt(mStudentEnrollmentID),
						Integer.parseInt(mAcadamicYearId), 0, 0);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// Dismissed before the detach check, so the dialog does not stay up when the fragment
			// has left its activity.
			if (mProgressbar.isShowing()) {
				mProgressbar.dismiss();
			}
			// Views, resources and getActivity() are all needed below, so a detached fragment
			// stops here.
			if (getActivity() == null) return;
			// A null response or a missing property leaves the previous table and chart untouched.
			if (soapObject != null
					&& soapObject.getProperty("GetStudentAttendanceResult") != null) {
				String GetStudentAttendanceResult = soapObject.getProperty(
						"GetStudentAttendanceResult").toString();
				Log.e(TAG, "GetStudentAttendanceResult:: "
						+ GetStudentAttendanceResult);
				try {
					JSONArray jsonArray = new JSONArray(
							GetStudentAttendanceResult);
					// Cleared before the loop, so a JSONException part-way through leaves only the
					// header row and a partial list, and then the toast appears.
					mAttendance.removeAllViews();
					mAttendanceDetailsList.clear();
					if (jsonArray.length() > 0) {
						TableRow tableRowHeading = new TableRow(getActivity());

						TextView txvMonth = getHeaderElementTextView("Month",
								1.5f);
						TextView txvPresent = getHeaderElementTextView(
								"Present", 1f);
						TextView txvPercentage = getHeaderElementTextView(
								"Percentage", 1f);

						tableRowHeading.addView(txvMonth);
						tableRowHeading.addView(txvPresent);
						tableRowHeading.addView(txvPercentage);
						tableRowHeading.setBackgroundColor(getResources()
								.getColor(R.color.some_blue));

						mAttendance.addView(tableRowHeading);
						monthYears.clear();
						monthYears.add("All Months");

						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObj = jsonArray.getJSONObject(i);
							int month = jsonObj.getInt("Month");
							String monthName = jsonObj.getString("MonthName");
							monthYear = jsonObj.getString("MonthYear");
							yearStr = jsonObj.getString("Year");
							// The month name is both the spinner label and the model's monthYear,
							// which is the key the single-month filter below compares against.
							acadamicYear = monthName;
							monthYears.add(acadamicYear);
							double pwp = jsonObj.getDouble("pwp");
							double twp = jsonObj.getDouble("twp");
							int year = jsonObj.getInt("Year");
							Log.v("MonthYear", monthYear);

							// Rounded to two decimals. For example, pwp 16.5 and twp 20 give 82.5.
							// For 0/0 the result is NaN, Math.round returns 0, and the stored
							// percentage is 0.
							double percentage = (pwp / twp) * 100;

							percentage = Math.round(percentage * 100) / 100.0d;

							// The fractional parts decide the string form: whole values are
							// written without ".0", so 17.0 becomes "17". These strings are parsed
							// back to doubles before they are stored.
							double pwpf = pwp - (long) pwp;
							double twpf = twp - (long) twp;
							double percentagef = percentage
									- (long) percentage;

							String pwps = "", twps = "", percentages = "";
							if (pwpf != 0) {
								pwps += pwp;
							} else {
								pwps += (long) pwp;
							}
							if (twpf != 0) {
								twps += twp;
							} else {
								twps += (long) twp;
							}
							if (percentagef != 0) {
								percentages += percentage;
							} else {
								percentages += (long) percentage;
							}
							// Days not present for the month: twp 20 and pwp 16.5 give 3.5.
							subtract = Double.parseDouble(twps)
									- Double.parseDouble(pwps);
							double weekdays;
							// Calendar months are zero-based, so the server's Month is reduced by
							// one. Month 2 of 2016 gives 29 days.
							Calendar mycal = new GregorianCalendar(
									year, month-1, 1);

							// Get the number of days in that month
							int daysInMonth = mycal
									.getActualMaximum(Calendar.DAY_OF_MONTH);
							// Matched by name only, not by year. For the current month on the 18th
							// with twp 12, weekdays is 6; for a past 30-day month with twp 22, it
							// is 8.
							if (monthName.equalsIgnoreCase(currentMonth)) {
								weekdays = Double.parseDouble(dayOfMonthStr)
										- Double.parseDouble(twps);
							} else {
								weekdays = daysInMonth - Double.parseDouble(twps);
							}
							AttendanceModelClass beenclass = new AttendanceModelClass();
							beenclass.setMonth(month);
							beenclass.setMonthName(monthName);
							beenclass.setMonthYear(acadamicYear);
							beenclass.setPwp(pwp);
							beenclass.setTwp(twp);
							beenclass.setYear(year);
							beenclass.setPercentages(Double
									.parseDouble(percentages));
							beenclass.setpwps(Double.parseDouble(pwps));
							beenclass.settwps(Double.parseDouble(twps));
							beenclass.setsubstract(subtract);
							beenclass.setWeekdays(weekdays);
							mAttendanceDetailsList.add(beenclass);
						}

						// Only a load not caused by the spinner rebuilds the adapter.
						if (!isFromSpinner) {
							ArrayAdapter<String> staticAdapter = new ArrayAdapter<String>(
									context,
									R.layout.customlayout,
									monthYears);

							// Apply the adapter to the spinner
							staticSpinner.setAdapter(staticAdapter);

							// Selects the last label, the last JSON element, and sets spinnerMonth
							// directly so the filter below works without waiting for the selection
							// callback.
							staticSpinner.setSelection(monthYears.size() - 1);
							spinnerMonth = monthYears.get(monthYears.size() - 1);
						}

						AttendanceModelClass model1 = new AttendanceModelClass();

						pwpsNew = 0;
						weekDaysNew = 0;
						subNew = 0;
						for (int j = 0; j < mAttendanceDetailsList.size(); j++) {
							AttendanceModelClass model = mAttendanceDetailsList
									.get(j);
							// "All Months" adds every month to the totals and the table. Any other
							// label uses only the matching month.
							if (spinnerMonth.equalsIgnoreCase("All Months")) {
								pwpsNew += model.getpwps();
								weekDaysNew += model.getWeekdays();
								subNew += model.getsubstract();
								monthName.setText("Attendance for "
										+ spinnerMonth);

								TableRow tableRow = new TableRow(getActivity());
								String mon = model.getMonthYear();

								double pwps = model.getpwps();
								double twps = model.gettwps();
								double percentages = model.getPercentages();

								TextView txvMonthYear = getElementTextView(mon,
										1.5f);
								TextView txvPwp = getElementTextView(pwps + "/"
										+ twps, 1f);
								TextView txvPer = getElementTextView(
										percentages + "", 1f);
								tableRow.addView(txvMonthYear);
								tableRow.addView(txvPwp);
								tableRow.addView(txvPer);
								// Rows alternate white and grey by their index in the list.
								if (j % 2 == 0) {
									tableRow.setBackgroundColor(Color.WHITE);
								} else {
									tableRow.setBackgroundColor(Color
											.parseColor("#D8D8D8"));
								}
								mAttendance.addView(tableRow);
							} else {
								if (model.getMonthYear().equalsIgnoreCase(
										spinnerMonth)) {
									// Assigned, not summed, so if two elements share a name, the
									// later one's figures reach the chart. If nothing matches, the
									// totals stay 0 and only the header is shown.
									pwpsNew = model.getpwps();
									weekDaysNew = model.getWeekdays();
									subNew = model.getsubstract();
									monthName.setText("Attendance for the Month of "
											+ spinnerMonth);

									TableRow tableRow = new TableRow(
											getActivity());
									String mon = model.getMonthYear();

									double pwps = model.getpwps();
									double twps = model.gettwps();
									double percentages = model
											.getPercentages();

									TextView txvMonthYear = getElementTextView(
											mon, 1.5f);
									TextView txvPwp = getElementTextView(pwps
											+ "/" + twps, 1f);
									TextView txvPer = getElementTextView(
											percentages + "", 1f);
									tableRow.addView(txvMonthYear);
									tableRow.addView(txvPwp);
									tableRow.addView(txvPer);
									tableRow.setBackgroundColor(Color.WHITE);
									mAttendance.addView(tableRow);
								}
							}
						}

						// The chart gets the totals from the loop above: summed over all months,
						// or from the one selected month.
						GraphicalView chartView = graph.getPieGraph(
								weekDaysNew, pwpsNew, subNew, true);
						chartView.removeZoomListener(null);
						// The previous chart is removed, so each load shows exactly one chart.
						frmGraph.removeAllViews();
						frmGraph.addView(chartView);
						mShowNodataText.setVisibility(TextView.GONE);
						mainLL.setVisibility(LinearLayout.VISIBLE);
					} else {
						// An empty array hides the table and chart area and shows the "No Data
						// Available" message instead.
						mShowNodataText.setVisibility(TextView.VISIBLE);
						mainLL.setVisibility(LinearLayout.GONE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(context, "Try again", Toast.LENGTH_SHORT)
							.show();
				}
			}

		}
	}

	/**
	 * Modal loading indicator: one image spinning in a padded box. Since it cannot be cancelled,
	 * only dismiss() in onPostExecute or onPause closes it.
	 */
	private class TransparentProgressDialog extends Dialog {

		private ImageView iv;

		public TransparentProgressDialog(Context context,
				int resourceIdOfImage) {
			super(context, R.style.TransparentProgressDialog);
			WindowManager.LayoutParams wlmp = getWindow().getAttributes();
			// Centred horizontally; the title is cleared and back-press cancelling is turned off.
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
			super.show();
			// One full turn per 1000 ms around the image centre, repeated without end. It is
			// rebuilt on every show so that each display starts spinning again.
			RotateAnimation anim = new RotateAnimation(0.0f, 360.0f,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			anim.setInterpolator(new LinearInterpolator());
			anim.setRepeatCount(Animation.INFINITE);
			anim.setDuration(1000);
			iv.setAnimation(anim);
			iv.startAnimation(anim);
		}
	}

	@Override
	public void onPause() {
		// Closes the dialog if the fragment pauses while a fetch is running; onPostExecute checks
		// isShowing before dismissing, so the two calls do not clash.
		if (mProgressbar.isShowing()) {
			mProgressbar.dismiss();
		}
		super.onPause();
	}

	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.search_menu, menu);
		SearchManager searchmanager = (SearchManager) context
				.getSystemService(Context.SEARCH_SERVICE);
		MenuItem searchItem = menu.findItem(R.id.action_search);
		MenuItem refreshItem = menu.findItem(R.id.action_undo);
		// The refresh and alert items both route to onMenuItemClick below.
		refreshItem.setOnMenuItemClickListener(this);
		MenuItem alertsItem = menu.findItem(R.id.notification);
		alertsItem.setOnMenuItemClickListener(this);
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {

		case R.id.action_undo:
			// Despite the item id, this opens ProfileMenuActivity and does not reload attendance.
			Intent profileIntent = new Intent(getActivity(),
					ProfileMenuActivity.class);
			startActivity(profileIntent);
			break;
		case R.id.notification:
			AlertsFragment alert = new AlertsFragment();
			FragmentManager fragmentManager = getFragmentManager();
			// Replaces whatever is in frame_container with AlertsFragment. The transaction is not
			// added to the back stack, so Back does not return to this screen through it.
			fragmentManager.beginTransaction()
					.replace(R.id.frame_container, alert).commit();
			break;
		}
		// Returns the fragment's default options handling for the item, whichever case ran.
		return super.onOptionsItemSelected(item);

	}

}

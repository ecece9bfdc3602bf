/*
 * Shows a student's homework diary for one academic month. A month spinner picks the month, and
 * its entries come either from the local MyClassBoardDB cache or from a SOAP web service; the list
 * can then be narrowed by day, by month label or by a search query. On start,
 * GetAcademicMonthsResult fetches the academic months, fills the spinner up to the current month
 * and loads its entries; later spinner changes make the same choice between cache and network.
 * GetDairyResult replaces the cached rows for the month with the server's entries before filtering
 * and showing them. mDairyListDup holds the full loaded set and mDairyList the shown subset; every
 * filter reads the former, writes the latter and rebinds the adapter, and onItemClick indexes the
 * latter.
 */
package com.dalbenia.superkids.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.superkids.R;
import com.dalbenia.superkids.SoapObjectProvider;
import com.dalbenia.superkids.adapter.ClassDairyAdapter;
import com.dalbenia.superkids.db.MyClassBoardDB;
import com.dalbenia.superkids.model.AcademicMonthsModelClass;
import com.dalbenia.superkids.model.MessagesModelClass;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class ClassDiaryActivity extends ActionBarActivity implements View.OnClickListener,
	AdapterView.OnItemClickListener, SearchView.OnQueryTextListener
{
	public static final String TAG = ClassDiaryActivity.class.getName();
	private ListView mListView;
	private Typeface fontMuseo;
	ClassDairyAdapter mDairyAdapter;
	Context context;
	private TransparentProgressDialog mProgressbar;
	private Button mLoadMoreButton;
	String mStudentName;
	TextView mShowNodataText;
	String mUserId;
	private ConnectivityManager conMgr;
	String mAcademicYearId;
	String mOrganizationId;
	private ImageView mRefreshImg;
	private Button mSearchByDate;
	Button mCalendar;
	private EditText mSearchDate, mYeartxt;
	SearchView searchView;
	DatePickerDialog fromDateDialog;
	/**
	 * Holds the date last chosen in the day picker and seeds the picker when it opens; it starts
	 * at the current date, which setUpIds also reads for the current month name.
	 */
	Calendar myCalendar = Calendar.getInstance();
	Calendar myMonth = Calendar.getInstance();
	private boolean isRefresh = false;
	SharedPreferences mSharedPref;
	SharedPreferences.Editor mEditor;
	private ActionBarActivity myActivity;
	private Toolbar toolbar;
	String mBranchID = "";
	String mStudentEnrollmentID;
	/**
	 * The selected spinner label, a month name and a year separated by one space;
	 * getListBasedOnDate keeps only entries whose date text contains it, and an empty value turns
	 * that filter off.
	 */
	String monthStr = "";
	int mRecordsCount = 20;
	/**
	 * Set to 2 after a cached load and reset to 1 by the refresh action.
	 */
	int mCurrentPageNo = 1;
	private boolean isFirstHit = false;
	/**
	 * Static lists shared across instances. After a load both often refer to the same ArrayList,
	 * so clearing or sorting one changes the other.
	 */
	public static ArrayList<MessagesModelClass> mDairyList = new ArrayList<>();
	public static ArrayList<MessagesModelClass> mDairyListDup = new ArrayList<>();
	Spinner staticSpinner, dateSpinner;
	int dayinCalender;
	ArrayList<String> monthYears = new ArrayList<>();
	String SpinnerdateStr, AStartdate, duration;
	String monthDb, monthName, Year;
	MyClassBoardDB db = null;
	ArrayList<String> Academicmonths = new ArrayList<>();
	ArrayList<String> NewArrayList = new ArrayList<>();
	String Date;
	String AcademicYear;
	/**
	 * Month models from the academic-months response; the spinner listener reads the numeric month
	 * of the model at the selected position.
	 */
	public static ArrayList<AcademicMonthsModelClass> mMonthsList = new ArrayList<>();
	int yearInt;
	/**
	 * A 1-based month number, 1 for January, unlike Calendar.MONTH; it keys both the service
	 * request and the cache lookups.
	 */
	int mMonthStr;
	/**
	 * The current year as an int; cache rows are written under it, while reads use the Year
	 * string, which holds the same value.
	 */
	int mYearStr;
	/**
	 * monthCompare is the current month as Calendar.MONTH gives it, 0-based, so the current month
	 * matches mMonthStr when mMonthStr == monthCompare + 1.
	 */
	int yearCompare, monthCompare;


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_classdairy);

		toolbar = (Toolbar) findViewById(R.id.tool_bar);

		myActivity = this;

		myActivity.setSupportActionBar(toolbar);
		myActivity.getSupportActionBar().setTitle("Add Account");
		myActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		myActivity.getSupportActionBar().setDisplayShowTitleEnabled(true);
		myActivity.getSupportActionBar().setHomeButtonEnabled(true);

		// The visible heading comes from a TextView inside the toolbar layout.
		TextView mTitle = (TextView) toolbar.findViewById(R.id.actionBarText);
		mTitle.setText("Home works");

		context = getApplicationContext();

		// Picks the Museo font on API 16 and later and Roboto otherwise; in this class the
		// typeface is applied only to the no-data text.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN)
		{
			fontMuseo = Typeface.createFromAsset(context.getAssets(), "museo_sans_500.ttf");
		}
		else
		{
			fontMuseo = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
		}


		// Each read passes the field itself as the default, so a missing key leaves it unchanged:
		// null for most fields, an empty string for mBranchID.
		mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
		mEditor = mSharedPref.edit();

		mUserId = mSharedPref.getString("UseridKey", mUserId);

		mAcademicYearId = mSharedPref.getString("academicyearIdKey", mAcademicYearId);

		Log.v("mAcademicYearId",mAcademicYearId + " ");

		mOrganizationId = mSharedPref.getString("orgnizationIdKey", mOrganizationId);

		Log.v("mOrganizationId",mOrganizationId + " ");

		mBranchID = mSharedPref.getString("BranchIdKey", mBranchID);

		Log.v("mBranchID",mBranchID);

		mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);

		// Must run before loadAcademicYearData, which touches mShowNodataText and mListView
		// straight away.
		setUpIds();  // Set up all Ids..

		loadAcademicYearData();


		// Created after the months request starts; this works because onPostExecute and the
		// spinner callbacks that use db run on the main thread, only after onCreate returns.
		db = new MyClassBoardDB(context);


	}
	@Override
	public void onStart()
	{
		super.onStart();
	}


	/**
	 * Load Dairy Data
	 */
	private void loadDairyData()
	{
		// Starts GetDairyResult only when the active network is present, available and connected;
		// otherwise it shows a toast and leaves the current list as it is.
		mShowNodataText.setVisibility(View.GONE);
		mListView.setVisibility(View.VISIBLE);
		conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected())
		{
			new GetDairyResult().execute();
		}
		else
		{
			Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Load Academic Months Data
	 */
	private void loadAcademicYearData()
	{
		// Same connectivity gate as loadDairyData, but for the academic-months request; without a
		// connection no adapter is set on the spinner, so no entries load either.
		mShowNodataText.setVisibility(View.GONE);
		mListView.setVisibility(View.VISIBLE);
		conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected())
		{
			new GetAcademicMonthsResult().execute();
		}
		else
		{
			Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Init Ids
	 */
	private void setUpIds()
	{
		// Binds views, adds the Load More footer, records the current month and year in several
		// forms, and installs the spinner listener that drives each later load.
		mListView = (ListView)findViewById(R.id.listview_dairy);
		mCalendar = (Button)findViewById(R.id.button1);
		mCalendar.setOnClickListener(this);
		mCalendar.setVisibility(View.GONE);
		mListView.setOnItemClickListener(this);
		// Init progressdialog
		mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);

		mShowNodataText = (TextView)findViewById(R.id.alert_message_text);
		mShowNodataText.setText("No Data Available");
		mShowNodataText.setVisibility(View.GONE);
		mListView.setVisibility(View.VISIBLE);
		mShowNodataText.setTypeface(fontMuseo);

		// set loadmore button
		mLoadMoreButton = new Button(context);
		// The footer is added before any adapter is set and starts hidden; getDairyData removes it
		// whenever a cached load doesn't return exactly 20 entries.
		mLoadMoreButton.setText("Load More");
		mLoadMoreButton.setOnClickListener(this);
		mLoadMoreButton.setBackgroundColor(getResources().getColor(R.color.gray_light));
		mLoadMoreButton.setBackgroundColor(Color.TRANSPARENT);
		mListView.addFooterView(mLoadMoreButton);
		mLoadMoreButton.setVisibility(View.GONE);
		// The current month's full English name; both month lists stop at the entry that matches
		// it.
		SimpleDateFormat month_date = new SimpleDateFormat("MMMM", Locale.ENGLISH);
		monthName = month_date.format(myCalendar.getTime());

		// Two-digit current month, so parsing gives 1 to 12; for example "04" becomes 4.
		SimpleDateFormat date = new SimpleDateFormat("MM");
		monthDb = date.format(myCalendar.getTime());
		mMonthStr =Integer.parseInt(monthDb);
		final Calendar c = Calendar.getInstance();
		yearCompare=c.get(Calendar.YEAR);
		monthCompare=c.get(Calendar.MONTH);
		Log.v("mMonthStr",String.valueOf(mMonthStr));
		int year = Calendar.getInstance().get(Calendar.YEAR);
		Year = String.valueOf(year);
		mYearStr = year;

		Log.v("dayofmonth", String.valueOf(Calendar.getInstance()
				.get(Calendar.DAY_OF_MONTH)));

		Log.v("monthDb", monthDb);
		Log.v("CurrentMonth", monthName);
		Log.v("CurrentYear", Year);

		String[] months = getResources().getStringArray(R.array.brew_array);
		ArrayList<String> selectedMonths=new ArrayList<>();
		for(int i=0;i<months.length;i++){
			selectedMonths.add(months[i]);
			if(months[i].equalsIgnoreCase(monthName)){
				break;
			}


		}
		staticSpinner = (Spinner) findViewById(R.id.static_spinner);

		staticSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The label is month name, space, year; the text after the first space must be
				// numeric, or parseInt throws.
				monthStr = parent.getItemAtPosition(position).toString();

				Log.v("monthStr1", monthStr);
				String year = monthStr.substring(monthStr.indexOf(" ") + 1);
				yearInt=Integer.parseInt(year);
				String mMonthNo = monthStr.substring(0, monthStr.indexOf(" "));


				// The month number comes from the model at the same position, not from the label
				// text.
				mMonthStr=mMonthsList.get(position).getMonth();
				Log.v("Monthposition",String.valueOf(mMonthStr));

				// GregorianCalendar takes a 0-based month, hence the minus one; a month value of 4
				// becomes index 3 and gives 30 days.
				int daysInMonth = new GregorianCalendar(Integer.parseInt(year), mMonthsList.get(position).getMonth()-1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
				// Refilled with the day numbers 1 through that count, so Date gets "1".
				NewArrayList.clear();
				for (int i = 1; i <= daysInMonth; i++) {
					NewArrayList.add(String.valueOf(i));
				}

				ArrayAdapter<String> dateAdapter = new ArrayAdapter<String>(context, R.layout.customlayout, NewArrayList);
				Date = NewArrayList.get(0);
				Calendar calen = Calendar.getInstance();
				dayinCalender = calen.get(Calendar.DAY_OF_MONTH);
				SpinnerdateStr = dayinCalender + " " + monthStr;
				Log.v("SpinnerdateatMonthSpin", SpinnerdateStr);
				Log.v("Month Position", String.valueOf(position));
				Log.v("monthCompare", String.valueOf(monthCompare));
				// Year is only ever set in setUpIds to the current year, so the second check below
				// means the selected month number is the current one.
				if(position==monthCompare) {
					loadDairyData();
				}
				// The current month always goes to the service. Any other month is served from the
				// cache when it has rows for this user, enrollment, month and year, and is fetched
				// otherwise.
				if (mMonthStr == monthCompare + 1 && Year.equals(String.valueOf(yearCompare))) {
					loadDairyData();
				} else {
					Cursor c = db.getDiaryDataBasedOnId(mUserId, mStudentEnrollmentID, String.valueOf(mMonthStr), Year);
					if (c.getCount() > 0) {
						mDairyList.clear();
						getDairyData();

					} else {
						mDairyList.clear();
						loadDairyData();
					}
				}
			}


			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}


	/**
	 * Get Dairy Data from DB
	 */
	private void getDairyData()
	{
		// Rebuilds mDairyList from cached rows, reading columns 0 to 5 as id, heading,
		// description, date, month and year, then shows them newest first. It closes both the
		// cursor and the database. With no rows it falls back to the network with isFirstHit set;
		// any exception, including an unparsable date during the sort, leaves the no-data text
		// showing.
		try
		{
			Cursor c = db.getDiaryDataBasedOnId(mUserId, mStudentEnrollmentID, String.valueOf(mMonthStr), Year);
			if (c.getCount() != 0)
			{
				mDairyList = null;
				mDairyList = new ArrayList<MessagesModelClass>();
				if (c.moveToFirst())
				{
					do
					{
						MessagesModelClass beenclass = new MessagesModelClass();
						beenclass.setIDs(c.getString(0));
						beenclass.setHeading(c.getString(1));
						beenclass.setDescription(c.getString(2));
						beenclass.setDuration(c.getString(3));
						beenclass.setMonth(c.getString(4));
						beenclass.setYear(c.getString(5));

						mDairyList.add(beenclass);

					} while (c.moveToNext());
					mShowNodataText.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
				}
			}
			else
			{
				mShowNodataText.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
			}
			c.close();
			db.close();

			// The footer stays only when exactly 20 rows came back; 19 or 21 both remove it.
			if (mDairyList.size() != 20)
			{
				mListView.removeFooterView(mLoadMoreButton);
			}

			if (mDairyList.size() > 0)
			{
				mCurrentPageNo = 2;
				// Makes the full list the same object as the shown one, so the sort below also
				// orders the set the filters start from.
				mDairyListDup = mDairyList;
				// Parses each date as day, short English month and four-digit year, and puts later
				// dates first; parse reads only the leading text, so anything after the year is
				// ignored.
				Collections.sort(mDairyList, new Comparator<MessagesModelClass>() {
					SimpleDateFormat f = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);

					@Override
					public int compare(MessagesModelClass o1, MessagesModelClass o2) {
						try {
							return f.parse(o2.getDuration()).compareTo(f.parse(o1.getDuration()));
						} catch (Exception e) {
							throw new IllegalArgumentException(e);
						}
					}
				});
				mDairyAdapter = new ClassDairyAdapter(context, mDairyList);
				mListView.setAdapter(mDairyAdapter);
			}
			else
			{
				mListView.removeFooterView(mLoadMoreButton);
				isFirstHit = true;
				loadDairyData();
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
			mShowNodataText.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		}
	}

	/**
	 * Matches the clicked view against each field by reference. Load More and refresh both go to
	 * the network; refresh first resets the page number, sets isRefresh and empties the shown
	 * list.
	 */
	@Override public void onClick(View v) {
		if (v == mLoadMoreButton) {
			loadDairyData();
		}
		if (v == mRefreshImg) {
			mCurrentPageNo = 1;
			isRefresh = true;
			mDairyList.clear();
			loadDairyData();
		}
		if (v == mSearchByDate) {
			mSearchDate.setVisibility(View.VISIBLE);
		}
		if (v == mCalendar) {

			// A DatePickerDialog subclass hides the month and year columns once the dialog is
			// built, so only a day within myCalendar's month can be picked.
			fromDateDialog = new

					DatePickerDialog(context, datePickListener, myCalendar.get(Calendar.YEAR), myCalendar
					.get(Calendar.MONTH),myCalendar.get(Calendar.DATE))
			{
				@Override
				protected void onCreate(Bundle savedInstanceState) {
					super.onCreate(savedInstanceState);

					// Show only the day picker; hide month and year pickers
					int day =
							getContext().getResources().getIdentifier("android:id/day", null, null);
					// getIdentifier returns 0 when no such id exists and findViewById may return
					// null; each guard leaves the dialog as it is when a view is absent.
					if(day != 0) {
						View dayPicker = findViewById(day);
						if(dayPicker != null) {
							dayPicker.setVisibility(View.VISIBLE);
						}
					}
					int month = getContext().getResources().getIdentifier("android:id/month", null, null);
					if(month != 0)
					{
						View monthPicker = findViewById(month);
						if(monthPicker != null)
						{
							monthPicker.setEnabled(false);
							monthPicker.setVisibility(View.GONE);
						}
					}
					int year = getContext().getResources().getIdentifier("android:id/year", null, null);
					if(year != 0)
					{
						View yearPicker = findViewById(year);
						if(yearPicker != null)
						{
							yearPicker.setEnabled(false);
							yearPicker.setVisibility(View.GONE);
						}
					}
				}
			};
			// The first entry of the full list supplies a date; if there is none, or it fails to
			// parse, date stays at the current time.
			String setDateToPicker = "";
			if (mDairyListDup.size() > 0) {
				setDateToPicker = mDairyListDup.get(0).getDuration();
			}
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
			Date date = new Date();
			try {
				if (setDateToPicker.length() > 0) {
					date = dateFormat.parse(setDateToPicker);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			fromDateDialog.setTitle("");

			fromDateDialog.show();
		}
	}

	/**
	 * Stores the chosen date in myCalendar, so the picker reopens on it, then filters the full
	 * list by that day number.
	 */
	DatePickerDialog.OnDateSetListener datePickListener =
			new DatePickerDialog.OnDateSetListener() {

				@Override
				public void onDateSet(DatePicker view, int year,
									  int monthOfYear, int dayOfMonth) {
					myCalendar.set(Calendar.YEAR, year);
					myCalendar.set(Calendar.MONTH, monthOfYear);
					myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
					Log.v(TAG, "Current day " + String.valueOf(dayOfMonth));
					Log.v(TAG, "Current month " + String.valueOf(monthOfYear + 1));
					String day = String.valueOf(dayOfMonth);
					fromDateDialog.setTitle("");
					getListBasedOnDay(day);
				}

			};

	/**
	 * Keeps the entries of mDairyListDup whose date text contains monthStr, then displays them;
	 * with an empty monthStr the full list is shown instead. The match is a plain substring test,
	 * so the date text must spell the month and year exactly as the label does.
	 */
	private void getListBasedOnDate()
	{
		if (monthStr.length() > 0)
		{
			ArrayList<MessagesModelClass> tempList = new ArrayList<MessagesModelClass>();
			for (int i=0;i< mDairyListDup.size();i++)
			{
				MessagesModelClass obj = mDairyListDup.get(i);

				String duration=obj.getDuration();
				Log.v("Duration",duration);
				Log.v("SpinnerdateStr",SpinnerdateStr);
				if (duration.contains(monthStr))
				{
					tempList.add(obj);
				}


			}
			mDairyList = tempList;
		}
		else
		{
			mDairyList = mDairyListDup;
		}

		addDiaryToView();

	}

	/*****************************
	 * Get List Based On Day*
	 * @param day
	 ****************************/
	private void getListBasedOnDay(String day)
	{
		// Keeps entries whose date text, up to its first space, equals the day string; day 7
		// arrives as "7" and matches a date text whose first token is "7". An empty day skips
		// filtering and redisplays mDairyList unchanged.
		if (day.length() > 0)
		{
			Log.d("Day",day);
			Log.v("mDairyList",mDairyList.toString());
			ArrayList<MessagesModelClass> tempList = new ArrayList<MessagesModelClass>();
			for (int i=0;i<mDairyListDup.size();i++)
			{
				String[] dayOfTheMonth = null;
				MessagesModelClass obj = mDairyListDup.get(i);
				dayOfTheMonth = obj.getDuration().split(" ", 3);
				Log.v("dayOfTheMonth",dayOfTheMonth[0]);
				if (dayOfTheMonth[0].equals(day))
				{
					tempList.add(obj);
				}
			}
			mDairyList = tempList;
		}
		addDiaryToView();

	}
	/**
	 * Writes myCalendar into mSearchDate as day, short month and year, then reapplies the month
	 * filter.
	 */
	private void updateLabel() {
		String myFormat = "dd MMM yyyy";
		SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

		mSearchDate.setText(sdf.format(myCalendar.getTime()));
		getListBasedOnDate();
	}
	/**
	 * position indexes mDairyList, so it must be the list the current adapter was built from; the
	 * entry's heading, description and date go to DetailDairyActivity as extras.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		MessagesModelClass modelclass = mDairyList.get(position);
		String heading = modelclass.getHeading();
		String description = modelclass.getDescription();
		String date = modelclass.getDuration();
		Intent i = new Intent(context, DetailDairyActivity.class);
		i.putExtra("heading", heading);
		i.putExtra("description", description);
		i.putExtra("date", date);
		startActivity(i);
	}

	/**
	 * Transparent progress dialog with a rotating image
	 */
	private class TransparentProgressDialog extends Dialog
	{

		/**
		 * A borderless dialog showing one image that spins while shown. It can't be cancelled by
		 * the user, so onPostExecute or onPause has to dismiss it.
		 */
		private ImageView iv;

		public TransparentProgressDialog(Context context, int resourceIdOfImage)
		{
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
		public void show()
		{
			super.show();
			// One full turn per second, repeated without end, pivoting on the image's centre; each
			// show builds a new animation.
			RotateAnimation anim = new RotateAnimation(0.0f, 360.0f,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
					0.5f);
			anim.setInterpolator(new LinearInterpolator());
			anim.setRepeatCount(Animation.INFINITE);
			anim.setDuration(1000);
			iv.setAnimation(anim);
			iv.startAnimation(anim);
		}

	}

	@Override
	public void onPause() {
		// Closes the spinner when the activity leaves the foreground; a task that finishes later
		// and dismisses again finds it already closed.
		if (mProgressbar.isShowing()) {
			mProgressbar.dismiss();
		}
		super.onPause();
	}

	/*******************************************
	 * Get Academic Months Result
	 ******************************************/
	public class GetAcademicMonthsResult extends AsyncTask<String, String, String> {
		/**
		 * Fetches the academic months for the stored year, organization and branch ids, fills the
		 * spinner, and then loads the diary entries.
		 */
		SoapObject soapObject;

		@Override
		protected void onPreExecute() {
			mProgressbar.show();

		}

		@Override
		protected String doInBackground(String... params) {
			// All three ids are parsed to int, first for the log line; a missing or non-numeric
			// preference throws, the catch leaves soapObject null, and onPostExecute only hides
			// the spinner.
			try {
				Log.e(TAG, "mAcadamicYearId:: " + Integer.parseInt(mAcademicYearId) + " " + "mOrganizationID:: " + Integer.parseInt(mOrganizationId) + " mBranchId:: " + Integer.parseInt(mBranchID) );
				soapObject = SoapObjectProvider.AcademicMonths(context, Integer.parseInt(mAcademicYearId), Integer.parseInt(mOrganizationId), Integer.parseInt(mBranchID));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			if(mProgressbar.isShowing())
			{
				mProgressbar.dismiss();
			}
			if (soapObject != null )
			{
				// The property holds a JSON array of objects with MonthName, Year and Month
				// fields.
				if(soapObject.getProperty("get_AcademicMonthsResult")!=null) {
					String GetStudentAttendanceResult = soapObject.getProperty("get_AcademicMonthsResult").toString();
					Log.e(TAG, "get_AcademicMonthsResult ::" + GetStudentAttendanceResult);

					try {
						JSONArray jsonArray = new JSONArray(GetStudentAttendanceResult);
						if (jsonArray.length() > 0) {

							// Each pass adds a label and its model together, and the loop stops
							// after the first month whose name matches the current one, ignoring
							// case, so that month ends the list; if none matches, every month is
							// kept.
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObj = jsonArray.getJSONObject(i);

								String Monthname = jsonObj.getString("MonthName");
								String Year = jsonObj.getString("Year");
								int Month = jsonObj.getInt("Month");
								AcademicYear = Monthname + " " + Year;
								Academicmonths.add(AcademicYear);
								Calendar.getInstance();
								Log.v("AcademicYear",AcademicYear);

								AcademicMonthsModelClass beenclass = new AcademicMonthsModelClass();
								beenclass.setMonthName(Monthname);
								beenclass.setYear(Year);
								beenclass.setMonth(Month);
								mMonthsList.add(beenclass);
								if(Monthname.equalsIgnoreCase(monthName)){
									break;

								}

							}

							ArrayAdapter<String> staticAdapter = new ArrayAdapter<String>
									(context, R.layout.customlayout, Academicmonths);

							staticSpinner.setAdapter(staticAdapter);
							// Selects the last label, normally the current month, and copies it to
							// monthStr; SpinnerdateStr joins today's day of month with it.
							staticSpinner.setSelection(Academicmonths.size()-1);
							monthStr = Academicmonths.get(Academicmonths.size()-1);
							Calendar calen = Calendar.getInstance();
							dayinCalender = calen.get(Calendar.DAY_OF_MONTH);
							SpinnerdateStr = dayinCalender + " " + monthStr;
							Log.v("SpinnerdateStratAsynctask::",SpinnerdateStr);

						}

						// Year is the field from setUpIds, since the loop's local Year is out of
						// scope here; mMonthStr is still the current month unless the spinner
						// listener has already run, so this normally fetches from the service.
						if ( mMonthStr == monthCompare + 1&& Year.equals(String.valueOf(yearCompare))) {
							loadDairyData();
						} else {
							Cursor c = db.getDiaryDataBasedOnId(mUserId, mStudentEnrollmentID, String.valueOf(mMonthStr), Year);
							if (c.getCount() > 0) {
								mDairyList.clear();
								getDairyData();

							}  else {
								mDairyList.clear();
								loadDairyData();
							}
						}

					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}
			}
		}
	}

	/**************************************
	 * Get Dairy Result Class
	 *********************************************/
	public class GetDairyResult extends AsyncTask<String, String, String>
	{
		/**
		 * Requests the entries for mUserId, mMonthStr and yearInt, replaces the cache for that
		 * month, and shows the result filtered by the selected label.
		 */
		SoapObject soapObject;

		@Override
		protected void onPreExecute()
		{
		    mProgressbar.show();
			mShowNodataText.setVisibility(View.GONE);
		}

		@Override
		protected String doInBackground(String... params)
		{
			try
			{
				// yearInt is set by the spinner listener and is 0 until it runs; a non-numeric
				// mUserId throws here and leaves soapObject null.
				soapObject = SoapObjectProvider.GetDairyNew
						(context, Integer.parseInt(mUserId),mMonthStr, yearInt);

				Log.e(TAG, "soapObject:: "+soapObject);

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result)
		{
			if (soapObject != null)
			{
				// When both names refer to one list, this clears the shown entries even if the
				// response later proves empty.
				mDairyList.clear();
				mDairyListDup.clear();
				if(soapObject.getProperty("GetStudentDairy_appNewResult")!=null) {
					String GetDairyResult = soapObject.getProperty("GetStudentDairy_appNewResult").toString();
					Log.e(TAG, "GetStudentDairy_appNewResult:: " + GetDairyResult);

					try {
						JSONArray jsonArray = new JSONArray(GetDairyResult);
						if (jsonArray.length() > 0) {
							mDairyList = null;
							mDairyList = new ArrayList<>();
							// Entries still in mDairyListDup are carried over with only id,
							// heading, description and date.
							if (mDairyListDup != null) {
								for (int j = 0; j < mDairyListDup.size(); j++) {
									MessagesModelClass beenclass = new MessagesModelClass();
									beenclass.setIDs(mDairyListDup.get(j).getIds());
									beenclass.setHeading(mDairyListDup.get(j).getHeading());
									beenclass.setDescription(mDairyListDup.get(j).getDescription());
									beenclass.setDuration(mDairyListDup.get(j).getDuration());
									mDairyList.add(beenclass);
								}
							}
							// Old cache rows for this user, enrollment, month and year are deleted
							// before new ones are written; the key uses mYearStr, the same current
							// year that the Year string gives getDairyData.
							db.deleteDiaryTable(mUserId, mStudentEnrollmentID, String.valueOf(mMonthStr),String.valueOf(mYearStr));
							monthYears.clear();
							for (int i = 0; i < jsonArray.length(); i++)
							{
								JSONObject jsonObj = jsonArray.getJSONObject(i);

								String Amsg = jsonObj.getString("Message");
								String Aid = jsonObj.getString("RNo");
								// Every entry gets this heading, so a search for its text matches
								// all of them.
								String ATitle = "Staff Dairy";
								AStartdate = jsonObj.getString("CreatedDate");

								// Keeps the text after the first space of CreatedDate; with no
								// space, indexOf returns -1 and the whole string is kept.
								duration = AStartdate.substring(AStartdate.indexOf(" ") + 1);

								monthYears.add(duration);
								db.addDiaryData(Aid, ATitle, Amsg, AStartdate, mUserId, mStudentEnrollmentID, String.valueOf(mMonthStr),String.valueOf(mYearStr));
								MessagesModelClass beenclass = new MessagesModelClass();
								beenclass.setIDs(Aid);
								beenclass.setHeading(ATitle);
								beenclass.setDescription(Amsg);
								beenclass.setDuration(AStartdate);
								beenclass.setMonth(String.valueOf(mMonthStr));
								beenclass.setYear(String.valueOf(mYearStr));
								mDairyList.add(beenclass);

								Log.v("mDairyList",mDairyList.toString());
							}

							if (mDairyList.size() > 0) {
								mDairyListDup = mDairyList;
								mDairyAdapter = new ClassDairyAdapter(context, mDairyList);
								mListView.setAdapter(mDairyAdapter);
							}

						}
						if (mDairyList != null && mDairyList.size() > 0)
						{
							// Scrolls to the first newly added entry: with 3 carried-over and 10
							// new entries, the list moves to position 3.
							mListView.setSelection(mDairyList.size() - jsonArray.length());
							mShowNodataText.setVisibility(View.GONE);
							mListView.setVisibility(View.VISIBLE);

						} else
						{
							mListView.setVisibility(View.GONE);
						}
						// The month filter rebuilds mDairyList from mDairyListDup and rebinds the
						// adapter, replacing the one set above.
						getListBasedOnDate();


					} catch (JSONException e1) {
						e1.printStackTrace();
					}

				}
			}
			// Runs whether or not a response arrived, so the spinner also closes after a failed
			// request.
			mProgressbar.dismiss();

		}
	}

	/**
	 * Inflates the search menu, hides its undo and notification items, and sends typed text to
	 * onQueryTextChange.
	 */
	@Override public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.search_menu, menu);
		final SearchManager systemService = (SearchManager) context.getSystemService(Context.SEARCH_SERVICE);

		final MenuItem refreshItem = menu.findItem(R.id.action_undo);
		refreshItem.setVisible(false);

		final MenuItem searchItem = menu.findItem(R.id.action_search);
		SearchView mSearchView = (SearchView) MenuItemCompat.getActionView(searchItem);

		searchView=mSearchView;
		mSearchView.setOnQueryTextListener(this);

		final MenuItem alertsItem = menu.findItem(R.id.notification);
		alertsItem.setVisible(false);

		return true;
	}

	/**
	 * Filters the full list on each keystroke, case-insensitively, on heading, description or
	 * date; "math" keeps an entry whose description contains "Math". Empty text restores
	 * mDairyListDup. Returning false leaves the SearchView's default handling in place.
	 */
	@Override
	public boolean onQueryTextChange(String text)
	{
		if (text.length() > 0)
		{
			ArrayList<MessagesModelClass> tempList = new ArrayList<>();
			for (int i=0;i< mDairyListDup.size();i++)
			{
				MessagesModelClass obj = mDairyListDup.get(i);
				String heading = obj.getHeading();
				String desc = obj.getDescription();
				String date = obj.getDuration();
				if (heading.toLowerCase().contains(text.toLowerCase()) ||
						desc.toLowerCase().contains(text.toString().toLowerCase()) ||
						date.toLowerCase().contains(text.toLowerCase()))
				{
					tempList.add(obj);
				}
			}
			mDairyList = tempList;
		} else {
			mDairyList = mDairyListDup;
		}
		addDiaryToView();
		return false;
	}

	/**
	 * Submitting does nothing extra, since filtering already happens on every change.
	 */
	@Override
	public boolean onQueryTextSubmit(String text)
	{
		return false;
	}

	/**
	 * Add Diary List To View*
	 ****************************/
	private void addDiaryToView() {
		// Sorts mDairyList newest first and binds a new adapter, or shows the no-data text when
		// the list is empty. The sort works in place, so when mDairyList is mDairyListDup the full
		// list is reordered too; an unparsable date makes the comparator throw
		// IllegalArgumentException out of this method.
		if (mDairyList.size() > 0) {
			Collections.sort(mDairyList, new Comparator<MessagesModelClass>() {
				SimpleDateFormat f = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);

				@Override
				public int compare(MessagesModelClass o1, MessagesModelClass o2) {
					try {
						return f.parse(o2.getDuration()).compareTo(f.parse(o1.getDuration()));
					} catch (Exception e) {
						throw new IllegalArgumentException(e);
					}
				}
			});
			mListView.setVisibility(View.VISIBLE);
			mShowNodataText.setVisibility(View.GONE);
			mDairyAdapter = new ClassDairyAdapter(context, mDairyList);
			mDairyAdapter.notifyDataSetChanged();
			mListView.setAdapter(mDairyAdapter);
		}
		else
		{
			mListView.setVisibility(View.GONE);
			mShowNodataText.setVisibility(View.VISIBLE);
		}
	}


	/**
	 * The toolbar's up arrow acts as back; other items get the default handling.
	 */
	@Override public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;

		switch (item.getItemId()) {

			case android.R.id.home:
				super.onBackPressed();
				result = true;
				break;
			default:
				result = super.onOptionsItemSelected(item);
		}

		return result;
	}

}

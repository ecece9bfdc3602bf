/*
 * Shows one student's diary entries for a chosen academic month in a list, with a month spinner, a
 * day picker filter and a text search. On creation it reads ids from shared preferences, binds the
 * views, and fetches the academic months over SOAP; that result fills the spinner and starts the
 * first diary load. Both that step and the spinner listener choose between a server fetch (always
 * for the current month) and rows cached in MyClassBoardDB, and server results replace that
 * month's cached rows. mDairyListDup holds the month's full set and mDairyList the shown subset;
 * search and day filters rebuild mDairyList from mDairyListDup, and addDiaryToView sorts it newest
 * first and sets a new adapter.
 */
package com.dalbenia.superkids.fragment;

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
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.MenuItemCompat;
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
import com.dalbenia.superkids.activity.DetailDairyActivity;
import com.dalbenia.superkids.activity.ProfileMenuActivity;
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

/**
 * Acts as its own listener for button clicks, list taps, search text and menu items, so each
 * callback below dispatches on which view or item fired.
 */
public class ClassDairyFragment extends Fragment implements
        View.OnClickListener, AdapterView.OnItemClickListener, SearchView.OnQueryTextListener, MenuItem.OnMenuItemClickListener {
    public static final String TAG = ClassDairyFragment.class.getName();
    /**
     * Static, so these lists are shared by every instance and outlive any one fragment. mDairyList
     * is what the list view shows and mDairyListDup is the full set that filters start from; after
     * a load both fields often name the same ArrayList, so sorting or clearing one changes the
     * other.
     */
    public static ArrayList<MessagesModelClass> mDairyList = new ArrayList<MessagesModelClass>();
    public static ArrayList<MessagesModelClass> mDairyListDup = new ArrayList<MessagesModelClass>();
    /**
     * Kept in the same order as the spinner items, so a spinner position indexes straight into
     * this list to get the numeric month.
     */
    public static ArrayList<AcademicMonthsModelClass> mMonthsList = new ArrayList<AcademicMonthsModelClass>();
    Spinner dateSpinner, staticSpinner;
    Context context;
    private ConnectivityManager conMgr;
    private ListView mListView;
    private EditText mSearchDate, mYeartxt;
    private Typeface fontMuseo;
    private TransparentProgressDialog mProgressbar;
    private ImageView mRefreshImg;
    private Button mSearchByDate, mLoadMoreButton;
    Button mCalendar;
    SearchView searchView;
    ClassDairyAdapter mDairyAdapter;
    TextView mShowNodataText;
    DatePickerDialog fromDateDialog;
    String duration, SpinnerdateStr, monthDb, monthName, Year, Date, mStudentName, AcademicYear, AStartdate,
            mOrganizationId, mAcademicYearId, mStudentEnrollmentID, mUserId;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    ArrayList<String> monthYears = new ArrayList<String>();
    ArrayList<String> Academicmonths = new ArrayList<String>();
    ArrayList<String> NewArrayList = new ArrayList<String>();
    /**
     * mMonthStr is a 1-based month number, while monthCompare comes from Calendar.MONTH and is
     * 0-based, so comparisons add 1 to monthCompare. yearInt is the year parsed from the selected
     * spinner text and goes to the server fetch; mYearStr is the current year and keys the cache.
     */
    int mMonthStr, dayinCalender, yearCompare, monthCompare, yearInt, mYearStr;
    MyClassBoardDB db = null;
    /**
     * monthStr holds the selected spinner text in MonthName Year form; while empty, the month
     * filter keeps the full list.
     */
    String mBranchID = "", monthStr = "";
    int mRecordsCount = 20, mCurrentPageNo = 1;
    private boolean isFirstHit = false;

    /**
     * Seeds the day picker and keeps the last picked date, so the next picker opens on it.
     */
    Calendar myCalendar = Calendar.getInstance();
    Calendar myMonth = Calendar.getInstance();
    private boolean isRefresh = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(
                R.layout.activity_classdairy, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Order matters here: the ids must be read before setUpIds and the month fetch use them.
        // db is assigned after the fetch starts but before it is used, since the task's
        // onPostExecute runs later on this same main thread.
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        context = getActivity().getApplicationContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            fontMuseo = Typeface.createFromAsset(context.getAssets(),
                    "museo_sans_500.ttf");

        } else {
            fontMuseo = Typeface.createFromAsset(context.getAssets(),
                    "Roboto-Regular.ttf");
        }
        // Each getString falls back to the field's current value, null on a fresh instance, so a
        // missing key leaves that id null; the tasks then fail in Integer.parseInt and end with no
        // data.
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mAcademicYearId = mSharedPref.getString("academicyearIdKey", mAcademicYearId);
        Log.v("mAcademicYearId", mAcademicYearId + " ");
        mOrganizationId = mSharedPref.getString("orgnizationIdKey", mOrganizationId);
        Log.v("mOrganizationId", mOrganizationId + " ");
        mBranchID = mSharedPref.getString("BranchIdKey",
                mBranchID);
        Log.v("mBranchID", mBranchID);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        setUpIds();
        loadAcademicYearData();
        db = new MyClassBoardDB(context);

    }

    /**
     * Starts a server fetch for mMonthStr and yearInt only when there is an active, available and
     * connected network; otherwise only a toast appears and the list keeps its content.
     */
    private void loadDairyData() {
        mShowNodataText.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        conMgr = (ConnectivityManager) context
                .getSystemService(context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetDairyResult().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Same network gate as loadDairyData, but starts the academic month fetch, which fills the
     * spinner and then triggers the first diary load.
     */
    private void loadAcademicYearData() {
        mShowNodataText.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        conMgr = (ConnectivityManager) context
                .getSystemService(context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetAcademicMonthsResult().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }

    }

    private void setUpIds() {
        // Every lookup goes through getView(), so this can only run once the fragment's view
        // exists; it binds widgets, creates the Load More footer and installs the spinner listener
        // that drives most loads.
        mListView = (ListView) getView().findViewById(R.id.listview_dairy);
        mCalendar = (Button) getView().findViewById(R.id.button1);
        mCalendar.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
        // One progress dialog instance is reused by both tasks, shown in onPreExecute and
        // dismissed when they finish or the fragment pauses.
        mProgressbar = new TransparentProgressDialog(getActivity(), R.drawable.spinner_loading_imag);
        mShowNodataText = (TextView) getView().findViewById(R.id.alert_message_text);
        mShowNodataText.setText("No Data Available");
        mShowNodataText.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        mShowNodataText.setTypeface(fontMuseo);

        mLoadMoreButton = new Button(context);
        mLoadMoreButton.setText("Load More");
        mLoadMoreButton.setOnClickListener(this);
        mLoadMoreButton.setBackgroundColor(getResources().getColor(R.color.gray_light));
        mLoadMoreButton.setBackgroundColor(Color.TRANSPARENT);

        // The footer is added hidden; getDairyData removes it unless a full page of 20 cached rows
        // came back, and a tap on it reaches onClick.
        mListView.addFooterView(mLoadMoreButton);
        mLoadMoreButton.setVisibility(View.GONE);

        // monthName is today's full English month name; GetAcademicMonthsResult stops filling the
        // spinner at the month with that name. monthDb is the two-digit month, so parsing 03 gives
        // 3.
        SimpleDateFormat month_date = new SimpleDateFormat("MMMM", Locale.ENGLISH);
        monthName = month_date.format(myCalendar.getTime());

        SimpleDateFormat date = new SimpleDateFormat("MM");
        monthDb = date.format(myCalendar.getTime());

        mMonthStr = Integer.parseInt(monthDb);

        Calendar c = Calendar.getInstance();
        // Today's year and 0-based month, used to tell whether the selected month is the current
        // one.
        yearCompare = c.get(Calendar.YEAR);
        monthCompare = c.get(Calendar.MONTH);
        Log.v("mMonthStr", String.valueOf(mMonthStr));

        // Year as text and mYearStr as int both hold the current year and serve as the cache year
        // key, whatever year the spinner shows.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        Year = String.valueOf(year);
        mYearStr = year;

        Log.v("dayofmonth", String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)));
        Log.v("monthDb", monthDb);
        Log.v("CurrentMonth", monthName);
        Log.v("CurrentYear", Year);

        String[] months = getResources().getStringArray(R.array.brew_array);
        ArrayList<String> selectedMonths = new ArrayList<String>();
        for (int i = 0; i < months.length; i++) {
            selectedMonths.add(months[i]);
            if (months[i].equalsIgnoreCase(monthName)) {
                break;
            }
        }
        staticSpinner = (Spinner) getView().findViewById(R.id.static_spinner);

        // Picking a month loads its diary from the cache or the server
        staticSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            // Spinner text is expected as MonthName Year; the year is the text after the first
            // space, and the numeric month comes from mMonthsList at the same position, not from
            // the name. Text with no space makes indexOf return -1, so substring(0, -1) throws.
            public void onItemSelected(AdapterView<?> adapterView, View arg1, int position, long id) {
                monthStr = adapterView.getItemAtPosition(position).toString();
                Log.v("monthStr1", monthStr);
                String year = monthStr.substring(monthStr.indexOf(" ") + 1);
                yearInt = Integer.parseInt(year);
                String month = monthStr.substring(0, monthStr.indexOf(" "));
                mMonthStr = mMonthsList.get(position).getMonth();
                Log.v("Monthposition", String.valueOf(mMonthStr));
                // Day 1 of the selected month, used only to count its days; Calendar months are
                // 0-based, hence the -1, and getActualMaximum gives 28 to 31, so a 30-day month
                // fills NewArrayList with 1 through 30.
                Calendar mycal = new GregorianCalendar(Integer.parseInt(year), (mMonthsList.get(position).getMonth()) - 1, 1);

                int daysInMonth1 = mycal.getActualMaximum(Calendar.DAY_OF_MONTH);
                NewArrayList.clear();
                for (int i = 1; i <= daysInMonth1; i++) {
                    NewArrayList.add(String.valueOf(i));
                }

                new ArrayAdapter<String>(context, R.layout.customlayout, NewArrayList);
                Date = NewArrayList.get(0);
                Calendar calen = Calendar.getInstance();
                dayinCalender = calen.get(Calendar.DAY_OF_MONTH);
                // Joins today's day of month with the selected text, for example 7 plus a space
                // plus monthStr; the month filter only logs it.
                SpinnerdateStr = dayinCalender + " " + monthStr;
                Log.v("SpinnerdateatMonthSpin", SpinnerdateStr);

                Log.v("Month Position", String.valueOf(position));
                Log.v("monthCompare", String.valueOf(monthCompare));
                if (position == monthCompare) {
                    loadDairyData();
                }
                // The current month, where 1-based mMonthStr equals monthCompare + 1 in the
                // current year, is always refetched from the server. Any other month reads the
                // cache when it has rows for this user, enrollment, month and year, and otherwise
                // falls back to the server.
                if(mMonthStr == monthCompare + 1 && Year.equals(String.valueOf(yearCompare))){
                    loadDairyData();
                }else if (db.getDiaryDataBasedOnId(mUserId, mStudentEnrollmentID, String.valueOf(mMonthStr), Year).getCount() > 0) {
                    mDairyList.clear();
                    getDairyData();
                }else {
                    mDairyList.clear();
                    loadDairyData();
                }
            }

            // No selection leaves the list as it was.
            public void onNothingSelected(AdapterView<?> adapterView) {
                return;
            }
        });

    }
    //DairyDetails from Db
    private void getDairyData() {
        // Reads the cached rows into a fresh mDairyList in column order id, heading, description,
        // duration, month, year. Any exception, including an unparsable duration during the sort,
        // ends in the catch below, which shows the no-data text instead of the list.
        try {
            Cursor c = db.getDiaryDataBasedOnId(mUserId, mStudentEnrollmentID, String.valueOf(mMonthStr), Year);
            // With no rows, mDairyList stays as the caller left it, cleared in every shown call,
            // so the empty branch further down falls back to the server.
            if (c.getCount() != 0) {
                mDairyList = null;
                mDairyList = new ArrayList<MessagesModelClass>();

                if (c.moveToFirst()) {

                    do {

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
            } else {

                mShowNodataText.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
            }

            // The cursor and the database helper are both closed once the rows are copied out.
            c.close();
            db.close();

        // Only a result of exactly 20 rows, a full page, keeps Load More; any other count removes
        // the footer, and ListView ignores removing a footer that is already gone.
        if (mDairyList.size() != 20) {

            mListView.removeFooterView(mLoadMoreButton);
        }

        if (mDairyList.size() > 0) {

            // Cached rows count as page 1 read, so the next page is 2. mDairyListDup becomes the
            // same list object, so the sort below also orders the full set.
            mCurrentPageNo = 2;
            mDairyListDup = mDairyList;
            // Sorts newest first by parsing each duration with dd MMM yyyy. parse reads from the
            // start of the text, so anything after the year is ignored, and a duration that
            // doesn't parse makes the comparator throw.
            Collections.sort(mDairyList, new Comparator<MessagesModelClass>() {
                SimpleDateFormat f = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);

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
        } else {
            // Nothing usable was cached, so the server is asked instead.
            mListView.removeFooterView(mLoadMoreButton);
            isFirstHit = true;
            loadDairyData();
        }
    }catch(Exception e){
        e.printStackTrace();
        mShowNodataText.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
    }
    }

    @Override
    public void onClick(View v) {
        // Each branch compares the clicked view by identity, so at most one of them matches a
        // given view.
        if (v == mLoadMoreButton) {
            // Load More repeats the server fetch for the selected month and year.
            loadDairyData();
        }
        if (v == mRefreshImg) {
            // Refresh restarts at page 1 with an emptied list before refetching.
            mCurrentPageNo = 1;
            isRefresh = true;
            mDairyList.clear();
            loadDairyData();
        }
        if (v == mSearchByDate) {
            mSearchDate.setVisibility(View.VISIBLE);
        }
        if (v == mCalendar) {
            // Opens a date picker at myCalendar's date with only the day column kept, so the user
            // picks a day within the month already listed.
            fromDateDialog = new DatePickerDialog(getActivity(),
                    datePickListener, myCalendar
                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH)) {
                @Override
                protected void onCreate(Bundle savedInstanceState) {
                    super.onCreate(savedInstanceState);

                    // The inner picker views are looked up by the platform ids android:id/day,
                    // month and year. getIdentifier returns 0 and findViewById returns null when a
                    // picker layout lacks them, so each step is guarded and the dialog still
                    // opens.
                    int daySpinnerId = getContext().getResources().getIdentifier("android:id/day", null, null);
                    if (daySpinnerId != 0) {
                        View daySpinner = findViewById(daySpinnerId);
                        if (daySpinner != null)
                            daySpinner.setVisibility(View.VISIBLE);
                    }

                    int monthSpinnerId = getContext().getResources().getIdentifier("android:id/month", null, null);
                    if (monthSpinnerId != 0) {
                        View monthSpinner = findViewById(monthSpinnerId);
                        if (monthSpinner != null) {
                            monthSpinner.setEnabled(false);
                            monthSpinner.setVisibility(View.GONE);
                        }
                    }

                    int yearSpinnerId = getContext().getResources().getIdentifier("android:id/year", null, null);
                    if (yearSpinnerId != 0) {
                        View yearSpinner = findViewById(yearSpinnerId);
                        if (yearSpinner != null) {
                            yearSpinner.setEnabled(false);
                            yearSpinner.setVisibility(View.GONE);
                        }
                    }
                }
            };
            String setDateToPicker = "";

            // Takes the first entry of the full list, the newest after a sort, and parses it with
            // the same dd MMM yyyy pattern; an empty list or a parse failure leaves date at the
            // current time.
            if (mDairyListDup.size() > 0) {
                setDateToPicker = mDairyListDup.get(0).getDuration();
            }

            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
            Date date = new Date();
            try {
                if (setDateToPicker.length() > 0)

                    date = dateFormat.parse(setDateToPicker);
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
     * Stores the whole picked date in myCalendar, then filters the list by the day of month only,
     * since month and year are hidden in the picker.
     */
    DatePickerDialog.OnDateSetListener datePickListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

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
     * Keeps the entries of the full list whose duration contains the selected MonthName Year text,
     * then renders them; with an empty monthStr the full list is shown. This is a plain substring
     * test, so a duration matches only if it spells month and year exactly as the spinner does.
     */
    private void getListBasedOnDate() {

        if (monthStr.length() > 0) {
            ArrayList<MessagesModelClass> tempList = new ArrayList<MessagesModelClass>();
            for (int i = 0; i < mDairyListDup.size(); i++) {
                MessagesModelClass obj = mDairyListDup.get(i);
                String duration = obj.getDuration();
                Log.v("Duration", duration);
                Log.v("SpinnerdateStr", SpinnerdateStr);
                if (duration.contains(monthStr)) {
                    tempList.add(obj);
                }
            }
            mDairyList = tempList;
        } else {
            mDairyList = mDairyListDup;
        }
        addDiaryToView();
    }

    /**
     * Keeps entries whose duration's first space-separated token equals the picked day as text.
     * The test is exact string equality, so for day 7 a token of 7 matches and 07 does not. An
     * empty day leaves mDairyList as it is before rendering.
     */
    private void getListBasedOnDay(String
                                           day) {

        if (day.length() > 0) {
            Log.d("Day"
                    , day);
            Log.v("mDairyList", mDairyList.toString());
            ArrayList<MessagesModelClass> tempList = new ArrayList<MessagesModelClass>();
            for (
                    int i = 0;
                    i < mDairyListDup.size(); i++) {
                MessagesModelClass obj = mDairyListDup.get(i);
                String duration = obj.getDuration();
                // With limit 3, split yields at most the day, the month and the rest; only the
                // first piece is compared.
                String dayOfTheMonth[] = duration.split(" ", 3);
                Log.v("dayOfTheMonth", dayOfTheMonth[0]);
                if (dayOfTheMonth[0].equals(day)) {
                    tempList.add(obj);
                }
            }
            mDairyList = tempList;
        }
        addDiaryToView();
    }

    private void updateLabel() {
        String myFormat = "dd MMM yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        mSearchDate.setText(sdf.format(myCalendar.getTime()));
        getListBasedOnDate();

    }

    /**
     * The tapped position indexes mDairyList directly, because the adapters set on the list are
     * built from mDairyList. Heading, description and duration go to the detail screen as extras.
     */
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                            long arg3) {
        MessagesModelClass modelclass = mDairyList.get(arg2);

        String heading = modelclass.getHeading();
        String description = modelclass.getDescription();
        String date = modelclass.getDuration();

        Intent i = new Intent(getActivity(), DetailDairyActivity.class);
        i.putExtra("heading", heading);
        i.putExtra("description", description);
        i.putExtra("date", date);
        startActivity(i);
    }

    @Override
    public void onPause() {
        // A dialog still showing when its activity goes away leaks its window, so it is dismissed
        // here whenever the fragment pauses.
        if (mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onPause();
    }

    /**
     * Borderless dialog showing one spinning image while a task runs; it can't be cancelled, so
     * Back doesn't close it mid-task.
     */
    private class TransparentProgressDialog extends Dialog {

        private ImageView iv;

        public TransparentProgressDialog(Context context, int resourceIdOfImage) {
            super(context, R.style.TransparentProgressDialog);
            // Centres the window horizontally before the content is added.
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
            super.show();

            // Every call to show attaches and starts a new endless linear rotation about the
            // image's centre, one full turn every 1000 ms.
            RotateAnimation anim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
            anim.setInterpolator(new LinearInterpolator());
            anim.setRepeatCount(Animation.INFINITE);
            anim.setDuration(1000);

            iv.setAnimation(anim);
            iv.startAnimation(anim);

        }
    }

    /**
     * Fetches one month of diary entries over SOAP, replaces that month's cached rows with them
     * and renders them through the month filter. doInBackground only stores the SoapObject; all
     * list and view work happens in onPostExecute on the main thread.
     */
    public class GetDairyResult extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
            mShowNodataText.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                // mUserId is parsed here; a null or non-numeric id throws, is only printed, and
                // leaves soapObject null, so onPostExecute only dismisses the dialog.
                soapObject = SoapObjectProvider.GetDairyNew(context,
                        Integer.parseInt(mUserId), mMonthStr, yearInt);
                Log.e(TAG, "soapObject:: " + soapObject);
            } catch (final Exception exception) {
                exception.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (soapObject != null) {
                // Both lists are emptied as soon as any response arrives. A reply whose array is
                // empty therefore ends with the no-data text showing.
                mDairyList.clear();
                mDairyListDup.clear();
                if (soapObject.getProperty("GetStudentDairy_appNewResult") != null) {
                    String GetDairyResult = soapObject.getProperty("GetStudentDairy_appNewResult").toString();
                    Log.e(TAG, "GetStudentDairy_appNewResult:: " + GetDairyResult);

                    JSONArray jsonArray = null;

                    try {
                        // The property holds JSON array text whose objects need Message, RNo and
                        // CreatedDate. A missing key throws JSONException, which ends the loop and
                        // skips rendering; rows inserted before it stay in the cache.
                        jsonArray = new JSONArray(GetDairyResult);
                        if (jsonArray.length() > 0) {

                            mDairyList = null;
                            mDairyList = new ArrayList<MessagesModelClass>();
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

                            // Cached rows for this user, enrollment, month number and mYearStr are
                            // deleted before any insert, using the same key the inserts below use.
                            // The cache lookups pass Year, which holds that same current year.
                            db.deleteDiaryTable(mUserId, mStudentEnrollmentID, String.valueOf(mMonthStr), String.valueOf(mYearStr));
                            monthYears.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObj = jsonArray.getJSONObject(i);
                                String Amsg = jsonObj.getString("Message");
                                String Aid = jsonObj.getString("RNo");
                                String ATitle = "Staff Dairy";
                                AStartdate = jsonObj.getString("CreatedDate");
                                // duration is the CreatedDate text after its first space and is
                                // only collected in monthYears; the model keeps the whole
                                // CreatedDate as its duration, and every entry gets the fixed
                                // heading Staff Dairy.
                                duration = AStartdate.substring(AStartdate.indexOf(" ") + 1);
                                monthYears.add(duration);
                                db.addDiaryData(Aid, ATitle, Amsg, AStartdate, mUserId, mStudentEnrollmentID, String.valueOf(mMonthStr), String.valueOf(mYearStr));
                                MessagesModelClass beenclass = new MessagesModelClass();

                                beenclass.setIDs(Aid);
                                beenclass.setHeading(ATitle);
                                beenclass.setDescription(Amsg);
                                beenclass.setDuration(AStartdate);
                                beenclass.setMonth(String.valueOf(mMonthStr));
                                beenclass.setYear(String.valueOf(mYearStr));
                                mDairyList.add(beenclass);

                                Log.v("mDairyList", mDairyList.toString());
                            }
                            if (mDairyList.size() > 0) {
                                // The fetched list also becomes the full set, so both fields name
                                // one list.
                                mDairyListDup = mDairyList;
                                mDairyAdapter = new ClassDairyAdapter(context, mDairyList);
                                mListView.setAdapter(mDairyAdapter);
                            }

                        }
                        if (mDairyList != null && mDairyList.size() > 0) {
                            // Scrolls to the first fetched entry; with mDairyList rebuilt as
                            // carried-over entries followed by fetched ones, size minus the
                            // fetched count is the number carried over.
                            mListView.setSelection(mDairyList.size() - jsonArray.length());
                            mShowNodataText.setVisibility(View.GONE);
                            mListView.setVisibility(View.VISIBLE);

                        } else {

                            mShowNodataText.setVisibility(View.VISIBLE);
                            mListView.setVisibility(View.GONE);
                        }

                        // Narrows the new list to entries whose duration contains the selected
                        // MonthName Year text and renders it sorted, replacing the adapter set
                        // above.
                        getListBasedOnDate();
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                }

            }
            mProgressbar.dismiss();
        }
    }

    /**
     * Fetches the academic year's months over SOAP using the academic year, organization and
     * branch ids, fills the month spinner, and then starts the first diary load.
     */
    public class GetAcademicMonthsResult extends
            AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                // Each id is parsed once for the log and again for the call; a missing or
                // non-numeric id throws before any request, leaving soapObject null.
                Log.e(TAG, "mAcadamicYearId:: "
                        + Integer.parseInt(mAcademicYearId) + " mOrganizationID:: "
                        + Integer.parseInt(mOrganizationId) + " mBranchId:: "
                        + Integer.parseInt(mBranchID));
                soapObject = SoapObjectProvider.AcademicMonths(context, Integer.parseInt(mAcademicYearId), Integer.parseInt(mOrganizationId), Integer.parseInt(mBranchID));

            } catch (final Exception exception) {
                exception.printStackTrace();

            }


            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            // The dialog is dismissed first, before a diary load below may show it again.
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }

            if (soapObject != null) {

                if (soapObject.getProperty("get_AcademicMonthsResult") != null) {
                    String GetStudentAttendanceResult = soapObject.getProperty("get_AcademicMonthsResult").toString();
                    Log.e(TAG, "get_AcademicMonthsResult ::" + GetStudentAttendanceResult);

                    try {

                        // Each object needs MonthName, Year and an integer Month; a missing key
                        // throws and skips both the spinner setup and the diary load.
                        JSONArray jsonArray = new JSONArray(GetStudentAttendanceResult);
                        if (jsonArray.length() > 0) {
                            // Months are appended in server order up to the one named like today's
                            // month, so the spinner ends at the current month; if no name matches,
                            // every month is added.
                            mMonthsList.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObj = jsonArray.getJSONObject(i);
                                String Monthname = jsonObj.getString("MonthName");
                                String Year = jsonObj.getString("Year");
                                int Month = jsonObj.getInt("Month");
                                AcademicYear = Monthname + " " + Year;
                                Academicmonths.add(AcademicYear);
                                Calendar calendator = Calendar.getInstance();
                                Log.v("AcademicYear", AcademicYear);
                                AcademicMonthsModelClass beenclass = new AcademicMonthsModelClass();
                                beenclass.setMonthName(Monthname);
                                beenclass.setYear(Year);
                                beenclass.setMonth(Month);
                                    mMonthsList.add(beenclass);
                                if (Monthname.equalsIgnoreCase(monthName)) {
                                    break;
                                }
                            }
                            ArrayAdapter<String> staticAdapter = new ArrayAdapter<String>(
                                    context, R.layout.customlayout,
                                    Academicmonths);
                            staticSpinner.setAdapter(staticAdapter);
                            // The last entry, the current month when it was found, is preselected
                            // and becomes monthStr, the text the month filter matches.
                            staticSpinner.setSelection(Academicmonths.size() - 1);
                            monthStr = Academicmonths.get(Academicmonths.size() - 1);

                            Calendar calen = Calendar.getInstance();
                            dayinCalender = calen.get(Calendar.DAY_OF_MONTH);
                            SpinnerdateStr = dayinCalender + " " + monthStr;
                            Log.v("SpinnerdateStratAsynctask::", SpinnerdateStr);
                        }
                    // Same three-way choice as the spinner listener, using mMonthStr as it stands:
                    // the current month goes to the server, other months use the cache when it has
                    // rows, otherwise the server.
                    if(mMonthStr == monthCompare + 1 && Year.equals(String.valueOf(yearCompare))){
                        loadDairyData();
                    }else if (db.getDiaryDataBasedOnId(mUserId, mStudentEnrollmentID, String.valueOf(mMonthStr), Year).getCount() > 0) {
                        mDairyList.clear();
                        getDairyData();
                    }else {
                        mDairyList.clear();
                        loadDairyData();
                    }


                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }

            }
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // setHasOptionsMenu(true) in onActivityCreated makes this run. It routes the refresh and
        // notification items to onMenuItemClick and the search view's text to the query callbacks.
        inflater.inflate(R.menu.search_menu, menu);
        final SearchManager systemService = (SearchManager) context.getSystemService(context.SEARCH_SERVICE);

        final MenuItem refreshItem = menu.findItem(R.id.action_undo);
        refreshItem.setOnMenuItemClickListener(this);

        final MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setOnQueryTextListener(this);

        final MenuItem alertsItem = menu.findItem(R.id.notification);
        alertsItem.setOnMenuItemClickListener(this);

    }

    @Override
    public boolean onQueryTextChange(String text) {
        // Live filter over the full list: an entry stays when its heading, description or duration
        // contains the typed text, ignoring case, and empty text restores the full list. Returning
        // false leaves the SearchView's default handling in place.
        if (text.length() > 0) {
            ArrayList<MessagesModelClass> tempList = new ArrayList<MessagesModelClass>();
            for (int i = 0; i < mDairyListDup.size(); i++) {
                MessagesModelClass obj = mDairyListDup.get(i);
                String heading = obj.getHeading();
                String desc = obj.getDescription();
                String date = obj.getDuration();
                if (heading.toLowerCase().contains(text.toLowerCase()) || desc.toLowerCase().contains(text.toString().toLowerCase()) || date.toLowerCase().contains(text.toLowerCase())) {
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

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting adds nothing, since filtering already runs as the text changes.
        return false;
    }

    private void addDiaryToView() {
        // Sorts mDairyList newest first by its dd MMM yyyy duration and sets a new adapter on it,
        // or hides the list and shows the no-data text when it is empty. When mDairyList is the
        // same object as mDairyListDup, the sort reorders the full set too, and an unparsable
        // duration makes the comparator throw out of this method.
        if (mDairyList.size() > 0) {
            Collections.sort(mDairyList, new Comparator<MessagesModelClass>() {
                SimpleDateFormat f = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);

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
        } else {
            mListView.setVisibility(View.GONE);
            mShowNodataText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Refresh opens the profile menu screen, and notification puts AlertsFragment in
        // frame_container in place of this fragment. The value returned is whatever Fragment's
        // onOptionsItemSelected gives for the item.
        switch (item.getItemId()) {

            case R.id.action_undo:
                Intent profileIntent = new Intent(getActivity(), ProfileMenuActivity.class);
                startActivity(profileIntent);

                break;

            case R.id.notification:
                AlertsFragment alert = new AlertsFragment();
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.frame_container, alert).commit();
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }


}

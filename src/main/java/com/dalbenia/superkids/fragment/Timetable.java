/*
 * Shows a class timetable for one weekday as a table of duration and subject rows, fetched from a
 * SOAP service. onActivityCreated reads the branch section and academic year IDs from shared
 * preferences, builds the day spinner, then starts GetTimeTableResult if a network is connected.
 * The task fetches off the UI thread, parses the JSON result into the static mTimetableList and
 * calls getTable, which the spinner listener also calls. getTable filters that list by
 * modifiedspinnerdayStr, a numeric day code. A rotating TransparentProgressDialog covers the
 * fetch, and menu items open the profile screen or the alerts fragment.
 */
package com.dalbenia.superkids.fragment;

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
import com.dalbenia.superkids.model.TimeTableModelClass;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class Timetable extends Fragment implements MenuItem.OnMenuItemClickListener, SearchView.OnQueryTextListener {

    public static final String TAG = Timetable.class.getName();
    /**
     * Static, so the parsed timetable is shared by every instance of this fragment for as long as
     * the class stays loaded; onPostExecute rewrites it and getTable reads it.
     */
    public static ArrayList<TimeTableModelClass> mTimetableList = new ArrayList<TimeTableModelClass>();
    /**
     * modifiedspinnerdayStr holds the day code, "1" to "6", that getTable compares with each
     * model's getDay().
     */
    String spinnerdayStr, modifiedspinnerdayStr, percentages, twps, pwps, BranchSectionID, AcedamicYearID, MonthYear;
    private Typeface fontMuseo;
    private boolean isRefresh = false;
    Context context;
    public static SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    private TransparentProgressDialog mProgressbar;
    TableLayout t1;
    TextView nodata;
    private ConnectivityManager conMgr;
    SearchView searchView;
    String searchQyery = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.demo_timetable, container, false);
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
        // Each getString below passes the field's current value as its default, and that value is
        // null on first creation, so a missing key leaves the field null.
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        BranchSectionID = mSharedPref.getString("BranchSectionIDKey", BranchSectionID);
        AcedamicYearID = mSharedPref.getString("academicyearIdKey", AcedamicYearID);
        MonthYear = mSharedPref.getString("MonthYear", MonthYear);
        twps = mSharedPref.getString("twps", twps);
        pwps = mSharedPref.getString("pwps", pwps);
        percentages = mSharedPref.getString("percentages", percentages);
        Log.v(TAG, "MonthYear:" + MonthYear);
        Log.v(TAG, "twps:" + twps);
        Log.v(TAG, "pwps:" + pwps);
        Log.v(TAG, "percentages:" + percentages);
        Log.v(TAG, "BranchSectionId:" + BranchSectionID);
        Log.v(TAG, "AcedamicYearID:" + AcedamicYearID);
        SetUpUI();
        // The default day code is Monday's "1"; the spinner listener overwrites it once it reports
        // the selected day.
        modifiedspinnerdayStr = "1";
        // The fetch must come after SetUpUI because onPostExecute and getTable use t1, nodata and
        // mProgressbar, which SetUpUI assigns.
        loadTimeTableData();
    }

    private void SetUpUI() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Typeface.createFromAsset(context.getAssets(), "DroidSerif-Regular.ttf");
        } else {
            Typeface.createFromAsset(context.getAssets(), "DroidSerif-Regular.ttf");
        }
        mProgressbar = new TransparentProgressDialog(getActivity(), R.drawable.spinner_loading_imag);

        // "EEEE" gives the full weekday name in the default locale, e.g. "Wednesday"; the spinner
        // starts on the entry of R.array.Days equal to this string.
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
        Date d = new Date();
        String dayOfTheWeek = sdf.format(d);

        Spinner staticSpinner = (Spinner) getView().findViewById(R.id.timetable_spinner);
        ArrayAdapter<CharSequence> staticAdapter = ArrayAdapter
                .createFromResource(getActivity(), R.array.Days,
                        android.R.layout.simple_spinner_item);
        staticAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        staticSpinner.setAdapter(staticAdapter);

        String[] days = getResources().getStringArray(R.array.Days);
        staticSpinner.setSelection(Arrays.asList(days).indexOf(dayOfTheWeek));

        staticSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                spinnerdayStr = adapterView.getItemAtPosition(i).toString();
                Log.v("spinnerdayStr", spinnerdayStr);
                // Maps the chosen name to the OnDay code, Monday "1" through Saturday "6". Any
                // other name keeps the previous code, so the table still shows the last chosen
                // day. For example, picking "Thursday" sets "4", and getTable then shows only
                // entries whose day is "4".
                if (spinnerdayStr.equalsIgnoreCase("Monday")) {
                    modifiedspinnerdayStr = "1";
                } else if (spinnerdayStr.equalsIgnoreCase("Tuesday")) {
                    modifiedspinnerdayStr = "2";
                } else if (spinnerdayStr.equalsIgnoreCase("Wednesday")) {
                    modifiedspinnerdayStr = "3";
                } else if (spinnerdayStr.equalsIgnoreCase("Thursday")) {
                    modifiedspinnerdayStr = "4";
                } else if (spinnerdayStr.equalsIgnoreCase("Friday")) {
                    modifiedspinnerdayStr = "5";
                } else if (spinnerdayStr.equalsIgnoreCase("Saturday")) {
                    modifiedspinnerdayStr = "6";
                }
                Log.v(TAG, "modifiedspinnerdayStr::" + modifiedspinnerdayStr);
                // Redraws from the list already in memory; changing the day does not start a new
                // fetch.
                getTable();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        t1 = (TableLayout) getView().findViewById(R.id.tl_attendance);
        nodata = (TextView) getView().findViewById(R.id.nodata_text);
        nodata.setVisibility(View.GONE);

    }

    private void loadTimeTableData() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // All three checks must pass. With no active network only a toast appears, and the table
        // stays empty until the fragment is created again.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetTimeTableResult().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rebuilds the table from scratch for the current day code, adding a duration cell and a
     * subject cell for each matching entry. The nodata text appears when no entry matches, and
     * that includes an empty list.
     */
    private void getTable() {
        t1.removeAllViews();
        boolean hasData = false;
        for (int index = 0; index < mTimetableList.size(); index++) {
            TimeTableModelClass model = mTimetableList.get(index);
            String day = model.getDay();
            Log.d(TAG, day);
            TableRow tablerow1 = new TableRow(context);
            Log.v(TAG, "modifiedspinnerdayStr::" + modifiedspinnerdayStr);
            if (model.getDay().equals(modifiedspinnerdayStr)) {
                hasData = true;
                TextView tv2 = getElementTextView(model.getDuration());
                TextView tv3 = getElementTextView(model.getSubject());

                /* Add the cells to the row */
                tablerow1.addView(tv2);
                tablerow1.addView(tv3);

                // Shading follows the entry's position in the whole list, not its row number on
                // screen. If entries 0 and 2 match, both rows are grey, with no white row between
                // them.
                if (index % 2 == 0) {
                    tablerow1.setBackgroundColor(Color.parseColor("#D8D8D8"));
                } else {
                    tablerow1.setBackgroundColor(Color.WHITE);
                }
                t1.addView(tablerow1);
            }
        }

        if (hasData) {
            nodata.setVisibility(View.GONE);
        } else {
            nodata.setVisibility(View.VISIBLE);
        }
    }


    /* Method to convert your text to view */
    TextView getElementTextView(String text) {
        TextView txvTableData = new TextView(context);
        // A width of 0 with weight 1 gives each cell an equal share of the row, so the duration
        // and subject columns split it in half.
        txvTableData.setLayoutParams(new TableRow.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
        txvTableData.setText(text);
        txvTableData.setTextSize(14);
        txvTableData.setTextColor(Color.BLACK);
        txvTableData.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        txvTableData.setPadding(5, 10, 5, 10);
        return txvTableData;
    }

    /**
     * Builds the same kind of cell as getElementTextView but styled as a header: white 16sp text,
     * wrap-content height and less vertical padding.
     */
    TextView getHeaderElementTextView(String text) {
        TextView txvTableData = new TextView(context);
        txvTableData.setLayoutParams(new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        txvTableData.setText(text);
        txvTableData.setTextSize(16);
        txvTableData.setTextColor(Color.WHITE);
        txvTableData.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        txvTableData.setPadding(5, 7, 5, 7);
        return txvTableData;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Inflates search_menu and sends clicks on the undo and notification items to this
        // fragment's onMenuItemClick.
        inflater.inflate(R.menu.search_menu, menu);
        SearchManager manager = (SearchManager) context.getSystemService(Context.SEARCH_SERVICE);
        menu.findItem(R.id.action_search);

        MenuItem undoItem = menu.findItem(R.id.action_undo);
        undoItem.setOnMenuItemClickListener(Timetable.this);

        MenuItem notificationItem = menu.findItem(R.id.notification);
        notificationItem.setOnMenuItemClickListener(this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        // Undo starts ProfileMenuActivity. Notification replaces the fragment in frame_container
        // with a new AlertsFragment, and the transaction is not added to the back stack.
        switch (item.getItemId()) {
            case R.id.action_undo:
                Intent profileIntent = new Intent(getActivity(), ProfileMenuActivity.class);
                startActivity(profileIntent);
                break;
            case R.id.notification:
                AlertsFragment alert = new AlertsFragment();
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().replace(
                        R.id.frame_container, alert).commit();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returning false leaves query handling to the SearchView's default behaviour.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    /**
     * Runs the SOAP call off the UI thread and handles the result back on the UI thread; its
     * String parameters and result carry nothing.
     */
    public class GetTimeTableResult extends AsyncTask<String, String, String> {
        /**
         * Written by doInBackground and read by onPostExecute; it stays null when the call throws.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            // Shown on the UI thread before the background call starts, and dismissed at the end
            // of onPostExecute.
            mProgressbar.show();
        }

        protected String doInBackground(String... param) {
            try {
                // Integer.parseInt throws if either ID is null or not numeric. The catch below
                // swallows that and any service error, leaving soapObject null, so onPostExecute
                // shows the no-data text.
                soapObject = SoapObjectProvider.Timetable(context, Integer.parseInt(BranchSectionID), Integer.parseInt(AcedamicYearID));
                Log.e(TAG, "soapObject:: " + soapObject);
                Log.v(TAG, "BranchSectionId1:" + BranchSectionID);
                Log.v(TAG, "AcedamicYearID1:" + AcedamicYearID);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(String param) {
                String GetDairyResult;
                // The timetable arrives as a JSON array string under get_GetClassTimeTableResult;
                // a null response or a missing property shows the no-data text instead.
                if (soapObject != null && soapObject.getProperty("get_GetClassTimeTableResult") != null) {
                    GetDairyResult = soapObject.getProperty("get_GetClassTimeTableResult").toString();
                    Log.e(TAG, "get_GetClassTimeTableResult" + GetDairyResult);
                    try {
                        JSONArray jsonArray = new JSONArray(GetDairyResult);
                        // Old entries are dropped before parsing, so a second fetch does not
                        // duplicate rows.
                        mTimetableList.clear();

                        if (jsonArray.length() > 0) {
                            mTimetableList = null;
                            mTimetableList = new ArrayList<TimeTableModelClass>();

                            for (int j = 0; j < mTimetableList.size(); j++) {

                                TimeTableModelClass beenclass = new TimeTableModelClass();
                                beenclass.setSubject(mTimetableList.get(j).getSubject());
                                beenclass.setPeriods(mTimetableList.get(j).getPeriods());
                                beenclass.setDuration(mTimetableList.get(j).getDuration());
                                beenclass.setPeriodname(mTimetableList.get(j).getPeriodname());
                                beenclass.setPeriodTime(mTimetableList.get(j).getPeriodTime());
                                beenclass.setCourseName(mTimetableList.get(j).getCourseName());
                                beenclass.setSection(mTimetableList.get(j).getSection());
                                beenclass.setDay(mTimetableList.get(j).getDay());
                                mTimetableList.add(beenclass);

                            }
                        }
                        // Each array element becomes one model. getString throws JSONException on
                        // a missing key, and then getTable is skipped: the previous table stays on
                        // screen while the list holds only the elements parsed so far.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObj = jsonArray.getJSONObject(i);
                            String Subject = jsonObj.getString("Subjectshortcode");
                            String Period = jsonObj.getString("Periods");
                            String Duration = jsonObj.getString("Duration");
                            String Periodname = jsonObj.getString("PeriodName");
                            String PeriodTime = jsonObj.getString("PeriodTime");
                            String CourseName = jsonObj.getString("CourseName");
                            String Section = jsonObj.getString("Section");
                            // OnDay must use the same code strings as the spinner mapping, e.g.
                            // "3" for Wednesday, because getTable matches with equals.
                            String Day = jsonObj.getString("OnDay");

                            TimeTableModelClass beenclass = new TimeTableModelClass();
                            beenclass.setSubject(Subject);
                            beenclass.setPeriods(Period);
                            beenclass.setDuration(Duration);
                            beenclass.setPeriodname(Periodname);
                            beenclass.setPeriodTime(PeriodTime);
                            beenclass.setCourseName(CourseName);
                            beenclass.setSection(Section);
                            beenclass.setDay(Day);

                            mTimetableList.add(beenclass);

                        }
                        getTable();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    nodata.setVisibility(View.VISIBLE);
                }
                // Reached on every path, including a parse failure, because the JSONException is
                // caught above.
                mProgressbar.dismiss();

            }
        }

    /**
     * A dialog that cannot be cancelled and shows a single image on a padded background, centred
     * horizontally; show() also sets the image spinning.
     */
    private class TransparentProgressDialog extends Dialog {

        private ImageView iv;

        public TransparentProgressDialog(Context context, int resourceIdOfImage) {
            super(context, R.style.TransparentProgressDialog);
            WindowManager.LayoutParams wlmp = getWindow().getAttributes();
            wlmp.gravity = Gravity.CENTER_HORIZONTAL;
            getWindow().setAttributes(wlmp);
            setTitle(null);
            // Back presses and outside taps cannot close it; only dismiss(), called in
            // onPostExecute, does.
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
            // Turns the image a full turn every 1000 ms around its own centre, at a constant rate
            // and without end, until the dialog is dismissed.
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

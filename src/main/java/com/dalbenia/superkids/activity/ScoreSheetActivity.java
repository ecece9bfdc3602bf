/*
 * Shows a student's score sheet fetched from a SOAP service. onCreate runs setUpIds first, because
 * it assigns the context, views, progress dialog and the three IDs that getScoreSheetDetails and
 * the task read. If the device is online, GetScoreSheetResultAsyncTask fetches the result in the
 * background and parses its JSON string into subject objects, each holding test rows, which it
 * stores in scoreSheetList. getTableView then appends a heading, a header row and striped mark
 * rows per subject to the TableLayout. A spinning dialog covers the screen while the fetch runs.
 */
package com.dalbenia.superkids.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.superkids.R;
import com.dalbenia.superkids.SoapObjectProvider;
import com.dalbenia.superkids.model.CCEScoreSheettestDatum;
import com.dalbenia.superkids.model.ScoreSheetSubjectNameDatum;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class ScoreSheetActivity extends ActionBarActivity{

    private static final String TAG = ScoreSheetActivity.class.getName();

    private Context context;
    private Toolbar toolbar;
    private TransparentProgressDialog mProgressbar;
    private TableLayout scoreSheetLayout;
    /**
     * Filled by onPostExecute and read by getTableView; nothing in this class clears it, so a
     * second parse would append to the entries already there.
     */
    private ArrayList<ScoreSheetSubjectNameDatum> scoreSheetList = new ArrayList<ScoreSheetSubjectNameDatum>();
    private ArrayList<ScoreSheetSubjectNameDatum> scoreSheetListDup = new ArrayList<ScoreSheetSubjectNameDatum>();
    /**
     * Static, so the typeface is shared by every instance; setUpIds must assign it before the text
     * view builders use it.
     */
    public static Typeface mMuseoSlab500;
    private ConnectivityManager conMgr;
    private SharedPreferences mSharedPref;
    private SharedPreferences.Editor mEditor;
    /**
     * Kept as strings from preferences and parsed to int only in doInBackground.
     */
    String mBranchSecionId,mAcadamicYearId,mStudentEnrollmentID;
    TextView mShowNodataText;
    /**
     * Static reference to the most recently created instance, assigned in setUpIds.
     */
    public static ActionBarActivity myActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scoresheet_layout);
        // Must run before getScoreSheetDetails, which dereferences context, mShowNodataText and
        // (through the task) mProgressbar.
        setUpIds();
        getScoreSheetDetails();
    }

    private void setUpIds(){
        context = getApplicationContext();
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        myActivity = this;
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Add Account");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        TextView tv = (TextView) toolbar.findViewById(R.id.actionBarText);
        tv.setText("Score Sheet");
        mSharedPref = getApplicationContext().getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();

        // Built with the activity rather than the application context, since a dialog needs an
        // activity window to attach to.
        mProgressbar = new TransparentProgressDialog(ScoreSheetActivity.this, R.drawable.spinner_loading_imag);
        // The default passed is the field itself, still null here, so a missing key yields null;
        // parseInt then throws in doInBackground and the user sees "Try again".
        mBranchSecionId = mSharedPref.getString("BranchSectionIDKey", mBranchSecionId);
        mAcadamicYearId = mSharedPref.getString("academicyearIdKey", mAcadamicYearId);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        mShowNodataText = (TextView)findViewById(R.id.alert_message_text_scoresheet);
        scoreSheetLayout = (TableLayout)findViewById(R.id.tl_scoresheet);
        mShowNodataText.setText("No Data Available");
        mShowNodataText.setVisibility(View.GONE);

        // Jelly Bean and later get the museo_sans asset; older releases get the Roboto asset,
        // stored under the same field name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mMuseoSlab500 = Typeface.createFromAsset(context.getAssets(), "museo_sans_500.ttf");
        }else{
            mMuseoSlab500 = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
        }
    }

    /**
     * Get SCoreSheet Details
     */
    private void getScoreSheetDetails() {
        mShowNodataText.setVisibility(View.GONE);

        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // All three checks must pass; otherwise only a toast appears, no task runs and nothing
        // retries.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr
                .getActiveNetworkInfo().isConnected()) {

            GetScoreSheetResultAsyncTask mGetScoreSheetResultAsyncTask = new GetScoreSheetResultAsyncTask();
            mGetScoreSheetResultAsyncTask.execute();

        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The String parameters and result are unused (doInBackground always returns null); the
     * fetched data reaches onPostExecute through the soapObject field instead.
     */
    public class GetScoreSheetResultAsyncTask extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Any failure here, including NumberFormatException from a null ID or a network
                // error, is swallowed and leaves soapObject null.
                soapObject = SoapObjectProvider.getScoreSheet(context, Integer.parseInt(mStudentEnrollmentID),Integer.parseInt(mBranchSecionId),Integer.parseInt(mAcadamicYearId));
            }catch(java.lang.Exception e){
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(final String result) {
            // Dismissed first so the spinner goes away on every path below, including the error
            // paths.
            if(mProgressbar.isShowing()) mProgressbar.dismiss();
            if(soapObject!=null){
                try{
                    // The property holds a JSON string shaped as
                    // {"ScoreSheetSubjectNameData":[{"SubjectName",
                    // "CCEScoreSheettestData":[{"CCEScholasticTestName","MaxMarks","Marks"}]}]};
                    // if it is null, nothing is shown at all.
                    if ((soapObject.getProperty("GetCCESCORESHEETData_AppResult")) != null) {
                        String GetScoreSheetResult = soapObject.getProperty("GetCCESCORESHEETData_AppResult").toString();
                        Log.e(TAG,"GetScoreSheetResult:: "+GetScoreSheetResult);

                        // A JSONException from these two lines falls outside the inner try and
                        // reaches the outer catch, which only prints the stack trace, with no
                        // toast.
                        JSONObject mainJson = new JSONObject(GetScoreSheetResult);
                        JSONArray jsonArray = mainJson.getJSONArray("ScoreSheetSubjectNameData");
                        try {

                            // An empty array skips the loop, so the list stays empty and the
                            // no-data message is shown below.
                            if (jsonArray.length() > 0){
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject mainJson1 = (JSONObject) jsonArray.get(i);
                                    ScoreSheetSubjectNameDatum scoreSheetObj = new ScoreSheetSubjectNameDatum();
                                    scoreSheetObj.setSubjectName(mainJson1.getString("SubjectName"));

                                    // A missing key throws a JSONException that the inner catch
                                    // turns into a "Try again" toast; subjects added before the
                                    // failing one stay in scoreSheetList, but no table is built.
                                    JSONArray jsonArray1 = mainJson1.getJSONArray("CCEScoreSheettestData");
                                    ArrayList<CCEScoreSheettestDatum> cceScoreSheetList = new ArrayList<CCEScoreSheettestDatum>();
                                    for (int j = 0; j < jsonArray1.length(); j++) {
                                        JSONObject mainJson2 = (JSONObject) jsonArray1.get(j);
                                        CCEScoreSheettestDatum cceScoreSheetObj = new CCEScoreSheettestDatum();
                                        cceScoreSheetObj.setCCEScholasticTestName(mainJson2.getString("CCEScholasticTestName"));
                                        // Marks and maximum marks are kept as strings and
                                        // displayed verbatim, with no numeric check.
                                        cceScoreSheetObj.setMaxMarks(mainJson2.getString("MaxMarks"));
                                        cceScoreSheetObj.setMarks(mainJson2.getString("Marks"));
                                        cceScoreSheetList.add(cceScoreSheetObj);
                                    }
                                    scoreSheetObj.setCCEScoreSheettestData(cceScoreSheetList);
                                    scoreSheetList.add(scoreSheetObj);
                                }
                            }

                            //bind the subjects into the table view
                            if (scoreSheetList.size()>0){
                                // Runs on the UI thread, which getTableView needs because it adds
                                // views directly.
                                getTableView();
                            }else{
                                mShowNodataText.setVisibility(View.VISIBLE);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(context,"Try again",Toast.LENGTH_SHORT).show();
                        }

                    }
                }catch(java.lang.Exception e){
                    e.printStackTrace();
                }

            }else{
                Toast.makeText(context,"Try again",Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Per subject it appends a heading, one header row, then one row per test. For example, two
     * subjects with 3 and 1 tests add 5 + 3 = 8 children. Children are appended to whatever the
     * layout already holds.
     */
    private void getTableView() {
        for (int i=0; i<scoreSheetList.size(); i++){

            TextView heading = new TextView(context);
            String headingStr = scoreSheetList.get(i).getSubjectName();
            heading.setText(headingStr);
            heading.setTextSize(16);
            heading.setTypeface(mMuseoSlab500);
            heading.setGravity(Gravity.CENTER);
            heading.setTextColor(Color.BLACK);
            heading.setPadding(0,20,0,5);
            scoreSheetLayout.addView(heading);

            // The cast relies on the list being stored as an ArrayList, which onPostExecute does
            // when it sets it.
            ArrayList<CCEScoreSheettestDatum> cceScoreSheetList = (ArrayList<CCEScoreSheettestDatum>) scoreSheetList.get(i).getCCEScoreSheettestData();

            TableRow trHead = new TableRow(context);
            int colors = Color.parseColor("#2b509a");
            TextView label_date = getHeaderElementTextView("Evaluations");
            TextView txvHeading2 = getHeaderElementTextView("Marks");
            TextView txvHeading3 = getHeaderElementTextView("Max.Marks");
            trHead.addView(label_date);
            trHead.addView(txvHeading2);
            trHead.addView(txvHeading3);
            trHead.setBackgroundColor(colors);
            scoreSheetLayout.addView(trHead);

            // Cell order is test name, marks, max marks, matching the header labels above.
            for (int j=0; j<cceScoreSheetList.size(); j++){
                TableRow tr1 = new TableRow(context);
                TextView txv1 = getElementTextView(cceScoreSheetList.get(j).getCCEScholasticTestName());
                tr1.addView(txv1);

                TextView txv2 = getElementTextView(cceScoreSheetList.get(j).getMarks());
                tr1.addView(txv2);

                TextView txv3 = getElementTextView(cceScoreSheetList.get(j).getMaxMarks());
                tr1.addView(txv3);

                // Striping restarts for each subject: rows 0 and 2 are white, rows 1 and 3 are
                // grey.
                if (j%2 == 0) {
                    tr1.setBackgroundColor(Color.WHITE);
                } else {
                    tr1.setBackgroundColor(Color.parseColor("#D8D8D8"));
                }
                scoreSheetLayout.addView(tr1);
            }
        }
    }



    TextView getElementTextView(String text) {
        TextView tv1 = new TextView(context);
        // Zero width with weight 1 makes the three cells split the row width equally; MATCH_PARENT
        // height stretches each cell to the row's tallest cell, so borders line up.
        TableRow.LayoutParams params = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT,1);
        tv1.setLayoutParams(params);
        tv1.setText(text);
        tv1.setTextSize(16);
        tv1.setTypeface(mMuseoSlab500);
        tv1.setTextColor(Color.BLACK);
        tv1.setGravity(Gravity.CENTER);
        tv1.setPadding(5,10,5,10);
        tv1.setBackgroundResource(R.drawable.border);
        return tv1;
    }

    TextView getHeaderElementTextView(String text) {
        TextView tv1 = new TextView(context);
        // Same equal-width scheme as getElementTextView, but with wrap-content height, white text
        // and less vertical padding for the blue header row.
        TableRow.LayoutParams params = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT,1);
        tv1.setLayoutParams(params);
        tv1.setText(text);
        tv1.setTextSize(16);
        tv1.setTextColor(Color.WHITE);
        tv1.setTypeface(mMuseoSlab500);
        tv1.setGravity(Gravity.CENTER);
        tv1.setBackgroundResource(R.drawable.border);
        tv1.setPadding(5, 7, 5, 7);
        return tv1;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The toolbar's up arrow, enabled in setUpIds, acts as back.
            case android.R.id.home:
                onBackPressed();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Full-window dialog that holds only a rotating image on a rounded background, used as a
     * blocking spinner.
     */
    private class TransparentProgressDialog extends Dialog {

        private ImageView iv;

        public TransparentProgressDialog(Context context, int resourceIdOfImage) {
            super(context, R.style.TransparentProgressDialog);
            WindowManager.LayoutParams wlmp = getWindow().getAttributes();
            wlmp.gravity = Gravity.CENTER_HORIZONTAL;
            getWindow().setAttributes(wlmp);
            setTitle(null);
            // Back cannot dismiss it, so only onPostExecute closes it.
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
            // The animation is built anew on each show, after super.show, so the image already
            // exists in a visible window when it starts.
            super.show();
            // Pivots of 0.5 relative to the image rotate it about its own centre; with the linear
            // interpolator, infinite repeat and 1000 ms duration it makes one full turn per second
            // at constant speed.
            RotateAnimation anim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
            anim.setInterpolator(new LinearInterpolator());
            anim.setRepeatCount(Animation.INFINITE);
            anim.setDuration(1000);

            iv.setAnimation(anim);
            iv.startAnimation(anim);
        }
    }
}

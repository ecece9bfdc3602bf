/*
 * Shows a student's term assessment grades as a table of subjects against evaluations. When the
 * activity is created, it reads the user and enrollment ids from shared preferences and the year
 * and term from the hosting AssessmentsDetailsActivity. If a network connection is up, it then
 * runs GetAssessmentResult in the background. That task fetches a SOAP result whose property holds
 * a JSON array, replaces the local CCE evaluation rows with it, and calls getEvaluations, which
 * reads evaluation names and subjects back from the database and builds the table rows. A dialog
 * with a spinning image covers the screen while the request runs.
 */
package com.dalbenia.superkids.fragment;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.dalbenia.superkids.activity.AssessmentsDetailsActivity;
import com.dalbenia.superkids.db.MyClassBoardDB;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/*Assessment*/
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class ScholasticFragment extends Fragment {

    public String TAG = ScholasticFragment.class.getName();
    Context context;
    MyClassBoardDB db;
    private ConnectivityManager conMgr;
    //progress dialog
    private TransparentProgressDialog mProgressbar;
    /**
     * Static, so it is shared by all instances and holds whichever typeface was loaded last.
     */
    public static Typeface mMuseoSlab500;
    private TableLayout mAssessment;
    /**
     * term and yearId come from the hosting activity and are sent, with yearId parsed to int, to
     * the assessment service.
     */
    private int term;
    private String yearId;
    TextView mShowNodataText;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;

    //STORING DATA
    String mUserId, mClassId, mBranchSecionId, mAcadamicYearId, mStudentEnrollmentID;

    /**
     * Column headers (evaluation names) and row labels (subject names) are appended to in
     * getEvaluations; the lists are created in onActivityCreated.
     */
    ArrayList<String> evaluationsList = null;
    ArrayList<Integer> evaluationIdsList = null;
    ArrayList<String> subjectsList = null;


    public ScholasticFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_scholastic, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Work starts here rather than in onCreateView because setUpIds calls getView(), which is
        // non-null only once the view has been inflated.
        super.onActivityCreated(savedInstanceState);
        context = getActivity().getApplicationContext();
        /*GETTING DATA FROM SHARED PREFERENCES*/
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        // Each lookup falls back to the field's current value, which is null on the first call,
        // when the key is absent.
        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mClassId = mSharedPref.getString("ClassidKey", mClassId);
        mBranchSecionId = mSharedPref.getString("BranchSectionIDKey", mBranchSecionId);
        mAcadamicYearId = mSharedPref.getString("academicyearIdKey", mAcadamicYearId);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        // The cast requires this fragment to be hosted by AssessmentsDetailsActivity; any other
        // host throws ClassCastException.
        yearId = ((AssessmentsDetailsActivity) getActivity()).yearId;
        term = ((AssessmentsDetailsActivity) getActivity()).term;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mMuseoSlab500 = Typeface.createFromAsset(context.getAssets(), "museo_sans_500.ttf");
        } else {
            mMuseoSlab500 = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
        }
        db = new MyClassBoardDB(context);

        evaluationsList = new ArrayList<String>();
        evaluationIdsList = new ArrayList<Integer>();
        subjectsList = new ArrayList<String>();

        // Views must be bound before loading, since onPostExecute writes into mAssessment and
        // mShowNodataText.
        setUpIds();
        loadAssessmentDetails();
    }

    /**
     * Starts the fetch only when an active network exists, is available and is connected;
     * otherwise only a toast appears and the table stays empty.
     */
    private void loadAssessmentDetails(){
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            //Calling service for getting Assessment result
            new GetAssessmentResult().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The no-data label starts hidden and is shown only when the service returns an empty array.
     */
    private void setUpIds(){
        mProgressbar = new TransparentProgressDialog(getActivity(), R.drawable.spinner_loading_imag);
        mAssessment = (TableLayout) getView().findViewById(R.id.tl_assessment);
        mShowNodataText = (TextView) getView().findViewById(R.id.alert_message_text_assessment);
        mShowNodataText.setText("No Data Available");
        mShowNodataText.setVisibility(View.GONE);
    }

    //GET ASSESSMENT RESULT SERVICE
    public class GetAssessmentResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;
        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Any failure, for example a missing preference leaving an id null so parseInt throws,
            // is caught here and leaves soapObject null, so onPostExecute draws nothing.
            try {
                Log.e(TAG, "mUserId:: "+Integer.parseInt(mUserId) +" mClassId:: "+Integer.parseInt(mClassId)+" mStudentEnrollmentID:: "+Integer.parseInt(mStudentEnrollmentID));
                // Only the enrollment, branch section, year and term go to the service; user and
                // class ids are parsed just for the log line, though a bad value there still
                // aborts the call.
                soapObject = SoapObjectProvider.GetCCEEvalBestDetails(context, Integer.parseInt(mStudentEnrollmentID), Integer.parseInt(mBranchSecionId),Integer.parseInt(yearId), term);

            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if(mProgressbar.isShowing()){
                mProgressbar.dismiss();
            }
            // The dialog is dismissed first; the method then stops if the fragment is detached,
            // since getEvaluations needs getActivity() to create views.
            if (getActivity() == null) return;
            if(soapObject != null){
                if (soapObject.getProperty("GetCCEEvaluationResultsTermWise_AppResult") != null) {
                    String GetAssessmentResult = soapObject.getProperty("GetCCEEvaluationResultsTermWise_AppResult").toString();
                    Log.e(TAG, "GetAssessmentResult:: " + GetAssessmentResult);
                    try {
                        // Expects an array of objects, each with CCEvaluationID, CCEvaluationName,
                        // SubjectName and Grade.
                        JSONArray jsonArray = new JSONArray(GetAssessmentResult);
                        if (jsonArray.length() > 0) {
                            // The table is cleared only for a non-empty result, so an empty array
                            // keeps previously stored rows while the no-data label is shown.
                            db.deleteCCEEvaluationTable();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject js = jsonArray.getJSONObject(i);
                                String evaluationId = js.getString("CCEvaluationID");
                                String evaluationName = js.getString("CCEvaluationName");
                                String subjectName = js.getString("SubjectName");
                                String grade = js.getString("Grade");
                                db.addCCEEvaluationData(evaluationId, evaluationName, subjectName, grade, mUserId, mStudentEnrollmentID);
                            }

                            getEvaluations();


                        }else{
                            mAssessment.setVisibility(View.GONE);
                            mShowNodataText.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(context,"Try again",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }


    /**
     * Non-cancelable dialog that spins one image about its center while shown.
     */
    private class TransparentProgressDialog extends Dialog {

        private ImageView iv;

        public TransparentProgressDialog(Context context, int resourceIdOfImage) {
            super(context, R.style.TransparentProgressDialog);
            WindowManager.LayoutParams wlmp = getWindow().getAttributes();
            wlmp.gravity = Gravity.CENTER_HORIZONTAL;
            getWindow().setAttributes(wlmp);
            setTitle(null);
            // Since it cannot be cancelled, the dialog closes only through dismiss, which
            // onPostExecute calls.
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
        public void show(){
            super.show();

            // Pivots at half the image's own width and height so it spins in place: one full turn
            // every 1000 ms at constant speed, repeated indefinitely.
            RotateAnimation anim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
            anim.setInterpolator(new LinearInterpolator());
            anim.setRepeatCount(Animation.INFINITE);
            anim.setDuration(1000);

            iv.setAnimation(anim);
            iv.startAnimation(anim);
        }
    }

    /**
     * Builds the grid from the database: a header row with "Subject" plus one column per
     * evaluation, then one row per subject whose cells hold db.getGrade for each evaluation and
     * subject pair. With 3 evaluations and 4 subjects, that gives a header of 4 cells plus 4 rows
     * of 4 cells.
     */
    private void getEvaluations(){
        Cursor c = db.getEvaluations(); //Getting evaluation names
        // Copies the first column of each cursor row; an empty cursor adds nothing.
        if (c.getCount()!=0 && c.moveToFirst()){
            do{
                evaluationsList.add(c.getString(0));
            }while (c.moveToNext());
        }
        c.close();
        Cursor c1 = db.getSubjects();
        if (c1.getCount()!=0 && c1.moveToFirst()){
            do{
                subjectsList.add(c1.getString(0));
            }while (c1.moveToNext());
        }
        c1.close();


        // With no evaluations, no header or rows are added, even if subjects exist.
        if(evaluationsList.size() > 0) {

            int color = Color.parseColor("#2b509a");
            TableRow tableRowHeading = new TableRow(getActivity());
            TextView txvHeading1 = getHeaderElementTextView("Subject");
            tableRowHeading.addView(txvHeading1);
            for(int i =0;i<evaluationsList.size();i++) {
                TextView txvHeading = getHeaderElementTextView(evaluationsList.get(i));

                tableRowHeading.addView(txvHeading);
            }
            tableRowHeading.setBackgroundColor(color);

            mAssessment.addView(tableRowHeading);

            for(int j=0;j<subjectsList.size();j++) {
                TableRow tableRow = new TableRow(getActivity());
                TextView txv1 = getElementTextView(subjectsList.get(j));
                tableRow.addView(txv1);
                for (int i = 0; i < evaluationsList.size(); i++) {

                    TextView txv = getElementTextView(db.getGrade(evaluationsList.get(i), subjectsList.get(j)));

                    tableRow.addView(txv);
                }
                // Stripes rows by subject index: j = 0, 2, … white; j = 1, 3, … light gray.
                if (j%2 == 0){
                    tableRow.setBackgroundColor(Color.WHITE);
                }else{
                    tableRow.setBackgroundColor(Color.parseColor("#D8D8D8"));
                }
                mAssessment.addView(tableRow);
            }
        }



}

    /**
     * Body cell with width 0 and weight 1.0, so every column in a row gets an equal share; height
     * fills the row.
     */
    TextView getElementTextView(String text) {

        TextView txvTableData = new TextView(getActivity());
        txvTableData.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1.0f));
        txvTableData.setText(text);
        txvTableData.setTextSize(16);
        txvTableData.setTypeface(mMuseoSlab500);
        txvTableData.setGravity(Gravity.CENTER);
        txvTableData.setPadding(5, 10, 5, 10);
        txvTableData.setBackgroundResource(R.drawable.border);
        return txvTableData;
    }
    /**
     * Header cell uses the same equal-width weighting as body cells so the columns line up, with
     * white text on the row's blue background and less vertical padding.
     */
    TextView getHeaderElementTextView(String text) {

        TextView txvTableData = new TextView(getActivity());
        txvTableData.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT,1.0f));
        txvTableData.setText(text);
        txvTableData.setTextSize(16);
        txvTableData.setTextColor(Color.WHITE);
        txvTableData.setTypeface(mMuseoSlab500);
        txvTableData.setGravity(Gravity.CENTER);
        txvTableData.setBackgroundResource(R.drawable.border);
        txvTableData.setPadding(5, 7, 5, 7);
        return txvTableData;
    }

}

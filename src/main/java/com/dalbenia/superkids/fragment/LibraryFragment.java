/*
 * Shows a student's library borrowing record as a table of text rows. When the activity is
 * created, the fragment reads the student's ids from shared preferences and finds its table and
 * no-data views. If a network connection is up, it then starts GetLibraryResult. That task shows a
 * spinning progress dialog and fetches a SOAP response off the main thread. Back on the main
 * thread it parses the response's JSON array into LibraryModelClass entries in the static
 * mLibraryDetailsList and adds one block of rows per book to the table, using the view-building
 * helpers at the end of the class.
 */
package com.dalbenia.superkids.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.superkids.R;
import com.dalbenia.superkids.SoapObjectProvider;
import com.dalbenia.superkids.model.LibraryModelClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class LibraryFragment extends Fragment {

    private static final String TAG = LibraryFragment.class.getName();
    /**
     * Application context, set in onActivityCreated and used for preferences, assets, the
     * connectivity service and toasts; it is null before that callback runs.
     */
    Context context;

    /**
     * Created in setUpIds, shown by GetLibraryResult.onPreExecute, and dismissed either in
     * onPostExecute or in onPause.
     */
    private TransparentProgressDialog mProgressbar;
    TextView mShowNodataText;
    private ConnectivityManager conMgr;
    /**
     * Filled in onActivityCreated. Each getString falls back to the field's current value, which
     * is null on a fresh instance. The enrollment, academic year and organisation ids must hold
     * decimal integers, because doInBackground parses them with Integer.parseInt.
     */
    String mUserId, mClassId, mStudentEnrollmentID, mAcademicYearId,
            organisationId;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    /**
     * Static, so one typeface is shared by every instance and stays set after this fragment is
     * gone; every text helper below applies it.
     */
    public static Typeface mMuseoSlab500;
    TableLayout mLibraryDetails;
    /**
     * Static and shared across instances: it is cleared and refilled only when a response parses
     * as a JSON array, so readers see the most recent successful result.
     */
    public static ArrayList<LibraryModelClass> mLibraryDetailsList = new ArrayList<LibraryModelClass>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_library_layout, container,
                false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        context = getActivity().getApplicationContext();
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        // A key missing from the preferences leaves the field at its previous value rather than
        // clearing it.
        mUserId = mSharedPref
                .getString("UseridKey", mUserId);
        mClassId = mSharedPref.getString("ClassidKey",
                mClassId);
        mStudentEnrollmentID = mSharedPref.getString(
                "studentEnrollmentIdKey", mStudentEnrollmentID);
        mAcademicYearId = mSharedPref.getString(
                "academicyearIdKey", mAcademicYearId);
        organisationId = mSharedPref.getString(
                "orgnizationIdKey", organisationId);
        Log.v(TAG, "StudentEnrollmentID ::" + mStudentEnrollmentID);

        // Both branches load the same asset, so every SDK level gets the same typeface.
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= Build.VERSION_CODES.JELLY_BEAN) {
            mMuseoSlab500 = Typeface.createFromAsset(context.getAssets(),
                    "DroidSerif-Regular.ttf");
        } else {
            mMuseoSlab500 = Typeface.createFromAsset(context.getAssets(),
                    "DroidSerif-Regular.ttf");
        }

        // Order matters: setUpIds creates mShowNodataText and mProgressbar, which
        // loadFeeTransactionDetails and the task's onPreExecute use. getView() is non-null here
        // because onCreateView has already returned the inflated layout.
        setUpIds();
        loadFeeTransactionDetails();

    }

    private void setUpIds() {
        mLibraryDetails = (TableLayout) getView().findViewById(
                R.id.tl_librarydetails);
        mProgressbar = new TransparentProgressDialog(getActivity(),
                R.drawable.spinner_loading_imag);
        mShowNodataText = (TextView) getView().findViewById(
                R.id.alert_message_text);
        // The message stays hidden until a response arrives holding an empty array.
        mShowNodataText.setText("No Data Available");
        mShowNodataText.setVisibility(View.GONE);
    }

    private void loadFeeTransactionDetails() {
        // Hidden before each attempt so that an earlier empty-result message does not stay on
        // screen during a new load.
        mShowNodataText.setVisibility(View.GONE);
        conMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // The null check comes first because getActiveNetworkInfo returns null when there is no
        // default network; the later calls would otherwise throw.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {

            // execute returns at once; the table is filled later in onPostExecute.
            new GetLibraryResult().execute();

        } else {
            // Offline, the fragment only shows this toast, and whatever the table already shows is
            // left as it was.
            Toast.makeText(context, "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A non-cancelable, horizontally centered dialog whose only content is one image, which spins
     * for as long as the dialog is shown.
     */
    private class TransparentProgressDialog extends Dialog {

        private ImageView iv;

        public TransparentProgressDialog(Context context, int resourceIdOfImage) {
            super(context, R.style.TransparentProgressDialog);
            WindowManager.LayoutParams wlmp = getWindow().getAttributes();
            wlmp.gravity = Gravity.CENTER_HORIZONTAL;
            getWindow().setAttributes(wlmp);
            setTitle(null);
            // With cancel disabled, the back key cannot close the dialog; only the dismiss calls
            // in this class close it.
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
            // The pivot is half the image's own width and height, so it turns about its center.
            // With a linear interpolator, a 1000 ms duration and infinite repeats, that is one
            // even turn per second. A new animation is built on every show.
            RotateAnimation anim = new RotateAnimation(0.0f, 360.0f,
                    Animation.RELATIVE_TO_SELF, (float) 0.5,
                    Animation.RELATIVE_TO_SELF, (float) 0.5);
            anim.setInterpolator(new LinearInterpolator());
            anim.setRepeatCount(Animation.INFINITE);
            anim.setDuration(1000);
            iv.setAnimation(anim);
            iv.startAnimation(anim);
        }
    }

    /*
     * AsyncTask to get the Library Details
     */
    public class GetLibraryResult extends AsyncTask<String, String, String> {
        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask makes the background
         * write visible on the main thread.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                // A null or non-numeric id makes Integer.parseInt throw NumberFormatException. The
                // exception is caught below and leaves soapObject null, so onPostExecute shows
                // "Try again".
                soapObject = SoapObjectProvider.getLibraryResult(context,
                        Integer.parseInt(mStudentEnrollmentID),
                        Integer.parseInt(mAcademicYearId),
                        Integer.parseInt(organisationId));
                Log.v(TAG, "soapObject ::" + soapObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The return value is ignored; the result travels through the soapObject field
            // instead.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog is dismissed before the activity check, so it is closed even when the
            // fragment has been detached meanwhile.
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            // getActivity() is null once the fragment is detached; the row views below need it as
            // their context.
            if (getActivity() == null) return;

            if (soapObject != null
                    && soapObject.getProperty("GetBooksLog_AppResult") != null) {

                String GetFeeDetailsResult = soapObject.getProperty(
                        "GetBooksLog_AppResult").toString();
                Log.e(TAG,
                        "GetBooksLog_AppResult:: " + GetFeeDetailsResult);
                try {
                    // A string that is not a JSON array throws here, before the clear, so the list
                    // and the table keep their earlier contents.
                    JSONArray jsonArray = new JSONArray(GetFeeDetailsResult);
                    mLibraryDetailsList.clear();
                    // On an empty array the table is not cleared; only the no-data message becomes
                    // visible.
                    if (jsonArray.length() > 0) {
                        // The old rows are removed and a divider line starts the table.
                        mLibraryDetails.removeAllViews();
                        View view = getElementView();
                        mLibraryDetails.addView(view);

                        // Each book adds six text rows and then a divider, so two books give 1 + 2
                        // × 7 = 15 children in the table.
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jsonObj = jsonArray.getJSONObject(i);
                            // getString throws JSONException when a key is absent; rows already
                            // added for earlier books stay in place and the toast below is shown.
                            // A JSON null comes back as the text "null".
                            String bookTitle = jsonObj.getString("BookTitle");
                            String author = jsonObj.getString("Author");
                            String bookStatus = jsonObj
                                    .getString("LibraryBookStatus");
                            String issueDate = jsonObj
                                    .getString("BooksReserveDate");
                            String dueDate = jsonObj.getString("DueDate");
                            String returnDate = jsonObj
                                    .getString("DateOfreturn");
                            // The access number is kept only in the model; no row displays it.
                            String accessNumber = jsonObj.getString("AccessNo");

                            LibraryModelClass beenClass = new LibraryModelClass();

                            beenClass.setBookTitle(bookTitle);
                            beenClass.setAuthor(author);
                            beenClass.setBookStatus(bookStatus);
                            beenClass.setIssueDate(issueDate);
                            beenClass.setDueDate(dueDate);
                            beenClass.setReturnDate(returnDate);
                            beenClass.setAccessNum(accessNumber);

                            mLibraryDetailsList.add(beenClass);

                            TableRow tableHeaderRow = new TableRow(
                                    getActivity());
                            // The title row uses the header style, in blue with a wrap-content
                            // height; the rows below use the black element style.
                            TextView txvBookTitle = getHeaderElementTextView(
                                    "Book Title: " + bookTitle, 1.0f);
                            tableHeaderRow.addView(txvBookTitle);
                            mLibraryDetails.addView(tableHeaderRow);

                            TableRow tableAuthorRow = new TableRow(
                                    getActivity());
                            TextView txvAuthor = getElementTextView("Author: "
                                    + author, 1.0f);
                            tableAuthorRow.addView(txvAuthor);
                            mLibraryDetails.addView(tableAuthorRow);

                            TableRow tableBookStatus = new TableRow(
                                    getActivity());
                            // The LibraryBookStatus value is shown under the label "Book
                            // Condition".
                            TextView txvBookStatus = getElementTextView(
                                    "Book Condition: " + bookStatus, 1.0f);
                            tableBookStatus.addView(txvBookStatus);
                            mLibraryDetails.addView(tableBookStatus);

                            TableRow tableIssueDateRow = new TableRow(
                                    getActivity());
                            TextView txvIssueDate = getElementTextView(
                                    "Issue Date: " + issueDate, 1.0f);
                            tableIssueDateRow.addView(txvIssueDate);
                            mLibraryDetails.addView(tableIssueDateRow);

                            TableRow tableDueDateRow = new TableRow(
                                    getActivity());
                            TextView txvDueDateRow = getElementTextView(
                                    "Due Date: " + dueDate, 1.0f);
                            tableDueDateRow.addView(txvDueDateRow);
                            mLibraryDetails.addView(tableDueDateRow);

                            TableRow tableReturnDateRow = new TableRow(
                                    getActivity());
                            TextView txvReturnDate = getElementTextView(
                                    "Return Date: " + returnDate, 1.0f);
                            tableReturnDateRow.addView(txvReturnDate);
                            mLibraryDetails.addView(tableReturnDateRow);

                            View view1 = getElementView();
                            mLibraryDetails.addView(view1);
                        }
                    } else {
                        mShowNodataText.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Try again", Toast.LENGTH_SHORT)
                            .show();
                }
            } else {
                Toast.makeText(context, "Try again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns a divider: a full-width line one pixel tall, since TableRow layout sizes are in
     * pixels, painted dark gray.
     */
    View getElementView() {
        View view = new View(getActivity());
        TableRow.LayoutParams params = new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT, 1);
        view.setLayoutParams(params);
        view.setBackgroundColor(getResources().getColor(R.color.dark_gray));
        return view;
    }

    /**
     * A 20 × 20 pixel image centered in its cell; the weight sets its share of the row's spare
     * width.
     */
    ImageView getElementImageView(int imageResourceId, float weight) {
        ImageView imgTableData = new ImageView(getActivity());
        TableRow.LayoutParams lp2 = new TableRow.LayoutParams(20, 20, weight);
        lp2.gravity = Gravity.CENTER;
        imgTableData.setLayoutParams(lp2);
        imgTableData.setBackgroundResource(imageResourceId);
        return imgTableData;
    }

    /**
     * The width of 0 plus a weight lets TableRow share the row's width by weight; with the 1.0
     * used above, the single cell fills the row. setTextSize(18) is in scaled pixels, and the
     * padding is in pixels.
     */
    TextView getElementTextView(String txtBoxContent, float weight) {
        TextView txvTableData = new TextView(getActivity());
        TableRow.LayoutParams lp2 = new TableRow.LayoutParams(0,
                TableRow.LayoutParams.MATCH_PARENT, weight);
        txvTableData.setLayoutParams(lp2);
        txvTableData.setText(txtBoxContent);
        txvTableData.setTextSize(18);
        txvTableData.setTextColor(getResources().getColor(R.color.black));
        txvTableData.setTypeface(mMuseoSlab500);
        txvTableData.setGravity(Gravity.LEFT);
        txvTableData.setPadding(10, 10, 10, 10);
        return txvTableData;
    }

    /**
     * A centered button with weight 1.0, so it takes an equal share of its row's width.
     */
    Button getButtonView(String buttonContent) {
        Button tableDataButton = new Button(getActivity());
        TableRow.LayoutParams lp2 = new TableRow.LayoutParams(0,
                TableRow.LayoutParams.WRAP_CONTENT, 1.0f);
        tableDataButton.setLayoutParams(lp2);
        tableDataButton.setText(buttonContent);
        tableDataButton.setGravity(Gravity.CENTER);
        tableDataButton.setPadding(10, 10, 10, 10);
        return tableDataButton;
    }

    /**
     * Same as getElementTextView except for the blue text color and a wrap-content height instead
     * of match-parent.
     */
    TextView getHeaderElementTextView(String txtBoxContent, float weight) {
        TextView txvTableData = new TextView(getActivity());
        TableRow.LayoutParams lp2 = new TableRow.LayoutParams(0,
                TableRow.LayoutParams.WRAP_CONTENT, weight);
        txvTableData.setLayoutParams(lp2);
        txvTableData.setText(txtBoxContent);
        txvTableData.setTextSize(18);
        txvTableData.setTextColor(getResources().getColor(R.color.some_blue));
        txvTableData.setTypeface(mMuseoSlab500);
        txvTableData.setGravity(Gravity.LEFT);
        txvTableData.setPadding(10, 10, 10, 10);
        return txvTableData;
    }

    @Override
    public void onPause() {
        // Closes the dialog when the fragment pauses so it does not stay on the window. The task
        // keeps running, and onPostExecute checks isShowing before dismissing again.
        if (mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onPause();
    }

}

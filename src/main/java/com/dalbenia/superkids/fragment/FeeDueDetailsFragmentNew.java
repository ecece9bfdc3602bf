/*
 * Loads and shows a student's due fees. onActivityCreated reads the stored user, class,
 * enrollment, year, branch and organisation identifiers from shared preferences, binds the views
 * and, when a network is connected, starts GetFeeDueDetailsResult. That task calls
 * SoapObjectProvider on a background thread, then on the UI thread parses the JSON array in the
 * reply into FeeDetailsModelClass objects kept in a static list. It rebuilds the table with one
 * block of rows per item and a final total. TransparentProgressDialog is shown while the request
 * runs and is dismissed when the task finishes or the fragment pauses.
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
import android.support.annotation.Nullable;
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
import com.dalbenia.superkids.db.MyClassBoardDB;
import com.dalbenia.superkids.model.FeeDetailsModelClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class FeeDueDetailsFragmentNew extends Fragment{

    private static final String TAG = FeeDueDetailsFragment.class.getName();

    private ConnectivityManager conMgr;

    /**
     * Static, so it is shared by every instance; it is assigned in onActivityCreated, and the text
     * builders below read it, so they must run after that.
     */
    public static Typeface mMuseoSlab500;

    private TransparentProgressDialog mProgressbar;

    /**
     * Static list that is cleared and refilled on each successful parse, so its contents outlive
     * this fragment instance.
     */
    public static ArrayList<FeeDetailsModelClass> mFeeDetailsList = new ArrayList<>();

    TextView mShowNodataText;

    /**
     * Kept as strings from preferences and parsed to int only in doInBackground; a null or
     * non-numeric value throws there.
     */
    String mClassId, mAcademicYearId, mStudentEnrollmentID;

    TableLayout mFeePaidDetails;

    TextView proceedToPay;

    MyClassBoardDB db = null;

    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;

    Context context;

    String mUserId, studentEnrollmentCode;

    String organisationId, branchId;

    String username;
    int gateWayID = 5;
    /**
     * Copied as the string "1" into every model built from the reply.
     */
    int paymentTypeid = 1;

    /**
     * Running sum of the Balance values, reset to 0.0 before each parse; balances "1500" and "250"
     * give "Total: 1750.0".
     */
    private double amount = 0.0;

    private String payOnLineUrl = "http://payments.example/OnlinePayment_App.aspx?postData=";

      @Override
       public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.activity_fee_due_details,container,false);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The application context serves preferences, assets, system services and toasts, while
        // views are built with getActivity().
        context= getActivity().getApplicationContext();
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        // Each lookup passes the field's current value as the default, and these fields start as
        // null, so a missing key leaves the field null.
        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mClassId = mSharedPref.getString("ClassidKey", mClassId);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        studentEnrollmentCode = mSharedPref.getString("EnrollmentCode", studentEnrollmentCode);
        mAcademicYearId = mSharedPref.getString("academicyearIdKey", mAcademicYearId);

        branchId = mSharedPref.getString("BranchIdKey", branchId);
        organisationId = mSharedPref.getString("orgnizationIdKey", organisationId);

        Log.v(TAG, "StudentEnrollmentID ::" + mStudentEnrollmentID);
        mProgressbar = new TransparentProgressDialog(getActivity(), R.drawable.spinner_loading_imag);


        // Both branches load the same asset, so the font is the same on every API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mMuseoSlab500 = Typeface.createFromAsset(context.getAssets(), "DroidSerif-Regular.ttf");
        } else {
            mMuseoSlab500 = Typeface.createFromAsset(context.getAssets(), "DroidSerif-Regular.ttf");
        }

        // setUpIds must run before loadFeeDetails because onPostExecute writes rows into
        // mFeePaidDetails.
        setUpIds();
        db = new MyClassBoardDB(context);
        loadFeeDetails();

    }

    private void setUpIds(){


        // getView() is non-null here because onActivityCreated runs after onCreateView has
        // returned the inflated layout.
        mFeePaidDetails = (TableLayout) getView().findViewById(R.id.tl_feepaiddetails);

        proceedToPay = (TextView) getView().findViewById(R.id.proceed_pay_tv);

        mProgressbar = new TransparentProgressDialog(getActivity(), R.drawable.spinner_loading_imag);
        mShowNodataText = (TextView)getView().findViewById(R.id.alert_message_text);

        mShowNodataText.setText("No Data Available");
        // The no-data label is hidden here and no code in this class shows it again.
        mShowNodataText.setVisibility(View.GONE);



    }



    private  void  loadFeeDetails(){

        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A request is sent only if an active network exists and is both available and connected;
        // otherwise a toast is shown and the table stays as inflated.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetFeeDueDetailsResult().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection",Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Builds a full-width, 1-pixel-high dark gray divider; the parse adds one before the first
     * item and one after each item.
     */
    View getElementView() {
        View view = new View(getActivity());

        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, 1);
        view.setLayoutParams(layoutParams);
        view.setBackgroundColor(getResources().getColor(R.color.dark_gray));
        return view;
    }

    ImageView getElementImageView(int identifier, float weight) {
        ImageView imgTableData = new ImageView(getActivity());
        // Fixed 20 by 20 pixel size, centered in its cell and sharing row width by the given
        // weight.
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(20, 20, weight);
        layoutParams.gravity = Gravity.CENTER;
        imgTableData.setLayoutParams(layoutParams);
        imgTableData.setBackgroundResource(identifier);
        return imgTableData;
    }

    TextView getElementTextView(String text, float weight) {
        TextView txvTableData = new TextView(getActivity());
        // Zero width with a weight lets the row share its width by weight; each row here has one
        // cell, so the cell fills the row.
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, weight);
        txvTableData.setLayoutParams(layoutParams);
        txvTableData.setText(text);
        txvTableData.setTextSize(18);
        txvTableData.setTypeface(mMuseoSlab500);
        txvTableData.setGravity(Gravity.LEFT);
        txvTableData.setPadding(10, 10, 10, 10);

        return txvTableData;
    }

    Button getButtonView(String text) {
        Button button = new Button(getActivity());
        // Weight 1 with zero width lets the button share row width equally with other weight-1
        // cells.
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1);
        button.setLayoutParams(layoutParams);
        button.setText(text);
        button.setTextColor(button.getContext().getResources().getColor(R.color.white));
        button.setGravity(Gravity.CENTER);
        button.setPadding(10, 10, 10, 10);
        return button;
    }

    /**
     * Header variant: height wraps the content and the text uses the theme color; used for the Due
     * Date line.
     */
    TextView getHeaderElementTextView(String text, float weight) {
        TextView txvTableData = new TextView(getActivity());
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, weight);
        txvTableData.setLayoutParams(layoutParams);
        txvTableData.setText(text);
        txvTableData.setTextSize(18);
        txvTableData.setTextColor(getResources().getColor(R.color.app_theme_color));
        txvTableData.setTypeface(mMuseoSlab500);
        txvTableData.setGravity(Gravity.LEFT);
        txvTableData.setPadding(10, 10, 10, 10);

        return txvTableData;
    }


    /**
     * The reply is kept in the soapObject field rather than passed as the task result, which is
     * why doInBackground returns null.
     */
    public class GetFeeDueDetailsResult extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground.
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {

                // The integer parsing inside this log call can already throw, before any request
                // is made; the catch below handles it.
                Log.e(TAG, "mAcademicYearID:: " + Integer.parseInt(mAcademicYearId) +
                        " mClassId:: " + Integer.parseInt(mClassId) +
                        " mStudentEnrollmentID:: " + Integer.parseInt(mStudentEnrollmentID));
                // A blocking network call, which is why it sits on the background thread.
                soapObject = SoapObjectProvider.GetFeeDueDetails(context, Integer.parseInt(mStudentEnrollmentID),
                        Integer.parseInt(mClassId), Integer.parseInt(mAcademicYearId));
                Log.v(TAG, "soapObject ::" + soapObject);
            } catch (Exception e) {
                // Every exception is only printed; soapObject then stays null and onPostExecute
                // just dismisses the dialog.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            View view;
            // Dismissing before the activity check ensures the dialog is closed even when the
            // fragment has since been detached.
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            // Rows are built with getActivity(), so nothing is drawn once the fragment has no
            // activity.
            if (getActivity() == null) return;
            String getStudentFeeDueDetailsLabel = "get_StudentFeeDueDetails_RockWellResult";

            // The reply must carry this property, whose text is expected to be a JSON array of due
            // items.
            if (soapObject != null && soapObject.getProperty(getStudentFeeDueDetailsLabel) != null) {
                String getStudentFeeDueDetailsResult = soapObject.getProperty(getStudentFeeDueDetailsLabel).toString();
                Log.v(getStudentFeeDueDetailsResult, getStudentFeeDueDetailsResult);

                try {
                    JSONArray jsonArray = new JSONArray(getStudentFeeDueDetailsResult);
                    // The reset happens only after the text parses as a JSON array, so invalid
                    // text leaves the previous list and total untouched.
                    mFeeDetailsList.clear();
                    amount = 0.0;

                    // An empty array leaves any earlier table rows in place and adds nothing.
                    if (jsonArray.length() > 0) {

                        // Clearing first keeps repeated loads from stacking duplicate rows.
                        mFeePaidDetails.removeAllViews();

                        view = getElementView();
                        mFeePaidDetails.addView(view);

                        for (int i=0; i<jsonArray.length(); i++){

                            JSONObject jsonObj = jsonArray.getJSONObject(i);
                            // Any key missing from an item leaves its value as an empty string.
                            String dueDate ="", feeType="", installmentName="",feeAccountId="", balance ="", fineAmount = "";
                            String assignFeeTypeId ="", installmentId="";

                            if (jsonObj.has("DueDate")){
                                dueDate = jsonObj.getString("DueDate");
                            }

                            if (jsonObj.has("FeeType")){
                                feeType = jsonObj.getString("FeeType");
                            }

                            if (jsonObj.has("InstallmentName")){
                                installmentName = jsonObj.getString("InstallmentName");
                            }

                            if (jsonObj.has("FeeAccountID")){
                                feeAccountId = jsonObj.getString("FeeAccountID");
                            }

                            if (jsonObj.has("Balance")){
                                balance = jsonObj.getString("Balance");
                            }
                            if (jsonObj.has("FineAmount")){
                                fineAmount = jsonObj.getString("FineAmount");
                            }
                            if (jsonObj.has("AssignFeeTypeID")){
                                assignFeeTypeId = jsonObj.getString("AssignFeeTypeID");
                            }
                            if (jsonObj.has("InstallmentID")){
                                installmentId = jsonObj.getString("InstallmentID");
                            }

                                FeeDetailsModelClass beenClass = new FeeDetailsModelClass();
                                beenClass.setDueDate(dueDate);
                                beenClass.setFeeType(feeType);
                                beenClass.setInstallmentName(installmentName);
                                beenClass.setFeeAccountId(feeAccountId);
                                beenClass.setBalance(balance);
                                beenClass.setFineAmount(fineAmount);
                                beenClass.setAssignFeeTypeId(assignFeeTypeId);
                                beenClass.setInstallmentId(installmentId);
                                // The model is filled and added to the static list before its rows
                                // are drawn and before its balance is parsed.
                                beenClass.setPaymentTypeId(String.valueOf(paymentTypeid));

                                mFeeDetailsList.add(beenClass);

                            //Showing these details in text view

                            TableRow dateRow = new TableRow(getActivity());
                            // Each item gets four single-cell rows: due date as a header, then fee
                            // type, installment name and balance.
                            TextView dueDatetv = getHeaderElementTextView("Due Date: "+dueDate, 0.7f);
                            dateRow.addView(dueDatetv);
                            mFeePaidDetails.addView(dateRow);

                            TableRow feeRow = new TableRow(getActivity());
                            TextView feeType_tv = getElementTextView("Fee Type: "+feeType, 1);
                            feeRow.addView(feeType_tv);
                            mFeePaidDetails.addView(feeRow);

                            TableRow installmentRow = new TableRow(getActivity());
                            TextView installment_tv = getElementTextView("Installment: "+installmentName, 1);
                            installmentRow.addView(installment_tv);
                            mFeePaidDetails.addView(installmentRow);

                            TableRow amountRow = new TableRow(getActivity());
                            TextView amountTv = getElementTextView("Amount: "+balance, 1);
                            amountRow.addView(amountTv);
                            mFeePaidDetails.addView(amountRow);

                            // An empty or non-numeric Balance throws NumberFormatException, which
                            // ends the loop. The failing item is then already in the list and
                            // drawn, no total row is added, and amount holds the sum of the
                            // earlier items.
                            amount = Double.parseDouble(balance) + amount ;

                            view = getElementView();
                            mFeePaidDetails.addView(view);

                        }

                        TableRow totalAmountRow = new TableRow(getActivity());
                        // Concatenating a double prints at least one decimal place, so 1750
                        // appears as "Total: 1750.0".
                        TextView totalAmountTv = getElementTextView("Total: "+amount, 1);
                        totalAmountRow.addView(totalAmountTv);
                        mFeePaidDetails.addView(totalAmountRow);

                    }

                } catch (JSONException | NumberFormatException e) {
                  e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onPause() {
        // The task keeps running after a pause; onPostExecute checks isShowing again, so a second
        // dismiss is avoided.
        if (mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onPause();
    }

    /**
     * A borderless dialog that cannot be cancelled and shows only a spinning image, used as the
     * loading indicator.
     */
    private class TransparentProgressDialog extends Dialog {

        private ImageView iv;

        public TransparentProgressDialog(Context context, int resourceIdOfImage) {
            super(context, R.style.TransparentProgressDialog);

            WindowManager.LayoutParams wlmp = getWindow().getAttributes();
            // The window is centered horizontally; the vertical position follows the dialog style.
            wlmp.gravity = Gravity.CENTER_HORIZONTAL;
            getWindow().setAttributes(wlmp);
            setTitle(null);
            // Back presses and outside touches do not close it, so only an explicit dismiss call
            // hides it.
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
            // The image sits inside a padded vertical layout with a background drawable, and that
            // layout becomes the dialog's content.
            addContentView(layout, params);
        }

        @Override
        public void show() {
            // The animation is started after super.show(), once the dialog window is showing.
            super.show();
            // Pivots at half the image's width and height, so it spins about its center: a linear
            // turn from 0 to 360 degrees each second, repeated without end.
            RotateAnimation anim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
            anim.setInterpolator(new LinearInterpolator());
            anim.setRepeatCount(Animation.INFINITE);
            anim.setDuration(1000);
            iv.setAnimation(anim);
            iv.startAnimation(anim);
        }

    }



}

/*
 * Shows one student's profile screen and lets the user edit the four parent phone and email
 * values. onCreate sets up the toolbar, setUpIDs binds the views and reads the user id and
 * enrolment id from shared preferences, and getProfileData fills the views from the local database
 * row for those ids. Tapping an edit icon opens a dialog prefilled with the current value; on OK
 * the text is written straight into its TextView, isFather is set to 1 or 0, and editProfileData
 * runs. editProfileData checks connectivity and starts SendEditProfileData, which reads all four
 * contact TextViews, sends them through SoapObjectProvider, and then writes the same values back
 * to the views and the local database. The contact TextViews are the shared state holding pending
 * edits, so an edited value stays on screen even when the network check fails.
 */
package com.dalbenia.superkids.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.superkids.R;
import com.dalbenia.superkids.SoapObjectProvider;
import com.dalbenia.superkids.db.MyClassBoardDB;
import com.dalbenia.superkids.utils.RoundedTransformation;
import com.squareup.picasso.Picasso;

import org.ksoap2.serialization.SoapObject;

/**
 * Implements View.OnClickListener itself, so one onClick serves every registered icon by comparing
 * the clicked view against the fields.
 */
public class ProfileDetailActivity extends ActionBarActivity implements View.OnClickListener {

    /**
     * Filled by getProfileData; path holds cursor column 21, and an empty path skips the image
     * load.
     */
    String path = "", name= "", className = "", enrolmentCode = "";

    /**
     * Created in setUpIDs, read by getProfileData and written by SendEditProfileData.onPostExecute
     * after each upload.
     */
    MyClassBoardDB db = null;

    /**
     * Compared in onClick; a match logs the user out and opens LoginActivity.
     */
    TextView mLogoutText;

    TextView txtLogoutText;

    /**
     * Fetched again on each editProfileData call rather than cached at creation.
     */
    private ConnectivityManager conMgr;

    /**
     * Spinner shown in the upload task's onPreExecute and dismissed in its onPostExecute.
     */
    private TransparentProgressDialog mProgressbar;

    /**
     * Each label view has a matching ...Text value view; the four parent phone and email value
     * views also hold the edited data that the upload task reads.
     */
    TextView txtName, txtClass, txtClassText, txtEnrolmentId,txtEnrolmentIdText, txtFatherNameText, txtMotherNameText,
            txtFatherPhoneText, txtMotherPhoneText, txtFatherDetails, txtMotherDetails, txtFatherEmailText, txtMotherEmailText,
            txtDOB, txtDOBText, txtTranportInfo, txtTranportInfoText, txtClassGroup, txtClassGroupText,
            txtAddress, txtAddressText, txtBranchName, txtBranchNameText;

    private static final String TAG = ProfileDetailActivity.class.getName();

    /**
     * Loaded from shared preferences in setUpIDs; both go through Integer.parseInt during the
     * upload, so a non-numeric value throws inside doInBackground, is caught there, and leaves
     * soapObject null.
     */
    String userId = "", studentEnrolmentId = "";

    /**
     * The four edit icons are the only views setUpIDs registers for clicks.
     */
    ImageView imgIcon, editFatherEmailImg, editFatherPhoneImg, editMotherEmailImg, editMotherPhoneImg;

    private Typeface fontMuseo;

    SharedPreferences mSharedPref;

    SharedPreferences.Editor mEditor;


    /**
     * Same object as this; used only to reach the support action bar.
     */
    private ActionBarActivity myActivity;
    private Toolbar toolbar;

    /**
     * 1 after a father field is edited, 0 after a mother field; set by a dialog's OK handler just
     * before editProfileData and read in doInBackground, so it always reflects the most recent
     * edit.
     */
    int isFather;

    int position;

    /**
     * Copies of the four contact TextViews taken in doInBackground and written back to the views
     * and the database in onPostExecute.
     */
    String fatherPhoneNumber = "", fatherEmailId= "", motherPhoneNumber ="", motherEmailId ="";

    public static boolean mFlagLogin = false;

    /**
     * Application context, used for preferences, the database, inflating, Picasso and toasts;
     * dialogs are built from ProfileDetailActivity.this instead, because an AlertDialog needs an
     * activity window.
     */
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_detail);


        // Assigned before setUpIDs, which uses it to open the database and preferences.
        context = getApplicationContext();
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        myActivity = this;
        // Installs the toolbar as the action bar; the home-as-up button it enables is handled in
        // onOptionsItemSelected.
        myActivity.setSupportActionBar(toolbar);
        myActivity.getSupportActionBar().setTitle("Profile");
        myActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        myActivity.getSupportActionBar().setDisplayShowTitleEnabled(true);
        myActivity.getSupportActionBar().setHomeButtonEnabled(true);
        TextView title = (TextView) toolbar.findViewById(R.id.actionBarText);
        title.setText("Profile");


        // Must run before getProfileData, which needs db, both ids and the bound views.
        setUpIDs();

        getProfileData();


    }

    private void setUpIDs() {
        imgIcon = (ImageView)findViewById(R.id.icon);

        db = new MyClassBoardDB(context);

        // Built once here and reused by every upload task.
        mProgressbar = new TransparentProgressDialog(ProfileDetailActivity.this, R.drawable.spinner_loading_imag);

        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();

        // The current empty-string values serve as defaults, so a missing key leaves the id empty.
        userId = mSharedPref.getString("UseridKey", userId);
        studentEnrolmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrolmentId);


        editFatherEmailImg = (ImageView)findViewById(R.id.edit_father_email_img);
        editFatherPhoneImg = (ImageView)findViewById(R.id.edit_father_phone_img);
        editMotherEmailImg = (ImageView)findViewById(R.id.edit_mother_email_img);
        editMotherPhoneImg = (ImageView)findViewById(R.id.edit_mother_phone_img);


        txtName = (TextView)findViewById(R.id.title);
        txtEnrolmentId = (TextView)findViewById(R.id.profile_enrollmentid);
        txtEnrolmentIdText = (TextView)findViewById(R.id.profile_enrollmentid_text);
        txtClass = (TextView)findViewById(R.id.profile_classname);
        txtClassText = (TextView)findViewById(R.id.profile_classname_text);
        txtDOB = (TextView)findViewById(R.id.profile_date_of_birth);
        txtDOBText = (TextView)findViewById(R.id.profile_date_of_birth_text);
        txtClassGroup = (TextView)findViewById(R.id.profile_class_group);
        txtClassGroupText = (TextView)findViewById(R.id.profile_class_group_text);
        txtTranportInfo = (TextView)findViewById(R.id.profile_transport_info);
        txtTranportInfoText = (TextView)findViewById(R.id.profile_transport_info_text);
        txtBranchName = (TextView)findViewById(R.id.profile_branchname);
        txtBranchNameText = (TextView)findViewById(R.id.profile_branchname_text);
        txtFatherDetails = (TextView)findViewById(R.id.profile_fatherdetails);
        txtFatherNameText = (TextView)findViewById(R.id.profile_fathername_text);
        txtFatherPhoneText = (TextView)findViewById(R.id.profile_father_phone_text);
        txtFatherEmailText = (TextView)findViewById(R.id.profile_father_email_id_text);
        txtMotherDetails = (TextView)findViewById(R.id.profile_motherdetails);
        txtMotherNameText = (TextView)findViewById(R.id.profile_mothername_text);
        txtMotherPhoneText = (TextView)findViewById(R.id.profile_mother_phone_text);
        txtMotherEmailText = (TextView)findViewById(R.id.profile_mother_email_id_text);
        txtAddress = (TextView)findViewById(R.id.profile_address);
        txtAddressText = (TextView)findViewById(R.id.profile_address_text);

        txtName.setTypeface(fontMuseo);
        txtEnrolmentId.setTypeface(fontMuseo);
        txtEnrolmentIdText.setTypeface(fontMuseo);
        txtClass.setTypeface(fontMuseo);
        txtClassText.setTypeface(fontMuseo);
        txtDOB.setTypeface(fontMuseo);
        txtDOBText.setTypeface(fontMuseo);
        txtClassGroup.setTypeface(fontMuseo);
        txtClassGroupText.setTypeface(fontMuseo);
        txtTranportInfo.setTypeface(fontMuseo);
        txtTranportInfoText.setTypeface(fontMuseo);
        txtBranchName.setTypeface(fontMuseo);
        txtBranchNameText.setTypeface(fontMuseo);
        txtFatherDetails.setTypeface(fontMuseo);
        txtFatherNameText.setTypeface(fontMuseo);
        txtFatherPhoneText.setTypeface(fontMuseo);
        txtFatherEmailText.setTypeface(fontMuseo);
        txtMotherDetails.setTypeface(fontMuseo);
        txtMotherNameText.setTypeface(fontMuseo);
        txtMotherPhoneText.setTypeface(fontMuseo);
        txtMotherEmailText.setTypeface(fontMuseo);
        txtAddress.setTypeface(fontMuseo);
        txtAddressText.setTypeface(fontMuseo);

        // Only these four views route clicks to onClick.
        editFatherEmailImg.setOnClickListener(this);
        editFatherPhoneImg.setOnClickListener(this);
        editMotherEmailImg.setOnClickListener(this);
        editMotherPhoneImg.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {

        // Saves the logged-out flag with commit, which writes synchronously, then finishes
        // MainActivity and ProfileMenuActivity through their static references so they do not stay
        // in the back stack behind LoginActivity.
        if (v == mLogoutText) {

            mEditor.putBoolean("isloggedin", false);
            mEditor.commit();

            Intent i = new Intent(context, LoginActivity.class);
            MainActivity.mActivityObj.finish();
            ProfileMenuActivity.mActivityObj.finish();
            startActivity(i);
            finish();

        }



        // Father email edit: the dialog is prefilled with the current text and cannot be dismissed
        // by back or an outside touch, only by OK or Cancel; Cancel leaves the view unchanged.
        if(v == editFatherEmailImg){
            LayoutInflater li = LayoutInflater.from(context);
            View promptsView = li.inflate(R.layout.edit_dialog_box, null);

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ProfileDetailActivity.this);

            alertDialogBuilder.setView(promptsView);

            final EditText input = (EditText) promptsView.findViewById(R.id.userInput);
            // Shows an email-oriented keyboard; the text itself is not validated.
            input.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            input.setText(txtFatherEmailText.getText());
            TextView mTitle = (TextView)promptsView.findViewById(R.id.title);
            mTitle.setText("Enter Email Id");

            alertDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,int id) {

                                    // Set before editProfileData so the upload tags this as a
                                    // father edit.
                                    isFather = 1;
                                    // The view is updated first because the upload task reads its
                                    // values from the views, not from the dialog.
                                    txtFatherEmailText.setText(input.getText().toString());
                                    editProfileData();
                                }
                            })
                    .setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,int id) {
                                    dialog.cancel();
                                }
                            });

            // create alert dialog
            AlertDialog alertD = alertDialogBuilder.create();

            // show it
            alertD.show();



        }

        // Father phone edit: same flow as the email dialog but with numeric entry.
        if(v == editFatherPhoneImg){

            LayoutInflater li = LayoutInflater.from(context);
            View promptsView = li.inflate(R.layout.edit_dialog_box, null);

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ProfileDetailActivity.this);

            alertDialogBuilder.setView(promptsView);

            final EditText input = (EditText) promptsView.findViewById(R.id.userInput);
            input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            // The key listener limits accepted characters to the ten digits, so the sign and
            // decimal flags above only choose the keyboard; for example "+91" cannot be typed.
            input.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
            int maxLength = 10;
            // Caps input at 10 characters; longer text is cut off as it is entered.
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            input.setText(txtFatherPhoneText.getText());
            TextView mTitle = (TextView)promptsView.findViewById(R.id.title);
            mTitle.setText("Enter Mobile Number");

            alertDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,int id) {

                                    isFather = 1;
                                    txtFatherPhoneText.setText(input.getText().toString());
                                    editProfileData();
                                }
                            })
                    .setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,int id) {
                                    dialog.cancel();
                                }
                            });

            // create alert dialog
            AlertDialog alertD = alertDialogBuilder.create();

            // show it
            alertD.show();



        }

        // Mother email edit: same flow as the father email dialog, but OK sets isFather to 0.
        if(v == editMotherEmailImg){


            LayoutInflater li = LayoutInflater.from(context);
            View promptsView = li.inflate(R.layout.edit_dialog_box, null);

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ProfileDetailActivity.this);

            alertDialogBuilder.setView(promptsView);

            final EditText input = (EditText) promptsView.findViewById(R.id.userInput);
            input.setText(txtMotherEmailText.getText());
            input.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            TextView mTitle = (TextView)promptsView.findViewById(R.id.title);
            mTitle.setText("Enter Email Id");

            alertDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,int id) {

                                    isFather = 0;
                                    txtMotherEmailText.setText(input.getText().toString());
                                    editProfileData();
                                }
                            })
                    .setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,int id) {
                                    dialog.cancel();
                                }
                            });

            // create alert dialog
            AlertDialog alertD = alertDialogBuilder.create();

            // show it
            alertD.show();


        }

        // Mother phone edit: accepts digits only, with no length limit set here; OK sets isFather
        // to 0.
        if(v == editMotherPhoneImg){

            LayoutInflater li = LayoutInflater.from(context);
            View promptsView = li.inflate(R.layout.edit_dialog_box, null);


            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ProfileDetailActivity.this);

            alertDialogBuilder.setView(promptsView);

            final EditText input = (EditText) promptsView.findViewById(R.id.userInput);
            input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            input.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
            input.setText(txtMotherPhoneText.getText());
            TextView mTitle = (TextView)promptsView.findViewById(R.id.title);
            mTitle.setText("Enter Mobile Number");

            alertDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,int id) {

                                    isFather = 0;
                                    txtMotherPhoneText.setText(input.getText().toString());
                                    editProfileData();
                                }
                            })
                    .setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,int id) {
                                    dialog.cancel();
                                }
                            });

            // create alert dialog
            AlertDialog alertD = alertDialogBuilder.create();

            // show it
            alertD.show();


        }



    }



    /**
     * Starts the upload only when an active network is both available and connected; otherwise it
     * shows a toast and the edited view keeps its new text without being saved.
     */
    private void editProfileData() {

        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null with no network, so the null check must come first.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {


            new SendEditProfileData().execute();

        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }


    }

    /*
    * This method is used to get profile data based on StudentEnrollment and Userid
    * */

    private void getProfileData() {

        // Looks up the profile for the user and enrolment ids read in setUpIDs.
        Cursor c = db.getProfileDataBasedOnId(userId, studentEnrolmentId);
        // Runs only when there is at least one row; every row is visited and each overwrites the
        // views, so the last row's values are the ones shown.
        if (c.getCount() != 0 && c.moveToFirst()) {

            do {

                // Column 21 is the image URL; Picasso loads it, crops it to 100x100 and rounds it.
                path = c.getString(21);
                if(path.length()>0)
                    Picasso.with(context).load(path).transform(new RoundedTransformation(100, 2)).resize(100,100).centerCrop().into(imgIcon);

                // Column 0 is the student name.
                name = c.getString(0);
                txtName.setText(name);
                // Columns 3 and 4 are shown on two lines, e.g. "A" and "B" become "A," then "B".
                txtBranchNameText.setText(c.getString(3)+",\n" + c.getString(4));
                // Column 6 comes before column 5, joined by ">>", e.g. "X>>Y".
                txtClassText.setText(c.getString(6)+">>" + c.getString(5));
                txtEnrolmentIdText.setText(c.getString(8));
                // Columns 8 and 9 are shown as stored, with no null handling.
                txtDOBText.setText(c.getString(9));

                // Column 11: null, empty and the literal text "null" are treated alike and shown
                // as "NA".
                if( (c.getString(11) != null)
                        && (c.getString(11).length() > 0)
                        && !(c.getString(11).equalsIgnoreCase("null"))
                        ) {

                    txtTranportInfoText.setText(c.getString(11));
                }else {
                    txtTranportInfoText.setText("NA");
                }

                // Columns 12 and 13 are the father and mother names, set without any check.
                txtFatherNameText.setText(c.getString(12));

                Log.v("father Nmae", String.valueOf(c.getString(12)));
                Log.v("Address", String.valueOf(c.getString(20)));

                txtMotherNameText.setText(c.getString(13));


                // Columns 14 to 17 are father phone, father email, mother phone and mother email;
                // a missing value hides its view instead of showing "NA".
                if((c.getString(14) != null)
                        && (c.getString(14).length() > 0)
                        && !(c.getString(14).equalsIgnoreCase("null"))
                        ) {
                    txtFatherPhoneText.setVisibility(View.VISIBLE);
                    txtFatherPhoneText.setText(c.getString(14));
                }else{
                    txtFatherPhoneText.setVisibility(View.GONE);
                }

                if((c.getString(15) != null)
                        && (c.getString(15).length() > 0)
                        && !(c.getString(15).equalsIgnoreCase("null"))
                        ) {
                    txtFatherEmailText.setVisibility(View.VISIBLE);
                    txtFatherEmailText.setText(c.getString(15));
                }else{
                    txtFatherEmailText.setVisibility(View.GONE);
                }

                if((c.getString(16) != null)
                        && (c.getString(16).length() > 0)
                        && !(c.getString(16).equalsIgnoreCase("null"))
                        ) {
                    txtMotherPhoneText.setVisibility(View.VISIBLE);
                    txtMotherPhoneText.setText(c.getString(16));
                }else{
                    txtMotherPhoneText.setVisibility(View.GONE);
                }

                if((c.getString(17) != null)
                        && (c.getString(17).length() > 0)
                        && !(c.getString(17).equalsIgnoreCase("null"))
                        ) {
                    txtMotherEmailText.setVisibility(View.VISIBLE);
                    txtMotherEmailText.setText(c.getString(17));
                }else{
                    txtMotherEmailText.setVisibility(View.GONE);
                }


                // Column 19 is the class group; empty, null or "null" shows "NA".
                if( (c.getString(19) != null) && !(c.getString(19).equalsIgnoreCase(""))
                        && !(c.getString(19).equalsIgnoreCase("null"))
                        && (c.getString(19).length() > 0)
                        ) {

                    txtClassGroupText.setText(c.getString(19));

                }else {
                    txtClassGroupText.setText("NA");
                }

                // Column 20 is the address; a present value makes its label visible, a missing one
                // shows "NA".
                if((c.getString(20) != null)
                        && (c.getString(20).length() > 0)
                        && !(c.getString(20).equalsIgnoreCase("null"))
                        ) {
                    txtAddress.setVisibility(View.VISIBLE);
                    txtAddressText.setText(c.getString(20));
                }else{
                    txtAddressText.setText("NA");

                }

            } while (c.moveToNext());

        }

    }

    /**
     * Treats the toolbar's up button as the back button; other items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    /**
     * Non-cancelable dialog without a title that shows one image inside a padded background and
     * spins it while visible.
     */
    private class TransparentProgressDialog extends Dialog {

        private ImageView iv;

        public TransparentProgressDialog(Context context, int resourceIdOfImage) {
            super(context, R.style.TransparentProgressDialog);
            // Centers the dialog window horizontally.
            WindowManager.LayoutParams wlmp = getWindow().getAttributes();
            wlmp.gravity = Gravity.CENTER_HORIZONTAL;
            getWindow().setAttributes(wlmp);
            setTitle(null);
            // With cancel disabled, back cannot close the spinner; only dismiss in onPostExecute
            // removes it.
            setCancelable(false);
            setOnCancelListener(null);
            LinearLayout layout = new LinearLayout(context);
            layout.setBackgroundResource(R.drawable.loading_bar_bg);
            layout.setPadding(20, 20, 20, 20);
            layout.setOrientation(LinearLayout.VERTICAL);
            // The same wrap-content params size both the image and the layout.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            iv = new ImageView(context);
            iv.setImageResource(resourceIdOfImage);
            layout.addView(iv, params);

            addContentView(layout, params);

        }

        @Override
        public void show() {
            super.show();
            RotateAnimation anim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
            anim.setInterpolator(new LinearInterpolator());
            anim.setRepeatCount(Animation.INFINITE);
            anim.setDuration(1000);
            iv.setAnimation(anim);
            iv.startAnimation(anim);
        }
    }

    /**
     * Upload task: onPreExecute shows the spinner, doInBackground makes the SOAP call, and
     * onPostExecute updates the views and the local database; its String parameters are not used
     * and its result is always null.
     */
    public class SendEditProfileData extends AsyncTask<String, String, String> {

        /**
         * Holds the server reply; stays null when the call throws.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }


        @Override
        protected String doInBackground(String... arg0) {
            // Reads the four contact views, keeps copies in the fields for onPostExecute, and
            // sends the same values with isFather and both ids parsed as integers.
            try {

                Log.e(TAG, "studentEnrolmentId:: " + Integer.parseInt(studentEnrolmentId) + " FatherPhone:: " +
                        txtFatherPhoneText.getText().toString() + " FatherEmail:: " +
                        txtFatherEmailText.getText().toString()  + "MotherPhone:" + txtMotherPhoneText.getText().toString()
                        + "MotherEmail:"+txtMotherEmailText.getText().toString() +"isFather:"+String.valueOf(isFather)+"userId:"+userId);


                fatherPhoneNumber = txtFatherPhoneText.getText().toString();
                fatherEmailId = txtFatherEmailText.getText().toString();
                motherPhoneNumber = txtMotherPhoneText.getText().toString();
                motherEmailId = txtMotherEmailText.getText().toString();


                soapObject = SoapObjectProvider.updateProfileData(context,Integer.parseInt(studentEnrolmentId),
                        txtFatherPhoneText.getText().toString(), txtFatherEmailText.getText().toString(),
                        txtMotherPhoneText.getText().toString(),txtMotherEmailText.getText().toString(),
                        isFather,Integer.parseInt(userId));


            } catch (Exception e) {
                // Any failure, including a non-numeric id, is only printed, so onPostExecute still
                // runs.
                e.printStackTrace();
            }


            return null;
        }


        @Override
        protected void onPostExecute(String result) {
            // Closes the spinner before the result is handled.
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }

            // The reply property is only logged; nothing below depends on its value.
            if(soapObject != null && soapObject.getProperty("UpdateParentdetails_AppResult") != null){
                String UpdateParentDetailsResult = soapObject.getProperty("UpdateParentdetails_AppResult").toString();
                Log.e(TAG, "UpdateParentDetailsResult ::" + UpdateParentDetailsResult);
            }

            // Rewrites the views from the saved copies, whatever the server returned.
            txtFatherPhoneText.setText(fatherPhoneNumber);
            txtFatherEmailText.setText(fatherEmailId);
            txtMotherPhoneText.setText(motherPhoneNumber);
            txtMotherEmailText.setText(motherEmailId);

            // Stores the four values locally so later visits to this screen, which read from the
            // database, show them even when the server call failed.
            db.updateEditedProfileData(userId,fatherPhoneNumber,fatherEmailId,motherPhoneNumber,motherEmailId);

        }

    }
}

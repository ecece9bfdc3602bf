/*
 * Lets a logged-in user change their password. onCreate reads the user id and student enrollment
 * id from shared preferences and sets up the toolbar; setUpIds then fills the username from the
 * local profile database and wires the fields, the spinner dialog and the result alert. onClick
 * checks four fields in order, checks connectivity, and runs GetChangePasswordResult, which calls
 * SoapObjectProvider.GetChangePassword off the UI thread and shows the server's reply in the
 * alert. resultStr carries that reply from the task to the alert's OK handler. If the reply
 * matches the success text, that handler clears the login flag and opens LoginActivity.
 */
package com.dalbenia.superkids.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.superkids.R;
import com.dalbenia.superkids.SoapObjectProvider;
import com.dalbenia.superkids.db.MyClassBoardDB;

import org.ksoap2.serialization.SoapObject;

public class ChangePasswordActivity extends ActionBarActivity implements
		View.OnClickListener {

	private Context context;
	private TextView submit;
	private EditText newPassword_et, confirmNewPassword_et;
	private boolean isValid;
	private MyClassBoardDB db;
	private Typeface mMuseoSlab500;
	private ConnectivityManager conMgr;
	private String newpassword, confirmpassword;
	private String userId, studentEnrollmentId;
	/**
	 * These preferences supply the session ids read in onCreate and receive the isloggedin flag
	 * that is cleared after a successful change.
	 */
	SharedPreferences mSharedPref;
	SharedPreferences.Editor mEditor;

	private EditText userName_et, oldPassword_et;
	private String username, oldpassword;
	String usernameStr;
	String passwordStr;
	private ActionBarActivity myActivity;
	private Toolbar toolbar;
	private TransparentProgressDialog mProgressbar;

	private final static String TAG = ChangePasswordActivity.class.getName();

	private Dialog mDialogAlert;
	private TextView mAlertText, mDialogeAlertYes;
	/**
	 * Holds the last server reply. It starts empty, so pressing OK before any reply arrives never
	 * logs the user out.
	 */
	private String resultStr = "";
	/**
	 * The exact reply, compared ignoring case, that makes the OK handler log the user out.
	 */
	private String response = "Password Changed Successfully. Please Login with your new Password and Password sent to registered email.";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_change_password);

		context = getApplicationContext();

		mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
		mEditor = mSharedPref.edit();

		// The default passed here is userId itself, which is still null, so a missing key leaves
		// userId null.
		userId = mSharedPref.getString("UseridKey", userId);

		toolbar = (Toolbar) findViewById(R.id.tool_bar);
		myActivity = this;

		myActivity.setSupportActionBar(toolbar);
		myActivity.getSupportActionBar().setTitle("Change Password");

		myActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		myActivity.getSupportActionBar().setDisplayShowTitleEnabled(true);
		myActivity.getSupportActionBar().setHomeButtonEnabled(true);

		TextView tittle = (TextView) toolbar.findViewById(R.id.actionBarText);
		tittle.setText("Change Password");

		studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey",
				studentEnrollmentId);

		// db must exist before setUpIds runs, because getProfileData queries it.
		db = new MyClassBoardDB(context);

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
			mMuseoSlab500 = Typeface.createFromAsset(context.getAssets(),
					"museo_sans_500.ttf");

		} else {
			mMuseoSlab500 = Typeface.createFromAsset(context.getAssets(),
					"Roboto-Regular.ttf");

		}

		setUpIds();

	}

	private void setUpIds() {

		// Runs first so that usernameStr is filled before it is copied into the username field
		// below.
		getProfileData();

		userName_et = (EditText) findViewById(R.id.username_et);
		oldPassword_et = (EditText) findViewById(R.id.old_password_et);
		newPassword_et = (EditText) findViewById(R.id.new_password_et);
		confirmNewPassword_et = (EditText) findViewById(R.id.confirm_password_et);
		submit = (TextView) findViewById(R.id.submit_tv);
		userName_et.setText(usernameStr);
		userName_et.setTypeface(mMuseoSlab500);
		oldPassword_et.setTypeface(mMuseoSlab500);
		newPassword_et.setTypeface(mMuseoSlab500);
		confirmNewPassword_et.setTypeface(mMuseoSlab500);
		submit.setTypeface(mMuseoSlab500);
		submit.setOnClickListener(this);
		mProgressbar = new TransparentProgressDialog(this,
				R.drawable.spinner_loading_imag);

		// custom alert popup
		mDialogAlert = new Dialog(this, R.style.Theme_Dialog);

		// The alert dims whatever lies behind it.
		WindowManager.LayoutParams lp = mDialogAlert.getWindow()
				.getAttributes();
		lp.dimAmount = 5.0f;
		mDialogAlert.getWindow().setAttributes(lp);
		mDialogAlert.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		mDialogAlert.setContentView(R.layout.dialog_alert3);
		// Closing the alert by touching outside it does not go through onClick, so a successful
		// reply closed this way does not log the user out.
		mDialogAlert.setCanceledOnTouchOutside(true);

		mAlertText = (TextView) mDialogAlert.findViewById(R.id.alert_text);
		mDialogeAlertYes = (TextView) mDialogAlert
				.findViewById(R.id.ok_alert_dialog);
		// OK on the alert is handled by this activity's onClick, the same handler used for submit.
		mDialogeAlertYes.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		if (v == submit) {
			username = userName_et.getText().toString();
			oldpassword = oldPassword_et.getText().toString();
			newpassword = newPassword_et.getText().toString();
			confirmpassword = confirmNewPassword_et.getText().toString();

			// Each field must be non-empty and not the literal text "null". The first failing
			// field shows a toast and returns, so later fields are not checked; for example, an
			// empty old password shows "Enter Old Password" and the new password is never looked
			// at.
			if (username.length() > 0 && username != null
					&& !username.equals("") && !username.equals("null")) {
				isValid = true;

			} else {
				Toast.makeText(context, "Enter Valid Username",
						Toast.LENGTH_LONG).show();
				return;
			}
			if (oldpassword.length() > 0 && oldpassword != null
					&& !oldpassword.equals("") && !oldpassword.equals("null")) {
				isValid = true;

			} else {
				Toast.makeText(context, "Enter Old Password",
						Toast.LENGTH_LONG).show();
				return;
			}

			if (newpassword.length() > 0 && newpassword != null
					&& !newpassword.equals("") && !newpassword.equals("null")) {
				isValid = true;

			} else {
				Toast.makeText(context, "Enter New Password",
						Toast.LENGTH_LONG).show();
				return;
			}
			// Only presence is checked. The new and confirm values are not compared here and are
			// both sent as typed.
			if (confirmpassword.length() > 0 && confirmpassword != null
					&& !confirmpassword.equals("")
					&& !confirmpassword.equals("null")) {
				isValid = true;

			} else {
				Toast.makeText(context, "Enter Confirm New Password",
						Toast.LENGTH_LONG).show();
				return;
			}

			// isValid is always true here, because every failed check returns earlier.
			if (isValid) {
				loadChangePasswordData();
			}
		}

		if (v == mDialogeAlertYes) {
			mDialogAlert.dismiss();
			// Logs out only when the reply equals the success text. Any other reply just closes
			// the alert and leaves the user on this screen.
			if (resultStr.equalsIgnoreCase(response)) {
				mEditor.putBoolean("isloggedin", false);
				mEditor.commit();
				Intent i = new Intent(context, LoginActivity.class);
				i.putExtra("From", "FromSplash");
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				// The stored profile-menu activity is finished before the login screen starts.
				ProfileMenuActivity.mActivityObj.finish();
				startActivity(i);
				finish();
			}
		}
	}

	private void loadChangePasswordData() {
		conMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// The request runs only when an active network is both available and connected; otherwise
		// the user sees a toast and nothing is sent.
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			// Call Async
			new GetChangePasswordResult().execute();
		} else {
			Toast.makeText(context, "Check your Network Connection",
					Toast.LENGTH_SHORT).show();
		}

	}

	private void getProfileData() {

		Log.v("userId", userId);
		Log.v("studentEnrollmentID", studentEnrollmentId);
		// Uses the ids read from preferences in onCreate.
		Cursor c = db.getProfileDataBasedOnId(userId, studentEnrollmentId);

		if (c.getCount() != 0) {
			if (c.moveToFirst()) {
				do {
					// Reads column 27 of each row, so after the loop usernameStr holds the last
					// row's value; with no rows it stays null.
					usernameStr = c.getString(27);
					Log.v("Username", usernameStr);
				} while (c.moveToNext());
			}
		}
		c.close();

	}

	// Async Task
	public class GetChangePasswordResult extends AsyncTask<String, String, String> {
		/**
		 * Written in doInBackground and read in onPostExecute. It stays null if the SOAP call
		 * throws.
		 */
		SoapObject soapObject;
		ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			// The spinner is not cancelable, so it stays up until onPostExecute or onPause
			// dismisses it.
			mProgressbar.show();
		}

		@Override
		protected String doInBackground(String... arg0) {

			try {

				// Uses the field values captured in onClick before the task started.
				soapObject = SoapObjectProvider.GetChangePassword(context,
						username, oldpassword, newpassword, confirmpassword);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The result is passed through soapObject, not through this return value.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// A null soapObject means the call threw or got no response, and the user is told the
			// connection timed out.
			if (soapObject != null) {
				try {
					if (soapObject.getProperty("ChangepasswordRequestResult") != null) {
						String ChangepasswordRequestResult = soapObject
								.getProperty("ChangepasswordRequestResult")
								.toString();
						// Stored before the alert appears, so the OK handler can compare it with
						// the success text.
						resultStr = ChangepasswordRequestResult;
						Log.v(TAG, ChangepasswordRequestResult);
						mAlertText.setText(ChangepasswordRequestResult);
						mDialogAlert.show();
					} else {
						Toast.makeText(context, "Enter Valid Details",
								Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				Toast.makeText(context, "Connection timeout, Try again!!",
						Toast.LENGTH_SHORT).show();
			}
			// Dismissed on every path, including after a caught exception.
			mProgressbar.dismiss();
		}
	}

	// Progress Bar
	private class TransparentProgressDialog extends Dialog {

		private ImageView iv;

		/**
		 * Builds a horizontally centred, non-cancelable dialog holding only the given image on a
		 * padded background.
		 */
		public TransparentProgressDialog(Context context, int resourceIdOfImage) {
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

		/**
		 * After the dialog is shown, the image spins about its own centre, one linear 0 to 360
		 * degree turn every 1000 ms, repeating without end.
		 */
		@Override
		public void show() {
			super.show();

			RotateAnimation anim = new RotateAnimation(0.0f, 360.0f,
					Animation.RELATIVE_TO_SELF, .5f,
					Animation.RELATIVE_TO_SELF, .5f);
			anim.setInterpolator(new LinearInterpolator());
			anim.setRepeatCount(Animation.INFINITE);
			anim.setDuration(1000);
			iv.setAnimation(anim);
			iv.startAnimation(anim);

		}
	}

	/**
	 * Hides the spinner when the activity pauses, so it is not left showing behind other screens.
	 */
	@Override
	public void onPause() {
		if (mProgressbar.isShowing()) {
			mProgressbar.dismiss();
		}
		super.onPause();
	}

	/**
	 * The up arrow acts as back; other items are passed to the superclass, whose result is
	 * returned.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		boolean ret = true;
		switch (id) {
		case android.R.id.home:
			onBackPressed();
			break;

		default:
			ret = super.onOptionsItemSelected(item);
			break;
		}

		return ret;
	}
}

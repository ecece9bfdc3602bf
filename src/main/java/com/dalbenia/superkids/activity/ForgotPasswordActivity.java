/*
 * Lets the user request a forgotten password by username: a tap on the request text reads the
 * username, checks for a live network and starts a background SOAP call, and the reply is shown in
 * an alert dialog. `username` is written by `onClick` on the UI thread and read by
 * `doInBackground`. `soapObject` is filled in the background and read in `onPostExecute`. The
 * spinner dialog is shown in `onPreExecute` and dismissed in `onPostExecute`. Both dialogs are
 * built in `setUpUI`, so that must run before any click can reach them.
 */
package com.dalbenia.superkids.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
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

import org.ksoap2.serialization.SoapObject;

public class ForgotPasswordActivity extends ActionBarActivity implements View.OnClickListener {

	private Typeface mMuseoSlab500;
	private Toolbar toolbar;
	private TextView mSuggetionTextView, mRequestForNewPWTV, mBacktoLoginTV;
	private EditText mEmailIdEditTxt;
	/**
	 * Static field set to each new instance in `onCreate`, so it holds the most recently created
	 * screen.
	 */
	public static ActionBarActivity myActivity;
	private TransparentProgressDialog mProgressbar;
	private Dialog mDialogAlert;
	private TextView mAlertText, mDialogeAlertYes;
	/**
	 * Set on each request tap and then read on the background thread by `GetForgotPAsswordResult`.
	 */
	String username;
	private ConnectivityManager conMgr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgot_password);
		// API 16 and above get the Museo asset; older devices fall back to the Roboto asset.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			mMuseoSlab500 = Typeface.createFromAsset(getAssets(), "museo_sans_500.ttf");
		} else {
			mMuseoSlab500 = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
		}

		toolbar = (Toolbar) findViewById(R.id.tool_bar);
		myActivity = this;
		myActivity.setSupportActionBar(toolbar);
		myActivity.getSupportActionBar().setTitle("Forgot Password");
		myActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		myActivity.getSupportActionBar().setDisplayShowTitleEnabled(true);
		myActivity.getSupportActionBar().setHomeButtonEnabled(true);

		// The toolbar layout has its own title `TextView`, which is set apart from the action bar
		// title.
		TextView mText = (TextView) toolbar.findViewById(R.id.actionBarText);
		mText.setText("Forgot Password");

		// Must follow `setContentView`, because every `findViewById` in `setUpUI` looks in that
		// layout.
		setUpUI();

	}

	private void setUpUI() {
		mSuggetionTextView = (TextView) findViewById(R.id.suggestion_text);
		mRequestForNewPWTV = (TextView) findViewById(R.id.request_new_pw_textview);
		mBacktoLoginTV = (TextView) findViewById(R.id.backto_login_textview);

		mRequestForNewPWTV.setOnClickListener(this);
		mBacktoLoginTV.setOnClickListener(this);

		mSuggetionTextView.setTypeface(mMuseoSlab500);
		mRequestForNewPWTV.setTypeface(mMuseoSlab500);
		mBacktoLoginTV.setTypeface(mMuseoSlab500);

		mEmailIdEditTxt = (EditText) findViewById(R.id.emailid_edit);
		mEmailIdEditTxt.setTypeface(mMuseoSlab500);

		// Progressbar
		mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);

		// Alert dialog
		mDialogAlert = new Dialog(this, R.style.Theme_Dialog);

		// `FLAG_DIM_BEHIND` is what makes the window honour `dimAmount`, so the alert darkens the
		// screen behind it.
		WindowManager.LayoutParams lp = mDialogAlert.getWindow().getAttributes();
		lp.dimAmount = 5.0f;
		mDialogAlert.getWindow().setAttributes(lp);
		mDialogAlert.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		mDialogAlert.setContentView(R.layout.dialog_alert3);
		mDialogAlert.setCanceledOnTouchOutside(true);
		mAlertText = (TextView) mDialogAlert.findViewById(R.id.alert_text);
		mDialogeAlertYes = (TextView) mDialogAlert.findViewById(R.id.ok_alert_dialog);

		// The alert's OK button goes through this activity's `onClick`, which dismisses the
		// dialog.
		mDialogeAlertYes.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Three separate checks compare the clicked view by identity, so one click matches at most
		// one branch.
		if (v == mRequestForNewPWTV) {
			username = mEmailIdEditTxt.getText().toString();
			// Empty input and the literal text "null" both fall through to the toast; for example,
			// typing null sends no request.
			if (username.length() > 0 && username != null && !(username.equals("")) && !(username.equals("null"))) {
				loadForgotPasswordData();
			} else {
				Toast.makeText(getApplicationContext(), "Enter Valid Username", Toast.LENGTH_LONG).show();
			}
		}
		if (v == mBacktoLoginTV) {
			Intent i = new Intent();
			// Hands result code 565 and an empty intent to the launching activity, then slides out
			// with the left_in/right_out animations.
			setResult(565, i);
			finish();
			overridePendingTransition(R.anim.left_in, R.anim.right_out);
		}
		if (v == mDialogeAlertYes) {
			mDialogAlert.dismiss();
		}
	}

	private void loadForgotPasswordData() {
		conMgr = (ConnectivityManager) getSystemService(getApplicationContext().CONNECTIVITY_SERVICE);
		// A request is only made when an active network exists and reports both available and
		// connected; otherwise only a toast appears.
		if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
			// A new task is made on every tap, because an `AsyncTask` instance can run only once.
			new GetForgotPAsswordResult().execute();
		} else {
			Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Carries the SOAP reply from the background thread to the UI thread in the `soapObject` field
	 * rather than in the `String` result.
	 */
	public class GetForgotPAsswordResult extends AsyncTask<String, String, String> {
		SoapObject soapObject;
		ProgressDialog dialog;

		public GetForgotPAsswordResult() {
		}

		@Override
		protected void onPreExecute() {
			mProgressbar.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// Any exception is printed and swallowed, leaving `soapObject` null, so
				// `onPostExecute` shows nothing and only hides the spinner.
				soapObject = SoapObjectProvider.GetForgotPassword(getApplicationContext(), username);
			} catch (Exception E) {
				E.printStackTrace();
			}
			return null;

		}

		@Override
		protected void onPostExecute(String result) {
			if (soapObject != null) {
				try {
					// If the reply has a `ForgotpasswordRequestResult` property, its text is shown
					// in the alert; if not, the user is asked for a valid username.
					if (soapObject.getProperty("ForgotpasswordRequestResult") != null) {
						String ForgotpasswordRequestResult = soapObject.getProperty("ForgotpasswordRequestResult").toString();
						mAlertText.setText("Your password is  " + ForgotpasswordRequestResult);
						mDialogAlert.show();
					} else {
						Toast.makeText(getApplicationContext(), "Enter Valid Username", Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Runs on every path, whether the reply is null, missing the property or throwing, so
			// the spinner never stays up.
			mProgressbar.dismiss();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean nStatus = false;
		// The toolbar's up arrow acts like the back key; every other item goes to the default
		// handling.
		switch (item.getItemId()) {

		case android.R.id.home:
			super.onBackPressed();
			nStatus = true;
			break;

		default:
			nStatus = super.onOptionsItemSelected(item);
			break;
		}
		return nStatus;
	}

	/**
	 * Spinner dialog: a padded box holding one image that rotates while the dialog is shown.
	 */
	private class TransparentProgressDialog extends Dialog {

		private ImageView iv;

		public TransparentProgressDialog(Context context, int resourceIdOfImage) {
			super(context, R.style.TransparentProgressDialog);
			WindowManager.LayoutParams wlmp = getWindow().getAttributes();
			wlmp.gravity = Gravity.CENTER_HORIZONTAL;
			getWindow().setAttributes(wlmp);
			setTitle(null);
			// The user can't cancel it, so it closes only when `onPostExecute` calls `dismiss`.
			setCancelable(false);
			setOnCancelListener(null);
			LinearLayout layout = new LinearLayout(context);
			layout.setBackgroundResource(R.drawable.loading_bar_bg);
			layout.setPadding(20, 20, 20, 20);
			layout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

			iv = new ImageView(context);
			iv.setImageResource(resourceIdOfImage);
			layout.addView(iv, params);

			addContentView(layout, params);
		}

		@Override
		public void show() {
			super.show();
			// Turns the image 0 to 360 degrees around its own centre (0.5, 0.5 of its size) every
			// 1000 ms at constant speed, repeating forever; a new animation starts on each `show`.
			RotateAnimation anim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
			anim.setInterpolator(new LinearInterpolator());
			anim.setRepeatCount(Animation.INFINITE);
			anim.setDuration(1000);
			iv.setAnimation(anim);
			iv.startAnimation(anim);
		}
	}
}

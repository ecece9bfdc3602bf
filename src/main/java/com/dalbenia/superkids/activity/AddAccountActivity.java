/*
 * Signs a parent into an account and saves every student profile the login returns into the local
 * database. onCreate gathers what the login call sends along with the typed credentials: a device
 * id, a push registration id, a device description and the app version. A tap on the login view
 * checks the input and the network, then GetLoginResult runs the SOAP call off the UI thread and
 * reads the reply. The "From" extra decides the flow. "FromSplash" replaces the stored profiles
 * and opens ProfileMenuActivity. Any other value first checks that the account is not already
 * stored, then just finishes. Fields such as username, password, path and from are written on the
 * UI thread before a task starts, and the tasks read them.
 */
package com.dalbenia.superkids.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.dalbenia.superkids.R;
import com.dalbenia.superkids.SoapObjectProvider;
import com.dalbenia.superkids.db.MyClassBoardDB;
import com.dalbenia.superkids.utils.AlertDialogManager;
import com.dalbenia.superkids.utils.WakeLocker;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class AddAccountActivity extends ActionBarActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {
	private TextView mLoginTextView, mRemembermeTextview,mForgotPWTextView;
	private EditText mUsernameET, mPasswordET;
	/**
	 * Set to this in onCreate and used to configure the toolbar, so it holds whichever instance
	 * was created most recently.
	 */
	public static ActionBarActivity myActivity;
	private TransparentProgressDialog mProgressbar;
	private Toolbar toolbar;
	/**
	 * Filled from the package info in onCreate; stays "" if that lookup fails.
	 */
	String versionName = "";
	String packageName = "";
	String playstoreURL = "";
	/**
	 * Rewritten for each profile in the login reply, so after the loop it holds the photo URL of
	 * the last record; DownloadImage reads it.
	 */
	String path = "";
	String imgPath = "",username,password;
	String mUserId,mStudentName, mStudentEnrollmentID;
	MyClassBoardDB db = null;
	AlertDialogManager alert = new AlertDialogManager();
	/**
	 * Set in onCreate from getDeviceId and sent with the login; it stays null when no id source is
	 * available.
	 */
	public static String deviceid = null;
	/**
	 * mAboutdeviceTotal has the form "Android,<manufacturer>,<model>", and the login call sends
	 * it.
	 */
	String deviceName = "", deviceMan = "",regId,
			mAboutdeviceTotal = "";
	public String TAG = AddAccountActivity.class.getName();
	public static String email;
	AsyncTask<String, String, String> mRegisterTask;
	/**
	 * The value of the "From" extra, compared case-insensitively against "FromSplash" and
	 * "FromProfile".
	 */
	String from="";
	private ConnectivityManager conMgr;
	CheckBox checkb;
	public static Typeface mMuseoSlab500;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addaccount);
		deviceid = getDeviceId(this);
		// The starting intent must carry extras with a "From" entry: getExtras() returns null
		// without extras, and a null from would fail at each later equalsIgnoreCase call.
		from=getIntent().getExtras().getString("From");
		// Devices on JELLY_BEAN or newer get the museo font, older ones Roboto; the chosen face is
		// static and setUpUI applies it to every text view.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
			mMuseoSlab500 = Typeface.createFromAsset(getAssets(),
					"museo_sans_500.ttf");
		} else {
			mMuseoSlab500 = Typeface.createFromAsset(getAssets(),
					"Roboto-Regular.ttf");
		}
		getSupportActionBar();
		toolbar = (Toolbar) findViewById(R.id.tool_bar);
		myActivity = this;
		// The toolbar has to be installed as the action bar before the getSupportActionBar calls
		// below, or they would configure the old bar.
		myActivity.setSupportActionBar(toolbar);
		myActivity.getSupportActionBar().setTitle("Add Account");
		myActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		myActivity.getSupportActionBar().setDisplayShowTitleEnabled(true);
		myActivity.getSupportActionBar().setHomeButtonEnabled(true);
		TextView mytext = (TextView) toolbar.findViewById(R.id.actionBarText);
		mytext.setText("Add Account");
		db = new MyClassBoardDB(this);
		// The id may still be empty if registration has not finished yet; it is sent to the login
		// service as it is.
		regId = registerGCM(this);
		deviceName = android.os.Build.MODEL;
		deviceMan = android.os.Build.MANUFACTURER;
		mAboutdeviceTotal = "Android" + "," + deviceMan + "," + deviceName;
		setUpUI();
		try {
			packageName = getApplicationContext().getPackageName();
			// versionName and packageName go to the login call, and playstoreURL is the store page
			// used by the upgrade dialog; on NameNotFoundException all three keep their earlier
			// values.
			PackageInfo pInfo = getPackageManager().getPackageInfo(
					packageName, 0);
			versionName = pInfo.versionName;
			Log.v("", "versionName:: " + versionName);
			playstoreURL = "https://play.google.com/store/apps/details?id="
					+ packageName;
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		mUsernameET.setText("");
		mPasswordET.setText("");
	}
	/**
	 * setUpUI must run after setContentView so the lookups find the views; it also creates the
	 * progress dialog that the tasks and onPause use.
	 */
	private void setUpUI() {
		mLoginTextView = (TextView) findViewById(R.id.login_textview);
		mForgotPWTextView = (TextView) findViewById(R.id.forgot_password_textview);
		mLoginTextView.setTypeface(mMuseoSlab500);
		mForgotPWTextView.setTypeface(mMuseoSlab500);
		mUsernameET = (EditText) findViewById(R.id.username_edit);
		mPasswordET = (EditText) findViewById(R.id.password_edit);
		mUsernameET.setTypeface(mMuseoSlab500);
		mPasswordET.setTypeface(mMuseoSlab500);
		mLoginTextView.setOnClickListener(this);
		mForgotPWTextView.setOnClickListener(this);
		mProgressbar = new TransparentProgressDialog(this,
				R.drawable.spinner_loading_imag);
		mRemembermeTextview=(TextView) findViewById(R.id.rememberme_text);
		mRemembermeTextview.setTypeface(mMuseoSlab500);
		checkb=(CheckBox)findViewById(R.id.checkb);
		checkb.setChecked(false);
		checkb.setOnCheckedChangeListener(this);
	}
	@Override
	public void onClick(View v) {
		if (v == mLoginTextView) {
			username = mUsernameET.getText().toString();
			// Spaces are removed anywhere in the text, so " john doe " becomes "johndoe", and
			// input that is only spaces ends up empty and gets the toast.
			username = username.replace(" ","");
			password = mPasswordET.getText().toString();
			password = password.replace(" ", "");
			
			if (username != null && username.length() > 0 && !username.equals("")) {
				if (password != null && password.length() > 0
						&& !password.equals("")) {
					// From the splash screen the duplicate check is skipped, because the profile
					// table is cleared before the insert; elsewhere a stored match shows an alert
					// whose button closes the activity.
					if(from.equalsIgnoreCase("FromSplash")){
						loadLoginData();
					}else{
						if(db.checkUserExists(username,password)){
							showAlertDialog("Account already exists!!");
						}else{
							loadLoginData();
						}
					}
					
				} else {
					Toast.makeText(getApplicationContext(), "Enter Password",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(getApplicationContext(), "Enter Username",
						Toast.LENGTH_SHORT).show();
			}
			
		}
		if (v == mForgotPWTextView) {
			startActivity(new Intent(AddAccountActivity.this, ForgotPasswordActivity.class));
		}

	}
	
	/**
	 * Starts the login only when an active network exists and is both available and connected;
	 * otherwise it shows a toast and the user stays on the form.
	 */
	private void loadLoginData() {
		conMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMgr.getActiveNetworkInfo() != null&& conMgr.getActiveNetworkInfo().isAvailable()&& conMgr.getActiveNetworkInfo().isConnected()) {
		new GetLoginResult().execute();
		} else {
		Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
		}
		
	}
	/**
	 * Same network test as loadLoginData, but without a connection the activity also finishes.
	 */
	private void loadImage() {
		conMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMgr.getActiveNetworkInfo() != null&& conMgr.getActiveNetworkInfo().isAvailable()&& conMgr.getActiveNetworkInfo().isConnected()) {
			new DownloadImage().execute();
		} else {
		Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_LONG).show();
		finish();
		}
		
	}
	/**
	 * soapObject carries the SOAP reply from doInBackground to onPostExecute; the String result is
	 * always null and is not read.
	 */
	public class GetLoginResult extends AsyncTask<String, String, String> {
		SoapObject soapObject;
		ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			
			// The spinner is dismissed directly in the "0", "-1" and null-reply branches; on the
			// other paths finish() pauses the activity, and onPause dismisses it.
			mProgressbar.show();
			}

		@Override
		protected String doInBackground(String... params) {
			try {
				// Any exception here leaves soapObject null, which onPostExecute reports as a
				// connection timeout.
				soapObject = SoapObjectProvider.ParentLogin(getApplicationContext(),
						username, password,deviceid,regId,mAboutdeviceTotal,versionName,packageName);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			if (soapObject != null) {
				try {
					// The result string is "0" for wrong credentials, "-1" when an upgrade is
					// required, and otherwise a JSON array with one object per student.
					if (soapObject.getProperty("Parent_login_SiblingsResult") != null) {
						
						String Getuser_loginResult = soapObject.getProperty("Parent_login_SiblingsResult").toString();
						if (Getuser_loginResult.equals("0")) {
							mProgressbar.dismiss();
							Toast.makeText(getApplicationContext(),"Enter Valid Username/Password",Toast.LENGTH_SHORT).show();
						}else if (Getuser_loginResult.equals("-1")) {
							mProgressbar.dismiss();
							AlertDialog.Builder builder = new AlertDialog.Builder(AddAccountActivity.this);
							// The dialog cannot be cancelled, so the only way out is OK, which
							// opens the store page and closes this screen.
							builder.setMessage("There is newer version of this application available, click OK to upgrade now?")
									.setPositiveButton("OK",
											new DialogInterface.OnClickListener() {
												@SuppressLint("NewApi")
												public void onClick(DialogInterface dialog,int id) {
													Intent browserIntent = new Intent(
															Intent.ACTION_VIEW,
															Uri.parse(playstoreURL));
													startActivity(browserIntent);
													finish();
												}
											}).setCancelable(false);
							AlertDialog alertDialog = builder.create();
							alertDialog.show();
						}else{
						try {
							
							// A result that is not a JSON array throws JSONException, which shows
							// a toast and finishes without changing the database.
							JSONArray jsonObjMain=new JSONArray(Getuser_loginResult);
							// Only the splash flow clears the stored profiles; adding from
							// elsewhere appends new rows next to the existing ones.
							if(from.equalsIgnoreCase("FromSplash")){
							db.deleteProfileTable();
							}
							int len=jsonObjMain.length();
							for(int k=0;k<len;k++){
								
								JSONObject jsonObjUserdetail=jsonObjMain.getJSONObject(k);
								// Every field defaults to "", so a record that has only FullName
								// is still inserted, with blanks in every other column.
								String name="", locName="", orgnization_name="", branchname="",branch_Addres="",sectionname="",mclass="",academicyear="",enrollmentCode="",dateOfBirth="",gender="",transportInfo="",fatherName="",motherName="",fatherPhone="",fatherEmail="",motherPhone="",motherEmail="",refCode="",classGroup="",parentAddress="",profilePicPath="",studentEnrolmentId="",userId="",academicYearId="",classId="",branchSectionId="",driverContactNo="",driverName="",busRouteName="",busNumber="", busPickupPlace="",busPickupTime="",busDropTime="",orgnizationId="",locId="",branchId="",classSequenceNum="";
								
								if (jsonObjUserdetail.has("FullName")) {name = jsonObjUserdetail.getString("FullName");}
								if (jsonObjUserdetail.has("LocationName")) {locName = jsonObjUserdetail.getString("LocationName");}
								if (jsonObjUserdetail.has("LocationID")) {locId = jsonObjUserdetail.getString("LocationID");}
								if (jsonObjUserdetail.has("OrganisationName")) {orgnization_name = jsonObjUserdetail.getString("OrganisationName");}
								if (jsonObjUserdetail.has("OrganisationID")) {orgnizationId = jsonObjUserdetail.getString("OrganisationID");}
								if (jsonObjUserdetail.has("BranchName")) {branchname = jsonObjUserdetail.getString("BranchName");}
								if (jsonObjUserdetail.has("BranchID")) {branchId = jsonObjUserdetail.getString("BranchID");}
								if (jsonObjUserdetail.has("BranchAddress")) {branch_Addres = jsonObjUserdetail.getString("BranchAddress");}
								if (jsonObjUserdetail.has("Section")) {sectionname = jsonObjUserdetail.getString("Section");}
								if (jsonObjUserdetail.has("ClassName")) {mclass = jsonObjUserdetail.getString("ClassName");}
								if (jsonObjUserdetail.has("AcademicYear")) {academicyear = jsonObjUserdetail.getString("AcademicYear");}
								if (jsonObjUserdetail.has("StudentEnrollmentCode")) {enrollmentCode = jsonObjUserdetail.getString("StudentEnrollmentCode");}
								if (jsonObjUserdetail.has("DateOfBirth")) {dateOfBirth = jsonObjUserdetail.getString("DateOfBirth");}
								if (jsonObjUserdetail.has("Gender")) {gender = jsonObjUserdetail.getString("Gender");}
								if (jsonObjUserdetail.has("TransportInfo")) {transportInfo = jsonObjUserdetail.getString("TransportInfo");}
								if (jsonObjUserdetail.has("FatherName")) {fatherName = jsonObjUserdetail.getString("FatherName");}
								if (jsonObjUserdetail.has("MotherName")) {motherName = jsonObjUserdetail.getString("MotherName");}
								if (jsonObjUserdetail.has("FatherPhone")) {fatherPhone = jsonObjUserdetail.getString("FatherPhone");}
								if (jsonObjUserdetail.has("FatherEmailID")) {fatherEmail = jsonObjUserdetail.getString("FatherEmailID");}
								if (jsonObjUserdetail.has("MotherPhone")) {motherPhone = jsonObjUserdetail.getString("MotherPhone");}
								if (jsonObjUserdetail.has("MotherEmailID")) {motherEmail = jsonObjUserdetail.getString("MotherEmailID");}
								if (jsonObjUserdetail.has("StudentReferencesCode")) {refCode = jsonObjUserdetail.getString("StudentReferencesCode");}
								if (jsonObjUserdetail.has("ClassGroupName")) {classGroup = jsonObjUserdetail.getString("ClassGroupName");}
								if (jsonObjUserdetail.has("Address")) {parentAddress = jsonObjUserdetail.getString("Address");}
								if (jsonObjUserdetail.has("PhotoUpload")) {profilePicPath = jsonObjUserdetail.getString("PhotoUpload");}
								if (jsonObjUserdetail.has("AcademicYearID")) {academicYearId = jsonObjUserdetail.getString("AcademicYearID");}
								if (jsonObjUserdetail.has("ClassID")) {classId = jsonObjUserdetail.getString("ClassID");}
								if (jsonObjUserdetail.has("BranchSectionID")) {branchSectionId = jsonObjUserdetail.getString("BranchSectionID");}
								if (jsonObjUserdetail.has("BusDriverContactNo")) {driverContactNo = jsonObjUserdetail.getString("BusDriverContactNo");}
								if (jsonObjUserdetail.has("BusDriverName")) {driverName = jsonObjUserdetail.getString("BusDriverName");}
								if (jsonObjUserdetail.has("BusRouteName")) {busRouteName = jsonObjUserdetail.getString("BusRouteName");}
								if (jsonObjUserdetail.has("BusNumber")) {busNumber = jsonObjUserdetail.getString("BusNumber");}
								if (jsonObjUserdetail.has("BusPickupPlace")) {busPickupPlace = jsonObjUserdetail.getString("BusPickupPlace");}
								if (jsonObjUserdetail.has("BusPickupTime")) {busPickupTime = jsonObjUserdetail.getString("BusPickupTime");}
								if (jsonObjUserdetail.has("BusDropTime")) {busDropTime = jsonObjUserdetail.getString("BusDropTime");}
								
								// The replacements run on the whole string, prefix included: a
								// PhotoUpload of "~\img\p.jpg" contributes "//img//p.jpg" after
								// the resource prefix.
								path=getString(R.string.photo_url) + profilePicPath;
							 	path = path.replace("~", "");
							 	path = path.replace("\\", "//");
								
								if (jsonObjUserdetail.has("StudentEnrollmentId")) {studentEnrolmentId = jsonObjUserdetail.getString("StudentEnrollmentId");}
								if (jsonObjUserdetail.has("UserID")) {userId = jsonObjUserdetail.getString("UserID");}
								if (jsonObjUserdetail.has("ClassSequenceNo")) {classSequenceNum = jsonObjUserdetail.getString("ClassSequenceNo");}
								// The typed username and password are stored on each row, so all
								// students returned by one login share those credentials.
								db.addProfileData(name, locName, orgnization_name, branchname,branch_Addres, sectionname, mclass, academicyear, enrollmentCode, dateOfBirth, gender, transportInfo, fatherName, motherName,fatherPhone, fatherEmail, motherPhone, motherEmail, refCode, classGroup,parentAddress, path,userId, studentEnrolmentId, academicYearId, classId, branchSectionId, username, password,orgnizationId,locId,branchId,driverContactNo,driverName,busRouteName,busNumber,busPickupPlace,busPickupTime,busDropTime,classSequenceNum);
							}
						
						// After every record is inserted, the splash flow opens the profile menu;
						// "FromProfile" and any other value only finish.
						if(from.equalsIgnoreCase("FromSplash")){
							Intent i = new Intent(AddAccountActivity.this,
									ProfileMenuActivity.class);
							startActivity(i);
						}else if(from.equalsIgnoreCase("FromProfile")){
							
						}
						finish();
						 
						} catch (JSONException e) {
							Toast.makeText(AddAccountActivity.this, "Connection timeout, Try again!!",Toast.LENGTH_LONG).show();
							AddAccountActivity.this.finish();
							e.printStackTrace();

						}
						}
						

					}
				} catch (Exception e) {
					Toast.makeText(AddAccountActivity.this, "Connection timeout, Try again!!",Toast.LENGTH_LONG).show();
					AddAccountActivity.this.finish();
					e.printStackTrace();

				}
			}else {
				// A null reply means the SOAP call threw or returned nothing; the alert's button
				// closes the activity.
				mProgressbar.dismiss();
				showAlertDialog("Connection timeout, Try again!!");
			}
		}
	}
	/**
	 * The alert cannot be cancelled, and pressing its button always finishes the activity, so each
	 * caller of this method ends the screen.
	 */
	private void showAlertDialog(String msg) {
		new AlertDialog.Builder(this)
				.setMessage(msg)
				.setCancelable(false)
				.setPositiveButton(android.R.string.yes,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
								AddAccountActivity.this.finish();
							}
						}).setIcon(android.R.drawable.ic_dialog_alert).show();
	}
	// The prefix tells the source of the id: 01 telephony id, 02 Android id, 03 serial.
	@SuppressLint("NewApi")
	public static String getDeviceId(Context ctx) {
		String deviceId = null;
		try {
			TelephonyManager tm = (TelephonyManager) ctx
					.getSystemService(Context.TELEPHONY_SERVICE);
			// A failure in the telephony lookup is swallowed so the Android id and the serial can
			// still be tried; for example, a null telephony id with ANDROID_ID "abc" gives
			// "02abc".
			try { deviceId = tm.getDeviceId(); } catch (Exception e) {}
			String androidId = Settings.Secure.getString(ctx.getContentResolver(),
					Settings.Secure.ANDROID_ID);
			String serialNumber = null;
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
				serialNumber = android.os.Build.SERIAL;
			}
			if (deviceId != null) {
				return "01" + deviceId;
			} else if (androidId != null) {
				return "02" + androidId;
			} else if (serialNumber != null) {
				return "03" + serialNumber;
			}
		} catch (Exception e) {
			// If a later step throws, the result is whatever the telephony lookup gave, without a
			// prefix, or null.
			return deviceId;
		}
		return deviceId;
	}
	@Override
	protected void onDestroy() {
		// The register task is cancelled only if one was started.
		if (mRegisterTask != null) {
			mRegisterTask.cancel(true);
		}
		// unregisterReceiver throws when the receiver is not registered; the empty catch swallows
		// that and any GCM error, so super.onDestroy always runs.
		try {
			GCMRegistrar.onDestroy(this);
			unregisterReceiver(mHandleMessageReceiver);
		} catch (Exception e) {
			
		}
		super.onDestroy();
	}
	public static String getUsername(Context context) {
		String possibleEmail = null;
		List<String> possibleEmails = new LinkedList<String>();
		try {
			Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
			for (Account account : accounts) {  
				possibleEmails.add(account.name);  
			  } 
		} catch (Exception e) {
			
		}
		if (!possibleEmails.isEmpty() && possibleEmails.get(0) != null) {
			String[] parts = possibleEmails.get(0).split("@");
			if (parts.length > 0 && parts[0] != null)
				possibleEmail = parts[0];
			return possibleEmail;
		} else
			return null;
	}
	/**
	 * Returns the stored GCM registration id. If none is stored it calls register and reads the id
	 * again, but that re-read gets only what GCMRegistrar holds at that moment, so the result can
	 * still be "".
	 */
	public String registerGCM(Context context) {
		String TAG = "GCM Already register";
		String mRegId="";
		String SENDER_ID="YOUR_GCM_SENDER_ID";
		GCMRegistrar.checkDevice(context);// check wether device supports gcm
		GCMRegistrar.checkManifest(context);// check changes in manifest
		mRegId = GCMRegistrar.getRegistrationId(context);
		System.out.println("GCM Reg id is ======>" + mRegId);

		if (mRegId.equals("")) {

			GCMRegistrar.register(context, SENDER_ID);
			System.out.println("GCM Reg id is ======>" + "blank");
			mRegId = GCMRegistrar.getRegistrationId(context);
			System.out.println("GCM Reg id is ======>" + mRegId);
		} else {
			// Device is already registered on GCM
			Log.v(TAG, "Already registered");
		}
		return mRegId;
	}
	/**
	 * Reads the "message" extra and holds a wake lock only for the moment between acquire and
	 * release.
	 */
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			String newMessage = intent.getExtras().getString("message");

			WakeLocker.acquire(getApplicationContext());

			WakeLocker.release();
		}
	};
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	
		
	}
	
	/**
	 * Hides the spinner whenever the activity pauses, which is also how it disappears when
	 * finish() ends a successful login.
	 */
	@Override
    public void onPause() {
		if (mProgressbar.isShowing()) {
			mProgressbar.dismiss();
		}
        super.onPause();
     
	}

	/**
	 * Downloads the photo at path into a file on external storage, then opens ProfileMenuActivity
	 * and finishes; onPostExecute runs even if the download failed and imgPath is null.
	 */
	public class DownloadImage extends AsyncTask<String, String, String> {
		
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				imgPath = downloadImage(path);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			mProgressbar.dismiss();
			Intent i = new Intent(AddAccountActivity.this,ProfileMenuActivity.class);
			startActivity(i);
			finish();
		}

		
		/**
		 * Copies the HTTP stream into a fixed file in 10 KB chunks until read returns -1, so every
		 * download overwrites the same file; it returns that file's absolute path on success and
		 * null on any failure.
		 */
		private String downloadImage(String fileUrl) {
			String path = null;
			InputStream inputStream = null;
			OutputStream outputStream = null;
			try {
				 // downloadFile returns null for non-200 replies and for errors, so the read below
				 // then throws and falls into the generic catch.
				 inputStream = downloadFile(fileUrl);
					
					File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/Android/data/profile");
					Log.v(TAG, "download file path " + file.getAbsolutePath());
					 outputStream = new BufferedOutputStream(new FileOutputStream(file));

					byte[] buffer = new byte[1024 * 10];
					int length;
					while ((length = inputStream.read(buffer)) != -1) {
						
						outputStream.write(buffer, 0, length);

					}
					 path = file.getAbsolutePath();
					 Log.v(TAG, "download DONE");

			} catch (SocketTimeoutException ste) {
				Toast.makeText(AddAccountActivity.this, "Connection timeout, Try again!!",Toast.LENGTH_LONG).show();
				AddAccountActivity.this.finish();
			}catch (SocketException se) {
				Toast.makeText(AddAccountActivity.this, "Connection timeout, Try again!!",Toast.LENGTH_LONG).show();
				AddAccountActivity.this.finish();
			} catch (Exception e) {
				e.printStackTrace();

				Log.e(TAG, "error while downloading \n file url=" + fileUrl);
				Log.e(TAG,"-----------RETYRING DOWNLOAD for -----------"+fileUrl);
				Toast.makeText(AddAccountActivity.this, "Connection timeout, Try again!!",Toast.LENGTH_LONG).show();
				AddAccountActivity.this.finish();

			} finally {
				// Both streams are closed whichever way the copy ended; a failed close is only
				// logged.
				try {
					if (outputStream != null)
						outputStream.close();
					if (inputStream != null)
						inputStream.close();

				} catch (IOException e) {
					Log.w(TAG, "error while closing the stream");
				}
			}

			return path;
		}

		/**
		 * Uses 10-second connect and read timeouts and returns the body stream only for HTTP 200,
		 * otherwise null; the caller owns the stream and must close it.
		 */
		public InputStream downloadFile(String fileURL) throws Exception {
			InputStream inputstream = null;
			try {

				HttpParams httpParameters = new BasicHttpParams();
				int timeoutConnection = 10000;
				HttpConnectionParams.setConnectionTimeout(httpParameters,
						timeoutConnection);
				// Set the default socket timeout (SO_TIMEOUT)
				// in milliseconds which is the timeout for waiting for data.
				int timeoutSocket = 10000;
				HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

				HttpClient httpclient = new DefaultHttpClient(httpParameters);
			HttpGet httpget = new HttpGet(fileURL);
			HttpResponse response = httpclient.execute(httpget);

			StatusLine statusLine = response.getStatusLine();
			Log.v(TAG, "http statuscode" + statusLine.getStatusCode());

				if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
					HttpEntity entity = response.getEntity();
					 inputstream = entity.getContent();
				}
			}catch(SocketTimeoutException |SocketException e){
				showAlertDialog("Connection timeout, Try again!!");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return inputstream;
		}


	}
	/**
	 * Back always finishes this screen and marks the key as handled; any other key goes to the
	 * default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if(from.equalsIgnoreCase("FromProfile")){
				
			}
			finish();
			handled = true;
			break;
		}
		return handled ? handled : super.onKeyDown(keyCode, event);
	}
	/**
	 * The toolbar's up arrow goes through onBackPressed, so it behaves like the system back
	 * action.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		case android.R.id.home:
			onBackPressed();
			return true;
		
		}
		return super.onOptionsItemSelected(item);
	}
	/**
	 * A full-screen-style dialog that shows only one image spinning on a background, used as the
	 * loading indicator for the login and download tasks.
	 */
	private class TransparentProgressDialog extends Dialog {

		private ImageView iv;

		public TransparentProgressDialog(Context context, int resourceIdOfImage) {
			super(context, R.style.TransparentProgressDialog);
			// Centres the dialog window horizontally.
			WindowManager.LayoutParams wlmp = getWindow().getAttributes();
			wlmp.gravity = Gravity.CENTER_HORIZONTAL;
			getWindow().setAttributes(wlmp);
			setTitle(null);
			// Back cannot cancel it; only a dismiss() call from code closes it.
			setCancelable(false);
			setOnCancelListener(null);
			LinearLayout layout = new LinearLayout(context);
			layout.setBackgroundResource(R.drawable.loading_bar_bg);
			layout.setPadding(20, 20, 20, 20);
			layout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			iv = new ImageView(context);
			iv.setImageResource(resourceIdOfImage);
			layout.addView(iv, params);
			addContentView(layout, params);
		}

		@Override
		public void show() {
			super.show();

			// Each show() builds a new rotation around the image's centre: one full turn every
			// 1000 ms at constant speed, repeating until the dialog is dismissed.
			RotateAnimation anim = new RotateAnimation(0.0f, 360.0f,
					Animation.RELATIVE_TO_SELF, .5f,
					Animation.RELATIVE_TO_SELF, .5f);
			anim.setInterpolator(new LinearInterpolator());
			anim.setRepeatCount(Animation.INFINITE);
			anim.setDuration(1000);

			// Aplicamos la animación a la imagen.
			iv.setAnimation(anim);
			iv.startAnimation(anim);
		}
	}
}

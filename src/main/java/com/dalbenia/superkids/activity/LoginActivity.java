/*
 * Runs the parent sign-in screen: it checks the typed credentials, asks a SOAP service whether
 * this app version may log in, then sends the login and stores the student profiles it gets back.
 * Control passes from onClick to checkVersion, then CheckVersionResult, then loadLoginData, then
 * GetLoginResult, and finally to ProfileMenuActivity. Two AsyncTasks and the click handlers share
 * the preference editor, the username and password fields, the progress dialog, and the device id,
 * GCM id and version values. onCreate must fill those last values first, because the login request
 * sends all of them.
 */
package com.dalbenia.superkids.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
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

/**
 * The activity is its own click listener and check-change listener. Several fields are public
 * static so other classes can read the user id, device id, application context and login flags
 * after this screen has run.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class LoginActivity extends Activity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {
	
	private TextView mLoginTextView, mForgotPWTextView, mRemembermeTextview; 
	/**
	 * The typeface is chosen by SDK level in onCreate and applied to every text view in setUpUI.
	 * It must be set before setUpUI runs.
	 */
	public static Typeface mMuseoSlab500;
	private EditText mUsernameET, mPasswordET;
	SharedPreferences mSharedPref;
	SharedPreferences.Editor mEditor;
	String mUsernameSave,mPasswordSave;
	/**
	 * Both network tasks share this one dialog. Each shows it in onPreExecute and dismisses it
	 * when its result comes back.
	 */
	private TransparentProgressDialog mProgressbar;
	private ConnectivityManager conMgr;
	/**
	 * username and password hold the whitespace-stripped values from the last login tap, and
	 * GetLoginResult sends them. path ends up holding the photo URL of the last profile record
	 * parsed, which DownloadImage later reads.
	 */
	String username,password,versionName="", packageName="", playstoreURL="",path="",imgPath="";
	/**
	 * Set to the typed username on each login tap. Inside GetLoginResult a local variable with the
	 * same name hides this field, so the server's UserID reaches only the preferences and the
	 * database.
	 */
	public static String userId = "";
	/**
	 * Holds the application context from the latest onCreate and is returned by getContext. It
	 * stays null until an instance has been created.
	 */
	private static Context context;
	/**
	 * Mirrors the "flaglogin" preference that the remember-me checkbox controls. onCheckedChanged
	 * keeps the two in step.
	 */
	public static boolean mFlagLogin = false;
	/**
	 * Loaded from "isloggedin", which GetLoginResult sets to true after it stores each profile
	 * record.
	 */
	public static boolean mIsLoggedin = false;
	MyClassBoardDB db = null;
	AlertDialogManager alert = new AlertDialogManager();
	String deviceName = "";
	String deviceMan = "";
	String mAboutdeviceTotal = "";
	/**
	 * Filled once per onCreate by getDeviceId and sent with the login request. It is null if no
	 * device source gave a value.
	 */
	public static String deviceid = null;
	public String TAG=LoginActivity.class.getName();
	/**
	 * For each broadcast it reads the "message" extra, then acquires and immediately releases the
	 * wake lock. onDestroy unregisters it.
	 */
	private final BroadcastReceiver mHandleMessageReceiver=new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String newMessage = intent.getExtras().getString("message");
			WakeLocker.acquire(getApplicationContext());
			WakeLocker.release();
		}
	};
	/**
	 * Launch source taken from the "From" extra. The value "FromSplash" lets onClick skip the
	 * local duplicate-account check.
	 */
	String from;

	/**
	 * Steps run in this order: device id, preferences and saved flags, database, GCM id, device
	 * description, then the views. setUpUI must come after mFlagLogin is loaded because the
	 * checkbox's first state depends on it. The saved credentials go into the fields only when
	 * remember-me is on.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		deviceid = getDeviceId(LoginActivity.this);

		context = getApplicationContext();
		from = getIntent().getExtras().getString("From");
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN)
		{
			mMuseoSlab500 = Typeface.createFromAsset(getAssets(),"museo_sans_500.ttf");
		}
		else
		{
			mMuseoSlab500 = Typeface.createFromAsset(getAssets(),"Roboto-Regular.ttf");
		}

		// Every key on this screen lives in this single private preferences file, whose name is
		// the empty string.
		mSharedPref = LoginActivity.this.getSharedPreferences("", Context.MODE_PRIVATE);
		mEditor = mSharedPref.edit();
		// The default passed in is the current static value, so if the key is missing the flag
		// keeps whatever an earlier instance left.
		mFlagLogin = mSharedPref.getBoolean("flaglogin", mFlagLogin);
		mIsLoggedin = mSharedPref.getBoolean("isloggedin", mIsLoggedin);
		db = new MyClassBoardDB(LoginActivity.this);
		// The GCM id is fetched synchronously here and later sent with the login request.
		regId = registerGCM(LoginActivity.this);


		deviceName = android.os.Build.MODEL;
		deviceMan = android.os.Build.MANUFACTURER;
		// For example, manufacturer "Maker" and model "M1" give "Android,Maker,M1".
		mAboutdeviceTotal = "Android"+","+deviceMan+","+deviceName;
		setUpUI();
		// The defaults are the fields' current values, which are null in a new instance, so
		// credentials that were never saved come back null.
		mUsernameSave = mSharedPref.getString("usernamekey", mUsernameSave);
		mPasswordSave= mSharedPref.getString("passwordkey", mPasswordSave);
		
		// The package name is hard-coded for the lookup. If NameNotFoundException is thrown,
		// versionName, packageName and playstoreURL all stay empty strings, and those empty values
		// are what both SOAP calls receive.
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo("com.dalbenia.superkids", 0);
			versionName = pInfo.versionName;
			Log.v("", "versionName:: " + versionName);
			packageName = "com.dalbenia.superkids";
			playstoreURL = "https://play.google.com/store/apps/details?id=" + packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		// onClick writes credentials to preferences on every login tap, so the checkbox only
		// decides whether they are shown again, not whether they are saved.
		if(mFlagLogin){
			mUsernameET.setText(mUsernameSave);
			mPasswordET.setText(mPasswordSave);
			
		}else{
			mUsernameET.setText("");
			mPasswordET.setText("");
		}
		
	}
	/**
	 * Static accessor for the stored application context. It returns null before the first
	 * onCreate.
	 */
	public static Context getContext(){
		return context;
		
	}
	/**
	 * Binds views, fonts and listeners and builds the shared progress dialog. It must run before
	 * either network task can start.
	 */
	private void setUpUI(){
		mLoginTextView = (TextView)findViewById(R.id.login_textview);
		mForgotPWTextView = (TextView)findViewById(R.id.forgot_password_textview);
		mLoginTextView.setTypeface(mMuseoSlab500);
		mForgotPWTextView.setTypeface(mMuseoSlab500);
		mUsernameET = (EditText)findViewById(R.id.username_edit);
		mPasswordET = (EditText)findViewById(R.id.password_edit);
		mUsernameET.setTypeface(mMuseoSlab500);
		mPasswordET.setTypeface(mMuseoSlab500);
		mLoginTextView.setOnClickListener(this);
		mForgotPWTextView.setOnClickListener(this);
		mProgressbar = new TransparentProgressDialog(LoginActivity.this, R.drawable.spinner_loading_imag);
		mRemembermeTextview = (TextView)findViewById(R.id.rememberme_text);
		mRemembermeTextview.setTypeface(mMuseoSlab500);
		checkb = (CheckBox) findViewById(R.id.checkb);
		// The checkbox state is set before its listener is attached, so this first setChecked does
		// not write to preferences.
		if(mFlagLogin){
			checkb.setChecked(true);
		}
		else{
			checkb.setChecked(false);
		}
		checkb.setOnCheckedChangeListener(this);
	}
	
	
	@Override
	public void onClick(View v) {
		
		// Spaces are removed from anywhere in the input, so "ab c" becomes "abc". Both values are
		// committed to preferences before the empty checks, so an empty field still overwrites the
		// saved one.
		if(v==mLoginTextView){
			
			username = mUsernameET.getText().toString();
			username = username.replace(" ", "");
			password = mPasswordET.getText().toString();
			password = password.replace(" ", "");
            userId = username;
			mEditor.putString("usernamekey", username); 
			mEditor.putString("passwordkey", password);
			mEditor.commit();
			if(username !=null && username.length()>0 && !username.equals("")){
				if(password != null && password.length()>0 && !password.equals("")){
					
					// From the splash screen the version check starts at once. From anywhere else,
					// an existing local row with this exact username and password shows a dialog
					// that finishes the activity, and the version check does not run.
					if(from.equalsIgnoreCase("FromSplash")){
						checkVersion();
					}else{
						if(db.checkUserExists(username, password)){
							showAlertDialog("Account already exists!!");
						}else{
							checkVersion();
						}
						
					}
				}else{
					Toast.makeText(getApplicationContext(), "Enter Password", 3000).show();
				}
			}else{
				Toast.makeText(getApplicationContext(), "Enter Username", 3000).show();
			}
		}
		// On JELLY_BEAN and later the forgot-password screen opens with a slide-in animation
		// passed as an options bundle. Older versions start it plainly.
		if(v==mForgotPWTextView){
			
			Intent iforgotP = new Intent(LoginActivity.this, ForgotPasswordActivity.class);
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
				  Bundle  bndlanimation =  ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.right_in, R.anim.left_out).toBundle();
				  startActivity(iforgotP, bndlanimation);
			 }
			else{
			startActivity(iforgotP);
			}
		}
	}
	
	private void checkVersion() {
		// The version task starts only if there is an active network that is both available and
		// connected. Otherwise a toast is the only result and the login chain stops here.
		conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if ((conMgr.getActiveNetworkInfo() != null) && conMgr.getActiveNetworkInfo().isAvailable() && 
				conMgr.getActiveNetworkInfo().isConnected()) {
			new CheckVersionResult().execute();
		}
		else{
			Toast.makeText(getApplicationContext(), "Check your Network Connection",3000).show();
		}
	}
	
	/**
	 * Load Login Data
	 */
	private void loadLoginData() {
		// The same connectivity gate as checkVersion. This method is reached only from
		// CheckVersionResult after a version answer other than "0".
		conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if ((conMgr.getActiveNetworkInfo() != null) && conMgr.getActiveNetworkInfo().isAvailable() && 
				conMgr.getActiveNetworkInfo().isConnected()) {
			new GetLoginResult().execute();
		}
		else{
			Toast.makeText(getApplicationContext(), "Check your Network Connection",3000).show();
		}
		
	}
	/**
	 * The login call runs in the background and its answer is kept in the soapObject field, not in
	 * the return value. Any exception leaves the field null, and onPostExecute then shows the
	 * timeout dialog, which finishes the activity.
	 */
	public class GetLoginResult extends AsyncTask<String, String, String>{
		ProgressDialog dialog;
		SoapObject soapObject;
		
		@Override
		protected void onPreExecute(){
			mProgressbar.show();
		}
		
		@Override
		protected String doInBackground(String... params) {
			try {
				// deviceid, regId, mAboutdeviceTotal, versionName and packageName were all
				// prepared in onCreate. username and password come from the last tap.
				soapObject = SoapObjectProvider.ParentLogin(getApplicationContext(),username,password,deviceid,regId,mAboutdeviceTotal,versionName,packageName); 
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(String result){
			if(soapObject !=null){
			try{
				if (soapObject.getProperty("Parent_login_SiblingsResult") != null) {
					String Getuser_loginResult = soapObject.getProperty("Parent_login_SiblingsResult").toString();
					Log.e(TAG, "Getuser_loginResult:: " + Getuser_loginResult);
					// The answer is a plain string. "0" means the credentials were rejected, "-1"
					// means an upgrade is required, and anything else is treated as a JSON array
					// of profiles.
					if (Getuser_loginResult.equals("0")) {
						mProgressbar.dismiss();
						Toast.makeText(getApplicationContext(), "Enter Valid Username/Password",4000).show();
					} else if (Getuser_loginResult.equals("-1")) {
						mProgressbar.dismiss();
						// The dialog cannot be cancelled. OK opens the store page built in
						// onCreate and finishes this activity.
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(LoginActivity.this);
						alertDialogBuilder.setMessage("There is newer version of this application available, click OK to upgrade now?")
								.setPositiveButton("OK", new DialogInterface.OnClickListener() {
											@Override
											@SuppressLint("NewApi")
											public void onClick(DialogInterface dialog,int id) {
												Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(playstoreURL));
												startActivity(browserIntent);
												finish();
											}
										}).setCancelable(false);
						AlertDialog alertDialog = alertDialogBuilder.create();
						alertDialog.show();
					} else {
						try {
							JSONObject jsonObjUserdetail;
							// A non-JSON answer throws JSONException, which is caught below. No
							// profile is stored, no navigation happens, and the dialog is
							// dismissed at the end of the method.
							JSONArray jsonObjMain = new JSONArray(
									Getuser_loginResult);
							// The profile table is cleared before the inserts, so afterwards it
							// holds only this response's records. An empty array leaves it empty
							// and still moves on to the profile menu.
							db.deleteProfileTable();
							// Each array element becomes one database row, and every field
							// defaults to "" when its key is absent. The preference keys are
							// rewritten on every pass, so with two siblings the database gets two
							// rows while the preferences keep the second sibling's ClassName,
							// BranchID and the rest.
							for (int i = 0; i < jsonObjMain.length(); i++) {
								jsonObjUserdetail = jsonObjMain
										.getJSONObject(i);
								String name = "";
								String loc_name = "";
								String orgnization_name = "";
								String branchname = "";
								String branch_Addres = "";
								String sectionname = "";
								String mclass = "";
								String academicyear = "";
								String enrollmentCode = "";
								String dateOfBirth = "";
								String gender = "";
								String transportInfo = "";
								String fatherName = "";
								String motherName = "";
								String fatherPhone = "";
								String fatherEmail = "";
								String motherPhone = "";
								String motherEmail = "";
								String refCode = "";
								String classGroup = "";
								String locId = "";
								String parentAddress = "";
								String driverContactNo = "";
								String profilePicPath = "";
								String branchId = "";
								String orgnizationId = "";
								String studentEnrolmentId = "";
								// This local variable hides the static userId field, so the value
								// read from "UserID" below stays within this loop pass.
								String userId = "";
								String classId = "";
								String branchSectionId = "";
								String academicYearId = "";
								String driverName="";
								String busRouteName="";
								String busNumber="";
								String busPickupPlace="";
								String busPickupTime="";
								String busDropTime="";
								String classSequenceNum = "";
								if (jsonObjUserdetail.has("FullName")) {
									name = jsonObjUserdetail
											.getString("FullName");
									mEditor.putString("fullnameKey",
											jsonObjUserdetail.getString("FullName"));
								}
								if (jsonObjUserdetail.has("LocationName")) {
									loc_name = jsonObjUserdetail
											.getString("LocationName");
								}
								if (jsonObjUserdetail
										.has("OrganisationName")) {
									orgnization_name = jsonObjUserdetail
											.getString("OrganisationName");
								}
								if (jsonObjUserdetail.has("BranchName")) {
									branchname = jsonObjUserdetail
											.getString("BranchName");
									 mEditor.putString("branchnameKey",branchname);
								}
								if (jsonObjUserdetail.has("BranchAddress")) {
									branch_Addres = jsonObjUserdetail
											.getString("BranchAddress");
								}
								if (jsonObjUserdetail.has("Section")) {
									sectionname = jsonObjUserdetail
											.getString("Section");
								}
								if (jsonObjUserdetail.has("ClassName")) {
									mclass = jsonObjUserdetail
											.getString("ClassName");
									mEditor.putString("classname", mclass);
								}
								if (jsonObjUserdetail.has("AcademicYear")) {
									academicyear = jsonObjUserdetail
											.getString("AcademicYear");
								    mEditor.putString("AcademicYearKey", academicyear);
								}
								if (jsonObjUserdetail
										.has("StudentEnrollmentCode")) {
									enrollmentCode = jsonObjUserdetail
											.getString("StudentEnrollmentCode");
									mEditor.putString("EnrollmentCode", enrollmentCode);
								}
								if (jsonObjUserdetail.has("DateOfBirth")) {
									dateOfBirth = jsonObjUserdetail
											.getString("DateOfBirth");
								}
								if (jsonObjUserdetail.has("Gender")) {
									gender = jsonObjUserdetail
											.getString("Gender");
								}
								if (jsonObjUserdetail.has("TransportInfo")) {
									transportInfo = jsonObjUserdetail
											.getString("TransportInfo");
									mEditor.putString("TransportInfo", transportInfo);
								}
								if (jsonObjUserdetail.has("FatherName")) {
									fatherName = jsonObjUserdetail
											.getString("FatherName");
								}
								if (jsonObjUserdetail.has("MotherName")) {
									motherName = jsonObjUserdetail
											.getString("MotherName");
								}
								if (jsonObjUserdetail.has("FatherPhone")) {
									fatherPhone = jsonObjUserdetail
											.getString("FatherPhone");
								}
								if (jsonObjUserdetail.has("FatherEmailID")) {
									fatherEmail = jsonObjUserdetail
											.getString("FatherEmailID");
								}
								if (jsonObjUserdetail.has("MotherPhone")) {
									motherPhone = jsonObjUserdetail
											.getString("MotherPhone");
								}
								if (jsonObjUserdetail.has("MotherEmailID")) {
									motherEmail = jsonObjUserdetail
											.getString("MotherEmailID");
								}
								if (jsonObjUserdetail
										.has("StudentReferencesCode")) {
									refCode = jsonObjUserdetail
											.getString("StudentReferencesCode");
								}
								if (jsonObjUserdetail.has("ClassGroupName")) {
									classGroup = jsonObjUserdetail
											.getString("ClassGroupName");
								}
								if (jsonObjUserdetail.has("Address")) {
									parentAddress = jsonObjUserdetail
											.getString("Address");
									mEditor.putString("ParentAddress", parentAddress);
								}
								if (jsonObjUserdetail.has("ClassSequenceNo")) {
									classSequenceNum = jsonObjUserdetail
											.getString("ClassSequenceNo");
									mEditor.putString("ClassSequenceNo",classSequenceNum);
								}
								if (jsonObjUserdetail
										.has("BusDriverContactNo")) {
									driverContactNo = jsonObjUserdetail
											.getString("BusDriverContactNo");
									mEditor.putString("BusDriverContactNo", driverContactNo);
								}
								if (jsonObjUserdetail.has("PhotoUpload")) {
									profilePicPath = jsonObjUserdetail
											.getString("PhotoUpload");
								}
								if (jsonObjUserdetail
										.has("BranchID")) {
									branchId = jsonObjUserdetail
											.getString("BranchID");
									mEditor.putString("BranchIdKey",branchId);
								}
								if (jsonObjUserdetail
										.has("BusDriverName")) {
									driverName = jsonObjUserdetail
											.getString("BusDriverName");
									mEditor.putString("BusDriverName",driverName);
								}
								if (jsonObjUserdetail.has("BusRouteName")) {
									busRouteName = jsonObjUserdetail
											.getString("BusRouteName");
								}
								if (jsonObjUserdetail.has("BusNumber")) {
									busNumber = jsonObjUserdetail
											.getString("BusNumber");
								}
								if (jsonObjUserdetail.has("BusPickupPlace")) {
									busPickupPlace = jsonObjUserdetail
											.getString("BusPickupPlace");
								}
								if (jsonObjUserdetail.has("BusPickupTime")) {
									busPickupTime = jsonObjUserdetail
											.getString("BusPickupTime");
								}
								if (jsonObjUserdetail.has("BusDropTime")) {
									busDropTime = jsonObjUserdetail
											.getString("BusDropTime");
								}
								
								
								// The photo URL is the photo_url resource followed by PhotoUpload,
								// with "~" removed and each backslash turned into "//". For
								// example, "~\Photos\a.jpg" becomes "//Photos//a.jpg" after the
								// base. If PhotoUpload is absent, the URL is the base alone.
								path = getString(R.string.photo_url) + profilePicPath;
								path = path.replace("~", "");
								path = path.replace("\\", "//");
								mEditor.putString("ProfilePicPath", path);
								if (jsonObjUserdetail.has("StudentEnrollmentId")) {
									mEditor.putString("studentEnrollmentIdKey",	jsonObjUserdetail.getString("StudentEnrollmentId"));
									studentEnrolmentId = jsonObjUserdetail.getString("StudentEnrollmentId");
								}
								if (jsonObjUserdetail.has("UserID")) {
									mEditor.putString("UseridKey",jsonObjUserdetail.getString("UserID"));
									userId = jsonObjUserdetail.getString("UserID");
								}
								if (jsonObjUserdetail.has("ClassID")) {
									mEditor.putString("ClassidKey",jsonObjUserdetail.getString("ClassID"));
									classId = jsonObjUserdetail.getString("ClassID");
								}
								if (jsonObjUserdetail
										.has("BranchSectionID")) {
									mEditor.putString("BranchSectionIDKey",	jsonObjUserdetail.getString("BranchSectionID"));
									branchSectionId = jsonObjUserdetail.getString("BranchSectionID");
								}
								
								if (jsonObjUserdetail
										.has("AcademicYearID")) {
									mEditor.putString("academicyearIdKey",	jsonObjUserdetail.getString("AcademicYearID"));
									academicYearId = jsonObjUserdetail.getString("AcademicYearID");
								}
								if (jsonObjUserdetail.has("LocationID")) {
									locId = jsonObjUserdetail
											.getString("LocationID");
								}
								if (jsonObjUserdetail
										.has("OrganisationID")) {
									orgnizationId = jsonObjUserdetail
											.getString("OrganisationID");
									mEditor.putString("orgnizationIdKey", orgnizationId);
								}
								// Each row also stores the typed username and password, which is
								// what db.checkUserExists in onClick compares against.
								db.addProfileData(name, loc_name,
										orgnization_name, branchname,
										branch_Addres, sectionname, mclass,
										academicyear, enrollmentCode,
										dateOfBirth, gender, transportInfo,
										fatherName, motherName, fatherPhone,
										fatherEmail, motherPhone, motherEmail,
										refCode, classGroup, parentAddress, path,
										userId,studentEnrolmentId,
										academicYearId,classId,branchSectionId,
										username,password,orgnizationId,locId,branchId,
										driverContactNo,driverName,busRouteName,
										busNumber,busPickupPlace,busPickupTime,
										busDropTime,classSequenceNum);
								// Committing inside the loop saves the preferences after every
								// record, so a parse failure partway through keeps what was
								// written for earlier records.
								mEditor.putBoolean("isloggedin", true);
								mEditor.commit();
								
							}
							
							// Reached only after every element has parsed. The activity finishes,
							// so Back from the profile menu does not return here.
							Intent i = new Intent(LoginActivity.this,ProfileMenuActivity.class);
							startActivity(i);
							finish();
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
					}
				}
				
				}catch (Exception e) {
						e.printStackTrace();
					}
			}
			else{
				showAlertDialog("Connection timeout, Try again!!");
			}
			// This runs on every path. In the "0" and "-1" branches the dialog was already
			// dismissed, and dismissing a dialog that is no longer showing has no effect.
			mProgressbar.dismiss();
			
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	/**
	 * Tries three sources in order and keeps the first non-null one. Build.SERIAL is read only
	 * above FROYO. For example, with no telephony id and an ANDROID_ID of "abc", the result is
	 * "02abc". If every source fails, or the outer try catches anything, the method returns null.
	 */
	@SuppressLint("NewApi")
	public static String getDeviceId(Context ctx) {

		String tmDevice = null, androidId = null, serial = null, combinedDevId = null;
		try {
			TelephonyManager tm = 
					(TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
					// The inner try lets a telephony failure, such as a refused permission, fall
					// through to the ANDROID_ID and serial sources instead of aborting the whole
					// lookup.
					try { tmDevice = tm.getDeviceId(); } catch(Exception e) {}
					androidId = android.provider.Settings.Secure.getString(ctx.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
					if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.FROYO) {
						serial = android.os.Build.SERIAL;
					}
					// The prefix tells which source the id came from
					if(tmDevice!=null) {
						combinedDevId = "01"+tmDevice;
					}
					else if(androidId != null){
						combinedDevId = "02"+androidId;
					}
					else if(serial != null){
						combinedDevId = "03"+serial;
					}
		}catch(Exception e) {}
		return combinedDevId;	
	}
	
	private void loadImage() {
		// Starts the photo download only when a connected network exists. Otherwise it toasts and
		// finishes the activity.
		conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if ((conMgr.getActiveNetworkInfo() != null) && conMgr.getActiveNetworkInfo().isAvailable() && 
				conMgr.getActiveNetworkInfo().isConnected()) {
					new DownloadImage().execute();
				} else {
					Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_LONG).show();
					finish();
				}
	}
	/** Background Async Task to download file */
	public class DownloadImage extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
		}

		/** Downloading file in background thread */
		@Override
		protected String doInBackground(String... f_url) {
			try{
			// Downloads from path, the URL of the last profile record parsed. imgPath becomes the
			// saved local file or null, and exceptions here are only printed.
			imgPath = downloadImage(path);
			}
			catch(Exception e){
				e.printStackTrace();
			}
			return null;
		}

		/** After completing background task
		 * **/
		@Override
		protected void onPostExecute(String file_url) {
			// Runs whatever the download result was: it stores imgPath, which may be null, and
			// opens the profile menu.
			mProgressbar.dismiss();
			mEditor.putString("imgPath", imgPath);
			mEditor.commit();
			Intent i = new Intent(LoginActivity.this,
					ProfileMenuActivity.class);
			startActivity(i);
			finish();
		}
		/**
		 * Each download writes to the same fixed file under external storage and overwrites the
		 * previous one, copying in 10 KB chunks. It returns the file's absolute path, or null
		 * after any failure. If the status was not 200, downloadFile returns null, read throws,
		 * and the general catch handles it.
		 */
		private String downloadImage(String downloadUrl){
			String downloadedFilePath = null;
			InputStream input = null;
			OutputStream output = null;
	
			try {
	
				input = downloadFile(downloadUrl);
	
				File fileToDownload = new File(Environment
						.getExternalStorageDirectory().getAbsolutePath()
						+ "/Android/data/profile");
	
				Log.v(TAG,
						"download file path "
								+ fileToDownload.getAbsolutePath());
				output = new BufferedOutputStream(new FileOutputStream(fileToDownload));
				
	
				byte data[] = new byte[1024 * 10];
				int count;
				while ((count = input.read(data)) != -1) {
					output.write(data, 0, count);
				}
				downloadedFilePath = fileToDownload.getAbsolutePath();
				Log.v(TAG,"download DONE");
				return downloadedFilePath;
			} catch (SocketTimeoutException  e) {
				
				Toast.makeText(LoginActivity.this, "Connection timeout, Try again!!",Toast.LENGTH_LONG).show();
				finish();
			
			} catch (SocketException  se) {
				
				Toast.makeText(LoginActivity.this, "Connection timeout, Try again!!",Toast.LENGTH_LONG).show();
				finish();
			} 
			catch (Exception e) {
				e.printStackTrace();
				Log.e(TAG, "error while downloading" + "\n file url="
						+ downloadUrl);
				Log.e(TAG, "-----------RETYRING DOWNLOAD for" + " -----------"
						+ downloadUrl);
				Toast.makeText(LoginActivity.this, "Connection timeout, Try again!!",Toast.LENGTH_LONG).show();
				finish();
			} finally {
				try {
					if (output != null)
						output.close();
					if (input != null)
						input.close();
				} catch (IOException ioe) {
					Log.w(TAG, "error while closing the stream");
				}
	
			}
			return null;
		 }
		/**
		 * Uses 10-second connect and read timeouts. The content stream is returned only for an
		 * HTTP 200 response, otherwise null, and the caller is responsible for closing it. Socket
		 * errors show the finishing dialog, and other errors are printed and give null.
		 */
		public InputStream downloadFile(String downloadUrl) throws Exception {
			 InputStream stream = null;
				try {
	
					HttpParams httpParameters = new BasicHttpParams();
					int timeoutConnection = 10000;
					HttpConnectionParams.setConnectionTimeout(httpParameters,
							timeoutConnection);
					int timeoutSocket = 10000;
					HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
					
					
					HttpClient httpclient = new DefaultHttpClient(httpParameters);
					HttpGet httpget = new HttpGet(downloadUrl);
					HttpResponse response = httpclient.execute(httpget);
					StatusLine statusLine = response.getStatusLine();
	
					Log.v(TAG, "http statuscode" + statusLine.getStatusCode());
					if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
						HttpEntity entity = response.getEntity();
						stream = entity.getContent();
	
					}
				} catch (SocketTimeoutException  e) {
					showAlertDialog("Connection timeout, Try again!!");
				
				} catch (SocketException  se) {
					showAlertDialog("Connection timeout, Try again!!");
				} 
				catch (Exception e) {
					e.printStackTrace();
				}
	
				return stream;
		    }
	}
	
	/**
	 * The dialog cannot be cancelled, and its only button closes it and finishes the activity, so
	 * every message shown here ends the screen.
	 */
	private void showAlertDialog(String text){
		new AlertDialog.Builder(LoginActivity.this)
        .setMessage(text)
        .setCancelable(false)
        .setPositiveButton(android.R.string.yes,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                            int which) {
                        dialog.cancel();                        
                        finish();
                        
                    }
                }).setIcon(android.R.drawable.ic_dialog_alert)
        .show();
	}
	/**
	 * A borderless, non-cancelable loading dialog, centred horizontally, whose content is a padded
	 * vertical layout holding one image. The image is spun while the dialog is shown.
	 */
	private class TransparentProgressDialog extends Dialog {
		private ImageView iv;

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
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			iv = new ImageView(context);
			iv.setImageResource(resourceIdOfImage);

			layout.addView(iv, params);
			addContentView(layout, params);
		}

		@Override
		public void show() {
			// The animation is rebuilt on every show. It turns one full circle per second about
			// the image centre, at a linear rate, and repeats forever, so each show starts the
			// spin from zero.
			super.show();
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
	/**
	 * Cancels the registration task if one was set. GCMRegistrar cleanup and unregistering the
	 * receiver share one try that ignores exceptions, so a failure in the first also skips the
	 * second. super.onDestroy runs last.
	 */
	@Override
	protected void onDestroy() {
		if (mRegisterTask != null) {
			mRegisterTask.cancel(true);
		}
		try {
			GCMRegistrar.onDestroy(this);
			unregisterReceiver(mHandleMessageReceiver);
		} catch (Exception e) {
		}
		super.onDestroy();
	}
	
	/**
	 * Gathers the names of all Google-type accounts and returns the part before "@" of the first
	 * one. If there are no accounts or the lookup throws, the list stays empty and the result is
	 * null.
	 */
	public static String getUsername(Context context) {
		String possibleEmail = null;
		List<String> possibleEmails = new LinkedList<String>();
		try {
			AccountManager accountManager = AccountManager.get(context);
			 Account[] accounts = accountManager.getAccountsByType("com.google");
			
			for (Account account : accounts) {
				possibleEmails.add(account.name);
			}
		} catch (Exception ignore) {
		}
		if (!possibleEmails.isEmpty() && possibleEmails.get(0) != null) {
			String[] parts = possibleEmails.get(0).split("@");
			possibleEmail = (parts.length > 0 && parts[0] != null) ? parts[0].toString() : null;
		}
		
		return possibleEmail;
	}
	
	AsyncTask<String, String, String> mRegisterTask;
	String regId;

	public static String email;

	/**
	 * Checks the device and manifest, then reads the stored registration id. If that id is empty
	 * it requests registration and reads the id again, and because the library delivers the new id
	 * later, this second read can still return empty. The local regId hides the field, which
	 * onCreate assigns from the return value.
	 */
	public String registerGCM(final Context context) {
		String TAG = "GCM Already register";
		
		String SENDER_ID = "YOUR_GCM_SENDER_ID";
		String regId = null;

		// Make sure the device has the proper dependencies.
		GCMRegistrar.checkDevice(context);

		// Make sure the manifest permissions was properly set
		GCMRegistrar.checkManifest(context);
		regId = GCMRegistrar.getRegistrationId(context);
		System.out.println("GCM Reg id is ======>" + regId);
		if (regId.equals("")) {
			GCMRegistrar.register(context, SENDER_ID);
			System.out.println("GCM Reg id is ======>blank");
			regId = GCMRegistrar.getRegistrationId(context);
			System.out.println("GCM Reg id is ======>" + regId);
		} else {
			Log.v(TAG, "Already registered");
		}

		return regId;

	}
	
	
	String mStudentName, mStudentEnrollmentID, mUserId;
	CheckBox checkb;
	
	/**
	 * Commits the new remember-me state at once, then reloads the static flag from preferences so
	 * the two cannot disagree.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked){
			mEditor.putBoolean("flaglogin", true);
			mEditor.commit();
		}
		else{
			mEditor.putBoolean("flaglogin", false);
			mEditor.commit();
		}
		mFlagLogin = mSharedPref.getBoolean("flaglogin", mFlagLogin);
		
	}
	
	/**
	 * Sends versionName and packageName to the version-check service in the background and keeps
	 * the answer in soapObject. An answer of "0" shows the upgrade prompt, and any other value
	 * starts the login through loadLoginData. A null answer shows the finishing timeout dialog.
	 */
	public class CheckVersionResult extends AsyncTask<String, String, String>{
		ProgressDialog dialog;
		SoapObject soapObject;
		
		@Override
		protected void onPreExecute(){
			mProgressbar.show();
		}
		
		@Override
		protected String doInBackground(String... params) {
			try {
				soapObject = SoapObjectProvider.parentVersionCheck(getApplicationContext(),versionName,packageName); 
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(String result){
			if(soapObject != null){
				// The shared dialog is dismissed before the answer is handled, so GetLoginResult
				// can show it again when loadLoginData starts it.
				mProgressbar.dismiss();
			
			try{
				// When the result property is missing, nothing further happens and the screen
				// stays open with the dialog already dismissed.
				if (soapObject.getProperty("Parent_login_versioncheckResult") != null) {
					String Getuser_loginResult = soapObject.getProperty("Parent_login_versioncheckResult").toString();
					Log.v("UserDetails", Getuser_loginResult);
					if (Getuser_loginResult.equals("0")) {
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(LoginActivity.this);
						alertDialogBuilder.setMessage("There is newer version of this application available, click OK to upgrade now?")
								.setPositiveButton("OK", new DialogInterface.OnClickListener() {
											@Override
											@SuppressLint("NewApi")
											public void onClick(DialogInterface dialog,int id) {
												Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(playstoreURL));
												startActivity(browserIntent);
												finish();
											}
										}).setCancelable(false);
						AlertDialog alertDialog = alertDialogBuilder.create();
						alertDialog.show();
					}else{
						loadLoginData();
					}
					
				}
				}catch (Exception e) {
					// Any failure while reading the answer toasts and finishes the activity,
					// unlike GetLoginResult, which only prints it.
					Toast.makeText(LoginActivity.this, "Connection timeout, Try again!!",Toast.LENGTH_LONG).show();
					finish();
						e.printStackTrace();
					}
			}
			else{
				mProgressbar.dismiss();
				showAlertDialog("Connection timeout, Try again!!");
			}
		}
	}
}

/*
 * Splash screen that decides, at launch, whether the user can be logged in silently or must go to
 * the login screen. It reads a logged-in flag and saved credentials from shared preferences, and
 * gathers a device id, a GCM registration id, a device description and the app's version. With a
 * stored login it first runs a version-check SOAP task, then a login SOAP task. The login result
 * is parsed into student records, which are written to preferences and to the local profile table
 * before the profile menu opens. Each network step checks connectivity first and closes the
 * activity when there is none.
 */
package com.dalbenia.superkids.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.dalbenia.superkids.R;
import com.dalbenia.superkids.SoapObjectProvider;
import com.dalbenia.superkids.db.MyClassBoardDB;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;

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
 * Fields are filled in onCreate before either background task starts, and the tasks read them from
 * their worker threads. Each task's onPostExecute runs on the UI thread.
 */
public class SplashActivity extends Activity {
	/**
	 * Static, so the value is shared by every instance. It is also the fallback passed to
	 * getBoolean, so it stays false when the key was never written.
	 */
	public static boolean mIsLoggedin = false;
	/**
	 * The editor's writes only reach storage when commit is called, once per parsed record in
	 * GetLoginResult and once in DownloadImage.
	 */
	SharedPreferences mSharedPref;
	SharedPreferences.Editor mEditor;
	private TransparentProgressDialog mProgressbar;
	/**
	 * The empty defaults are the fallbacks for the preference reads at 94-95. The values then go
	 * to the login request and are stored in each profile row.
	 */
	String username = "", password = "";
	MyClassBoardDB db = null;
	/**
	 * regId comes from registerGCM. mAboutdeviceTotal joins platform, manufacturer and model, and
	 * all three are sent with the login request.
	 */
	String deviceName = "", deviceMan = "", mAboutdeviceTotal = "",deviceid="",versionName="",packageName="",playstoreURL="",regId;
	/**
	 * path is rebuilt for every parsed record, so after a multi-record login it holds the last
	 * record's picture URL. imgPath is set by DownloadImage.
	 */
	String path = "", imgPath = "";
	/**
	 * Fetched again before each connectivity check, and not cached from onCreate.
	 */
	private ConnectivityManager conMgr;
	private String TAG = SplashActivity.class.getName();
	
	/**
	 * Every field the tasks need is set here before routing, because checkVersion starts the first
	 * task at the end of this method.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash_screen);

		// Computed first because the login request sends it. It may be null when none of the three
		// id sources gave a value.
		deviceid=getDeviceId(SplashActivity.this);
		db = new MyClassBoardDB(SplashActivity.this);
		// Whatever registration id is stored at this moment is what gets sent. It can be the empty
		// string when registration was only just requested.
		regId=registerGCM(SplashActivity.this);
		deviceName = Build.MODEL;
		deviceMan = Build.MANUFACTURER;
		// Example: with manufacturer "Maker" and model "X1" this gives "Android,Maker,X1".
		mAboutdeviceTotal = "Android," + deviceMan + "," + deviceName;
		System.out.println("mAboutdeviceTotal  " + mAboutdeviceTotal);

		mSharedPref = getSharedPreferences("", Activity.MODE_PRIVATE);
		mEditor = mSharedPref.edit();
		mProgressbar = new TransparentProgressDialog(SplashActivity.this,
				R.drawable.spinner_loading_imag);
		// When a key is absent, the current field value is returned, so a first launch gets false
		// and two empty strings.
		mIsLoggedin = mSharedPref.getBoolean("isloggedin", mIsLoggedin);
		username = mSharedPref.getString("usernamekey", username);
		password = mSharedPref.getString("passwordkey", password);
		
		
		try {
			  // Looks up this app's own package by a fixed name. If the lookup throws,
			  // versionName, packageName and playstoreURL keep their empty values and both
			  // requests send empty strings.
			  PackageInfo packageInfo = getPackageManager().getPackageInfo("com.dalbenia.superkids", 0);
			   versionName = packageInfo.versionName;
			   Log.v(TAG,"versionName:: "+versionName);
			  packageName="com.dalbenia.superkids";
			  // Both upgrade dialogs open this store page URL.
			  playstoreURL="https://play.google.com/store/apps/details?id="+packageName;
			      
			   } catch (PackageManager.NameNotFoundException e) {
			   e.printStackTrace();
			  }

		// To check whether the user is already loggedin
		if (mIsLoggedin) {
			// Both credentials must be non-empty for a silent login. Otherwise the user is sent to
			// the login screen, just as when the flag is false.
			if (username.length() > 0 && password.length() > 0
					&& username != null && password != null) {				
				// The version check runs first. The login request only starts from
				// CheckVersionResult once the version is accepted.
				checkVersion();			
			} else {
				Intent in = new Intent(SplashActivity.this,
						LoginActivity.class);
				// The "From" extra tells LoginActivity that the launch came from the splash
				// screen.
				in.putExtra("From", "FromSplash");
				startActivity(in);
				// finish removes the splash from the back stack, so Back from the login screen
				// does not return here.
				finish();
			}

		} else {
			Intent in = new Intent(SplashActivity.this, LoginActivity.class);
			in.putExtra("From", "FromSplash");
			startActivity(in);
			finish();
		}
	}

	
	/**
	 * Runs the library's device and manifest checks, then returns the stored registration id. If
	 * none is stored, it requests registration and reads the id again.
	 */
	public String registerGCM(Context con) {
		String TAG = "GCM Already register";
		String SENDER_ID = "YOUR_GCM_SENDER_ID";    
		GCMRegistrar.checkDevice(con);
		GCMRegistrar.checkManifest(con);
		String gcmRegId = GCMRegistrar.getRegistrationId(con);
		System.out.println("GCM Reg id is ======>" + gcmRegId);
		// An empty string means no id is stored yet, so registration is requested.
		if (gcmRegId.equals("")) {		
			GCMRegistrar.register(con, SENDER_ID);
			System.out.println("GCM Reg id is ======>blank");
			gcmRegId = GCMRegistrar.getRegistrationId(con);
			System.out.println("GCM Reg id is ======>" + gcmRegId);
		} else {
			Log.v(TAG, "Already registered");
		}
		return gcmRegId;
	}

	@SuppressLint("NewApi")
	public static String getDeviceId(Context ctx) {
	    // Up to three id sources are tried in a fixed order: the telephony id, then ANDROID_ID,
	    // then the hardware serial.
	    String tmDevice, androidId, serial = null;
	    TelephonyManager tm = (TelephonyManager) ctx
	            .getSystemService(Context.TELEPHONY_SERVICE);
	    // getDeviceId can throw, for example without phone-state permission. Catching every
	    // exception lets the method fall through to the next source.
	    try { tmDevice = tm.getDeviceId(); } catch (Exception e) { tmDevice = null; }
	    androidId = Settings.Secure.getString(
	                    ctx.getContentResolver(),
	                    Settings.Secure.ANDROID_ID);

	    // Build.SERIAL is only read above API level 8. On older devices serial stays null.
	    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
	        serial = Build.SERIAL;
	    }

	    // The prefix tells which source the id was taken from
	    if (tmDevice != null) {
	        // Example: telephony id "123" gives "01123". With no telephony id and ANDROID_ID "abc"
	        // the result is "02abc". If all three sources are null, null is returned.
	        tmDevice = "01" + tmDevice;
	    } else if (androidId != null) {
	        tmDevice = "02" + androidId;
	    } else if (serial != null) {
	        tmDevice = "03" + serial;
	    }

	    return tmDevice;
	}

	/*
	 * ---------------------------- Network Call Start ------------------------
	 */

	private void loadLoginData() {

		// Starts GetLoginResult only when an active network exists and is both available and
		// connected. Otherwise it shows a toast and closes the activity.
		conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			new GetLoginResult().execute();
		}

		else {
			Toast.makeText(getApplicationContext(),"Check your Network Connection",Toast.LENGTH_SHORT).show();
			finish();

		}
	}

	/**
	 * The SOAP call runs on a worker thread and its result is parsed on the UI thread. The
	 * soapObject field carries the result between the two and stays null if the call threw.
	 */
	public class GetLoginResult extends AsyncTask<String, String, String> {
		ProgressDialog dialog;
		SoapObject soapObject;
		@Override
		protected void onPreExecute() {
			// The spinner cannot be cancelled by the user, so each branch of onPostExecute must
			// dismiss it.
			mProgressbar.show();
		}

		/**
		 * Sends credentials, device id, GCM id, device description, version name and package name.
		 * Any exception is swallowed, leaving soapObject null.
		 */
		@Override
		protected String doInBackground(String... params) {
			try {
				soapObject = SoapObjectProvider
						.ParentLogin(getApplicationContext(), username, password,deviceid,regId,mAboutdeviceTotal,versionName,packageName);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The return value is ignored. onPostExecute reads the soapObject field instead.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// A null soapObject means the request failed. That path ends in an alert whose OK
			// button closes the activity.
			if (soapObject != null) {
				try{
					// The result text has three meanings: "0" means rejected credentials, "-1"
					// means an outdated app, and anything else is parsed as a JSON array of
					// records.
					if (soapObject.getProperty("Parent_login_SiblingsResult") != null) {	
						
						String Getuser_loginResult = soapObject.getProperty("Parent_login_SiblingsResult").toString();
						Log.e(TAG, "Getuser_loginResult:: "+Getuser_loginResult);
						// The stored credentials were rejected, so the user is sent to the login
						// screen with the same "From" extra.
						if (Getuser_loginResult.equals("0")) {
							mProgressbar.dismiss();	
							Intent i = new Intent(SplashActivity.this,LoginActivity.class);
							i.putExtra("From","FromSplash");
							startActivity(i);
							finish();
							Toast.makeText(SplashActivity.this.getApplicationContext(),"Enter Valid Username/Password", Toast.LENGTH_SHORT).show();
							
						}else if(Getuser_loginResult.equals("-1")){
							mProgressbar.dismiss();
							AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
							builder.setMessage("There is newer version of this application available, click OK to upgrade now?").setPositiveButton("OK", new DialogInterface.OnClickListener() {
							    @SuppressLint("NewApi")
								public void onClick(DialogInterface dialog, int id) {
							    	Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(playstoreURL));
							    	startActivity(browserIntent);
							    	finish();
							    }
							}).setCancelable(false);
							AlertDialog alert = builder.create();
							alert.show();
						}else{
							try {
								// Each array element is one record and goes through the same
								// extraction and storage steps.
								JSONArray jsonObjMain = new JSONArray(Getuser_loginResult);
								for (int i = 0; i < jsonObjMain.length(); i++) {
									JSONObject jsonObjUserdetail = jsonObjMain
											.getJSONObject(i);
									// Every field starts as an empty string, so any key missing
									// from the JSON is stored in the database as "".
									String name = "", loc_name = "", orgnization_name = "",
											branchname = "", branchAddress = "", sectionname = "",
											mclass = "", academicyear = "", enrollmentCode = "",
											dateOfBirth = "", gender = "", transportInfo = "",
											fatherName = "", motherName = "", fatherPhone = "",
											fatherEmail = "", motherPhone = "", motherEmail = "",
											refCode = "", classGroup = "", parentAddress = "", profilePicPath = "", studentEnrolmentId = "", userId = "",academicYearId="",classId=""
													,branchSectionId="",orgnizationId="",locId="",branchId="",driverContact="",driverName="",busRouteName="",busNumber="",busPickupPlace="",busPickupTime="",busDropTime="",classSequenceNum="";
									// Each key is read only if present. Fields also written to
									// preferences overwrite the same keys on every iteration, so
									// the last record's values remain.
									if (jsonObjUserdetail.has("FullName")) {
										name = jsonObjUserdetail.getString("FullName");
										mEditor.putString("fullnameKey", jsonObjUserdetail.getString("FullName"));
									}
									if (jsonObjUserdetail.has("LocationName")) {
										loc_name = jsonObjUserdetail.getString("LocationName");
									}							
									if (jsonObjUserdetail.has("LocationID")) {
										locId = jsonObjUserdetail.getString("LocationID");
									}
									if (jsonObjUserdetail.has("OrganisationName")) {
										orgnization_name = jsonObjUserdetail.getString("OrganisationName");
									}
									
									if (jsonObjUserdetail.has("OrganisationID")) {
										orgnizationId = jsonObjUserdetail.getString("OrganisationID");	
										mEditor.putString("orgnizationIdKey",orgnizationId);
									}
									if (jsonObjUserdetail.has("BranchName")) {
										branchname = jsonObjUserdetail.getString("BranchName");
										mEditor.putString("branchnameKey",  branchname);
									}
									
									if (jsonObjUserdetail.has("BranchID")) {
										branchId = jsonObjUserdetail.getString("BranchID");
										mEditor.putString("BranchIdKey",  branchId);
									}
									if (jsonObjUserdetail.has("BranchAddress")) {
										branchAddress = jsonObjUserdetail.getString("BranchAddress");
									}
									if (jsonObjUserdetail.has("Section")) {
										sectionname = jsonObjUserdetail.getString("Section");
									}
									if (jsonObjUserdetail.has("ClassName")) {
										mclass = jsonObjUserdetail.getString("ClassName");
										mEditor.putString("classname", mclass);
									}
									if (jsonObjUserdetail.has("AcademicYear")) {
										academicyear = jsonObjUserdetail.getString("AcademicYear");
										mEditor.putString("AcademicYearKey", academicyear);
									}
									if (jsonObjUserdetail.has("StudentEnrollmentCode")) {
										enrollmentCode = jsonObjUserdetail.getString("StudentEnrollmentCode");
										mEditor.putString("EnrollmentCode", enrollmentCode);
									}
									if (jsonObjUserdetail.has("DateOfBirth")) {
										dateOfBirth = jsonObjUserdetail.getString("DateOfBirth");							
									}
									if (jsonObjUserdetail.has("Gender")) {
										gender = jsonObjUserdetail.getString("Gender");
									}
									if (jsonObjUserdetail.has("TransportInfo")) {
										transportInfo = jsonObjUserdetail.getString("TransportInfo");
									}
									if (jsonObjUserdetail.has("FatherName")) {
										fatherName = jsonObjUserdetail.getString("FatherName");
									}
									if (jsonObjUserdetail.has("MotherName")) {
										motherName = jsonObjUserdetail.getString("MotherName");
									}
									if (jsonObjUserdetail.has("FatherPhone")) {
										fatherPhone = jsonObjUserdetail.getString("FatherPhone");
									}
									if (jsonObjUserdetail.has("FatherEmailID")) {
										fatherEmail = jsonObjUserdetail.getString("FatherEmailID");
									}
									if (jsonObjUserdetail.has("MotherPhone")) {
										motherPhone = jsonObjUserdetail.getString("MotherPhone");
									}
									if (jsonObjUserdetail.has("MotherEmailID")) {
										motherEmail = jsonObjUserdetail.getString("MotherEmailID");
									}
	 								if (jsonObjUserdetail.has("StudentReferencesCode")) {
										refCode = jsonObjUserdetail.getString("StudentReferencesCode");
									}
	 								if (jsonObjUserdetail.has("ClassGroupName")) {
										classGroup = jsonObjUserdetail.getString("ClassGroupName");
	 								}
	 								if (jsonObjUserdetail.has("Address")) {
										parentAddress = jsonObjUserdetail.getString("Address");
	 								}
	 								if (jsonObjUserdetail.has("PhotoUpload")) {
										profilePicPath = jsonObjUserdetail.getString("PhotoUpload");
	 								}
	 								
	 								if (jsonObjUserdetail.has("AcademicYearID")) {
	 									academicYearId = jsonObjUserdetail.getString("AcademicYearID");
	 									mEditor.putString("academicyearIdKey",  academicYearId);
	 								}
	 								
	 								if (jsonObjUserdetail.has("ClassID")) {
	 									mEditor.putString("ClassidKey",  jsonObjUserdetail.getString("ClassID"));
	 									classId = jsonObjUserdetail.getString("ClassID");
	 								}
	 								
	 								if (jsonObjUserdetail.has("BranchSectionID")) {
	 									mEditor.putString("BranchSectionIDKey",  jsonObjUserdetail.getString("BranchSectionID"));
	 									branchSectionId = jsonObjUserdetail.getString("BranchSectionID");
	 								}
	 								
	 								if (jsonObjUserdetail.has("BusDriverName")) {
	 									driverName = jsonObjUserdetail.getString("BusDriverName");
	 									mEditor.putString("BusDriverName", driverName);
	 								}
	 								
	 								if (jsonObjUserdetail.has("BusDriverContactNo")) {
	 									driverContact = jsonObjUserdetail.getString("BusDriverContactNo");
	 									mEditor.putString("BusDriverContactNo", driverContact);
	 								}
	 								
	 								if (jsonObjUserdetail.has("BusRouteName")) {
	 									busRouteName = jsonObjUserdetail.getString("BusRouteName");
	 								}
	 								
	 								if (jsonObjUserdetail.has("BusNumber")) {
	 									busNumber = jsonObjUserdetail.getString("BusNumber");
	 								}
	 							
	 								
	 								if (jsonObjUserdetail.has("BusPickupPlace")) {
	 									busPickupPlace = jsonObjUserdetail.getString("BusPickupPlace");
	 								}
	 								
	 								if (jsonObjUserdetail.has("BusPickupTime")) {
	 									busPickupTime = jsonObjUserdetail.getString("BusPickupTime");
	 								}
	 							
	 								if (jsonObjUserdetail.has("BusDropTime")) {
	 									busDropTime = jsonObjUserdetail.getString("BusDropTime");
	 								}
	 								
	 								if (jsonObjUserdetail.has("ClassSequenceNo")) {
	 									classSequenceNum = jsonObjUserdetail.getString("ClassSequenceNo");
	 									mEditor.putString("ClassSequenceNo", classSequenceNum);
	 								}

									// Example: with PhotoUpload "~\Photos\a.jpg", removing "~"
									// gives "\Photos\a.jpg" and replacing backslashes gives
									// "//Photos//a.jpg", which is appended to the photo_url
									// resource. Without PhotoUpload, only the base URL is stored.
									path = getString(R.string.photo_url)+ profilePicPath;
									path = path.replace("~", "");
		  							path = path.replace("\\", "//");
									mEditor.putString("ProfilePicPath", path);

									if (jsonObjUserdetail
											.has("StudentEnrollmentId")) {
										studentEnrolmentId = jsonObjUserdetail.getString("StudentEnrollmentId");
										mEditor.putString("studentEnrollmentIdKey",			jsonObjUserdetail.getString("StudentEnrollmentId"));
									}

									if (jsonObjUserdetail.has("UserID")) {
										userId = jsonObjUserdetail.getString("UserID");
										mEditor.putString("UseridKey", jsonObjUserdetail.getString("UserID"));
									}
									
									// Setting the flag here makes the next launch take the
									// silent-login path. commit writes synchronously once for each
									// record.
									mEditor.putBoolean("isloggedin", true);
									mEditor.commit();

									// Looks up an existing row by user id and enrollment id. A
									// match is updated and anything else is inserted, so repeated
									// logins do not duplicate a student's row.
									Cursor userCursor = db.getProfileDataBasedOnId(userId, studentEnrolmentId);
									if (userCursor.getCount() > 0) {
										db.updateProfileData(name, loc_name,
												orgnization_name, branchname,
												branchAddress, sectionname,
												mclass, academicyear,
												enrollmentCode, dateOfBirth,
												gender, transportInfo,
												fatherName, motherName,
												fatherPhone, fatherEmail,
												motherPhone, motherEmail,
												refCode, classGroup,
												parentAddress, path, userId,
												studentEnrolmentId,
												academicYearId, classId,branchSectionId,username, password,orgnizationId,locId,
												branchId,driverContact,driverName,busRouteName,busNumber,busPickupPlace,busPickupTime,busDropTime,classSequenceNum);
									} else {

										db.addProfileData(name, loc_name,
												orgnization_name, branchname,
												branchAddress, sectionname,
												mclass, academicyear,
												enrollmentCode, dateOfBirth,
												gender, transportInfo,
												fatherName, motherName,
												fatherPhone, fatherEmail,
												motherPhone, motherEmail,
												refCode, classGroup,
												parentAddress, path, userId,
												studentEnrolmentId,
												academicYearId, classId,branchSectionId,username, password,
												orgnizationId,locId,branchId,driverContact,driverName,busRouteName,busNumber,busPickupPlace,busPickupTime,busDropTime,classSequenceNum);
									}
									// Closed after the branch so the cursor is released whether
									// the row was updated or inserted.
									userCursor.close();

								}
								
								// Reached after all records are stored. An empty array also
								// reaches here, with no database writes.
								Intent intent = new Intent(SplashActivity.this, ProfileMenuActivity.class);
								startActivity(intent);
								finish();
							} catch (JSONException e1) {
								Toast.makeText(SplashActivity.this, "Connection timeout, Try again!!", Toast.LENGTH_LONG).show();
								finish();
								e1.printStackTrace();
							}
		
						}						
					}
				}catch(Exception e){
					// Catches any other failure, such as an exception from a database call. The
					// activity closes with the same toast.
					Toast.makeText(SplashActivity.this, "Connection timeout, Try again!!", Toast.LENGTH_LONG).show();
					finish();
					e.printStackTrace();
				}
				// Covers the JSON path, which never dismisses the spinner itself.
				mProgressbar.dismiss();
			} else {
				mProgressbar.dismiss();
				showAlertDialog("Connection timeout, Try again!!");
			}

		}
	}
	
	/**
	 * Uses the same connectivity gate as loadLoginData. Without a network the activity closes and
	 * neither request runs.
	 */
	private void checkVersion(){
		conMgr  = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			new CheckVersionResult().execute();
		}
		else {
			Toast.makeText(getApplicationContext(),"Check your Network Connection", 3000).show();
			finish();
		}
	}
	
	
	/**
	 * Sends only the version name and package name. The answer decides whether the upgrade dialog
	 * appears or the login request starts.
	 */
	public class CheckVersionResult extends AsyncTask<String, String, String> {
		ProgressDialog dialog;
		SoapObject soapObject;
		@Override
		protected void onPreExecute() {
			mProgressbar.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				soapObject = SoapObjectProvider
						.parentVersionCheck(getApplicationContext(),
								versionName,packageName);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			if (soapObject != null) {
				// Dismissed before branching, because the next step is either a dialog or a new
				// task that shows the spinner again.
				mProgressbar.dismiss();
				try {
					if (soapObject.getProperty("Parent_login_versioncheckResult") != null) {	
						String Getuser_loginResult = soapObject.getProperty("Parent_login_versioncheckResult").toString();
						Log.v("UserDetails", Getuser_loginResult);
						// Here "0" means the app is outdated, unlike the login call where "0"
						// means rejected credentials. Any other value continues to loadLoginData.
						if (Getuser_loginResult.equals("0")) {							
							AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
							builder.setMessage("There is newer version of this application available, click OK to upgrade now?").setPositiveButton("OK", new DialogInterface.OnClickListener() {
							    @SuppressLint("NewApi")
								public void onClick(DialogInterface dialog, int id) {
							    	
							    	Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(playstoreURL));
							    	startActivity(browserIntent);
							    	finish();
							    }
							}).setCancelable(false);

							AlertDialog alert = builder.create();
							alert.show();
						}else{
							loadLoginData();
						}	
					}
				}catch(Exception e){
					Toast.makeText(SplashActivity.this, "Connection timeout, Try again!!", Toast.LENGTH_LONG).show();
					finish();
					e.printStackTrace();
				}
			} else {
				mProgressbar.dismiss();
				showAlertDialog("Connection timeout, Try again!!");
			}

		}
	}
	

	/**
	 * A non-cancelable, transparent dialog with one spinning image. One instance is shared by all
	 * the tasks in this activity.
	 */
	private class TransparentProgressDialog extends Dialog {

		private ImageView iv;

		public TransparentProgressDialog(Context context, int resourceIdOfImage) {
			super(context, R.style.TransparentProgressDialog);
			WindowManager.LayoutParams wlmp = getWindow().getAttributes();
			// Centres the dialog horizontally in its window.
			wlmp.gravity = Gravity.CENTER_HORIZONTAL;
			getWindow().setAttributes(wlmp);
			setTitle(null);
			// With cancel disabled, Back cannot close the spinner, so only explicit dismiss calls
			// remove it.
			setCancelable(false);
			setOnCancelListener(null);
			LinearLayout layout = new LinearLayout(context);
			layout.setBackgroundResource(R.drawable.loading_bar_bg);
			// Padding values are raw pixels, not density-independent units.
			layout.setPadding(20, 20, 20, 20);

			layout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			iv = new ImageView(context);
			iv.setImageResource(resourceIdOfImage);
			layout.addView(iv, params);
			// The layout is added as extra content instead of replacing the dialog's content view.
			addContentView(layout, params);
		}

		@Override
		public void show() {
			// The animation is rebuilt on every show. It turns 0 to 360 degrees around the image
			// centre at a linear rate, repeating forever, so one full turn takes 1000 ms.
			super.show();

			RotateAnimation anim = new RotateAnimation(0.0f, 360.0f,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
					0.5f);
			anim.setInterpolator(new LinearInterpolator());
			anim.setRepeatCount(Animation.INFINITE);
			anim.setDuration(1000);
			iv.setAnimation(anim);
			iv.startAnimation(anim);
		}
	}

	/*
	 * ---------------------------- Network Call End ------------------------
	 */

	/*
	 * ---------------------------- Download Image Start
	 * ------------------------
	 */

	private void loadImage() {
		// Uses the same connectivity gate as the other loaders. When connected it starts
		// DownloadImage, which reads the path field.
		conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			new DownloadImage().execute();
		} else {
			Toast.makeText(getApplicationContext(), "Check your Network Connection",
					Toast.LENGTH_LONG).show();
			finish();
		}
	}

	/**
	 * Downloads the picture at path to one file on external storage, saves the result path under
	 * "imgPath", then opens the profile menu.
	 */
	public class DownloadImage extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// path must already hold a URL from the login parsing. imgPath becomes null when
				// the download fails.
				imgPath = downloadImage(path);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// Runs after every download attempt, so the menu opens and "imgPath" is written even
			// after a failure.
			mProgressbar.dismiss();
			mEditor.putString("imgPath",  imgPath);
			mEditor.commit();

			Intent i = new Intent(SplashActivity.this, ProfileMenuActivity.class);
			startActivity(i);
			finish();
		}

		/**
		 * Streams the response body into a fixed file. The file path is returned only after the
		 * whole body is copied; otherwise the result is null.
		 */
		private String downloadImage(String downloadUrl) {
			String downloadedFilePath = null;
			InputStream is = null;
			OutputStream fileOutput = null;

			try {
				is = downloadFile(downloadUrl);
				// A single fixed file name, so each download overwrites the previous picture.
				File file = new File(Environment.getExternalStorageDirectory() .getAbsolutePath() + "/Android/data" + "/" + "profile");
				Log.v(TAG, "download file path " + file.getAbsolutePath());
				fileOutput = new BufferedOutputStream(new FileOutputStream(file));
				// 10 KB buffer (10240 bytes) per read.
				byte data[] = new byte[1024 * 10];
				int count;

				// read returns -1 at the end of the stream. Only count bytes are written, because
				// the last read may fill part of the buffer.
				while ((count = is.read(data)) != -1) {
					fileOutput.write(data, 0, count);
				}			
				downloadedFilePath = file.getAbsolutePath();
				Log.v(TAG, "download DONE");

			}
			catch (SocketTimeoutException ste) {
				Toast.makeText(SplashActivity.this, "Connection timeout, Try again!!", Toast.LENGTH_LONG).show();
				finish();
			}
			catch (SocketException ste) {		
				Toast.makeText(SplashActivity.this, "Connection timeout, Try again!!", Toast.LENGTH_LONG).show();
				finish();
			}
			catch (Exception e) {			
				e.printStackTrace();
				Log.e(TAG, "error while downloading \n file url=" + downloadUrl);		
				Log.e(TAG, "-----------RETYRING DOWNLOAD for -----------" + downloadUrl);
				Toast.makeText(SplashActivity.this, "Connection timeout, Try again!!", Toast.LENGTH_LONG).show();
				finish();
			} finally {
				// Output is closed before input so its buffer is flushed into the file. A close
				// failure is only logged.
				try {
					if (fileOutput != null) {
						fileOutput.close();
					}
					if (is != null) {
						is.close();
					}
				} catch (IOException e) {
					Log.w(TAG, "error while closing the stream");
				}
			}
			return downloadedFilePath;
		}

		/**
		 * Returns the response content stream only for HTTP 200. On any other status or exception
		 * it returns null, which makes the read loop in downloadImage throw into its generic
		 * catch.
		 */
		public InputStream downloadFile(String downloadUrl) throws Exception {
			InputStream is = null;

			try {
				HttpParams httpParameters = new BasicHttpParams();
				// Both the connection timeout and the read timeout are 10 × 1000 = 10000 ms.
				int timeoutConnection = 10 * 1000;
				HttpConnectionParams.setConnectionTimeout(httpParameters,
						timeoutConnection);
				int timeoutSocket = 10 * 1000;
				HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

				// Set the default socket timeout (SO_TIMEOUT)
				// in milliseconds which is the timeout for waiting for data.
				HttpClient httpclient = new DefaultHttpClient(httpParameters);

				HttpGet httpget = new HttpGet(downloadUrl);
				HttpResponse response = httpclient.execute(httpget);

				StatusLine statusLine = response.getStatusLine();
				Log.v(TAG, "http statuscode" + statusLine.getStatusCode());

				if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
					HttpEntity entity = response.getEntity();
					is = entity.getContent();

				}

			}catch (SocketTimeoutException ste) {			
				showAlertDialog("Connection timeout, Try again!!");
			}catch (SocketException ste) {			
				showAlertDialog("Connection timeout, Try again!!");
			} 
			 catch (Exception e) {
				e.printStackTrace();
			}
			return is;
		}
	}

	/**
	 * Shows a non-cancelable alert whose only button closes the dialog and then the activity. Both
	 * tasks use it when the SOAP result is null.
	 */
	private void showAlertDialog(String status) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setMessage(status)
				.setCancelable(false)
				.setPositiveButton(android.R.string.yes,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								finish();
							}
						}).setIcon(android.R.drawable.ic_dialog_alert).show();
	}

}

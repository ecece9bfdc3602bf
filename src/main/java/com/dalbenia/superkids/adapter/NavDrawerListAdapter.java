/*
 * Drives a navigation drawer list whose position 0 is a profile header and whose other positions
 * show an icon and title from the drawer items. The header shows the current child's name, class
 * and enrolment code from shared preferences and fills detail fields from the local database. The
 * header's arrow switches between the full list and a collapsed list of only the header, and the
 * collapsed state shows a sibling-account table built by getProfileData. Tapping a sibling writes
 * its fields to shared preferences and the static userId and studentEnrolmentId. If a network is
 * connected, it then runs GetUserDetailResult, which fetches parent data over SOAP, replaces four
 * local tables for that child and reopens MainActivity. Context, activity, preferences, database,
 * sibling list and table are static, so static methods and the task work with whatever the latest
 * constructor or getView stored.
 */
package com.dalbenia.superkids.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.superkids.R;
import com.dalbenia.superkids.SoapObjectProvider;
import com.dalbenia.superkids.activity.AddAccountActivity;
import com.dalbenia.superkids.activity.LoginActivity;
import com.dalbenia.superkids.activity.MainActivity;
import com.dalbenia.superkids.activity.ProfileDetailActivity;
import com.dalbenia.superkids.activity.ProfileMenuActivity;
import com.dalbenia.superkids.db.MyClassBoardDB;
import com.dalbenia.superkids.model.NavDrawerItem;
import com.dalbenia.superkids.model.UserModelClass;
import com.dalbenia.superkids.utils.RoundedTransformation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class NavDrawerListAdapter extends BaseAdapter {
	private static final String TAG = NavDrawerListAdapter.class.getName();
	/**
	 * Static, so every instance and every static helper uses the context passed to the most recent
	 * constructor call; the no-arg constructor leaves it unchanged.
	 */
	private static Context context;
	/**
	 * Static like context; the logout handler, dialogs and the background task all finish or
	 * attach to this activity.
	 */
	static FragmentActivity mActivityObj;
	private ArrayList<NavDrawerItem> navDrawerItems;
	/**
	 * Shared editor used by logout and sibling selection; both call commit, so their writes are
	 * stored synchronously before the next step runs.
	 */
	static SharedPreferences.Editor mEditor;
	static SharedPreferences mSharedPref;
	/**
	 * Identity of the child currently shown; read from preferences in the constructor, overwritten
	 * when a sibling row is tapped, and used as the key for database queries and the SOAP request.
	 */
	static String userId = "";
	static String studentEnrolmentId = "";
	ListView mDrawerList;
	DrawerLayout mDrawerLayout;
	private static ConnectivityManager conMgr;
	/**
	 * Position of the row getView is currently building, kept in a field and read again within the
	 * same call.
	 */
	int pos;
	SiblingsAdapter siblingsAdapter;
	/**
	 * True while the drawer shows all items; each arrow tap flips it and sets COUNT to match.
	 */
	boolean showMenu = true;
	Dialog dialog = null;
	AccountsAdapter adapter = null;
	/**
	 * Replaced with a new database helper on every getProfileData call and reached statically by
	 * the detail query, the delete dialog and the background task.
	 */
	static MyClassBoardDB db = null;
	/**
	 * One holder field shared across getView calls; each call either assigns a new holder or takes
	 * the one stored in the recycled view's tag.
	 */
	ViewHolder holder = null;

	/**
	 * Rebuilt by getProfileData in the same order as the rows of tlAccounts, so a row's tag index
	 * and a dialog position both address the same entry here.
	 */
	static ArrayList<UserModelClass> siblingsList = new ArrayList<UserModelClass>();
	/**
	 * Row count reported to the ListView; for example, with 6 drawer items it is 6 while expanded
	 * and 1 while collapsed, so only the header row is built.
	 */
	private static int COUNT = 1;
	/**
	 * Assigned only when the header view is inflated; getProfileData does nothing while this is
	 * still null.
	 */
	static TableLayout tlAccounts = null;
	static RelativeLayout rlManageAccount = null;

	/**
	 * Leaves every instance field null and the statics untouched; loadUserData uses it only to get
	 * an outer instance for the inner AsyncTask.
	 */
	public NavDrawerListAdapter() {
	}

	/**
	 * Starts expanded: COUNT equals the item count, matching the initial showMenu value of true.
	 */
	public NavDrawerListAdapter(Context context, FragmentActivity mActivityObj , ArrayList<NavDrawerItem> navDrawerItems, ListView mDrawerList, DrawerLayout mDrawerLayout){
		this.context = context;
		this.mActivityObj = mActivityObj;
		this.navDrawerItems = navDrawerItems;
		this.mDrawerList = mDrawerList;
		this.mDrawerLayout = mDrawerLayout;
		mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
		mEditor = mSharedPref.edit();
		COUNT = navDrawerItems.size();
		// Passing the current static value as the default keeps it unchanged when the key is
		// absent from preferences.
		studentEnrolmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrolmentId);
		userId = mSharedPref.getString("UseridKey", userId);

	}

	@Override
	public int getCount() {
		return COUNT;
	}

	@Override
	public Object getItem(int position) {
		return navDrawerItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Two view types mean the ListView recycles a convertView only into a row of the same
		// type, so the header layout is never handed to an ordinary row or the reverse.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return position == 0 ? 0 : 1;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		pos = position;
		Log.v("position", String.valueOf(pos));
		// Loaded from the app's assets on every getView call and applied to each text view
		// inflated in this call.
		Typeface tf = Typeface.createFromAsset(context.getAssets(), "DroidSerif-Regular.ttf");


		// A null convertView means no recycled view exists, so the layout is inflated and its
		// views looked up once; otherwise the holder saved in the tag is reused.
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

			// Header row: inflates the profile layout, fills it from preferences and the database,
			// and wires the arrow, add-account, picture, manage-account and logout handlers.
			if(pos == 0){
				convertView = mInflater.inflate(R.layout.drawer_profile_list_item,null);
				holder.imgIcon = (ImageView) convertView.findViewById(R.id.icon);
				final ImageView imgArrow = (ImageView) convertView.findViewById(R.id.downarrow);
				holder.txtTitle = (TextView) convertView.findViewById(R.id.title);
				holder.txtEnrolmentId = (TextView) convertView.findViewById(R.id.enrollmentid);
				holder.txtClass = (TextView) convertView.findViewById(R.id.classname);
				holder.txtDOB = (TextView)convertView.findViewById(R.id.profile_date_of_birth);
				holder.txtDOBText = (TextView)convertView.findViewById(R.id.profile_date_of_birth_text);
				holder.txtClassGroup = (TextView)convertView.findViewById(R.id.profile_class_group);
				holder.txtClassGroupText = (TextView)convertView.findViewById(R.id.profile_class_group_text);
				holder.txtTranportInfo = (TextView)convertView.findViewById(R.id.profile_transport_info);
				holder.txtTranportInfoText = (TextView)convertView.findViewById(R.id.profile_transport_info_text);
				holder.txtBranchName = (TextView)convertView.findViewById(R.id.profile_branchname);
				holder.txtBranchNameText = (TextView)convertView.findViewById(R.id.profile_branchname_text);
				holder.txtFatherDetails = (TextView)convertView.findViewById(R.id.profile_fatherdetails);
				holder.txtFatherNameText = (TextView)convertView.findViewById(R.id.profile_fathername_text);
				holder.txtFatherPhoneText = (TextView)convertView.findViewById(R.id.profile_father_phone_text);
				holder.txtFatherEmailText = (TextView)convertView.findViewById(R.id.profile_father_email_id_text);

				holder.txtMotherDetails = (TextView)convertView.findViewById(R.id.profile_motherdetails);
				holder.txtMotherNameText = (TextView)convertView.findViewById(R.id.profile_mothername_text);
				holder.txtMotherPhoneText = (TextView)convertView.findViewById(R.id.profile_mother_phone_text);
				holder.txtMotherEmailText = (TextView)convertView.findViewById(R.id.profile_mother_email_id_text);

				holder.txtAddress = (TextView)convertView.findViewById(R.id.profile_address);
				holder.txtAddressText = (TextView)convertView.findViewById(R.id.profile_address_text);

				holder.txtLogoutText = (TextView)convertView.findViewById(R.id.logout_text);


				final LinearLayout llAccounts = (LinearLayout)convertView.findViewById(R.id.ll_accounts);
				// for siblings details
				tlAccounts =  (TableLayout)convertView.findViewById(R.id.tl_accounts);
				RelativeLayout rlAddAccount = (RelativeLayout)convertView.findViewById(R.id.rl_addaccount);
				rlManageAccount = (RelativeLayout)convertView.findViewById(R.id.rl_manageaccount);

				RelativeLayout rlArrow = (RelativeLayout)convertView.findViewById(R.id.rl_enrollmentid);
				RelativeLayout rlLogout = (RelativeLayout)convertView.findViewById(R.id.rl_logout);
				RelativeLayout rlicon = (RelativeLayout)convertView.findViewById(R.id.rl_icon);


				String path = "",name = "",className = "",enrolmentCode ="";;
					
				// These keys are the ones the sibling click handler overwrites, so after a switch
				// they describe the newly selected child.
				path = mSharedPref.getString("ProfilePicPath", path);
				name = mSharedPref.getString("fullnameKey", name);
				className = mSharedPref.getString("classname", className);
				enrolmentCode = mSharedPref.getString("EnrollmentCode", enrolmentCode);
				Log.v("PhotoPath", path);
				Log.v("Name", name);
				Log.v("className", className);
				Log.v("enrolmentCode", enrolmentCode);

				// Picasso is called only for a non-empty path; it resizes to 100x100, crops to the
				// centre and applies RoundedTransformation, and an empty path leaves the layout's
				// own image.
				if(path.length() > 0){
					Picasso.with(context).load(path).transform(new RoundedTransformation(100, 2)).resize(100,100).centerCrop().into(
						holder.imgIcon);
				}

				holder.txtTitle.setTypeface(tf);
				holder.txtEnrolmentId.setTypeface(tf);
				holder.txtClass.setTypeface(tf);
				holder.txtDOB.setTypeface(tf);
				holder.txtDOBText.setTypeface(tf);
				holder.txtClassGroup.setTypeface(tf);
				holder.txtClassGroupText.setTypeface(tf);
				holder.txtTranportInfo.setTypeface(tf);
				holder.txtTranportInfoText.setTypeface(tf);
				holder.txtBranchName.setTypeface(tf);
				holder.txtBranchNameText.setTypeface(tf);
				holder.txtFatherDetails.setTypeface(tf);
				holder.txtFatherNameText.setTypeface(tf);
				holder.txtFatherPhoneText.setTypeface(tf);
				holder.txtFatherEmailText.setTypeface(tf);
				holder.txtMotherDetails.setTypeface(tf);
				holder.txtMotherNameText.setTypeface(tf);
				holder.txtMotherPhoneText.setTypeface(tf);
				holder.txtMotherEmailText.setTypeface(tf);
				holder.txtAddress.setTypeface(tf);
				holder.txtAddressText.setTypeface(tf);
				holder.txtLogoutText.setTypeface(tf);

				holder.txtTitle.setText(name);
				holder.txtEnrolmentId.setText(enrolmentCode);
				holder.txtClass.setText(className);

				// Fills the detail views from the database row for the current userId and
				// studentEnrolmentId.
				getProfileDetails(holder.txtDOBText, holder.txtClassGroupText, holder.txtTranportInfoText, 
						holder.txtBranchNameText, holder.txtFatherNameText, holder.txtFatherPhoneText,
						holder.txtFatherEmailText,holder.txtMotherNameText, holder.txtMotherPhoneText,
						holder.txtMotherEmailText, holder.txtAddressText);
				
				
				// Tracing from the start: the first tap sets showMenu to false, so COUNT becomes
				// 1, the list shrinks to the header, the minus icon shows and the account table is
				// built; the second tap restores COUNT to the item count and hides the accounts
				// again.
				rlArrow.setOnClickListener(new View.OnClickListener() {

					@SuppressLint("ResourceAsColor")
					@Override
					public void onClick(View v) {

						showMenu = !showMenu;

						if (showMenu) {
							COUNT = navDrawerItems.size();
							// notifyDataSetChanged makes the ListView read getCount again, so the
							// new COUNT takes effect on the next layout pass.
							notifyDataSetChanged();
							imgArrow.setBackgroundResource(R.drawable.plus_bg);
							llAccounts.setVisibility(View.GONE);

						} else {
							COUNT = 1;
							notifyDataSetChanged();
							imgArrow.setBackgroundResource(R.drawable.minus_bg);
							llAccounts.setVisibility(View.VISIBLE);
							getProfileData();
						}
					}
				});
				rlAddAccount.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent in = new Intent(context, AddAccountActivity.class);
						in.putExtra("From", "FromAddAccount");
						// FLAG_ACTIVITY_NEW_TASK is needed because context may not be an Activity,
						// and Android requires this flag to start an activity from a non-Activity
						// context.
						in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(in);
					}
				});

				rlicon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent in = new Intent(context, ProfileDetailActivity.class);
						in.putExtra("From", "FromProfile");
						in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(in);
					}
				});
				

				rlManageAccount.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						showManageAccountsDialog();
					}
				});

				// Clears the logged-in flag, then opens the login screen and finishes both
				// ProfileMenuActivity's static activity and this adapter's activity, so Back does
				// not return to them.
				rlLogout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Marking the user as logged out
						mEditor.putBoolean("isloggedin", false);
						mEditor.commit();

						Intent i = new Intent(context, LoginActivity.class);
						i.putExtra("From", "FromSplash");
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						ProfileMenuActivity.mActivityObj.finish();
						context.startActivity(i);
						mActivityObj.finish();
					}
				});
			}
			else{
				// Ordinary row: only the icon and title are looked up; their content is bound
				// below on every call.
				convertView = mInflater.inflate(R.layout.drawer_list_item,null);
				holder.imgIcon = (ImageView) convertView.findViewById(R.id.icon);
				holder.txtTitle = (TextView) convertView.findViewById(R.id.title);
				holder.txtTitle.setTypeface(tf);

			}
			// Storing the holder in the tag lets a recycled view skip the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Only ordinary rows are rebound on each call; the header keeps the text and handlers set
		// when it was inflated until a new header view is inflated.
		if(pos != 0){
			holder.imgIcon.setImageResource(navDrawerItems.get(pos).getIcon());
			holder.txtTitle.setText(navDrawerItems.get(pos).getTitle());
		}
		return convertView;
	}



	/**
	 * Lists siblingsList in a dialog through AccountsAdapter; tapping an entry deletes that
	 * profile by user id and, on success, calls getProfileData so the table and list are rebuilt
	 * without it. The dialog is shown only when the list has at least one entry.
	 */
	public void showManageAccountsDialog(){

		dialog = new Dialog(mActivityObj);
		dialog.setContentView(R.layout.list_view_layout);
		dialog.setTitle("Select Account:");
		ListView mAccounts = (ListView)dialog.findViewById(R.id.lstv_items);
		mAccounts.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				dialog.dismiss();
				// The dialog position equals the siblingsList index because the adapter was built
				// from that same list.
				boolean result = db.deleteProfileBasedOnId(siblingsList.get(position).getUserId());
				if(result){
					Toast.makeText(context, "Deleted Successfully", Toast.LENGTH_SHORT).show();
					getProfileData();
				}
				else{
					Toast.makeText(context, "Something went wrong, Try Again!!!", Toast.LENGTH_SHORT).show();
				}
			}
		});
		adapter = new AccountsAdapter(context, siblingsList);
		mAccounts.setAdapter(adapter);
		if(siblingsList.size() > 0)
			dialog.show();
	}

	private void getProfileDetails(TextView txtDOBText, TextView txtClassGroupText,
			TextView txtTranportInfoText, TextView txtBranchNameText, TextView txtFatherNameText, TextView txtFatherPhoneText,
			TextView txtFatherEmailText, TextView txtMotherNameText, TextView txtMotherPhoneText,
			TextView txtMotherEmailText, TextView txtAddressText) {

		// The cursor is read by fixed column index. Every row in it overwrites the same views, so
		// when several rows match, the last one is what shows.
		Cursor c = db.getProfileDataBasedOnId(userId, studentEnrolmentId);
		if(c.getCount() != 0){
			if(c.moveToFirst()){
				do{
					// Branch name and section name
					String branch_section_name = c.getString(3)+",\n"+c.getString(4);
					txtBranchNameText.setText(branch_section_name);
					txtDOBText.setText(c.getString(9));
					// transport_info
					if(c.getString(11)!= null && c.getString(11).length()>0 && !c.getString(11).equalsIgnoreCase("null")){
						txtTranportInfoText.setText(c.getString(11));
					}else{
						txtTranportInfoText.setText("NA");
					}
					//Father's name
					txtFatherNameText.setText(c.getString(12));
					//Mother's name
					txtMotherNameText.setText(c.getString(13));

					//Father's phone number
					if(c.getString(14) != null && c.getString(14).length() > 0 && !c.getString(14).equalsIgnoreCase("null")){
						txtFatherPhoneText.setVisibility(View.VISIBLE);
						txtFatherPhoneText.setText(c.getString(14));
					}else{
						txtFatherPhoneText.setVisibility(View.GONE);
					}
					//Father's email
					if(c.getString(15) != null && c.getString(15).length() > 0 && !c.getString(15).equalsIgnoreCase("null")){
						txtFatherEmailText.setVisibility(View.VISIBLE);
						txtFatherEmailText.setText(c.getString(15));
					}else{
						txtFatherEmailText.setVisibility(View.GONE);
					}
					//mother phone
					if(c.getString(16) != null && c.getString(16).length() > 0 && !c.getString(16).equalsIgnoreCase("null")){
						txtMotherPhoneText.setVisibility(View.VISIBLE);
						txtMotherPhoneText.setText(c.getString(16));
					}else{
						txtMotherPhoneText.setVisibility(View.GONE);
					}
					// mother email id
					if(c.getString(17) != null && c.getString(17).length() > 0 && !c.getString(17).equalsIgnoreCase("null")){
						txtMotherEmailText.setVisibility(View.VISIBLE);
						txtMotherEmailText.setText(c.getString(17));
					}else{
						txtMotherEmailText.setVisibility(View.GONE);
					}
					
					//class group text
					if(c.getString(19) != null && c.getString(19).length() > 0 && !c.getString(19).equalsIgnoreCase("") && !c.getString(19).equalsIgnoreCase("null")){
						txtClassGroupText.setText(c.getString(19));
					}else{
						txtClassGroupText.setText("NA");
					}
					//Address
					if(c.getString(20) != null && c.getString(20).length() > 0 && !c.getString(20).equalsIgnoreCase("null")){
						txtAddressText.setText(c.getString(20));
					}else{
						txtAddressText.setText("NA");
					}
				}while(c.moveToNext());
			}
		}
	}
	
	public static void getProfileData() {
		// Rebuilt on every call; the table and siblingsList are both cleared before filling so
		// their indices stay aligned.
		db = new MyClassBoardDB(context);
		if (tlAccounts != null) {
			Cursor c = db.getAccounts(userId);
			tlAccounts.removeAllViews();
			siblingsList.clear();
			if (c.getCount() != 0) {
				if (c.moveToFirst()) {
					// Counts rows as they are added; each value becomes the tag of its TableRow
					// and equals that entry's index in siblingsList.
					int index = 0;
					do {
						String name = c.getString(0);// FullName
						// Builds a label of column 6, " >> ", then column 5; for example "5" and
						// "A" give "5 >> A".
						String className = c.getString(6) + " >> "
								+ c.getString(5);// classname and secationname
						String branch = c.getString(3);
						String academicYear = c.getString(7);
						String path = c.getString(21);
						String userId1 = c.getString(22);
						String studentEnrolmentId1 = c.getString(23);
						String classid = c.getString(25);
						String branchsectionid = c.getString(26);
						String academicyearid = c.getString(24);
						String enrollmentCode = c.getString(8);
						String orgId = c.getString(29);
						String locId = c.getString(30);
						String branchId = c.getString(31);
						String sectionName = c.getString(5);
						String orgName = c.getString(2);
						String classSequenceNum = c.getString(39);
						
						UserModelClass userModelClass = new UserModelClass();
						userModelClass.setName(name);
						userModelClass.setClassName(className);
						userModelClass.setBranchName(branch);
						userModelClass.setProfilePicPath(path);
						userModelClass.setAcademicYear(academicYear);
						userModelClass.setUserId(userId1);
						userModelClass.setStudentEnrolmentId(studentEnrolmentId1);
						userModelClass.setClassId(classid);
						userModelClass.setBranchSectionId(branchsectionid);
						userModelClass.setAcademicYearId(academicyearid);
						userModelClass.setEnrollmentCode(enrollmentCode);
						userModelClass.setOrgId(orgId);
						userModelClass.setLocId(locId);
						userModelClass.setBranchId(branchId);
						userModelClass.setSectionName(sectionName);
						userModelClass.setOrganisationName(orgName);
						userModelClass.setClassSequenceNum(classSequenceNum);
						siblingsList.add(userModelClass);
						// Adding it into table layout
						// for row
						TableRow tableRow = new TableRow(context);
						// The tag is the only link from a tapped row back to its siblingsList
						// entry.
						tableRow.setTag(index);
						TextView txvName = getElementTextView(name);
						ImageView imgPic = getElementImageView(path);
						tableRow.addView(imgPic);
						tableRow.addView(txvName);
						tableRow.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// Turns the tag back into the index; this works because the tag
								// was set to the same int in the loop above.
								int position = Integer.parseInt(v.getTag()
										.toString().trim());
								Log.v("Click On Sibling",
										siblingsList.toString());
								// The statics are updated before loadUserData because the
								// background task reads userId and studentEnrolmentId when it
								// runs.
								userId = siblingsList.get(position).getUserId();
								studentEnrolmentId = siblingsList.get(position)
										.getStudentEnrolmentId();
								mEditor.putString("UseridKey", siblingsList.get(position).getUserId());
								mEditor.putString("studentEnrollmentIdKey",siblingsList.get(position).getStudentEnrolmentId());
								mEditor.putString("ClassidKey",siblingsList.get(position).getClassId());
								mEditor.putString("BranchSectionIDKey",siblingsList.get(position).getBranchSectionId());
								mEditor.putString("academicyearIdKey",siblingsList.get(position).getAcademicYearId());
								mEditor.putString("AcademicYearKey", siblingsList.get(position).getAcademicYear());
								mEditor.putString("fullnameKey", siblingsList.get(position).getName());
								mEditor.putString("classname",siblingsList.get(position).getClassName());
								mEditor.putString("EnrollmentCode",siblingsList.get(position).getEnrollmentCode());
								mEditor.putString("ProfilePicPath",siblingsList.get(position).getProfilePicPath());
								mEditor.putString("orgnizationIdKey",siblingsList.get(position).getOrgId());
								mEditor.putString("locationid",siblingsList.get(position).getLocId());
								mEditor.putString("BranchIdKey",siblingsList.get(position).getBranchId());
								mEditor.putString("ParentEmailIdKey",siblingsList.get(position).getParentEmailId());
								mEditor.putString("ParentMobileKey", siblingsList.get(position).getParentMobile());
								mEditor.putString("ParentNameKey",  siblingsList.get(position).getParentName());
								mEditor.putString("ParentUserNameKey", siblingsList.get(position).getParentUserName());
								mEditor.putString("sectionname", siblingsList.get(position).getSectionName());
								mEditor.putString("organizationname",siblingsList.get(position).getOrganisationName());
								mEditor.putString("ClassSequenceNo", siblingsList.get(position).getClassSequenceNum());
								// Commits all selection keys synchronously before the reload
								// starts.
								mEditor.commit();
								loadUserData(); // loading User data to SQLite when selecting siblings
							}
						});
						tlAccounts.addView(tableRow);
						index++;
					} while (c.moveToNext());
				}
				Log.v(TAG, siblingsList.toString());
				// The manage-account entry is visible only when the query returned at least one
				// row.
				rlManageAccount.setVisibility(View.VISIBLE);
			} else {
				rlManageAccount.setVisibility(View.GONE);
			}
		}
	}
	
	private static void loadUserData(){
		// The reload starts only when an active network reports both available and connected;
		// otherwise the user sees a toast and nothing changes.
		conMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() 
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			// A fresh no-arg instance serves only as the outer object needed to create the inner
			// task; the task itself reads the static fields set earlier.
			NavDrawerListAdapter nav = new NavDrawerListAdapter();
			nav.new GetUserDetailResult().execute();
		} else {
			Toast.makeText(context, "Check your Network Connection",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Builds a sibling name cell in code because table rows are added at runtime: black, 16 size
	 * text, vertically centred and left-aligned, with padding.
	 */
	static TextView getElementTextView(String text) {

		TextView txvTableData = new TextView(context);
		TableRow.LayoutParams params = new TableRow.LayoutParams(
				TableLayout.LayoutParams.WRAP_CONTENT,
				TableLayout.LayoutParams.MATCH_PARENT);
		txvTableData.setLayoutParams(params);
		txvTableData.setText(text);
		txvTableData.setTextColor(Color.BLACK);
		txvTableData.setTextSize(16);
		txvTableData.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		txvTableData.setPadding(15, 10, 5, 10);
		return txvTableData;
	}

	/**
	 * Builds the sibling picture cell; like the header icon, the image is loaded only for a
	 * non-empty path and is rounded and cropped to 100x100.
	 */
	static ImageView getElementImageView(String path) {

		ImageView imgTableData = new ImageView(context);
		TableRow.LayoutParams params = new TableRow.LayoutParams(
				TableLayout.LayoutParams.WRAP_CONTENT,
				TableLayout.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.LEFT;
		imgTableData.setLayoutParams(params);
		imgTableData.setPadding(0, 10, 0, 10);
		if (path.length() > 0) {
			Picasso.with(context).load(path).transform(new RoundedTransformation(100, 2)).resize(100,100).centerCrop().into(
					imgTableData);
		}
		return imgTableData;
	}

	// Show Alert Method
	private void showAlertDialog(String text) {
		// Shows a non-cancelable alert whose single positive button closes it; the background task
		// uses it when the SOAP call produced no result.
		new AlertDialog.Builder(mActivityObj).setMessage(text).setCancelable(false)
		.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		}).setIcon(android.R.drawable.ic_dialog_alert).show();

	}

	/**
	 * Progress dialog with no title that the user cannot cancel, showing only the given image on a
	 * background drawable.
	 */
	private class TransparentProgressDialog extends Dialog {

		private ImageView iv;

		public TransparentProgressDialog(Context context, int resourceIdOfImage) {
			super(context, R.style.TransparentProgressDialog);
			// The window attributes are changed and reapplied so the dialog is centred
			// horizontally.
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

		@Override
		public void show() {
			// The rotation is started after super.show so the image is on screen. It turns 360
			// degrees once per second about its own centre (pivot 0.5 of its size), linearly,
			// repeating without end until the dialog is dismissed.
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


	/**
	 * Belongs to the outer instance; for a task started by loadUserData this is the no-arg
	 * instance created there.
	 */
	private TransparentProgressDialog mProgressbar;

	/**
	 * Shows a spinner, fetches parent data in the background and, on the UI thread, replaces the
	 * assignments, announcements, gallery and messages tables for the current child before
	 * reopening MainActivity.
	 */
	public class GetUserDetailResult extends
	AsyncTask<String, String, String> {
		SoapObject soapObject;
		ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			mProgressbar = new TransparentProgressDialog(mActivityObj,
					R.drawable.spinner_loading_imag);
			mProgressbar.show();
		}

		@Override
		protected String doInBackground(String... arg0) {

			try {
				// Both ids are parsed as int; an empty or non-numeric value throws and is caught,
				// so soapObject stays null. For example, userId "" leads to the timeout alert in
				// onPostExecute.
				soapObject = SoapObjectProvider.ParentData(context,
						Integer.parseInt(userId),Integer.parseInt(studentEnrolmentId));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			JSONArray jsonArrayAssignments,jsonArrayAnnoncements, jsonArrayEvents, jsonArrayMessages;
			// Three outcomes: no SOAP object shows an alert; a result of "0" stores nothing and
			// stays on screen; any other result is parsed as JSON and stored.
			if (soapObject != null) {
				try {
					if (soapObject.getProperty("Parent_getData_NewResult") != null) {
						String Getuser_detailsResult = soapObject
								.getProperty("Parent_getData_NewResult")
								.toString();
						Log.e(TAG, "Getuser_detailsResult:: "
								+ Getuser_detailsResult);
						if (!Getuser_detailsResult.equals("0")) {

							try {
								JSONObject jsonObjMain = new JSONObject(Getuser_detailsResult);
								
								jsonArrayAssignments = jsonObjMain.getJSONArray("Assignments");
								// Each table's rows for this user and enrolment are deleted before
								// the new ones are inserted, so it holds exactly the server's
								// current list.
								db.deleteAssignmentsTable(userId,studentEnrolmentId);
								for(int i = 0; i < jsonArrayAssignments.length();i++){
									JSONObject jsonObjAssignment = jsonArrayAssignments.getJSONObject(i);
									String Assignmentid = "",AssignmentTitle="",AssignmentDescrp = "",AssignmentDue = "",AssignmentSubject = "",AssignmentStart = "",AssignmentStatus = "",AssignmentMaxmarks ="",AssignmentCategory="", mFileStatus="";

									// Keys that are absent leave the variable at its empty-string
									// default, so every column passed to addAssignmentsData always
									// has a value.
									if(jsonObjAssignment.has("AssignmentID")){
										if(jsonObjAssignment.getString("AssignmentID")!= null){
											Assignmentid = jsonObjAssignment.getString("AssignmentID");
											
										}else{
											Assignmentid = " ";
										}
									}
									if(jsonObjAssignment.has("Title")){
										if(jsonObjAssignment.getString("Title")!= null){
											AssignmentTitle = jsonObjAssignment.getString("Title");
											
										}else{
											AssignmentTitle = " ";
										}
									}
									if(jsonObjAssignment.has("Description")){
										if(jsonObjAssignment.getString("Description")!= null){
											AssignmentDescrp = jsonObjAssignment.getString("Description");
											
										}else{
											AssignmentDescrp = " ";
										}
									}
									if(jsonObjAssignment.has("D")){
										if(jsonObjAssignment.getString("D")!= null){
											AssignmentDue = jsonObjAssignment.getString("D");
											
										}else{
											AssignmentDue = " ";
										}
									}
									if(jsonObjAssignment.has("SubjectName")){
										if(jsonObjAssignment.getString("SubjectName")!= null){
											AssignmentSubject = jsonObjAssignment.getString("SubjectName");
											
										}else{
											AssignmentSubject = " ";
										}
									}
									if(jsonObjAssignment.has("A")){
										if(jsonObjAssignment.getString("A")!= null){
											AssignmentStart = jsonObjAssignment.getString("A");
											
										}else{
											AssignmentStart = " ";
										}
									}
									if(jsonObjAssignment.has("Status1")){
										if(jsonObjAssignment.getString("Status1")!= null){
											AssignmentStatus = jsonObjAssignment.getString("Status1");
											
										}else{
											AssignmentStatus = " ";
										}
									}
									if(jsonObjAssignment.has("MaxMarks")){
										if(jsonObjAssignment.getString("MaxMarks")!= null){
											AssignmentMaxmarks = jsonObjAssignment.getString("MaxMarks");
											
										}else{
											AssignmentMaxmarks = " ";
										}
									}
									if(jsonObjAssignment.has("AssignmentCategoryName")){
										if(jsonObjAssignment.getString("AssignmentCategoryName")!= null){
											AssignmentCategory = jsonObjAssignment.getString("AssignmentCategoryName");
											
										}else{
											AssignmentCategory = " ";
										}
									}
									if(jsonObjAssignment.has("FileStatus")){
										if(jsonObjAssignment.getString("FileStatus")!= null){
											mFileStatus = jsonObjAssignment.getString("FileStatus");
											
										}else{
											mFileStatus = " ";
										}
									}
									Log.e(TAG, "addAssignmentsData userID:: "+userId+" studentEnrollmentID:: "+studentEnrolmentId);
									
									db.addAssignmentsData(Assignmentid,AssignmentTitle,AssignmentDescrp,
											AssignmentDue,AssignmentSubject,AssignmentStart,
											AssignmentStatus, AssignmentMaxmarks,AssignmentCategory,
											mFileStatus, userId,studentEnrolmentId);

								}

								/*Announcements Add Data*/

								jsonArrayAnnoncements = jsonObjMain.getJSONArray("Announcements");
								db.deleteAnnouncementsTable(userId,studentEnrolmentId);
								for(int j = 0; j < jsonArrayAnnoncements.length();j++){
									JSONObject jsonObj = jsonArrayAnnoncements.getJSONObject(j);
									String Amsg = "", Aid="",ATitle = "",AStartdate = "",AFrom = "", mFileStatus="";
									if(jsonObj.has("AnnouncementMessage")){
										if(jsonObj.getString("AnnouncementMessage")!= null){
											Amsg = jsonObj.getString("AnnouncementMessage");
										}else{
											Amsg = "";
										}
									}
									if(jsonObj.has("AnnouncementID")){
										if(jsonObj.getString("AnnouncementID")!= null){
											Aid = jsonObj.getString("AnnouncementID");
										}else{
											Aid = "";
										}
									}
									if(jsonObj.has("Title")){
										if(jsonObj.getString("Title")!= null){
											ATitle = jsonObj.getString("Title");
										}else{
											ATitle = "";
										}
									}
									if(jsonObj.has("sdate")){
										if(jsonObj.getString("sdate")!= null){
											AStartdate = jsonObj.getString("sdate");
										}else{
											AStartdate = "";
										}
									}
									if(jsonObj.has("From")){
										if(jsonObj.getString("From")!= null){
											AFrom = jsonObj.getString("From");
										}else{
											AFrom = "";
										}
									}
									if(jsonObj.has("FileStatus")){
										if(jsonObj.getString("FileStatus")!= null){
											mFileStatus = jsonObj.getString("FileStatus");
										}else{
											mFileStatus = "";
										}
									}
									Log.e(TAG, "addAnnouncementsData userID:: "+userId+" studentEnrollmentID:: "+studentEnrolmentId);
									// The two empty strings fill columns this response does not
									// supply.
									db.addAnnouncementsData(Aid, ATitle, Amsg, AStartdate, "", "",AFrom, mFileStatus, userId, studentEnrolmentId);
								}

								jsonArrayEvents = jsonObjMain.getJSONArray("Events");
								Log.e(TAG, "jsonArrayEvents:: "+jsonArrayEvents);
								db.deleteGalleryTable(userId,studentEnrolmentId);
								for(int i = 0; i < jsonArrayEvents.length();i++){
									String description = "",id="",title="",date="",fileStatus="";; 
									JSONObject jsonObj = jsonArrayEvents.getJSONObject(i); 
									if(jsonObj.has("Description")){
										if(jsonObj.getString("Description")!= null){
											description = jsonObj.getString("Description");
										}else{
											description = "";
										}
									}
									if(jsonObj.has("AchievementsID")){
										if(jsonObj.getString("AchievementsID")!= null){
											id = jsonObj.getString("AchievementsID");
										}else{
											id = "";
										}
									}
									if(jsonObj.has("CoCurricularActivityName")){
										if(jsonObj.getString("CoCurricularActivityName")!= null){
											title = jsonObj.getString("CoCurricularActivityName");
										}else{
											title = "";
										}
									}
									if(jsonObj.has("Date")){
										if(jsonObj.getString("Date")!= null){
											date = jsonObj.getString("Date");
										}else{
											date = "";
										}
									}
									if(jsonObj.has("FileStatus")){
										if(jsonObj.getString("FileStatus")!= null){
											fileStatus = jsonObj.getString("FileStatus");
											// Turns the server path into a URL: a fixed base
											// address is prefixed, "~" is removed, backslashes
											// become slashes and spaces become %20. For example,
											// ~\Uploads\a b.jpg becomes the base followed by
											// /Uploads/a%20b.jpg.
											String path1 = "http://media.portal.example"+fileStatus.replace("~", "");
											String path2 = path1.replace("\\", "/");
											fileStatus = path2.replace(" ", "%20");
										}else{
											fileStatus = "";
										}
									}

									Log.e(TAG, "addGalleryData userID:: "+userId+" studentEnrollmentID:: "+studentEnrolmentId);
									db.addGalleryData(id, title, description, date, "", fileStatus, "", userId, studentEnrolmentId);
								}

								/*Messages Add Data*/

								jsonArrayMessages = jsonObjMain.getJSONArray("Messages");
								db.deleteMessagesTable(userId,studentEnrolmentId);
								for(int k = 0; k < jsonArrayMessages.length();k++){
									String Amsg = "", Aid="",ATitle = "",AStartdate = "";
									JSONObject jsonObj = jsonArrayMessages.getJSONObject(k);
									// Unlike the other fields, Message is read without a has
									// check; if it is absent, getString throws a JSONException,
									// which the inner catch handles.
									if(jsonObj.getString("Message")!= null){
										Amsg = jsonObj.getString("Message");
									}else{
										Amsg = "";
									}
									if(jsonObj.has("MessageID")){
										Aid = jsonObj.getString("MessageID");
									}
									if(jsonObj.has("Subject")){
										ATitle = jsonObj.getString("Subject");
									}
									if(jsonObj.has("CreatedDate")){
										AStartdate = jsonObj.getString("CreatedDate");
									}
									Log.e(TAG, "addMessagesData userID:: "+userId+" studentEnrollmentID:: "+studentEnrolmentId);
									// Constant 0 and three nulls fill the columns the response
									// does not provide.
									db.addMessagesData(Aid, ATitle, Amsg, AStartdate, 0, userId, studentEnrolmentId, null, null, null);
								}

								// Runs only after all four arrays were stored; it finishes the
								// current activity and opens MainActivity with the "diary" extra.
								Intent in = new Intent(context, MainActivity.class);
								in.putExtra("ToActivity", "diary");
								in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								mActivityObj.finish();
								context.startActivity(in);

							} catch (JSONException e1) {
								e1.printStackTrace();
								Toast.makeText(context, "Connection timeout, Try again!!", Toast.LENGTH_LONG).show();
								mActivityObj.finish();
							}

						} 
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(context, "Connection timeout, Try again!!", Toast.LENGTH_LONG).show();
					mActivityObj.finish();
				}
			} else {

				showAlertDialog("Connection timeout, Try again!!");
			}

			// Reached after whichever branch ran, so the spinner is dismissed on success, on a "0"
			// result and on failure.
			mProgressbar.dismiss();
		}
	}
			/**
			 * Header rows fill all the text views and the icon; ordinary rows fill only imgIcon
			 * and txtTitle, so the others stay null in their holders.
			 */
			public static class ViewHolder
			{
				ImageView imgIcon;
				TextView 
				txtTitle, 
				txtEnrolmentId, 
				txtClass, 
				txtDOB, 
				txtDOBText, 
				txtClassGroup, 
				txtClassGroupText,
				txtTranportInfo, 
				txtTranportInfoText,
				txtBranchName, 
				txtBranchNameText, 
				txtFatherDetails, 
				txtFatherNameText, 
				txtFatherPhoneText, 
				txtFatherEmailText,
				txtMotherDetails, 
				txtMotherNameText,
				txtMotherPhoneText,
				txtMotherEmailText,
				txtAddress,
				txtAddressText,
				txtLogoutText;
				LinearLayout llAccounts;
				RelativeLayout rlAddAccount, rlArrow, rlLogout;


			}
		}

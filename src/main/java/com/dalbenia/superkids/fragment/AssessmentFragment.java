/*
 * Lets a student pick an academic year, see which assessment terms have records, and open the
 * details screen for a chosen term. On creation it reads the user's ids from shared preferences,
 * derives a joining year from the enrollment code, and fetches academic years over SOAP in a
 * background task. The years within the joining-to-current range fill a spinner. Choosing one
 * stores its id and starts a second task whose JSON reply reveals the term one and term two
 * panels. Both tasks share one spinning progress dialog, and tapping a panel passes the year id,
 * term number and branch section id to the details activity.
 */
package com.dalbenia.superkids.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.superkids.R;
import com.dalbenia.superkids.SoapObjectProvider;
import com.dalbenia.superkids.activity.AssessmentsDetailsActivity;
import com.dalbenia.superkids.model.AcademicYearsModelClass;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

@SuppressWarnings("deprecation")
public class AssessmentFragment extends Fragment implements View.OnClickListener {

	private static final String TAG = AssessmentFragment.class.getName();
	private Context context;
	private LinearLayout termOneLayout, termTwoLayout;
	private Typeface fontMuseo;
	SharedPreferences mSharedPref;
	TextView noDataAvailable;
	SharedPreferences.Editor mEditor;
	private Spinner year_sp;
	private ConnectivityManager conMgr;
	 /**
	  * These are filled from preferences with the current field value as the default, so an absent
	  * key leaves them null, except academicYearStr, which starts empty.
	  */
	 String mUserId,mAcademicYearId,mOrganizationId,academicYearStr="";
	 String mStudentEnrollmentID,studentEnrollmentCode;
	 private ArrayList<AcademicYearsModelClass> yearsModelClassList = new ArrayList<AcademicYearsModelClass>();
	 private String selectedYear;
	private TransparentProgressDialog mProgressbar;
	int joinedYear,currentYear;
	String Year,Date,branchSectionId;
	ArrayList<String> spinnerYears = new ArrayList<String>();
	public AssessmentFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.fragment_report_layout, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);
		context = getActivity().getApplicationContext();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			fontMuseo = Typeface.createFromAsset(context.getAssets(),
					"museo_sans_500.ttf");
		else
			fontMuseo = Typeface.createFromAsset(context.getAssets(),
					"Roboto-Regular.ttf");

		mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
		mEditor = mSharedPref.edit();
		mUserId = mSharedPref.getString("UseridKey", mUserId);
		mAcademicYearId = mSharedPref.getString("academicyearIdKey", mAcademicYearId);
		Log.v("mAcademicYearId", mAcademicYearId+" ");
		academicYearStr = mSharedPref.getString("AcademicYearKey", academicYearStr);
		mOrganizationId = mSharedPref.getString("orgnizationIdKey", mOrganizationId);
		Log.v("mOrganizationId", mOrganizationId+" ");
		mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
		studentEnrollmentCode = mSharedPref.getString("EnrollmentCode", studentEnrollmentCode);
		Log.v("studentEnrollmentCode", studentEnrollmentCode+" ");
		// setUpIds must run after the preferences are read because it parses
		// studentEnrollmentCode, and before loadAcademicYears because the year task shows
		// mProgressbar and fills year_sp.
		setUpIds();

		loadAcademicYears();
	}

	@SuppressWarnings("unused")
	private void setUpIds() {
		mProgressbar = new TransparentProgressDialog(getActivity(),R.drawable.spinner_loading_imag);
		year_sp = (Spinner) getView().findViewById(R.id.year_spinner);
		termOneLayout = (LinearLayout) getView().findViewById(R.id.term_one_layout);
		termTwoLayout = (LinearLayout) getView().findViewById(R.id.term_two_layout);
		noDataAvailable = (TextView) getView().findViewById(R.id.nodata_available);
		// The first two digits of the enrollment code give the joining year
		joinedYear = Integer.parseInt(studentEnrollmentCode.substring(0, 2))+2000;;
		 // The joining year is the two-digit prefix plus 2000, so a code starting 07 gives 7 +
		 // 2000. A null code, or one shorter than two characters, throws before any listener is
		 // set.
		 currentYear = Calendar.getInstance().get(Calendar.YEAR);
		// selectedYear holds the calendar year; the details request itself is keyed by
		// mAcademicYearId, not by this value.
		selectedYear = String.valueOf(currentYear);
		int numOfYears = currentYear- joinedYear;
		ArrayList<String> spinnerYears = new ArrayList<String>();
		Log.v("current Year", String.valueOf(currentYear));
		Log.v("numofyears", String.valueOf(numOfYears));

		termOneLayout.setOnClickListener(this);
		termTwoLayout.setOnClickListener(this);

		// Spinner positions line up with yearsModelClassList because spinnerYears is built from
		// that list in the same order. Each selection replaces mAcademicYearId and fetches that
		// year's term records.
		year_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				mAcademicYearId = yearsModelClassList.get(position).getAcademicYearId();
				loadStudentAcademicDetails();

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

	}

	private void loadAcademicYears() {
		conMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Nothing is fetched unless a network is active, available and connected; otherwise the
		// user only sees a short toast and the spinner stays empty.
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			new GetAcademicYearsDetails().execute();
		} else {
				Toast.makeText(context, "Check your Network Connection",
						Toast.LENGTH_SHORT).show();

		}

	}

	private void loadStudentAcademicDetails() {
		conMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			new GetStudentAcademicDetails().execute();
		} else {
				Toast.makeText(context, "Check your Network Connection",
						Toast.LENGTH_SHORT).show();

		}

	}



	@Override
	public void onStart() {

		super.onStart();
	}

	/**
	 * Any clicked view other than the term one panel is treated as term two; in this code only the
	 * two panels register this listener. mAcademicYearId is the last spinner choice, or the stored
	 * preference value if none was made yet.
	 */
	@Override
	public void onClick(View v) {
		if (v == termOneLayout) {
			Intent intent = new Intent(context,
					AssessmentsDetailsActivity.class);
			intent.putExtra("academicyearId", mAcademicYearId);
			intent.putExtra("term", 1);
	        intent.putExtra("branchSectionId",branchSectionId);
			startActivity(intent);

		} else {
			Intent intent = new Intent(context,
					AssessmentsDetailsActivity.class);
			intent.putExtra("academicyearId", mAcademicYearId);
			intent.putExtra("term", 2);
	        intent.putExtra("branchSectionId", branchSectionId);
			startActivity(intent);
		}

	}

	/**
	 * A non-cancelable dialog with no title, showing one image that spins about its own centre.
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
			// A fresh rotation is attached on every show: one full turn per 1000 ms at constant
			// speed, repeating until the dialog is dismissed.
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

	public class GetAcademicYearsDetails extends
			AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {

			 mProgressbar.show(); // Display progress dialog
		}

		SoapObject soapObject;

		@Override
		protected String doInBackground(String... params) {

			try {
					// Any exception is only printed, which leaves soapObject null, so
					// onPostExecute skips the update.
					soapObject = SoapObjectProvider
							.GetAcademicYearsDetails(context);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;

		}
		

		@Override
		protected void onPostExecute(String result) {

			if (mProgressbar.isShowing()) {
				mProgressbar.dismiss();
			}

			// The reply must carry get_AcademicYearsResult, a JSON array of objects with
			// AcademicYear and AcademicYearID.
			if (soapObject != null
					&& soapObject.getProperty("get_AcademicYearsResult") != null) {
				String academicYearsDetails = soapObject.getProperty(
						"get_AcademicYearsResult").toString();

				Log.v("academicYearsDetailsResults", academicYearsDetails);
				
				try {
					JSONArray jsonyearsArray = new JSONArray(
							academicYearsDetails);
					// Both lists are cleared so that a repeated load does not append duplicates.
					yearsModelClassList.clear();
					spinnerYears.clear();

					// Walks the array from the last element to the first, so the spinner shows
					// years in the reverse of the server's order.
					for (int i = jsonyearsArray.length()-1; i >= 0; i--) {
						
						JSONObject yearsJsonObject = jsonyearsArray
								.getJSONObject(i);
						String academicYear = yearsJsonObject.getString("AcademicYear");
						String academicYearId = yearsJsonObject.getString("AcademicYearID");
						// For a value like N-M, only N is parsed, and the year is kept when
						// joinedYear <= N <= currentYear.
						String[] split = academicYear.split("-");
						int academicYearInt = Integer.parseInt(split[0]);
						Log.v("academicYearInt", String.valueOf(academicYearInt));

						if (academicYearInt >= joinedYear
								&& academicYearInt <= currentYear) {
							AcademicYearsModelClass beanClass = new AcademicYearsModelClass();
							beanClass.setAcademicYear(academicYear);
							beanClass.setAcademicYearId(academicYearId);
							yearsModelClassList.add(beanClass);
							Log.v("spinnerYears", yearsModelClassList.toString());
						}
						
					
					}
					
					for (int i = 0; i < yearsModelClassList.size(); i++) {
						 spinnerYears.add(yearsModelClassList.get(i).getAcademicYear());
						 }
					
					ArrayAdapter<String> yearAdapter = new ArrayAdapter<String>(
							context,
							R.layout.customlayout, spinnerYears);
					year_sp.setAdapter(yearAdapter);
					
					// Preselects the stored academic year by case-insensitive text match; without
					// a match, the spinner keeps its first item.
					for (int i = 0; i < spinnerYears.size(); i++) {
						if(academicYearStr.equalsIgnoreCase(spinnerYears.get(i))){
							year_sp.setSelection(i);
							break;
						}
						
					}

				} catch (JSONException e) {

					// When parsing fails, entries added before the failure stay in the lists, the
					// spinner adapter is not replaced, and a retry toast is shown.
					e.printStackTrace();
					Toast.makeText(context, "Try again", Toast.LENGTH_SHORT)
							.show();
				}

			}
		}
	}
	
	public class GetStudentAcademicDetails extends
	AsyncTask<String, String, String> {
@Override
protected void onPreExecute() {
	 mProgressbar.show(); // Display progress dialog
}
SoapObject soapObject;
@Override
protected String doInBackground(String... arg0) {

	try {

		// Both ids must parse as integers; selectedYear is parsed only for this log line. A parse
		// failure lands in the catch and leaves soapObject null.
		Log.e(TAG, " mStudentEnrollmentID:: " + Integer.parseInt(mStudentEnrollmentID)+"SelectedYear::"+Integer.parseInt(selectedYear));
		soapObject = SoapObjectProvider.GetStudentAcademicDetails(context, Integer.parseInt(mStudentEnrollmentID), Integer.parseInt(mAcademicYearId));
	} catch (Exception e) {
		e.printStackTrace();
	}
	return null;

}

@Override
protected void onPostExecute(String result) {

	if (mProgressbar.isShowing()) {
		mProgressbar.dismiss();
	}

	if (soapObject != null
			&& soapObject.getProperty("GetStudentPreviousdetails_AppResult") != null) {
		String getStudentPreviousDetails = soapObject.getProperty("GetStudentPreviousdetails_AppResult").toString();
		Log.v("GetStudentPreviousdetails_AppResult", getStudentPreviousDetails);
		// Both panels start hidden and are shown again only by matching term entries below.
		termOneLayout.setVisibility(View.GONE);
		termTwoLayout.setVisibility(View.GONE);
		try {

			JSONArray jsonArray = new JSONArray(getStudentPreviousDetails);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObj = jsonArray.getJSONObject(i);
				String TermName = "";
				// When several entries carry BranchSectionID, the last one read is kept for the
				// details screen.
				if (jsonObj.has("BranchSectionID")) {
					branchSectionId = jsonObj.getString("BranchSectionID");
				}
				if (jsonObj.has("TermName")) {
					TermName = jsonObj.getString("TermName");
				}
				
				// TermName matches Term1 or Term2 ignoring case. Entries with another name or no
				// name show nothing but still count toward the length test below.
				if (TermName.equalsIgnoreCase("Term1")) {
					termOneLayout.setVisibility(View.VISIBLE);
				}
				else if (TermName.equalsIgnoreCase("Term2")) {
					termTwoLayout.setVisibility(View.VISIBLE);
				}
					
			}
			// An empty array shows the no-data text; a non-empty one hides it even if no entry
			// named a known term.
			if( jsonArray.length()==0)
			{
				noDataAvailable.setVisibility(View.VISIBLE);
				termOneLayout.setVisibility(View.GONE);
				termTwoLayout.setVisibility(View.GONE);
			}
			else {
				noDataAvailable.setVisibility(View.GONE);
			}

		} 	catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(context, "Try again", Toast.LENGTH_SHORT).show();
		}

	} else {
		// A missing reply hides both panels but leaves the no-data text in its last state.
		termOneLayout.setVisibility(View.GONE);
		termTwoLayout.setVisibility(View.GONE);
	}
}
}


@Override
public void onPause() {
	// The shared dialog is dismissed when the fragment pauses, since a task may still be running;
	// onPostExecute checks isShowing before dismissing it again.
	if (mProgressbar.isShowing()) {
		mProgressbar.dismiss();
	}
	super.onPause();
}
}

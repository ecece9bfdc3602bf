/*
 * Shows a student's term-wise scholastic grades as one table per subject skill. Once the activity
 * is created, it reads ids from shared preferences, takes yearId and term from the hosting
 * AssessmentsDetailsActivity, checks connectivity and starts GetScholasticResult. That task calls
 * SoapObjectProvider.GetScholasticDetails off the main thread. On the main thread it then parses
 * the JSON result into nested SubjectNameDatum objects stored in scholasticList, and getTableView
 * turns that list into views. A spinning TransparentProgressDialog covers the request, and
 * setUpIds must run before loading because the task uses the dialog and views it prepares.
 */
package com.dalbenia.superkids.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.superkids.R;
import com.dalbenia.superkids.SoapObjectProvider;
import com.dalbenia.superkids.activity.AssessmentsDetailsActivity;
import com.dalbenia.superkids.db.MyClassBoardDB;
import com.dalbenia.superkids.model.CCEScholasticTestDatum;
import com.dalbenia.superkids.model.CCESubjectSkillNameDatum;
import com.dalbenia.superkids.model.SubjectNameDatum;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class ScholasticFragmentTermwise extends Fragment{
	
	Context context;
	SharedPreferences mSharedPref;
	SharedPreferences.Editor mEditor;
	String mUserId;
	/**
	 * Static, so it is shared by every instance; it is reassigned on each onActivityCreated to
	 * museo_sans_500 on API 16 and above, or Roboto-Regular below that.
	 */
	public static Typeface mMuseoSlab500;
	private static final String TAG = ScholasticFragmentTermwise.class
			.getName();
	MyClassBoardDB db;
	String mClassId;
	String mStudentEnrollmentID;
	String mAcadamicYearId;
	private ConnectivityManager conMgr;
	private String yearId;
	/**
	 * Copied from the hosting activity; only 1, 2 and 3 map to a column header label in
	 * getTableView.
	 */
	private int term;
	String mBranchSecionId;
	ArrayList<String> evaluationsList=null;
	ArrayList<Integer> evaluationIdsList=null;
	ArrayList<String> subjectsList=null;
	/**
	 * Filled only by onPostExecute and read by getTableView; each subject holds skills, and each
	 * skill holds test name and grade pairs.
	 */
	ArrayList<SubjectNameDatum> scholasticList=new ArrayList<SubjectNameDatum>();
	ArrayList<SubjectNameDatum> scholasticListDup=new ArrayList<SubjectNameDatum>();
	private TransparentProgressDialog mProgressbar;
	TextView mShowNodataText;
	LinearLayout scholasticLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
	                         @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_coscholastic, container, false);
	}
	@Override
	public void onStart() {
		super.onStart();

	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Application context, used for preferences, assets, the database, connectivity and
		// toasts, so it outlives the fragment's activity.
		context=getActivity().getApplicationContext();
		mSharedPref = context.getSharedPreferences("",
				Context.MODE_PRIVATE);
		mEditor = mSharedPref.edit();
		// The current field value is passed as the default, which is null on first creation, so a
		// missing key leaves the id null; later Integer.parseInt calls then throw inside
		// doInBackground.
		mUserId = mSharedPref.getString(
				"UseridKey", mUserId);
		mClassId = mSharedPref.getString(
				"ClassidKey", mClassId);
		mBranchSecionId = mSharedPref.getString(
				"BranchSectionIDKey", mBranchSecionId);
		mAcadamicYearId = mSharedPref.getString(
				"academicyearIdKey", mAcadamicYearId);
		mStudentEnrollmentID = mSharedPref.getString(
				"studentEnrollmentIdKey", mStudentEnrollmentID);	
		
		// Requires the host to be AssessmentsDetailsActivity; any other host makes this cast throw
		// ClassCastException.
		yearId = ((AssessmentsDetailsActivity)getActivity()).yearId;
		term = ((AssessmentsDetailsActivity)getActivity()).term;
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			mMuseoSlab500 = Typeface.createFromAsset(
					context.getAssets(), "museo_sans_500.ttf");
		} else {
			mMuseoSlab500 = Typeface.createFromAsset(
					context.getAssets(), "Roboto-Regular.ttf");
		}
		
		db = new MyClassBoardDB(context);
		
		evaluationsList=new ArrayList<>();
		evaluationIdsList=new ArrayList<>();
		subjectsList=new ArrayList<>();
		
		// Order matters: onPreExecute shows mProgressbar and onPostExecute writes to the views,
		// and setUpIds creates or finds both.
		setUpIds();
		loadScholasticDetails();
	}
	private void setUpIds(){
		
		mProgressbar = new TransparentProgressDialog(getActivity(),
				R.drawable.spinner_loading_imag);
		// getView is non-null here because onActivityCreated runs after onCreateView has returned
		// the inflated layout.
		scholasticLayout=(LinearLayout)getView().findViewById(R.id.tl_coscholastic);
		mShowNodataText=(TextView)getView().findViewById(R.id.alert_message_text_coscholastic);
		mShowNodataText.setText("No Data Available");
		mShowNodataText.setVisibility(View.GONE);
		
		yearId = ((AssessmentsDetailsActivity) getActivity()).yearId;
		term = ((AssessmentsDetailsActivity) getActivity()).term;

	}
	private void loadScholasticDetails(){
		conMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Loading starts only when an active network exists and is both available and connected;
		// otherwise only a toast appears and the no-data text stays hidden.
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			new GetScholasticResult().execute();
		} else {
			Toast.makeText(context, "Check your Network Connection",
					Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * For each subject and each of its skills, adds a title TextView and a TableLayout straight
	 * into scholasticLayout, so a subject with no skills adds nothing; for example, subjects with
	 * 3 and 1 skills give 4 title and table pairs.
	 */
	private void getTableView(){
		for (int i=0;i<scholasticList.size();i++) {
			TextView subjectHeadTextview;
			ArrayList<CCESubjectSkillNameDatum> cceSubjectSkillNameDataList=(ArrayList<CCESubjectSkillNameDatum>) scholasticList.get(i).getCCESubjectSkillNameData();
			for(int j=0;j<cceSubjectSkillNameDataList.size();j++){
				TableRow tableRowHeading;
				TableLayout tl;
				tl = new TableLayout(getActivity());
				
				subjectHeadTextview=new TextView(getActivity());
				String subjectStr=scholasticList.get(i).getCCESubjectSkillNameData().get(j).getCCESubjectSkillName();
				// length() is evaluated before the null test, so this check only separates empty
				// from non-empty names: a skill "Reading" under subject "English" gives the title
				// "English-Reading", and an empty skill name gives just "English".
				if(subjectStr.length()>0 && subjectStr!=null){
						subjectHeadTextview.setText(scholasticList.get(i).getSubjectName()+"-"+subjectStr);	
				}else{
					subjectHeadTextview.setText(scholasticList.get(i).getSubjectName());
				}
				
				subjectHeadTextview.setTextSize(16);
				subjectHeadTextview.setTypeface(mMuseoSlab500);
				subjectHeadTextview.setGravity(Gravity.CENTER);
				subjectHeadTextview.setTextColor(Color.BLACK);
				subjectHeadTextview.setPadding(0, 20, 0, 5);
				scholasticLayout.addView(subjectHeadTextview);
				int color = Color.parseColor("#2b509a");
				tableRowHeading = new TableRow(getActivity());

				TextView txvHeading2=null, txvHeading3=null;
				
				
				txvHeading2 = getHeaderElementTextView("Descriptors");
				
				// Selects the second column label from term; for any other term value txvHeading3
				// stays null.
				if (term == 1) {
					txvHeading3 = getHeaderElementTextView("TERM-I");
				} else if (term == 2) {
					txvHeading3=  getHeaderElementTextView("TERM-II");
				}
				else if (term == 3) {
					txvHeading3=  getHeaderElementTextView("TERM-III");
				}
				
				
				tableRowHeading.addView(txvHeading2);
				tableRowHeading.addView(txvHeading3);
				
				tableRowHeading.setBackgroundColor(color);
				tl.addView(tableRowHeading);

				// One data row per test, with the test name in the left cell and its grade in the
				// right cell.
				ArrayList<CCEScholasticTestDatum> cceScholasticTestData=(ArrayList<CCEScholasticTestDatum>) scholasticList.get(i).getCCESubjectSkillNameData().get(j).getCCEScholasticTestData();
				for (int k =0; k<cceScholasticTestData.size(); k++) {
					TableRow tableRow = new TableRow(getActivity());

					TextView txv1 = getElementTextView(cceScholasticTestData.get(k).getCCEScholasticTestName());

					tableRow.addView(txv1);

					TextView txv2 = getElementTextView(cceScholasticTestData.get(k).getGrade());

					tableRow.addView(txv2);


					// Alternate row backgrounds
					if (k % 2 == 0) {
						tableRow.setBackgroundColor(Color.WHITE );
					} else {
						tableRow.setBackgroundColor(Color.parseColor("#D8D8D8"));
					}

					tl.addView(tableRow);
				}
				
				
				scholasticLayout.addView(tl);
			}
			
			}
		
		
	}
	/**
	 * Width 0 with weight 1 gives every cell in a row an equal share, so the two columns split the
	 * row width evenly; MATCH_PARENT height makes a row's cells as tall as its tallest one.
	 */
	TextView getElementTextView(String text) {
		TextView txvTableData = new TextView(getActivity());
		TableRow.LayoutParams param = new TableRow.LayoutParams(
				0, TableRow.LayoutParams.MATCH_PARENT, 1);
		txvTableData.setLayoutParams(param);
		txvTableData.setText(text);
		txvTableData.setTextSize(16);
		txvTableData.setTypeface(mMuseoSlab500);
		txvTableData.setGravity(Gravity.CENTER);
		txvTableData.setPadding(5, 10, 5, 10);
		txvTableData.setTextColor(Color.BLACK);
		txvTableData.setBackgroundResource(R.drawable.border);
		return txvTableData;
	}
	/**
	 * Same equal-weight sizing as data cells but with wrap-content height, tighter padding and
	 * white text for the blue heading row.
	 */
	TextView getHeaderElementTextView(String text) {
		TextView txvTableData = new TextView(getActivity());
		TableRow.LayoutParams param = new TableRow.LayoutParams(
				0, TableRow.LayoutParams.WRAP_CONTENT, 1);
		txvTableData.setLayoutParams(param);
		txvTableData.setText(text);
		txvTableData.setTextSize(16);
		txvTableData.setTextColor(Color.WHITE);
		txvTableData.setTypeface(mMuseoSlab500);
		txvTableData.setGravity(Gravity.CENTER);
		txvTableData.setBackgroundResource(R.drawable.border);
		txvTableData.setPadding(5, 7, 5, 7);

		return txvTableData;
	}
	/**
	 * Runs the request in the background; the soapObject field carries the response from
	 * doInBackground to onPostExecute, because the String result is always null.
	 */
	public class GetScholasticResult extends AsyncTask<String, String, String> {

		SoapObject soapObject;


		@Override
		protected void onPreExecute() {
			mProgressbar.show();

		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// Any null or non-numeric id throws NumberFormatException here, before the request
				// is made; the catch below then leaves soapObject null.
				Log.e(TAG,"mUserId:: "+Integer.parseInt(mUserId)+" mClassId:: "+Integer.parseInt(mClassId)+" mStudentEnrollmentID:: "+Integer.parseInt(mStudentEnrollmentID));
				
			
				soapObject = SoapObjectProvider.GetScholasticDetails(context,
						Integer.parseInt(mStudentEnrollmentID), Integer.parseInt(mBranchSecionId), Integer.parseInt(yearId), term);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			if (mProgressbar.isShowing())
				mProgressbar.dismiss();
			// The dialog is dismissed before this check, so it closes even when the fragment has
			// lost its activity; no views are touched after that.
			if (getActivity() == null) return;

			// A null response or a missing result property ends here with the spinner gone and no
			// message or no-data text shown.
			if (soapObject != null) {
				
				if(soapObject.getProperty("GetCCEEvaluationResultsTermWiseRockWell_AppResult")!=null){
					
					String GetScholasticResult=soapObject.getProperty("GetCCEEvaluationResultsTermWiseRockWell_AppResult").toString();
					Log.e(TAG, "GetScholasticResult:: "+GetScholasticResult);
					try {
						// The property is a JSON string whose SubjectNameData array nests
						// CCESubjectSkillNameData, which in turn nests CCEScholasticTestData.
						JSONObject jsonObject=new JSONObject(GetScholasticResult);
						
						JSONArray jsonArray=jsonObject.getJSONArray("SubjectNameData");
						
						// An empty subject array hides the table container and shows the "No Data
						// Available" text instead.
						if(jsonArray.length()>0){
							
							for(int i=0;i<jsonArray.length();i++){
							
								// getString and getJSONArray throw JSONException on a missing key;
								// the catch shows "Try again", and subjects already added to
								// scholasticList stay there without being drawn.
								JSONObject mainJson=(JSONObject) jsonArray.get(i);
								SubjectNameDatum subjectNameData=new SubjectNameDatum();
								subjectNameData.setSubjectName(mainJson.getString("SubjectName"));
								

							JSONArray cceSubjectSkillArray=	mainJson.getJSONArray("CCESubjectSkillNameData");
							ArrayList<CCESubjectSkillNameDatum> cceSubjecSkillNameList
                                    = new ArrayList<>();
								for(int j=0;j<cceSubjectSkillArray.length();j++){
									
									JSONObject cceSubjectJson=(JSONObject) cceSubjectSkillArray.get(j);
									CCESubjectSkillNameDatum cceSubjecSkillNameObj=new CCESubjectSkillNameDatum();
									cceSubjecSkillNameObj.setCCESubjectSkillID(cceSubjectJson.getString("CCESubjectSkillID"));
									cceSubjecSkillNameObj.setCCESubjectSkillName(cceSubjectJson.getString("CCESubjectSkillName"));
									
									JSONArray cceScholasticTestArray=cceSubjectJson.getJSONArray("CCEScholasticTestData");
									ArrayList<CCEScholasticTestDatum> cceScholasticTestList
                                            = new ArrayList<>();
									
									for(int k=0;k<cceScholasticTestArray.length();k++){
										JSONObject cceScholasticTestJson=(JSONObject) cceScholasticTestArray.get(k);
										CCEScholasticTestDatum cceScholasticTestObj
                                                = new CCEScholasticTestDatum();
										cceScholasticTestObj.setCCEScholasticTestName(cceScholasticTestJson.getString("CCEScholasticTestName"));
										cceScholasticTestObj.setGrade(cceScholasticTestJson.getString("Grade"));
										cceScholasticTestList.add(cceScholasticTestObj);
									}
									cceSubjecSkillNameObj.setCCEScholasticTestData(cceScholasticTestList);
									cceSubjecSkillNameList.add(cceSubjecSkillNameObj);
								}
								subjectNameData.setCCESubjectSkillNameData(cceSubjecSkillNameList);
								scholasticList.add(subjectNameData);
							}	
							// Tables are built only after every subject has parsed, so a parse
							// failure part way through draws nothing.
							getTableView();
						}else{
							scholasticLayout.setVisibility(View.GONE);
							mShowNodataText.setVisibility(View.VISIBLE);
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(context, "Try again", Toast.LENGTH_SHORT).show();
					}
				}

			}
		}
	}
	/**
	 * A non-cancelable dialog that shows a single image on a padded background and spins that
	 * image while it is visible.
	 */
	private class TransparentProgressDialog extends Dialog {
		private ImageView iv;

		public TransparentProgressDialog(Context context, int resourceIdOfImage) {
			super(context, R.style.TransparentProgressDialog);
			WindowManager.LayoutParams wlmp = getWindow().getAttributes();
			wlmp.gravity = Gravity.CENTER_HORIZONTAL;
			getWindow().setAttributes(wlmp);
			setTitle(null);
			// Because it cannot be cancelled, back presses do not close it; only onPostExecute
			// dismisses it.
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
			super.show();
			// Pivots at 0.5 relative on both axes so the image turns about its own centre, one
			// full turn every 1000 ms at constant speed, repeating until the dialog closes; a new
			// animation starts on each show.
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
}

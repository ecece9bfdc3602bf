/*
 * Fetches a student's co-scholastic grades for one year and term from a SOAP web service, stores
 * them in the local database, and reads them back to draw one grade table for each part and skill.
 * onActivityCreated reads ids from shared preferences and from the hosting
 * AssessmentsDetailsActivity, then calls setUpIds to bind views and loadAssessmentDetails to start
 * GetAssessmentResult when a network is connected. The task's onPostExecute parses the JSON reply,
 * replaces the stored rows and calls getTableView, which queries parts, sub-skills, terms and
 * grades from the database. A spinning dialog covers the request.
 */
package com.dalbenia.superkids.fragment;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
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
import android.view.ViewGroup.LayoutParams;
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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class CoscholasticFragment extends Fragment {
	/*** Widgets Initialization ****/
	private int branchSectionId;
	/**
	 * Container that receives a heading and a table for each part and skill pair; it is hidden
	 * when the service returns an empty array.
	 */
	private LinearLayout mAssessment;
	public String TAG = CoscholasticFragment.class.getName();
	Context context;
	public static Typeface mMuseoSlab500;
	private ConnectivityManager conMgr;
	private TransparentProgressDialog mProgressbar;
	SharedPreferences.Editor mEditor;
	SharedPreferences mSharedPref;
	TextView mShowNodataText;
	MyClassBoardDB db;
	String mUserId, mClassId, mBranchSecionId, mAcadamicYearId,
			mStudentEnrollmentID;
	private String yearId;
	private int term;
	/**
	 * partsList and skillsList are filled side by side, so index k of each comes from the same
	 * database row; subSkillsList and termsList are replaced for each pair.
	 */
	ArrayList<String> partsList = null;
	ArrayList<String> skillsList = null;
	ArrayList<String> subSkillsList = null;
	ArrayList<String> termsList = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_coscholastic, container,
				false);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The application context serves preferences, assets, the database and toasts, while views
		// and the dialog are built with the activity.
		context = getActivity().getApplicationContext();
		mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
		mEditor = mSharedPref.edit();
		// Each lookup passes the field's current value as the default, so a missing key leaves the
		// field unchanged, which is null on first creation.
		mUserId = mSharedPref.getString("UseridKey", mUserId);
		mClassId = mSharedPref.getString("ClassidKey", mClassId);
		mBranchSecionId = mSharedPref.getString("BranchSectionIDKey",
				mBranchSecionId);
		mAcadamicYearId = mSharedPref.getString("academicyearIdKey",
				mAcadamicYearId);
		mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey",
				mStudentEnrollmentID);

		// The host must be an AssessmentsDetailsActivity or this cast throws ClassCastException.
		yearId = ((AssessmentsDetailsActivity) getActivity()).yearId;
		term = ((AssessmentsDetailsActivity) getActivity()).term;
		// The typeface goes into a static field shared by every instance of this fragment.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			mMuseoSlab500 = Typeface.createFromAsset(context.getAssets(),
					"museo_sans_500.ttf");
		} else {
			mMuseoSlab500 = Typeface.createFromAsset(context.getAssets(),
					"Roboto-Regular.ttf");
		}
		db = new MyClassBoardDB(context);

		// New lists are created here, so getTableView appends to empty lists after each activity
		// creation.
		partsList = new ArrayList<String>();
		skillsList = new ArrayList<String>();
		subSkillsList = new ArrayList<String>();
		termsList = new ArrayList<String>();

		// setUpIds must run first, because onPreExecute shows the dialog that setUpIds creates and
		// onPostExecute writes to the views it binds.
		setUpIds();
		loadAssessmentDetails();
	}

	private void loadAssessmentDetails() {
		// Loading starts only if active network info exists and is both available and connected;
		// otherwise a toast appears and the no-data text stays hidden.
		conMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// check Internet Connection
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			// Async Task for retrieving data from web service
			new GetAssessmentResult().execute();
		} else {
			Toast.makeText(context, "Check your Network Connection",
					Toast.LENGTH_SHORT).show();
		}

	}

	private void setUpIds() {
		// getView is not null here because onActivityCreated runs after onCreateView has returned
		// the inflated layout.
		mProgressbar = new TransparentProgressDialog(getActivity(),
				R.drawable.spinner_loading_imag);
		mAssessment = (LinearLayout) getView().findViewById(
				R.id.tl_coscholastic);
		mShowNodataText = (TextView) getView().findViewById(
				R.id.alert_message_text_coscholastic);
		// The no-data text starts hidden and is shown only when the reply is an empty JSON array.
		mShowNodataText.setText("No Data Available");
		mShowNodataText.setVisibility(View.GONE);
		yearId = ((AssessmentsDetailsActivity) getActivity()).yearId;
		term = ((AssessmentsDetailsActivity) getActivity()).term;
		branchSectionId = ((AssessmentsDetailsActivity) getActivity()).branchSectionId;
	}

	/** Method for displaying the result of the particular student **/
	private void getTableView() {

		// Column 0 goes to partsList and column 1 to skillsList, which keeps the two lists aligned
		// by index.
		Cursor c = db.getParts();
		if (c.getCount() != 0) {
			if (c.moveToFirst()) {
				do {
					partsList.add(c.getString(0));
					skillsList.add(c.getString(1));
				} while (c.moveToNext());

			}
		}
		c.close();
		// Each pair gets a heading "part-skill" and its own table; for example, two rows from
		// getParts append two headings and two tables.
		for (int k = 0; k < partsList.size(); k++) {
			subSkillsList = db
					.getSubSkills(partsList.get(k), skillsList.get(k));
			// The first term fills the third column, and a second term, if present, adds a fourth;
			// any further terms are not shown.
			termsList = db.getTerms();
			TextView heading = new TextView(getActivity());
			heading.setText(partsList.get(k) + "-" + skillsList.get(k));
			heading.setTextSize(16);
			heading.setTypeface(mMuseoSlab500);
			heading.setGravity(Gravity.CENTER);
			heading.setTextColor(Color.BLACK);
			heading.setPadding(0, 20, 0, 5);
			mAssessment.addView(heading);
			TableLayout tableLayout = new TableLayout(getActivity());
			// TableRow color
			int color = Color.parseColor("#2b509a");
			// HeadingRow
			TableRow tableRowHeading = new TableRow(getActivity());
			// The header row holds S.No, Descriptors and one column for each shown term, with a
			// blue background.
			TextView txvHeading1 = getHeaderElementTextView("S.No");
			TextView txvHeading2 = getHeaderElementTextView("Descriptors");
			TextView txvHeading3 = getHeaderElementTextView(termsList.get(0));
			tableRowHeading.addView(txvHeading1);
			tableRowHeading.addView(txvHeading2);
			tableRowHeading.addView(txvHeading3);
			if (termsList.size() > 1) {
				TextView txvHeading4 = getHeaderElementTextView(termsList.get(1));
				tableRowHeading.addView(txvHeading4);
			}
			tableRowHeading.setBackgroundColor(color);
			tableLayout.addView(tableRowHeading);

			// One row per sub-skill; each grade cell is looked up by part, skill, sub-skill and
			// term name.
			for (int j = 0; j < subSkillsList.size(); j++) {
				TableRow tableRow = new TableRow(getActivity());
				TextView txv1 = getElementTextView((j + 1) + "");
				TextView txv2 = getElementTextView(subSkillsList.get(j));
				TextView txv3 = getElementTextView(db.getCoscholasticGrade(
						partsList.get(k), skillsList.get(k),
						subSkillsList.get(j), termsList.get(0)));
				tableRow.addView(txv1);
				tableRow.addView(txv2);
				tableRow.addView(txv3);
				if (termsList.size() > 1) {
					TextView txv4 = getElementTextView(db.getCoscholasticGrade(
							partsList.get(k), skillsList.get(k),
							subSkillsList.get(j), termsList.get(1)));
					tableRow.addView(txv4);
				}
				// Rows alternate colours: j = 0 gets serial "1" on white, and j = 1 gets serial
				// "2" on grey.
				if (j % 2 == 0)
					tableRow.setBackgroundColor(Color.WHITE);
				else
					tableRow.setBackgroundColor(Color.parseColor("#D8D8D8"));
				tableLayout.addView(tableRow);

			}
			mAssessment.addView(tableLayout);
		}
	}

	/**
	 * Width 0 with weight 1 gives every cell in a row an equal share of the width whatever its
	 * text length, and matching the parent height keeps cells in a row the same height.
	 */
	TextView getElementTextView(String elementTextValue) {
		TextView txvTableData = new TextView(getActivity());
		TableRow.LayoutParams lp = new TableRow.LayoutParams(0,
				LayoutParams.MATCH_PARENT, 1);
		txvTableData.setLayoutParams(lp);
		txvTableData.setText(elementTextValue);
		txvTableData.setTextSize(16);
		txvTableData.setTypeface(mMuseoSlab500);
		txvTableData.setGravity(Gravity.CENTER);
		txvTableData.setTextColor(Color.BLACK);
		txvTableData.setPadding(5, 10, 5, 10);
		txvTableData.setBackgroundResource(R.drawable.border);
		return txvTableData;
	}

	/**
	 * Header cells use the same equal-weight sizing, but with white text over the row's blue
	 * background and a wrap-content height.
	 */
	TextView getHeaderElementTextView(String elementTextValue) {
		TextView txvTableData = new TextView(getActivity());
		TableRow.LayoutParams lp = new TableRow.LayoutParams(0,
				LayoutParams.WRAP_CONTENT, 1);
		txvTableData.setLayoutParams(lp);
		txvTableData.setText(elementTextValue);
		txvTableData.setTextSize(16);
		txvTableData.setTextColor(Color.WHITE);
		txvTableData.setTypeface(mMuseoSlab500);
		txvTableData.setGravity(Gravity.CENTER);
		txvTableData.setBackgroundResource(R.drawable.border);
		txvTableData.setPadding(5, 7, 5, 7);
		return txvTableData;
	}

	/**
	 * The SOAP call runs off the main thread, while all database writes and view building happen
	 * in onPostExecute on the main thread.
	 */
	public class GetAssessmentResult extends AsyncTask<String, String, String> {
		/**
		 * Set in doInBackground and read in onPostExecute; it stays null when the call throws, and
		 * then the dialog is dismissed and nothing else happens.
		 */
		SoapObject soapObject;

		@Override
		protected void onPreExecute() {
			mProgressbar.show();
		}

		@Override
		protected String doInBackground(String... arg0) {

			try {

				// Integer.parseInt throws NumberFormatException for a null or non-numeric
				// enrollment or year id; the catch below leaves soapObject null in that case.
				soapObject = SoapObjectProvider.GetCoscholasticDetails(context,
						Integer.parseInt(mStudentEnrollmentID),
						Integer.parseInt(yearId), term);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The return value is not used; the reply is handed over through the soapObject field.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// The dialog is dismissed before the detached check, so the spinner closes even when
			// the fragment no longer has an activity and no views are updated.
			if (mProgressbar.isShowing()) {
				mProgressbar.dismiss();
			}
			if (getActivity() == null) return;

			// Work proceeds only when the reply carries this property; its string form is parsed
			// as a JSON array.
			if (soapObject != null
					&& soapObject
							.getProperty("GetStudentCoscholasticResultsTermWise_AppResult") != null) {
				String GetAssessmentResult = soapObject
						.getProperty(
								"GetStudentCoscholasticResultsTermWise_AppResult")
						.toString();
				Log.e(TAG, "GetAssessmentResult:: " + GetAssessmentResult);
				JSONArray jsonArray;
				try {
					jsonArray = new JSONArray(GetAssessmentResult);
					// The stored table is cleared only when at least one record arrives, so an
					// empty reply leaves earlier rows in the database and shows the no-data
					// message.
					if (jsonArray.length() > 0) {
						db.deleteCoscholasticTable();
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject js = jsonArray.getJSONObject(i);
							String partId = js.getString("CCEPartID");
							String partName = js.getString("CCEPartName");
							String skillName = js
									.getString("CoScholasticSkillName");
							String subSkillName = js
									.getString("CoScholasticSubSkillName");
							String termName = js.getString("TermName");
							String grade = js.getString("Grade");
							// Single-letter grades are mapped case-insensitively to full wording,
							// so "e" becomes "Exceeds Standards"; any other value is stored as
							// received.
							if (grade.equalsIgnoreCase("M"))
								grade = "Meets Standards";
							if (grade.equalsIgnoreCase("E"))
								grade = "Exceeds Standards";
							if (grade.equalsIgnoreCase("A"))
								grade = "Approximates Standards";
							if (grade.equalsIgnoreCase("N"))
								grade = "Needs to work on";
							// Each record is stored with the user id and the enrollment id.
							db.addCoscholasticData(partId, partName, skillName,
									subSkillName, termName, grade, mUserId,
									mStudentEnrollmentID);
						}
						// The tables are built from the database after every record of this reply
						// has been inserted.
						getTableView();
					} else {
						mAssessment.setVisibility(View.GONE);
						mShowNodataText.setVisibility(View.VISIBLE);
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
					Toast.makeText(context, "Try again", Toast.LENGTH_SHORT)
							.show();
				}

			}

		}
	}

	/**
	 * A dialog showing one image on a loading background, centred horizontally; it cannot be
	 * cancelled, so the back key does not close it while the request runs.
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

		/**
		 * The animation starts after super.show so the image is attached; it turns the image about
		 * its centre once per second at constant speed and repeats until dismissed.
		 */
		@Override
		public void show() {
			super.show();
			RotateAnimation anim = new RotateAnimation(0.0f, 360.0f,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			anim.setInterpolator(new LinearInterpolator());
			anim.setRepeatCount(Animation.INFINITE);
			anim.setDuration(1000);

			iv.setAnimation(anim);
			iv.startAnimation(anim);
		}

	}

}

/*
 * Shows a student's fee dues as a table grouped by heading, with a grand total. Once the activity
 * exists, the fragment reads the user, class, enrollment and academic-year ids from shared
 * preferences and looks up the views. If a network is connected, it starts a background SOAP
 * request. The JSON reply is parsed into a map of group name to fee name and amount, and the table
 * is rebuilt from that map. A spinner dialog covers the whole request.
 */
package com.dalbenia.superkids.fragment;

import android.app.Dialog;
import android.content.Context;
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
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.superkids.R;
import com.dalbenia.superkids.SoapObjectProvider;
import com.dalbenia.superkids.adapter.FeeDueDetailsAdapter;
import com.dalbenia.superkids.db.MyClassBoardDB;
import com.dalbenia.superkids.model.FeeDueDetailsModelClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class FeeDueDetailsFragment extends Fragment {

	public String TAG = FeeDueDetailsFragment.class.getName();
	private TransparentProgressDialog mProgressbar;
	/**
	 * Static, so every instance shares it; it is set in onActivityCreated, and the row builders
	 * must run after that to get the font.
	 */
	public static Typeface mMuseoSlab500;
	TableLayout mFeeDueDetailsTL;
	TextView mShowNodataText;
	FeeDueDetailsAdapter mFeeDetailsAdapter;
	public static ArrayList<FeeDueDetailsModelClass> mFeeDetailsList = new ArrayList<FeeDueDetailsModelClass>();
	String mUserId, mClassId, mStudentEnrollmentID, mAcademicYearId;
	SharedPreferences mSharedPref;
	SharedPreferences.Editor mEditor;
	Context context;
	MyClassBoardDB db = null;
	/**
	 * Maps each key of the reply's "trans" object to that group's fee names and amount strings;
	 * the table is rebuilt only from this map.
	 */
	HashMap<String, HashMap<String, String>> mFeeDetailsMap = new HashMap<String, HashMap<String, String>>();
	private ConnectivityManager conMgr;
	RelativeLayout mGrandTotalRL;
	TextView mGrandTotal;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_feeduedetails, container,
				false);
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		context = getActivity().getApplicationContext();
		mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
		mEditor = mSharedPref.edit();
		// Each field is still null on the first read, so a missing key gives null;
		// Integer.parseInt(null) later throws inside doInBackground.
		mUserId = mSharedPref.getString("UseridKey", mUserId);
		mClassId = mSharedPref.getString("ClassidKey", mClassId);
		mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey",
				mStudentEnrollmentID);
		mAcademicYearId = mSharedPref.getString("academicyearIdKey",
				mAcademicYearId);
		Log.v(TAG, "StudentEnrollmentID ::" + mStudentEnrollmentID);

		int sdk = android.os.Build.VERSION.SDK_INT;
		if (sdk >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
			mMuseoSlab500 = Typeface.createFromAsset(context.getAssets(),
					"DroidSerif-Regular.ttf");
		} else {
			mMuseoSlab500 = Typeface.createFromAsset(context.getAssets(),
					"DroidSerif-Regular.ttf");
		}

		// Must run before loadFeeDetails, which uses mShowNodataText, and only after onCreateView,
		// because setUpIds calls getView().
		setUpIds();
		db = new MyClassBoardDB(context);
		loadFeeDetails();
	}

	private void loadFeeDetails() {
		mShowNodataText.setVisibility(View.GONE);
		conMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// All three checks must pass to start the request; otherwise only a toast is shown and the
		// table keeps its current state.
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			new GetFeeDetailsResult().execute();
		} else {
			Toast.makeText(context, "Check your Network Connection",
					Toast.LENGTH_SHORT).show();
		}
	}

	private void setUpIds() {
		mProgressbar = new TransparentProgressDialog(getActivity(),
				R.drawable.spinner_loading_imag);
		mFeeDueDetailsTL = (TableLayout) getView().findViewById(
				R.id.tl_feeduedetails);
		mGrandTotalRL = (RelativeLayout) getView().findViewById(
				R.id.rl_grandtotal);
		mGrandTotal = (TextView) getView().findViewById(R.id.txv_grandtotal);
		// The total bar and the no-data text stay hidden until a reply has been parsed.
		mGrandTotalRL.setVisibility(View.GONE);
		mShowNodataText = (TextView) getView().findViewById(
				R.id.alert_message_text);
		mShowNodataText.setText("No Data Available");
		mShowNodataText.setVisibility(View.GONE);
	}

	/**
	 * Fetches the dues off the main thread and builds the table in onPostExecute on the main
	 * thread; soapObject carries the reply between the two.
	 */
	public class GetFeeDetailsResult extends AsyncTask<String, String, String> {
		SoapObject soapObject;

		@Override
		protected void onPreExecute() {
			mProgressbar.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// Any failure here, such as a null or non-numeric id, is caught and leaves soapObject
			// null, so onPostExecute only dismisses the spinner.
			try {
				Log.e(TAG, "mUserId:: " + Integer.parseInt(mUserId)
						+ " mClassId:: " + Integer.parseInt(mClassId)
						+ " mStudentEnrollmentID:: "
						+ Integer.parseInt(mStudentEnrollmentID));
				soapObject = SoapObjectProvider.GetFeeDueDetails(context,
						Integer.parseInt(mStudentEnrollmentID),
						Integer.parseInt(mClassId),
						Integer.parseInt(mAcademicYearId));
				Log.v(TAG, "soapObject ::" + soapObject);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			if (mProgressbar.isShowing())
				mProgressbar.dismiss();
			// The spinner is dismissed first, so it closes even when the fragment has detached and
			// no views are built.
			if (getActivity() == null) return;

			if (soapObject != null) {
				if (soapObject
						.getProperty("get_StudentFeeDueDetailsResult") != null) {
					String GetFeeDetailsResult = soapObject.getProperty(
							"get_StudentFeeDueDetailsResult").toString();
					Log.e(TAG, "GetFeeDetailsResult:: " + GetFeeDetailsResult);
					try {

						// Clearing drops groups from an earlier load, so a reload does not mix old
						// and new groups.
						mFeeDetailsMap.clear();

						JSONObject jsonObj = new JSONObject(
								GetFeeDetailsResult);
						JSONObject transJsonObj = jsonObj.getJSONObject("trans");

						HashMap<String, String> feeMap;

						// Each value under "trans" is parsed again from its string form, so it
						// must be a JSON object; a group that fails is skipped without a message.
						for (Iterator<String> iterator = transJsonObj
								.keys(); iterator.hasNext();) {
							String key = iterator.next();
							feeMap = new HashMap<String, String>();
							try {
								Object value = transJsonObj.get(key);
								JSONObject feeJsonObj = new JSONObject(
										value.toString());

								for (Iterator<String> iter = feeJsonObj.keys(); iter
										.hasNext();) {
									String feekey = iter.next();
									try {
										Object feevalue = feeJsonObj
												.get(feekey);
										feeMap.put(feekey,
												feevalue.toString());

									} catch (JSONException e) {
									}
								}
								// A group is stored only after its inner loop finishes, so it
								// holds every fee that could be read.
								mFeeDetailsMap.put(key, feeMap);
							} catch (JSONException e) {
							}

						}
						Log.e(TAG, "mFeeDetailsMap:: " + mFeeDetailsMap);

						if (mFeeDetailsMap.size() > 0) {
							// Old rows are removed before the rebuild, so repeated loads do not
							// stack tables.
							mFeeDueDetailsTL.removeAllViews();
							double total = 0;
							// Adds a separator rule above the first group; another follows each
							// group.
							View view = getElementView();
							mFeeDueDetailsTL.addView(view);
							// HashMap iteration order is used, so groups and fees may not appear
							// in the reply's order.
							for (String key : mFeeDetailsMap.keySet()) {
								TableRow tableHeaderRow = new TableRow(
										getActivity());
								TextView txvDate = getHeaderElementTextView(key);
								tableHeaderRow.addView(txvDate);
								mFeeDueDetailsTL.addView(tableHeaderRow);

								HashMap<String, String> mapDetails = new HashMap<String, String>();
								mapDetails = mFeeDetailsMap.get(key);

								for (String feekey : mapDetails.keySet()) {

									TableRow tableRow = new TableRow(
											getActivity());
									TextView txvFeeType = getElementTextView(feekey
											+ " : "
											+ mapDetails.get(feekey));
									// A single running total covers all groups. A non-numeric
									// amount throws NumberFormatException, which is caught below,
									// and rows added before it stay in the table.
									total += Double.parseDouble(mapDetails
											.get(feekey));
									tableRow.addView(txvFeeType);
									mFeeDueDetailsTL.addView(tableRow);
								}
								View view1 = getElementView();
								mFeeDueDetailsTL.addView(view1);

							}
							// Whole totals are shown without a decimal part
							double totalf = (total) - (long) (total);
							String totals = "";
							if (totalf != 0)
								totals += total;
							else
								totals += (long) total;
							mGrandTotal.setText("Grand Total: " + totals);
							mShowNodataText.setVisibility(View.GONE);
							mFeeDueDetailsTL.setVisibility(View.VISIBLE);
							mGrandTotalRL.setVisibility(View.VISIBLE);
						} else {
							// A "trans" object with no readable groups shows the no-data text and
							// hides both the table and the total bar.
							mShowNodataText.setVisibility(View.VISIBLE);
							mFeeDueDetailsTL.setVisibility(View.GONE);
							mGrandTotalRL.setVisibility(View.GONE);
						}

					} catch (JSONException | NumberFormatException e) {
						e.printStackTrace();
						// Shown on malformed JSON or a bad amount; the spinner is already
						// dismissed at this point.
						Toast.makeText(context, "Try again", Toast.LENGTH_SHORT)
								.show();
					}
				}

			}
		}
	}

	/**
	 * A modal loading dialog that shows one image spinning in the horizontal centre of the window.
	 */
	private class TransparentProgressDialog extends Dialog {
		private ImageView iv;

		public TransparentProgressDialog(Context context, int resourceIdOfImage) {
			super(context, R.style.TransparentProgressDialog);
			WindowManager.LayoutParams wlmp = getWindow().getAttributes();
			wlmp.gravity = Gravity.CENTER_HORIZONTAL;
			getWindow().setAttributes(wlmp);
			setTitle(null);
			// Not cancelable, so the user cannot close it with the back button; it closes only in
			// onPostExecute or onPause.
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
			// Rotates a full turn about the image's centre once per second, with constant speed
			// and no end.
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

	@Override
	public void onPause() {
		// Dismissing here keeps the dialog from staying open after the fragment is paused.
		if (mProgressbar.isShowing())
			mProgressbar.dismiss();

		super.onPause();
	}
	
	/**
	 * Builds a separator rule one pixel tall that spans the table width.
	 */
	View getElementView() {
		View rule = new View(getActivity());
		rule.setLayoutParams(new TableRow.LayoutParams(
				LayoutParams.MATCH_PARENT, 1));
		rule.setBackgroundColor(getResources().getColor(R.color.dark_gray));
		return rule;
	}
	
	TextView getElementTextView(String text) {

		TextView txvTableData = new TextView(getActivity());

		// A width of 0 with weight 1 makes the single cell fill its row.
		TableRow.LayoutParams lParams = new TableRow.LayoutParams(0,
				LayoutParams.MATCH_PARENT, 1);
		txvTableData.setLayoutParams(lParams);
		txvTableData.setText(text);
		txvTableData.setTextSize(20f);
		txvTableData.setTypeface(mMuseoSlab500);
		txvTableData.setGravity(Gravity.LEFT);
		txvTableData.setPadding(10, 15, 10, 15);

		return txvTableData;
	}
	
	/**
	 * Works like getElementTextView, but wraps its height and uses the blue colour, which marks
	 * group headings.
	 */
	TextView getHeaderElementTextView(String text) {

		TextView txvTableData = new TextView(getActivity());

		TableRow.LayoutParams lParams = new TableRow.LayoutParams(0,
				LayoutParams.WRAP_CONTENT, 1);
		txvTableData.setLayoutParams(lParams);
		txvTableData.setText(text);
		txvTableData.setTextSize(20f);
		txvTableData.setTextColor(getResources().getColor(
				R.color.some_blue));
		txvTableData.setTypeface(mMuseoSlab500);
		txvTableData.setGravity(Gravity.LEFT);
		txvTableData.setPadding(10, 15, 10, 15);

		return txvTableData;
	}

}

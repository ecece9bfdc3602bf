/*
 * Shows a student's paid fee transactions as a table built in code from a SOAP web-service
 * response. When the activity is ready, the fragment reads the student IDs from shared
 * preferences, finds its views and, if a network is connected, starts GetFeeDetailsResult. That
 * task fetches the response off the UI thread and keeps it in a field. Back on the UI thread it
 * parses the JSON result and adds rows and dividers to the table. A spinning
 * TransparentProgressDialog covers the request, is shown before it starts, and is dismissed when
 * the task ends or the fragment pauses.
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
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.superkids.R;
import com.dalbenia.superkids.SoapObjectProvider;
import com.dalbenia.superkids.adapter.FeeTransactionDetailsAdapter;
import com.dalbenia.superkids.model.FeeTransactionDetailsModelClass;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class FeeTransactionDetailsFragment extends Fragment  {
	public String TAG = FeeTransactionDetailsFragment.class.getName();
	/**
	 * Static, so every instance of this fragment shares it; it is set in onActivityCreated and
	 * applied by the text-view builders.
	 */
	public static Typeface mMuseoSlab500;
	/**
	 * Static and shared across instances; onPostExecute clears it each time a result array is
	 * parsed.
	 */
	public static ArrayList<FeeTransactionDetailsModelClass> mFeeDetailsList = new ArrayList<FeeTransactionDetailsModelClass>();
	FeeTransactionDetailsAdapter mFeeDetailsAdapter;
	Context context;
	private ConnectivityManager conMgr;
	/**
	 * Created in setUpIds, shown in the task's onPreExecute, and dismissed in onPostExecute or
	 * onPause.
	 */
	private TransparentProgressDialog mProgressbar;
	/**
	 * Filled by onPostExecute; all its children are removed before a non-empty result is drawn.
	 */
	TableLayout mFeePaidDetails;
	SharedPreferences mSharedPref;
	/**
	 * Written by the date-parsing step for each transaction and read for that transaction's date
	 * row.
	 */
	String datePaid;
	/**
	 * Kept as strings; the task parses them with Integer.parseInt, so a missing or non-numeric
	 * value throws inside doInBackground, soapObject stays null and no rows are drawn.
	 */
	String mClassId, mUserId, mStudentEnrollmentID, mAcademicYearId;
	TextView mShowNodataText;
	SharedPreferences.Editor mEditor;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.activity_feetransactiondetails,
				container, false);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The application context serves preferences, assets, the connectivity service and toasts.
		context = getActivity().getApplicationContext();
		mSharedPref = context.getSharedPreferences("",
				Context.MODE_PRIVATE);
		mEditor = mSharedPref.edit();
		// Each lookup falls back to the field's current value, which is null on first creation.
		mUserId = mSharedPref.getString("UseridKey", mUserId);
		mClassId = mSharedPref.getString("ClassidKey", mClassId);
		mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
		mAcademicYearId = mSharedPref.getString("academicyearIdKey",
				mAcademicYearId);
		Log.v(TAG, "StudentEnrollmentID ::" +mStudentEnrollmentID);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			mMuseoSlab500 = Typeface.createFromAsset(
					context.getAssets(), "DroidSerif-Regular.ttf");
		} else {
			mMuseoSlab500 = Typeface.createFromAsset(
					context.getAssets(), "DroidSerif-Regular.ttf");
		}
		// setUpIds must run first because it assigns mShowNodataText and mProgressbar, which
		// loadFeeTransactionDetails and onPreExecute use at once.
		setUpIds();
		loadFeeTransactionDetails();

		
	}
	
	private void loadFeeTransactionDetails() {
		mShowNodataText.setVisibility(View.GONE);

		conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The fetch starts only when an active network exists and reports both available and
		// connected; otherwise a toast appears and the table is left as it is.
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
		// Views are looked up through getView, so this works only after onCreateView has returned
		// the inflated layout, as it has by onActivityCreated.
		mFeePaidDetails = (TableLayout) getView().findViewById(R.id.tl_feepaiddetails);
		
		mProgressbar = new TransparentProgressDialog(getActivity(),
				R.drawable.spinner_loading_imag);
		mShowNodataText = (TextView) getView().findViewById(R.id.alert_message_text);
		mShowNodataText.setText("No Data Available");
		mShowNodataText.setVisibility(View.GONE);
	}
	
	
	/**
	 * Builds a gray divider one pixel high and full width; the task adds one before the first
	 * transaction and one after each transaction.
	 */
	View getElementView(){
		View ruler = new View(getActivity());
		
		android.widget.TableRow.LayoutParams lp = new android.widget.TableRow.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, 1);
        ruler.setLayoutParams(lp);
        ruler.setBackgroundColor(getResources().getColor(R.color.dark_gray));
        return ruler;
	}
	
	ImageView getElementImageView(int imageID, float weight){
		ImageView imgTableData = new ImageView(getActivity());
		// Fixed at 20 by 20 pixels with the given weight, and centered in its row cell.
		TableRow.LayoutParams params = new TableRow.LayoutParams(20, 20, weight);
		 params.gravity = Gravity.CENTER;
		imgTableData.setLayoutParams(params);
		imgTableData.setBackgroundResource(imageID);
		return imgTableData;

	}
	
	TextView getElementTextView(String message, float weight){
		TextView txvTableData = new TextView(getActivity());
		// Zero width plus a weight lets the TableRow split spare width by weight; weight 1 gives a
		// single cell the whole row.
		txvTableData.setLayoutParams(new TableRow.LayoutParams(
				0, TableRow.LayoutParams.MATCH_PARENT, weight));
		txvTableData.setText(message);
		txvTableData.setTextSize(18);
		txvTableData.setTypeface(mMuseoSlab500);
		txvTableData.setGravity(Gravity.LEFT);
		txvTableData.setPadding(10, 10, 10, 10);	
		return txvTableData;

	}

	/**
	 * Builds a button that takes weight 1 of the row width and wraps its height.
	 */
	Button getButtonView(String message){
		
		Button btnTableData = new Button(getActivity());
		btnTableData.setLayoutParams(new TableRow.LayoutParams(
				0, TableRow.LayoutParams.WRAP_CONTENT, 1.0f));
		btnTableData.setText(message);
		btnTableData.setGravity(Gravity.CENTER);
		btnTableData.setPadding(10, 10, 10, 10);	
		return btnTableData;

	}
	
	/**
	 * Like getElementTextView but wraps its height and uses the blue text color; it is used for
	 * the receipt number and payment mode in each header row.
	 */
	TextView getHeaderElementTextView(String message, float weight){
		
		TextView txvTableData = new TextView(getActivity());
		txvTableData.setLayoutParams(new TableRow.LayoutParams(
				0, TableRow.LayoutParams.WRAP_CONTENT, weight));
		txvTableData.setText(message);
		 txvTableData.setTextColor(getResources()
		 .getColor(R.color.some_blue));
		txvTableData.setTextSize(18);
		txvTableData.setTypeface(mMuseoSlab500);
		txvTableData.setGravity(Gravity.LEFT);
		txvTableData.setPadding(10, 10, 10, 10);	
		return txvTableData;

	}
	
	
	/**
	 * doInBackground makes the SOAP call and stores the reply in soapObject; onPostExecute reads
	 * that field on the UI thread, since the returned result is always null.
	 */
	public  class GetFeeDetailsResult extends AsyncTask<String, String, String> {

		SoapObject soapObject;
		@Override
		protected void onPreExecute() {
			mProgressbar.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// The IDs are parsed for this log inside the same try, so a non-numeric user or
				// class ID also skips the request below.
				Log.e(TAG, "mUserId:: " + Integer.parseInt(mUserId) +" mClassId:: " + Integer.parseInt(mClassId)+" mStudentEnrollmentID:: " + Integer.parseInt(mStudentEnrollmentID) );
				 // The request sends only the enrollment and academic-year IDs along with the
				 // context.
				 soapObject = SoapObjectProvider.GetFeePaidDetails(context, Integer.parseInt(mStudentEnrollmentID), Integer.parseInt(mAcademicYearId));
				 Log.v(TAG, "soapObject ::"+soapObject);
			} catch (Exception e) {
				e.printStackTrace();
			} 
			
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// Dismissing first removes the spinner even when the fragment has detached or the
			// reply is empty.
			if (mProgressbar.isShowing()) {
				mProgressbar.dismiss();
			}
			// Stops if the fragment is detached, because the row builders need getActivity() and
			// its resources.
			if (getActivity() == null) return;

			// When the reply or its result property is missing, nothing is drawn and no message is
			// shown.
			if(soapObject!=null && soapObject.getProperty("get_StudentFeePaidDetailsResult")!=null ){
				String GetFeeDetailsResult = soapObject.getProperty("get_StudentFeePaidDetailsResult").toString();
				Log.e(TAG, "GetFeeDetailsResult:: " + GetFeeDetailsResult );
				
				try {
						// Expects an array of transaction objects with MCBTransactionID,
						// PaymentMode, PaidDate, ReceiptNo and FeeTypes, where FeeTypes holds a
						// JSON array written as a string.
						JSONArray jsonArray = new JSONArray(GetFeeDetailsResult);
						mFeeDetailsList.clear();
						// An empty array leaves the rows of any earlier load in place.
						if (jsonArray.length() > 0) {
							mFeePaidDetails.removeAllViews();
							
							View ruler = getElementView();
	                        mFeePaidDetails.addView(ruler);

							// Each transaction adds a header row (receipt, icon, mode), a
							// transaction-number row, a date row, the fee rows and a closing
							// divider.
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObj = jsonArray.getJSONObject(i);
								
								// getString throws JSONException for a missing key; the outer
								// catch then shows "Try again", and rows already added stay.
								String mcbTransactionID = jsonObj.getString("MCBTransactionID");
								String paymentMode = jsonObj.getString("PaymentMode");
								String paidDate = jsonObj.getString("PaidDate");
								String receiptNo = jsonObj.getString("ReceiptNo");
								String feeType = jsonObj.getString("FeeTypes");
								
								JSONArray feeTypes = new JSONArray(feeType);
								
								TableRow tableRowA = new TableRow(getActivity());
                             
								TextView txvReceiptNo = getHeaderElementTextView("ReceiptNo: "+receiptNo, 0.7f);
								tableRowA.addView(txvReceiptNo);
								 
								ImageView imgPaymentType = getElementImageView(R.drawable.cheque_icon, 0.05f);
								tableRowA.addView(imgPaymentType);
								
								TextView txvPaymentMode = getHeaderElementTextView(paymentMode, 0.25f);
								tableRowA.addView(txvPaymentMode);
								mFeePaidDetails.addView(tableRowA);
								
								TableRow tableRowB = new TableRow(getActivity());
								TextView txvTransactionID = getElementTextView("Transaction No: "+mcbTransactionID, 1f);
								tableRowB.addView(txvTransactionID);
								mFeePaidDetails.addView(tableRowB);
								
								// Parsing and formatting use the same pattern; on a ParseException
								// the trace is printed and the date row shows whatever datePaid
								// already holds.
								SimpleDateFormat sdf = new SimpleDateFormat("mm/dd/yy");

								try
								{
								    Date dt = sdf.parse(paidDate);

								    SimpleDateFormat sdfs = new SimpleDateFormat("mm/dd/yy");

								    datePaid  = sdfs.format(dt);
								}
								catch (ParseException e) 
								{
								    e.printStackTrace();
								}
								
							
								
								TableRow tableRowC = new TableRow(getActivity());
								TextView txvDate = getElementTextView(datePaid, 1f);
								tableRowC.addView(txvDate);
								mFeePaidDetails.addView(tableRowC);
								
								// One row per fee entry, shown as "key:value"
								for (int j = 0; j < feeTypes.length(); j++ ) {
									// Each key of a fee object becomes its own row, so
									// {"Tuition":500,"Bus":200} yields the rows Tuition:500 and
									// Bus:200, in the order keys() returns them.
									JSONObject jObj = feeTypes.getJSONObject(j);
									 Iterator<String> iter = jObj.keys();
									    while(iter.hasNext()){
									        String feekey = iter.next();
									        // A failure on one key is swallowed so the remaining
									        // keys still render.
									        try {
									            Object feevalue = jObj.get(feekey);
									            
									            TableRow tableRowD = new TableRow(getActivity());
												TextView txvFeeType = getElementTextView(feekey+":"+feevalue, 1f);
												tableRowD.addView(txvFeeType);
												mFeePaidDetails.addView(tableRowD);
									            

									        } catch (JSONException e) {
									        }
									    }
								}
							

								View ruler1 = getElementView();
		                        mFeePaidDetails.addView(ruler1);

							}
							
						}
						
				} catch (JSONException e) {
					
					// Malformed JSON in the outer array or in a FeeTypes string ends drawing here.
					e.printStackTrace();
					Toast.makeText(context,
							"Try again", Toast.LENGTH_SHORT)
							.show();
					return;
				}

				
			}
			
			
        
			
		}
		
				
				
		
	}
	
	

	@SuppressWarnings("deprecation")
	private class TransparentProgressDialog extends Dialog {

		private ImageView iv;

		public TransparentProgressDialog(Context context, int resourceIdOfImage) {
			super(context, R.style.TransparentProgressDialog);
			// The window is centered horizontally; its vertical position is left to the style.
			WindowManager.LayoutParams wlmp = getWindow().getAttributes();
			wlmp.gravity = Gravity.CENTER_HORIZONTAL;
			getWindow().setAttributes(wlmp);
			setTitle(null);
			// Back presses and outside touches cannot close it; only the dismiss calls in this
			// fragment do.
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
		if (mProgressbar.isShowing()) {
			mProgressbar.dismiss();
		}
		super.onPause();
	}
	
	
}

/*
 * Fetches a student's fee payment history from a SOAP service on a background thread and draws it
 * as rows in a TableLayout, one block per payment. Enrollment and academic-year IDs are read from
 * shared preferences in onActivityCreated. setUpIds then finds the views and builds the spinner
 * dialog before any load starts. loadFeeTransactionDetails checks connectivity and starts
 * GetFeeDetailsResult, whose onPostExecute parses the returned JSON array. Each payment becomes a
 * header row, a transaction row, a date row and one row per fee entry, closed by a divider line.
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

/**
 * This class is used to display the Transaction details.
 * eg: Payment Modes, Fees Types Separately.
 */
public class FeeTransactionDetailsFragmentNew extends Fragment {

	public String TAG = FeeTransactionDetailsFragmentNew.class.getName();
	Context context;
	SharedPreferences mSharedPref;
	SharedPreferences.Editor mEditor;

	TableLayout mFeePaidDetails;
	/**
	 * Static, so one list is shared by every instance of this fragment; it is cleared on each
	 * parsed response.
	 */
	public static ArrayList<FeeTransactionDetailsModelClass> mFeeDetailsList = new ArrayList<FeeTransactionDetailsModelClass>();
	FeeTransactionDetailsAdapter mFeeDetailsAdapter;
	private ConnectivityManager conMgr;

	String mClassId, mAcademicYearId, mStudentEnrollmentID, mUserId;

	/**
	 * Created in setUpIds; onPreExecute and onPause both assume it is already non-null.
	 */
	private TransparentProgressDialog mProgressbar;
	TextView mShowNodataText;
	
	/**
	 * Written inside the payment loop and read right after to fill that payment's date row.
	 */
	String datePaid;
	
	/**
	 * Static typeface applied by both text-view builders, so it must be set before any row is
	 * built.
	 */
	public static Typeface mMuseoSlab500;

	public FeeTransactionDetailsFragmentNew() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_feetransactiondetails, container, false);
	}

	public void onStart() {
		super.onStart();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		context = getActivity().getApplicationContext();
		mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
		mEditor = mSharedPref.edit();

		// Each lookup falls back to the field's current value, which is null on first creation, so
		// a missing key leaves that ID null.
		mUserId = mSharedPref.getString("UseridKey", mUserId);
		mClassId = mSharedPref.getString("ClassidKey", mClassId);
		mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
		mAcademicYearId = mSharedPref.getString("academicyearIdKey", mAcademicYearId);
		
		Log.v(TAG, "StudentEnrollmentID ::"+mStudentEnrollmentID);
	
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {

			mMuseoSlab500 = Typeface.createFromAsset(context.getAssets(),
					"DroidSerif-Regular.ttf");

		} else {
			mMuseoSlab500 = Typeface.createFromAsset(context.getAssets(),"DroidSerif-Regular.ttf");
		}

		// Order matters: loadFeeTransactionDetails hides mShowNodataText and the task shows
		// mProgressbar, both created here.
		setUpIds();
		loadFeeTransactionDetails();
	}

	private void loadFeeTransactionDetails() {

		mShowNodataText.setVisibility(View.GONE);

		conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The task only starts when an active network is both available and connected; otherwise a
		// toast is shown and the table keeps whatever it already holds.
		if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {

			// Reached from onActivityCreated and again from onResume, so the first display sends
			// two requests; each response rebuilds the whole table.
			new GetFeeDetailsResult().execute();

		} else {
			Toast.makeText(context, "Check your Network Connection",Toast.LENGTH_SHORT).show();
		}
	}

	private void setUpIds() {

		mFeePaidDetails = (TableLayout) getView().findViewById(R.id.tl_feepaiddetails);
		mProgressbar = new TransparentProgressDialog(getActivity(),R.drawable.spinner_loading_imag);
		mShowNodataText =(TextView) getView().findViewById(R.id.alert_message_text);
		mShowNodataText.setText("No Data Available");
		mShowNodataText.setVisibility(View.GONE);
	}

	@Override
	public void onResume() {
		super.onResume();
		loadFeeTransactionDetails();
	}

	/**
	 * onPreExecute shows the spinner on the UI thread, doInBackground makes the SOAP call, and
	 * onPostExecute renders on the UI thread; the response passes between them through the
	 * soapObject field, not the String result.
	 */
	public class GetFeeDetailsResult extends AsyncTask<String, String, String> {
		SoapObject soapObject;

		protected void onPreExecute() {

			mProgressbar.show();

		}

		@Override
		protected String doInBackground(String... aurl) {
			try
			{
				// Integer.parseInt throws if any of these three IDs is null or non-numeric. The
				// catch below then skips the call, soapObject stays null, and onPostExecute draws
				// nothing.
				Log.e(TAG, "mUserId:: "+Integer.parseInt(mUserId)+" mClassId:: "+Integer.parseInt(mClassId)+" mStudentEnrollmentID:: "+Integer.parseInt(mStudentEnrollmentID));
				
				// Only the enrollment and academic-year IDs are sent to the service.
				soapObject = SoapObjectProvider.GetFeePaidDetails(context,Integer.parseInt(mStudentEnrollmentID), Integer.parseInt(mAcademicYearId));
				
				Log.v(TAG, "soapObject ::"+soapObject);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String unused) {
			if (mProgressbar.isShowing())
				mProgressbar.dismiss();

			if (soapObject != null) {
				// The response property holds JSON array text; a missing property leaves the table
				// unchanged.
				if (soapObject.getProperty("get_StudentFeePaidDetailsResult") != null) {

					String GetFeeDetailsResult = soapObject.getProperty("get_StudentFeePaidDetailsResult").toString();
					Log.e(TAG, "GetFeeDetailsResult:: " + GetFeeDetailsResult);

					JSONArray jsonArray;
					try {
						
						jsonArray = new JSONArray(GetFeeDetailsResult);
						mFeeDetailsList.clear();

						// An empty array leaves the previously drawn table in place and does not
						// show the "No Data Available" text.
						if (jsonArray.length() > 0) {
							
							// Clearing first keeps repeated loads, such as the one from onResume,
							// from duplicating rows.
							mFeePaidDetails.removeAllViews();
							
							// A divider line above the first payment block.
							View view = getElementView();
							mFeePaidDetails.addView(view);
							
							for (int i=0; i < jsonArray.length(); i++) 
							{
								JSONObject jsonObj = jsonArray.getJSONObject(i);

							    String mcbTransactionID = jsonObj.getString("MCBTransactionID");
							    String paymentMode = jsonObj.getString("PaymentMode");
							    String paidDate = jsonObj.getString("PaidDate");
							    String receiptNo = jsonObj.getString("ReceiptNo");
							    // FeeTypes is itself JSON array text and is parsed again below.
							    // Any missing key makes getString throw JSONException, which stops
							    // rendering mid-table and shows "Try again".
							    String feeType = jsonObj.getString("FeeTypes");
							    
							    JSONArray feeTypes = new JSONArray(feeType);
							    
							    TableRow trowDetailsFirst = new TableRow(getActivity());
							    // The three weights, 0.70 + 0.05 + 0.25 = 1.0, split the row width
							    // between receipt number, icon and payment mode.
							    TextView txvReceiptNo = getHeaderElementTextView("ReceiptNo: "+receiptNo,0.70f);
							    trowDetailsFirst.addView(txvReceiptNo);
							    ImageView imgIcon = getElementImageView(R.drawable.cheque_icon, 0.05f);							    
							    trowDetailsFirst.addView(imgIcon);
							    TextView txvPaymentModeName = getHeaderElementTextView(paymentMode,0.25f);
							    trowDetailsFirst.addView(txvPaymentModeName);
							    mFeePaidDetails.addView(trowDetailsFirst);
							    
							    TableRow trowDetailsSecond = new TableRow(getActivity());
							    TextView txvTransactionID = getElementTextView("Transaction No: "+mcbTransactionID, 1);
							    trowDetailsSecond.addView(txvTransactionID);
							    mFeePaidDetails.addView(trowDetailsSecond);
							    
							    SimpleDateFormat sdf=new SimpleDateFormat("mm/dd/yy");
								
							    try {
									Date sourceDate=sdf.parse(paidDate);
									   datePaid=sdf.format(sourceDate);
								} catch (ParseException e1) {
									e1.printStackTrace();
								}
							    
							    TableRow trowDetailsThird = new TableRow(getActivity());
							    TextView txvPaidDate = getElementTextView(datePaid, 1); 
							    trowDetailsThird.addView(txvPaidDate);							    
							    mFeePaidDetails.addView(trowDetailsThird);
							    
							    for(int j=0; j< feeTypes.length(); j++) 
							    {
							    	JSONObject jObj = feeTypes.getJSONObject(j);
							    	
							    	// Every key of every fee-type object gets its own row as
							    	// key:value, e.g. {"Tuition":500} gives "Tuition:500".
							    	Iterator<String> iter = jObj.keys(); 
									while (iter.hasNext()) { 
										String feekey = iter.next(); 
										
										try { 
											Object feevalue = jObj.get(feekey);
											
											TableRow trowFeeType = new TableRow(getActivity());
											TextView txvFeeType1 = getElementTextView(feekey+":"+feevalue, 1);
											trowFeeType.addView(txvFeeType1);
								    		mFeePaidDetails.addView(trowFeeType);
								    	
										} catch (JSONException exception) { 
								    		// skip fee entries whose value can't be read
										} 
									} 
										
							    }//end of feetypes
							    
							    // A divider closes each payment block, so with n payments the
							    // table holds n+1 divider lines.
							    View view1 = getElementView();
				            	mFeePaidDetails.addView(view1);
							    
							}//end of for loop
						
						}//end of if
						
					} catch (JSONException e) {
						// Also reached when FeeTypes or any nested element is not valid JSON; rows
						// already added stay on screen.
						e.printStackTrace();
						Toast.makeText(context, "Try again", Toast.LENGTH_SHORT).show();
					}

				}
			}
		}
	}
	
	
	/**
	 * Builds a full-width, one-pixel-high dark gray view used as a separator between payment
	 * blocks.
	 */
	View getElementView() {

		View v = new View(context);
		
		TableRow.LayoutParams tlp = new TableRow.LayoutParams(
				TableRow.LayoutParams.MATCH_PARENT, 1);

		v.setLayoutParams(tlp);
		v.setBackgroundColor(getResources().getColor(R.color.dark_gray));
		return v;
	}
	
	/**
	 * Fixed 20x20 pixel size plus a weight, centred in its cell; the drawable is set as
	 * background, so it stretches to those bounds.
	 */
	ImageView getElementImageView(int imgResource,float layoutWeight) {

		ImageView imgTableData = new ImageView(context);
		
		TableRow.LayoutParams tlp = new TableRow.LayoutParams(20,20,layoutWeight);
		tlp.gravity = Gravity.CENTER;
		
		imgTableData.setLayoutParams(tlp);
		imgTableData.setBackgroundResource(imgResource);
		return imgTableData;
	}
	
	
	/**
	 * Width 0 with a weight lets the weight alone decide the column width; weight 1 spans the
	 * whole row. Text is black, 18 size, left-aligned.
	 */
	TextView getElementTextView(String textData,float layoutWeight) {

		TextView txvTableData = new TextView(context);
		
		TableRow.LayoutParams tlp = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT,layoutWeight);
		txvTableData.setLayoutParams(tlp);
		txvTableData.setText(textData);
		txvTableData.setTextSize(18);
		txvTableData.setTextColor(context.getResources().getColor(R.color.black));
		txvTableData.setTypeface(mMuseoSlab500);
		txvTableData.setGravity(Gravity.LEFT);
		txvTableData.setPadding(10, 10, 10, 10);
		
		return txvTableData;
	}
	
	/**
	 * Builds a centred button with width 0 and weight 1, so it shares row width equally with other
	 * weight-1 cells.
	 */
	Button getButtonView(String text) {

		Button btn = new Button(context);

		TableRow.LayoutParams tlp = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT,1);

		btn.setLayoutParams(tlp);
		btn.setText(text);
		btn.setGravity(Gravity.CENTER);
		
		btn.setPadding(10, 10, 10, 10);

		return btn;
	}
	
	/**
	 * Same as getElementTextView except that height wraps the content and the text uses the app
	 * theme color, marking the first row of each payment.
	 */
	TextView getHeaderElementTextView(String textData,float layoutWeight) {

		TextView txvTableData =new TextView (context);
		
		TableRow.LayoutParams tlp = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT,layoutWeight);
		txvTableData.setLayoutParams(tlp);
		txvTableData.setText(textData);
		txvTableData.setTextSize(18);
		txvTableData.setTextColor(getResources().getColor(R.color.app_theme_color));
		txvTableData.setTypeface(mMuseoSlab500);
		txvTableData.setGravity(Gravity.LEFT);
		txvTableData.setPadding(10, 10, 10, 10);
		
		return txvTableData;
	}

	@Override
	public void onPause() {
		// Dismissing here keeps the dialog from staying attached to a window that is going into
		// the background.
		if (mProgressbar.isShowing())
			mProgressbar.dismiss();
		super.onPause();
	}

	/**
	 * To show Progress Dialog with loading image while fetch data from the
	 * server
	 */
	private class TransparentProgressDialog extends Dialog {

		private ImageView iv;

		/**
		 * The dialog cannot be cancelled by the user, so only the dismiss calls in onPostExecute
		 * and onPause close it.
		 */
		public TransparentProgressDialog(Context context, int resourceIdOfImage) {
			super(context, R.style.TransparentProgressDialog);
			WindowManager.LayoutParams wlmp = getWindow().getAttributes();

			wlmp.gravity = Gravity.CENTER_HORIZONTAL;
			getWindow().setAttributes(wlmp);
			// Clearing the title and cancel listener leaves just the image on the transparent
			// style.
			setTitle(null);
			setCancelable(false);
			setOnCancelListener(null);
			LinearLayout layout = new LinearLayout(context);
			layout.setBackgroundResource(R.drawable.loading_bar_bg);

			int marg = 20;

			layout.setPadding(marg, marg, marg, marg);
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
			// A new animation is attached on every show: one full turn about the image centre each
			// 1000 ms at constant speed, repeating until the dialog is dismissed.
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

}

/*
 * Shows a student's library book log in a list whose pull-to-refresh gesture is turned off. When
 * the activity is created, it reads the student enrollment, academic year and organisation ids
 * from shared preferences and checks connectivity. It then runs an AsyncTask that makes a SOAP
 * call on a background thread. The task parses the "GetBooksLog_AppResult" property as a JSON
 * array into the static mLibraryDetailsList and binds it to a LibraryAdapter, or shows a no-data
 * text instead. Tapping a row opens LibraryDetailActivity with that book's fields, and a spinning
 * transparent dialog covers the load.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalbenia.superkids.R;
import com.dalbenia.superkids.SoapObjectProvider;
import com.dalbenia.superkids.activity.LibraryDetailActivity;
import com.dalbenia.superkids.adapter.LibraryAdapter;
import com.dalbenia.superkids.model.LibraryModelClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class LibraryClassFragment extends Fragment implements
		AdapterView.OnItemClickListener {
	private static final String TAG = LibraryFragment.class.getName();

	private TransparentProgressDialog mProgressbar;
	SharedPreferences.Editor mEditor;
	/**
	 * Static, so it is shared by every instance and reassigned each time onActivityCreated runs;
	 * the text view builders read it, so they must be called after that assignment.
	 */
	public static Typeface mMuseoSlab500;
	private ListView listView;
	Context context;

	// List view
	TableLayout mLibraryDetails;
	private PullToRefreshListView mPullRefreshListView;

	// View
	TextView mShowNodataText;

	// ArrayList
	public static ArrayList<LibraryModelClass> mLibraryDetailsList = new ArrayList<LibraryModelClass>();

	// LibraryAdapter
	private LibraryAdapter adapter;

	// Connectivity Maanger
	private ConnectivityManager conMgr;

	/**
	 * Kept as strings from preferences and converted with Integer.parseInt only inside the task,
	 * so a null or non-numeric value fails there rather than here.
	 */
	String mUserId, mClassId, mStudentEnrollmentID, mAcademicYearId,organisationId;

	// Shared Preferences
	SharedPreferences mSharedPref;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_library_layout_new,
				container, false);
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
		// Each default is the field's current value, which is null on first creation, so a missing
		// key leaves the id null.
		mUserId = mSharedPref.getString("UseridKey", mUserId);
		mClassId = mSharedPref.getString("ClassidKey", mClassId);

        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey",
                mStudentEnrollmentID);

        mAcademicYearId=mSharedPref.getString("academicyearIdKey",
				mAcademicYearId);

        organisationId=mSharedPref.getString("orgnizationIdKey",organisationId);

		Log.v(TAG, "StudentEnrollmentID ::" + mStudentEnrollmentID);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

			mMuseoSlab500 = Typeface.createFromAsset(context.getAssets(),
					"DroidSerif-Regular.ttf");
		} else {
			mMuseoSlab500 = Typeface.createFromAsset(context.getAssets(),
					"DroidSerif-Regular.ttf");

		}

		// Order matters: setUpIds creates the views and the progress dialog that
		// loadLibraryDetails and the task use, so swapping these calls would hit null fields.
		setUpIds();
		loadLibraryDetails();
	}

	/**
	 * Looks up views through getView(), so it is only valid once onCreateView has returned the
	 * inflated layout, as it has by onActivityCreated.
	 */
	private void setUpIds() {
		mPullRefreshListView = (PullToRefreshListView) getView().findViewById(
				R.id.listview_library);
		mProgressbar = new TransparentProgressDialog(getActivity(),
				R.drawable.spinner_loading_imag);
		mShowNodataText = (TextView) getView().findViewById(
				R.id.alert_message_text);
		mShowNodataText.setText("No Data Available");
		mShowNodataText.setVisibility(View.GONE);

		// With the mode DISABLED no pull gesture can start a reload, so the list is fetched once
		// per onActivityCreated.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		listView = mPullRefreshListView.getRefreshableView();
		registerForContextMenu(listView);

		mPullRefreshListView.setVisibility(View.VISIBLE);

		listView.setOnItemClickListener(this);
	}

	// Get Library Details
	private void loadLibraryDetails() {

		// Hides any no-data message left from an earlier load before a new request starts.
		mShowNodataText.setVisibility(View.GONE);
		conMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// Check Internet connection
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {

			new GetLibraryResult().execute();
		} else {
			Toast.makeText(context, "Check your Network Connection",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Builds a divider for a TableRow that spans the full width and is one pixel high.
	 */
	View getElementView() {
		View view = new View(getActivity());
		view.setLayoutParams(new TableRow.LayoutParams(
				TableRow.LayoutParams.MATCH_PARENT, 1));
		view.setBackgroundColor(getResources().getColor(R.color.dark_gray));

		return view;
	}

	/**
	 * Builds a fixed 20 by 20 pixel image cell, centred in its TableRow and sharing leftover width
	 * by the given weight.
	 */
	ImageView getElementImageView(int img_resource, float weight) {
		ImageView imgTableData = new ImageView(getActivity());
		TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(
				20, 20, weight);
		layoutParams.gravity = Gravity.CENTER;
		imgTableData.setLayoutParams(layoutParams);
		imgTableData.setBackgroundResource(img_resource);
		return imgTableData;
	}

	/**
	 * A zero width with a weight lets the TableRow split its width by weight; for example, cells
	 * weighted 1 and 2 get one third and two thirds.
	 */
	TextView getElementTextView(String text, float weight) {
		TextView txvTableData = new TextView(getActivity());
		txvTableData.setLayoutParams(new TableRow.LayoutParams(
				0, TableRow.LayoutParams.MATCH_PARENT, weight));
		txvTableData.setText(text);
		txvTableData.setTextSize(18);
		txvTableData.setTextColor(getResources().getColor(R.color.black));
		txvTableData.setTypeface(mMuseoSlab500);
		txvTableData.setGravity(Gravity.LEFT);
		txvTableData.setPadding(10, 10, 10, 10);
		return txvTableData;
	}

	/**
	 * A weight of 1 gives the button an equal share of the row width alongside other weight-1
	 * cells.
	 */
	Button getButtonView(String text) {
		Button button = new Button(getActivity());
		button.setLayoutParams(new TableRow.LayoutParams(
				0, TableRow.LayoutParams.WRAP_CONTENT, 1f));
		button.setText(text);
		button.setGravity(Gravity.CENTER);
		button.setPadding(10, 10, 10, 10);
		return button;
	}

	/**
	 * Same as the body cell, but it wraps its height and uses the blue header colour so headers
	 * stand apart from data rows.
	 */
	TextView getHeaderElementTextView(String text, float weight) {
		TextView txvTableData = new TextView(getActivity());
		txvTableData.setLayoutParams(new TableRow.LayoutParams(
				0, TableRow.LayoutParams.WRAP_CONTENT, weight));
		txvTableData.setText(text);
		txvTableData.setTextSize(18);
		txvTableData.setTextColor(getResources().getColor(R.color.some_blue));
		txvTableData.setTypeface(mMuseoSlab500);
		txvTableData.setGravity(Gravity.LEFT);
		txvTableData.setPadding(10, 10, 10, 10);
		return txvTableData;
	}

	@Override
	public void onPause() {

		// Dismisses the dialog so it is not left showing after the fragment pauses; the task keeps
		// running, and onPostExecute checks isShowing before dismissing again.
		if (mProgressbar.isShowing()) {
			mProgressbar.dismiss();
		}
		super.onPause();
	}

	// get Library Details
	public class GetLibraryResult extends AsyncTask<String, String, String> {
		/**
		 * Written in doInBackground and read in onPostExecute, which AsyncTask runs on the UI
		 * thread afterwards; it stays null if the call threw.
		 */
		SoapObject soapObject;
		/**
		 * Always returns null; the outcome travels through soapObject. Any exception, including
		 * NumberFormatException from a null or non-numeric id, is only printed, and onPostExecute
		 * then shows the retry toast.
		 */
		@Override
		protected String doInBackground(String... arg0) {
			try {
				soapObject =SoapObjectProvider.getLibraryResult(context,
						Integer.parseInt(mStudentEnrollmentID),
						Integer.parseInt(mAcademicYearId),
						Integer.parseInt(organisationId));
				Log.v(TAG, "soapObject ::" + soapObject);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPreExecute() {

			// Runs on the UI thread before doInBackground, so the spinner is up for the whole
			// network call.
			mProgressbar.show();
		}

		@Override
		protected void onPostExecute(String result) {
			if (mProgressbar.isShowing()) {
				mProgressbar.dismiss();
			}
			// Needs both a response and the named property; if either is missing, the user gets a
			// retry toast.
			if (soapObject != null
					&& soapObject.getProperty("GetBooksLog_AppResult") != null) {
				String GetFeeDetailsResult = soapObject.getProperty(
						"GetBooksLog_AppResult").toString();
				Log.e(TAG, "GetBooksLog_AppResult:: " + GetFeeDetailsResult);
				try {
					// Parses the property's string form as a JSON array of book objects.
					JSONArray jsonArray = new JSONArray(GetFeeDetailsResult);
					// Cleared before parsing so a reload does not append duplicates; getString
					// throws JSONException for any missing key, which jumps to the catch after the
					// list has already been cleared and partly refilled.
					mLibraryDetailsList.clear();
					// An empty array, "[]", skips the loop and shows the no-data text.
					if (jsonArray.length() > 0) {

						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObj = jsonArray.getJSONObject(i);

							String bookTitle = jsonObj.getString("BookTitle");
							String author = jsonObj.getString("Author");
							String bookStatus = jsonObj
									.getString("LibraryBookStatus");
							String issueDate = jsonObj
									.getString("BooksReserveDate");
							String dueDate = jsonObj.getString("DueDate");
							String returnDate = jsonObj
									.getString("DateOfreturn");
							String accessNumber = jsonObj.getString("AccessNo");

							LibraryModelClass beenClass = new LibraryModelClass();
							beenClass.setBookTitle(bookTitle);
							beenClass.setAuthor(author);
							beenClass.setBookStatus(bookStatus);
							beenClass.setIssueDate(issueDate);
							beenClass.setDueDate(dueDate);
							beenClass.setReturnDate(returnDate);
							beenClass.setAccessNum(accessNumber);
							mLibraryDetailsList.add(beenClass);

						}
						
						if(mLibraryDetailsList.size()>0){

							// A new adapter is created over the shared list on each successful
							// load instead of updating the old one.
							adapter = new LibraryAdapter(context,
									mLibraryDetailsList);
							listView.setAdapter(adapter);
							mShowNodataText.setVisibility(View.GONE);
						}else{
							mShowNodataText.setVisibility(View.VISIBLE);
							
						}
					} else {

						
						mShowNodataText.setVisibility(View.VISIBLE);

					}
				} catch (JSONException e) {
					e.printStackTrace();
					// The response arrived but was not a valid array or lacked a field, so the
					// user is asked to retry.
					Toast.makeText(context, "Try again", Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				Toast.makeText(context, "Try again", Toast.LENGTH_SHORT).show();
			}
		}

	}

	/*** Progress Dialog */
	private class TransparentProgressDialog extends Dialog {

		/**
		 * The spinner image that show() rotates; it is created in the constructor, so show() can
		 * rely on it being set.
		 */
		private ImageView iv;

		/**
		 * Builds a dialog with the transparent style, centred horizontally, holding a padded
		 * vertical layout that contains the given image.
		 */
		public TransparentProgressDialog(Context context,
				int resourceIdOfImage) {
			super(context, R.style.TransparentProgressDialog);
			WindowManager.LayoutParams wlmp = getWindow().getAttributes();
			wlmp.gravity = Gravity.CENTER_HORIZONTAL;
			getWindow().setAttributes(wlmp);
			setTitle(null);
			// Not cancelable, so the back key cannot close it; only dismiss() calls in onPause and
			// onPostExecute remove it.
			setCancelable(false);
			setOnCancelListener(null);
			LinearLayout layout = new LinearLayout(context);
			layout.setBackgroundResource(R.drawable.loading_bar_bg);
			layout.setPadding(20, 20, 20, 20);
			layout.setOrientation(LinearLayout.VERTICAL);
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			iv = new ImageView(context);
			iv.setImageResource(resourceIdOfImage);
			layout.addView(iv, params);
			addContentView(layout, params);
		}

		@Override
		public void show() {
			// Shows the window first and then attaches the animation, so the image is on screen
			// when rotation begins.
			super.show();
			// Rotates the image about its own centre (0.5 of width and height) from 0 to 360
			// degrees.
			RotateAnimation anim = new RotateAnimation(0.0f, 360.0f,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
					0.5f);
			// A linear interpolator plus infinite repeats of a 1000 ms turn give a steady one
			// revolution per second until the dialog is dismissed.
			anim.setInterpolator(new LinearInterpolator());
			anim.setRepeatCount(Animation.INFINITE);
			anim.setDuration(1000);
			iv.setAnimation(anim);
			iv.startAnimation(anim);
		}
	}

	/**
	 * Copies the tapped book's fields into string extras keyed by name and starts
	 * LibraryDetailActivity with them.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The click position is shifted down by one before indexing the shared list, so position 1
		// maps to the first book at index 0.
		LibraryModelClass mClass = mLibraryDetailsList.get(position - 1);

		Intent intent = new Intent(context, LibraryDetailActivity.class);
		intent.putExtra("BookTitle", mClass.getBookTitle());
		intent.putExtra("Author", mClass.getAuthor());
		intent.putExtra("BookStatus", mClass.getBookStatus());
		intent.putExtra("IssueDate", mClass.getIssueDate());
		intent.putExtra("ReturnDate", mClass.getReturnDate());
		intent.putExtra("AccessNumber", mClass.getAccessNum());
		startActivity(intent);

	}

}

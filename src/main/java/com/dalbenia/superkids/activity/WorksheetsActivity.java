/*
 * Shows a student's worksheet list, first from the local database and then from a SOAP service
 * whose result holds a JSON array. onCreate reads the user and enrollment ids from shared
 * preferences. It then either fills the list from the cursor through getAssignmentData or, when
 * the cursor is empty, starts GetAssignmentResult with isFirstHit set. Pulling down runs
 * GetAssignmentResult and pulling up runs GetOldAssignmentResult. Both rebuild mAssignmentList by
 * copying mAssignmentListdup and appending the parsed rows, then sort by id in descending order
 * and move minId and maxId. Search text filters mAssignmentListdup into mAssignmentList, and
 * tapping a row opens DetailAssignmentActivity.
 */
package com.dalbenia.superkids.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalbenia.superkids.R;
import com.dalbenia.superkids.SoapObjectProvider;
import com.dalbenia.superkids.adapter.AssignmentsAdapter;
import com.dalbenia.superkids.db.MyClassBoardDB;
import com.dalbenia.superkids.model.AssignmentModelClass;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Acts as the item click and search text listener itself; the View.OnClickListener method has an
 * empty body.
 */
public class WorksheetsActivity extends ActionBarActivity implements  AdapterView.OnItemClickListener, SearchView.OnQueryTextListener ,View.OnClickListener{
	private static final String TAG = WorksheetsActivity.class.getName();
	private PullToRefreshListView mPullRefreshListView;
	private ListView mListView;
	private TransparentProgressDialog mProgressbar;
	/**
	 * Static, so the displayed list survives across instances of this activity; each fetch or
	 * search reassigns it rather than editing it in place.
	 */
	public static ArrayList<AssignmentModelClass> mAssignmentList=new ArrayList<AssignmentModelClass>();
	/**
	 * Holds the full, unfiltered list that searches filter from and that each fetch copies before
	 * appending new rows. After a load it is usually the same object as mAssignmentList.
	 */
	public static ArrayList<AssignmentModelClass> mAssignmentListdup=new ArrayList<AssignmentModelClass>();
	ImageView mSearch;
	AssignmentsAdapter mAssignmentAdapter;
	private ConnectivityManager conMgr;
	private SearchView searchView;
	private Typeface fontMuseo;
	private Toolbar toolbar;
	private ActionBarActivity myActivity;
	TextView mShowNodataText;
	SharedPreferences mSharedPref;
	SharedPreferences.Editor mEditor;
	MyClassBoardDB db=null;
	String mUserId;
	String mStudentEnrollmentId;
	Context context;
	/**
	 * Lowest assignment id loaded so far; GetOldAssignmentResult sends it as its lower bound and
	 * lowers it after a pull up.
	 */
	long minId=0;
	/**
	 * Highest assignment id loaded so far; GetAssignmentResult sends it as its second id argument
	 * and raises it after each fetch.
	 */
	long maxId=0;
	/**
	 * True only for a load that starts with an empty list. While it is set, the progress dialog is
	 * shown and minId is taken from the fetched rows; onPostExecute clears it.
	 */
	private boolean isFirstHit=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The custom TextView in the toolbar shows the visible heading, separate from the support
        // action bar title.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assignments);
        toolbar=(Toolbar) findViewById(R.id.tool_bar);
        myActivity=this;

		myActivity.setSupportActionBar(toolbar);

		myActivity.getSupportActionBar().setTitle("Add Account");

		myActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		myActivity.getSupportActionBar().setDisplayShowTitleEnabled(true);

		myActivity.getSupportActionBar().setHomeButtonEnabled(true);

		TextView actionBarText = (TextView) toolbar.findViewById(R.id.actionBarText);
		actionBarText.setText("Worksheets");

		context=getApplicationContext();
		// Devices at JELLY_BEAN or newer get the Museo Sans asset, older ones the Roboto asset.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
		fontMuseo = Typeface.createFromAsset(context.getAssets(), "museo_sans_500.ttf");
		} else {
			fontMuseo = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");

		}
		mSharedPref=context.getSharedPreferences("", Context.MODE_PRIVATE);
		mEditor=mSharedPref.edit();
		context=getApplicationContext();
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
			fontMuseo = Typeface.createFromAsset(context.getAssets(), "museo_sans_500.ttf");
		} else {
			fontMuseo = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");

		}
		mSharedPref=context.getSharedPreferences("", Context.MODE_PRIVATE);
		mEditor=mSharedPref.edit();
		// Both reads use the fields' current values as defaults, and those are still null at this
		// point, so a missing key leaves the id null.
		mUserId=mSharedPref.getString("UseridKey", mUserId);
		mStudentEnrollmentId=mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentId);
        // Views must be looked up before the cursor branch below, since getAssignmentData and
        // loadAssignmentData both touch mShowNodataText and mPullRefreshListView.
        setUpIds();
        db=new MyClassBoardDB(context);
        // This cursor is only used for its row count; getAssignmentData queries the same data
        // again and reads it.
        Cursor mAssignmentCursor=db.getAssignmentsDataBasedOnId(mUserId,mStudentEnrollmentId);
        if(mAssignmentCursor.getCount()>0)
        getAssignmentData();
        else
        {
        	// With nothing cached, both static lists are emptied so the first fetch does not copy
        	// rows left by an earlier instance, and isFirstHit makes that fetch show the spinner.
        	isFirstHit=true;
        	mAssignmentList.clear();
        	mAssignmentListdup.clear();
        	loadAssignmentData();
        }
    }
    /**
     * this is for loading new Assignment data from hearend
     */
    private void loadAssignmentData()
    {
    	// Fetches rows newer than the current maxId, but only when an active network exists and is
    	// both available and connected; otherwise a short toast is shown and nothing is fetched.
    	mShowNodataText.setVisibility(View.GONE);
		mPullRefreshListView.setVisibility(View.VISIBLE);
    	conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

	    if(conMgr.getActiveNetworkInfo() != null
	        && conMgr.getActiveNetworkInfo().isAvailable()
	        && conMgr.getActiveNetworkInfo().isConnected())
	    {
	    	GetAssignmentResult nresult= new  GetAssignmentResult();
	    	nresult.execute();
	    }else
	    {
	    	Toast.makeText(context,"Check your Network Connection", Toast.LENGTH_SHORT).show();
	    }
    }
    /**
     * this is for to load old Assignment data data from hearend
     */
    private void loadOldAssignmentData()
    {
    	// Same connectivity check as loadAssignmentData, but starts the task that asks for rows
    	// below minId.
    	mShowNodataText.setVisibility(View.GONE);
		mPullRefreshListView.setVisibility(View.VISIBLE);
    	conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

	    if(conMgr.getActiveNetworkInfo() != null
	        && conMgr.getActiveNetworkInfo().isAvailable()
	        && conMgr.getActiveNetworkInfo().isConnected())
	    {
	    	GetOldAssignmentResult nresult= new  GetOldAssignmentResult();
	    	nresult.execute();
	    }else
	    {
	    	Toast.makeText(context,"Check your Network Connection", Toast.LENGTH_SHORT).show();
	    }
    	
    }
    /**
     * 
     * this is for all ids and views
     */
	private void setUpIds()
    {
    	 // Creates the spinner dialog used while isFirstHit is set, wires both pull directions,
    	 // and sets up the empty-data text and the search icon, which stays hidden.
    	 mProgressbar=new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
    	 mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listview_assignments);
    	 // searchView is assigned only in onCreateOptionsMenu, so these handlers expect the menu
    	 // to have been built before the first pull.
    	 mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
 			@Override
 			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
 				// The last-updated label shows the current date and time, both in abbreviated
 				// form.
 				String label = DateUtils.formatDateTime(context, System.currentTimeMillis(),	DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
 				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
 				// Each pull clears the query without submitting it, drops focus and collapses the
 				// search view before starting its fetch.
 				searchView.setQuery("", false);
 				searchView.clearFocus();
 				searchView.onActionViewCollapsed();
 				loadAssignmentData();
 			}

			@Override
 			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
 				searchView.setQuery("", false);
 				searchView.clearFocus();
 				searchView.onActionViewCollapsed();
 				loadOldAssignmentData();
 			}
 		});
    	 // BOTH enables pulling from the top for newer rows and from the bottom for older rows.
    	 mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
    	 // The adapter and click listener go on the inner ListView that the pull-to-refresh
    	 // wrapper hosts, not on the wrapper.
    	 mListView = mPullRefreshListView.getRefreshableView();
    	 mListView.setOnItemClickListener(this);
      	mShowNodataText=(TextView) findViewById(R.id.alert_message_text);
 		mShowNodataText.setText("No Data Available");
 		mShowNodataText.setVisibility(View.GONE);
 		mPullRefreshListView.setVisibility(View.VISIBLE);
 		mShowNodataText.setTypeface(fontMuseo);
 		mSearch=(ImageView) findViewById(R.id.img_search_assignments);
 		mSearch.setVisibility(View.GONE);
    }
    /**
     * The dialog cannot be dismissed by back or an outside touch; its only button closes it and
     * finishes the activity.
     */
    private void showAlertDialog(String message) {
        new AlertDialog.Builder(context)
               .setMessage(message)
               .setCancelable(false)
               .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int which) {
                      dialog.cancel();
                      finish();
                   }
               })
               .setIcon(android.R.drawable.ic_dialog_alert)
               .show();
           }
    /**
     * Builds mAssignmentList from the database rows for the current user and enrollment, records
     * the smallest and largest ids, and sorts rows by start date with the newest first. Any
     * exception, including a bad id or date, lands in the catch and shows the no-data text.
     */
    private void getAssignmentData()
    {

		try
		{
			Cursor c=db.getAssignmentsDataBasedOnId(mUserId, mStudentEnrollmentId);
			// Only a non-empty cursor replaces the list; an empty cursor keeps the earlier list
			// and shows the no-data text.
			if(c.getCount()!=0)
			{
				mAssignmentList=null;
				mAssignmentList=new ArrayList<AssignmentModelClass>();
				if(c.moveToFirst())
				{
					ArrayList<Long> idList=new ArrayList<Long>();
					do
					{
						// Column 0 must hold a numeric id, because Long.parseLong throws on
						// anything else and sends control to the catch below.
						long id=Long.parseLong(c.getString(0));
						idList.add(id);
						AssignmentModelClass beenclass =new AssignmentModelClass();
						// Columns 0 to 9 map in order to id, heading, description, due, subject,
						// start, status, max marks, category and file status.
						beenclass.setIDs(c.getString(0));
						beenclass.setHeading(c.getString(1));
						beenclass.setDescription(c.getString(2));
						beenclass.setDue(c.getString(3));
						beenclass.setSubject(c.getString(4));
						beenclass.setAssgnmentStart(c.getString(5));
						beenclass.setAssgnmentStatus(c.getString(6));
						beenclass.setMaxMarks(c.getString(7));
						beenclass.setAssgnmentCategory(c.getString(8));
						beenclass.setFileStatus(c.getString(9));
						mAssignmentList.add(beenclass);
					}while(c.moveToNext());
					//check for minumum id and maximum id.
					Collections.sort(idList);

					// After the ascending sort the last entry is the largest id and the first is
					// the smallest. For example, ids 4, 9 and 2 sort to 2, 4, 9, giving minId 2
					// and maxId 9.
					maxId=idList.get(idList.size()-1);
					minId=idList.get(0);
					// The display order here comes from the start date, while each network fetch
					// and search later sort by id.
					Collections.sort(mAssignmentList, new Comparator<AssignmentModelClass>() {
						
						// Locale.ENGLISH lets month abbreviations such as "Mar" parse whatever the
						// device language is.
						SimpleDateFormat f = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);

						@Override
						public int compare(AssignmentModelClass o1, AssignmentModelClass o2) {
							try {
								// o2 is compared against o1, so later dates come first; "12 Mar
								// 2015" sorts ahead of "05 Jan 2015". An unparsable date becomes
								// an IllegalArgumentException, which the outer catch handles.
								return f.parse(o2.getAssgnmentStart()).compareTo(f.parse(o1.getAssgnmentStart()));
							} catch (ParseException e) {
								throw new IllegalArgumentException(e);
							}
						}
					});
					
					mShowNodataText.setVisibility(View.GONE);
					mPullRefreshListView.setVisibility(View.VISIBLE);
				}
			}
			else
			{
				mShowNodataText.setVisibility(View.VISIBLE);
				mPullRefreshListView.setVisibility(View.GONE);
				mSearch.setVisibility(View.GONE);
			}	
			// The cursor and database are closed before the adapter step, which reads only the
			// in-memory list.
			c.close();
			db.close();
			// A non-empty list is also stored as mAssignmentListdup (the same object) so search
			// has a full copy. An empty list falls back to a network fetch with the spinner shown.
			if(mAssignmentList.size()>0)
			{
				//adapter and listsetup
				mAssignmentListdup=mAssignmentList;
				mAssignmentAdapter=new AssignmentsAdapter(context, mAssignmentList);
				mListView.setAdapter(mAssignmentAdapter);
			}
			else
			{
				//call hearend load data;
				isFirstHit=true;
				loadAssignmentData();
			}

		}
		catch(Exception e1)
		{
			mShowNodataText.setVisibility(View.VISIBLE);
			mPullRefreshListView.setVisibility(View.GONE);
			mSearch.setVisibility(View.GONE);
		}

    }
    /**
     * Fetches rows above maxId and merges them into the current list. doInBackground makes the
     * SOAP call on a worker thread, and onPostExecute updates the views and database on the UI
     * thread.
     */
    public class GetAssignmentResult extends AsyncTask<String, String, String>
    {
    	SoapObject soapObject;
    	@Override
    	protected void onPreExecute() {
    		// The spinner appears only on the first load; later pull-down refreshes rely on the
    		// pull indicator instead.
    		if(isFirstHit)
			mProgressbar.show();
    	}

    	@Override
    	protected String doInBackground(String... arg0) {
    		try {
    			 // A null or non-numeric enrollment id throws inside this try, leaving soapObject
    			 // null so onPostExecute skips parsing.
    			 soapObject = SoapObjectProvider.GetAssignmentDetails(context, Integer.parseInt(mStudentEnrollmentId), 0L, maxId);
    			Log.e(TAG,"soapObject:: "+soapObject);
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    		return null;
    	}
    	@Override
    	protected void onPostExecute(String result)
    	{
    		if(soapObject!=null)
    		{
    			try
    			{
    				// Ends the pull-to-refresh animation once a response object exists.
    				mPullRefreshListView.onRefreshComplete();
    				if(soapObject.getProperty("Parent_get_assignmentsResult")!=null)
    				{
    					String GetAssignmentResult = soapObject.getProperty("Parent_get_assignmentsResult").toString();
    					Log.e(TAG,"GetAssignmentResult:: "+GetAssignmentResult);
    					try {
    						// An empty array leaves both lists untouched; the block after the
    						// length check then decides the view state from the existing list.
    						JSONArray jsonArray = new JSONArray(GetAssignmentResult);
    						if(jsonArray.length()>0)
    						{
    							// The new list starts with fresh copies of every row in
    							// mAssignmentListdup, so the rows already loaded stay in front of
    							// the rows about to be appended.
    							mAssignmentList=null;
    							mAssignmentList=new ArrayList<AssignmentModelClass>();
    							//for storing offline items.
    							for(int i=0;i<mAssignmentListdup.size();i++)
    							{
    								AssignmentModelClass beenclass=new AssignmentModelClass();
									beenclass.setIDs(mAssignmentListdup.get(i).getIds());
									beenclass.setHeading(mAssignmentListdup.get(i).getHeading());
									beenclass.setDescription(mAssignmentListdup.get(i).getDescription());
									beenclass.setDue(mAssignmentListdup.get(i).getDue());
									beenclass.setSubject(mAssignmentListdup.get(i).getSubject());
									beenclass.setAssgnmentStart(mAssignmentListdup.get(i).getAssgnmentStart());
									beenclass.setAssgnmentStatus(mAssignmentListdup.get(i).getAssgnmentStatus());
									beenclass.setMaxMarks(mAssignmentListdup.get(i).getMaxMarks());
									beenclass.setAssgnmentCategory(mAssignmentListdup.get(i).getAssgnmentCategory());
									beenclass.setFileStatus(mAssignmentListdup.get(i).getFileStatus());
									mAssignmentList.add(beenclass);
    							}
    							for(int i=0;i<jsonArray.length();i++){
    								JSONObject jsonObj = jsonArray.getJSONObject(i);
    								String Assignmentid ="";
    								String AssignmentTitle ="";
    								String AssignmentDescrp ="";
    								String AssignmentDue ="";
    								// Only the subject starts as null here, so a row without
    								// SubjectName keeps a null subject, while every other missing
    								// key leaves an empty string.
    								String AssignmentSubject =null;
    								String AssignmentStart ="";
    								String AssignmentStatus ="";
    								String AssignmentMaxmarks ="";
    								String AssignmentCategory ="";
    								String mFileStatus="";
    								// Each field is read only if its key is present; keys D and A
    								// supply the due and start values, and Status1 supplies the
    								// status.
    								if(jsonObj.has("AssignmentID") ){
    									if(Assignmentid!=null)
    									Assignmentid =jsonObj.getString("AssignmentID");
    								}
 
    								if(jsonObj.has("Title")){
    									if((jsonObj.getString("Title")!=null))
    									AssignmentTitle =jsonObj.getString("Title");
    								}
    								if(jsonObj.has("Description")){
    									AssignmentDescrp =jsonObj.getString("Description");
    								}
    								if(jsonObj.has("D")){
    									AssignmentDue =jsonObj.getString("D");
    								}
    								if(jsonObj.has("SubjectName")){
    									AssignmentSubject =jsonObj.getString("SubjectName");
    								}
    								if(jsonObj.has("A")){
    									AssignmentStart =jsonObj.getString("A");
    								}
    								if(jsonObj.has("Status1")){
    									AssignmentStatus =jsonObj.getString("Status1");
    								}
    								if(jsonObj.has("MaxMarks")){
    									AssignmentMaxmarks =jsonObj.getString("MaxMarks");
    								}
    								if(jsonObj.has("AssignmentCategoryName")){
    									AssignmentCategory =jsonObj.getString("AssignmentCategoryName");
    								}
    								if(jsonObj.has("FileStatus")){
    									if((jsonObj.getString("FileStatus")!=null))
    										mFileStatus =jsonObj.getString("FileStatus");
    								}
									AssignmentModelClass beenclass=new AssignmentModelClass();
									beenclass.setIDs(Assignmentid);
									beenclass.setHeading(AssignmentTitle);
									beenclass.setDescription(AssignmentDescrp);
									beenclass.setDue(AssignmentDue);
									beenclass.setSubject(AssignmentSubject);
									beenclass.setAssgnmentStart(AssignmentStart);
									beenclass.setAssgnmentStatus(AssignmentStatus);
									beenclass.setMaxMarks(AssignmentMaxmarks);
									beenclass.setAssgnmentCategory(AssignmentCategory);
									beenclass.setFileStatus(mFileStatus);
									// Every parsed row is appended after the copied rows and then
									// passed to db.addAssignmentsData along with mUserId and
									// mStudentEnrollmentId.
									mAssignmentList.add(beenclass);
    								//add to local DB
									db.addAssignmentsData(Assignmentid, AssignmentTitle, AssignmentDescrp, AssignmentDue, AssignmentSubject, AssignmentStart, AssignmentStatus, AssignmentMaxmarks, AssignmentCategory, mFileStatus, mUserId, mStudentEnrollmentId);
    							}
    							// The merged list also becomes mAssignmentListdup (the same
    							// object), so later searches filter the merged rows.
    							if(mAssignmentList.size()>0)
    							{	mAssignmentListdup=mAssignmentList;
    								Collections.sort(mAssignmentList, new Comparator<AssignmentModelClass>() {
        							    @Override
        							    public int compare(AssignmentModelClass p1, AssignmentModelClass p2) {
        							        // Subtracting p1's id from p2's id gives a descending
        							        // order; comparing ids 12 and 7 as p1 and p2 returns
        							        // -5, so 12 comes first. Ids must parse as int.
        							        return Integer.parseInt(p2.getIds())-Integer.parseInt(p1.getIds()) ;// Descending
        							    }
        							});
    								// After the descending sort, index 0 holds the highest id. For
    								// example, ids 15, 12, 7 set maxId to 15, and only a first
    								// load also sets minId to 7.
    								maxId=Integer.parseInt(mAssignmentList.get(0).getIds());
    								if(isFirstHit)
    									minId=Integer.parseInt(mAssignmentList.get(mAssignmentList.size()-1).getIds());
    								mAssignmentAdapter=new AssignmentsAdapter(context, mAssignmentList);
    								mListView.setAdapter(mAssignmentAdapter);
    								mShowNodataText.setVisibility(View.GONE);
    								mPullRefreshListView.setVisibility(View.VISIBLE);
    							}else
    							{
    								mShowNodataText.setVisibility(View.VISIBLE);
    								mPullRefreshListView.setVisibility(View.GONE);
    								mSearch.setVisibility(View.GONE);
    							}
    						}
    						//set selection for lisview
    						if(mAssignmentList!=null && mAssignmentList.size()>0)
    						{
    							// Scrolls back to the top, where the highest ids now sit.
    							mListView.setSelection(0);
    							mShowNodataText.setVisibility(View.GONE);
    							mPullRefreshListView.setVisibility(View.VISIBLE);
    						}else
    						{
    							mShowNodataText.setVisibility(View.VISIBLE);
    							mPullRefreshListView.setVisibility(View.GONE);
    							mSearch.setVisibility(View.GONE);
    						}

    					} catch (JSONException e1) {
    						e1.printStackTrace();
    					}

    				}
    			}catch(Exception e)
    			{
    				e.printStackTrace();
  			
    			}
    		}
			// Runs even when soapObject is null, so the first-load spinner is always dismissed and
			// isFirstHit is cleared once the task ends.
			if(isFirstHit)
			{
				mProgressbar.dismiss();
				isFirstHit=false;
			}

    	}
    }
    /**
     * Fetches rows below minId for a pull up and appends them to the current list. Unlike
     * GetAssignmentResult, it does not pass the parsed rows to the database, and a null response
     * opens a dialog that finishes the activity.
     */
    public class GetOldAssignmentResult extends AsyncTask<String, String, String>
    {
    	SoapObject soapObject;
    	Dialog dia;
    	@Override
    	protected void onPreExecute() {
    	}

    	@Override
    	protected String doInBackground(String... arg0) {
    		try {
    			 // The ids are passed in the opposite positions to GetAssignmentResult, minId
    			 // first and 0 second.
    			 soapObject = SoapObjectProvider.GetAssignmentDetails(context, Integer.parseInt(mStudentEnrollmentId), minId, 0L);
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    		return null;
    	}
    	@Override
    	protected void onPostExecute(String result)
    	{	
     		if(soapObject!=null)
    		{
    			try
    			{
    				mPullRefreshListView.onRefreshComplete();
    				if(soapObject.getProperty("Parent_get_assignmentsResult")!=null)
    				{
    					String GetAssignmentResult = soapObject.getProperty("Parent_get_assignmentsResult").toString();
    					Log.e(TAG,"OLD GetAssignmentResult:: "+GetAssignmentResult);
    					try {
    						JSONArray jsonArray = new JSONArray(GetAssignmentResult);
    						if(jsonArray.length()>0)
    						{
    							mAssignmentList=null;
    							mAssignmentList=new ArrayList<AssignmentModelClass>();
    							//for storing offline items.
    							for(int i=0;i<mAssignmentListdup.size();i++)
    							{
    								AssignmentModelClass beenclass=new AssignmentModelClass();
									beenclass.setIDs(mAssignmentListdup.get(i).getIds());
									beenclass.setHeading(mAssignmentListdup.get(i).getHeading());
									beenclass.setDescription(mAssignmentListdup.get(i).getDescription());
									beenclass.setDue(mAssignmentListdup.get(i).getDue());
									beenclass.setSubject(mAssignmentListdup.get(i).getSubject());
									beenclass.setAssgnmentStart(mAssignmentListdup.get(i).getAssgnmentStart());
									beenclass.setAssgnmentStatus(mAssignmentListdup.get(i).getAssgnmentStatus());
									beenclass.setMaxMarks(mAssignmentListdup.get(i).getMaxMarks());
									beenclass.setAssgnmentCategory(mAssignmentListdup.get(i).getAssgnmentCategory());
									beenclass.setFileStatus(mAssignmentListdup.get(i).getFileStatus());
									mAssignmentList.add(beenclass);
    							}

    							for(int i=0;i<jsonArray.length();i++){
    								JSONObject jsonObj = jsonArray.getJSONObject(i);
    								String Assignmentid ="";
    								String AssignmentTitle ="";
    								String AssignmentDescrp ="";
    								String AssignmentDue ="";
    								// Here the subject defaults to an empty string, unlike the
    								// newer-row task, so every missing key becomes an empty
    								// string.
    								String AssignmentSubject ="";
    								String AssignmentStart ="";
    								String AssignmentStatus ="";
    								String AssignmentMaxmarks ="";
    								String AssignmentCategory ="";
    								String mFileStatus="";
    								if(jsonObj.has("AssignmentID")){
    									Assignmentid =jsonObj.getString("AssignmentID");
    								}
    								if(jsonObj.has("Title")){
    									if((jsonObj.getString("Title")!=null))
    										AssignmentTitle =jsonObj.getString("Title");
    								}
    								if(jsonObj.has("Description")){
    									AssignmentDescrp =jsonObj.getString("Description");
    								}
    								if(jsonObj.has("D")){
    									AssignmentDue =jsonObj.getString("D");
    								}
    								if(jsonObj.has("SubjectName")){
    									AssignmentSubject =jsonObj.getString("SubjectName");
    								}
    								if(jsonObj.has("A")){
    									AssignmentStart =jsonObj.getString("A");
    								}
    								if(jsonObj.has("Status1")){
    									AssignmentStatus =jsonObj.getString("Status1");
    								}
    								if(jsonObj.has("MaxMarks")){
    									AssignmentMaxmarks =jsonObj.getString("MaxMarks");
    								}
    								if(jsonObj.has("AssignmentCategoryName")){
    									AssignmentCategory =jsonObj.getString("AssignmentCategoryName");
    								}
    								if(jsonObj.has("FileStatus")){
    									if((jsonObj.getString("FileStatus")!=null))
    										mFileStatus =jsonObj.getString("FileStatus");
    								}
									AssignmentModelClass beenclass=new AssignmentModelClass();
									beenclass.setIDs(Assignmentid);
									beenclass.setHeading(AssignmentTitle);
									beenclass.setDescription(AssignmentDescrp);
									beenclass.setDue(AssignmentDue);
									beenclass.setSubject(AssignmentSubject);
									beenclass.setAssgnmentStart(AssignmentStart);
									beenclass.setAssgnmentStatus(AssignmentStatus);
									beenclass.setMaxMarks(AssignmentMaxmarks);
									beenclass.setAssgnmentCategory(AssignmentCategory);
									beenclass.setFileStatus(mFileStatus);
									mAssignmentList.add(beenclass);
    							}
    							if(mAssignmentList.size()>0)
    							{	mAssignmentListdup=mAssignmentList;
    								Collections.sort(mAssignmentList, new Comparator<AssignmentModelClass>() {
        							    @Override
        							    public int compare(AssignmentModelClass p1, AssignmentModelClass p2) {
        							        return Integer.parseInt(p2.getIds())-Integer.parseInt(p1.getIds()) ;// Descending
        							    }
        							});
    								// After the descending sort the last entry holds the smallest
    								// id, which becomes the next lower bound; maxId is left
    								// unchanged.
    								minId=Integer.parseInt(mAssignmentList.get(mAssignmentList.size()-1).getIds());
    								mAssignmentAdapter=new AssignmentsAdapter(context, mAssignmentList);
    								mListView.setAdapter(mAssignmentAdapter);
    								mShowNodataText.setVisibility(View.GONE);
    								mPullRefreshListView.setVisibility(View.VISIBLE);
    							}else
    							{
    								mShowNodataText.setVisibility(View.VISIBLE);
    								mPullRefreshListView.setVisibility(View.GONE);
    							}
    						}
    						//set selection for lisview
    						if(mAssignmentList!=null && mAssignmentList.size()>0)
    						{

    							// Scrolls to the first newly appended row. For example, 20 rows
    							// already loaded plus 10 older ones give a size of 30, and 30 - 10
    							// selects index 20.
    							mListView.setSelection(mAssignmentList.size()-jsonArray.length());
    						}

    					} catch (JSONException e1) {
    						e1.printStackTrace();
    					}

    				}
    			}catch(Exception e)
    			{
    				e.printStackTrace();
  			
    			}
    		}  else
    		{
    			// A null response means the call failed or threw; the alert's button closes the
    			// screen.
    			showAlertDialog("Connection timeout, Try again!!");
    		}
    	}
   }
	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
		// The clicked position is reduced by one before indexing, so the first row of the ListView
		// is treated as coming before the list's first item.
		AssignmentModelClass beenclass=mAssignmentList.get(position-1);
		String id=beenclass.getIds();
		String due=beenclass.getDue();
		String heading=beenclass.getHeading();
		String description=beenclass.getDescription();
		String subject=beenclass.getSubject();
		String start=beenclass.getAssgnmentStart();
		String status=beenclass.getAssgnmentStatus();
		String maxmarks=beenclass.getMaxMarks();
		String category=beenclass.getAssgnmentCategory();
		String fileStatus=beenclass.getFileStatus();
		// Each field is sent as a string extra under a fixed key that DetailAssignmentActivity
		// reads.
		Intent i=new Intent(WorksheetsActivity.this,DetailAssignmentActivity.class);
		i.putExtra("id", id);
		i.putExtra("heading", heading);
		i.putExtra("due", due);
		i.putExtra("description", description);
		i.putExtra("subject", subject);
		i.putExtra("start", start);
		i.putExtra("status", status);
		i.putExtra("maxmarks", maxmarks);
		i.putExtra("category", category);
		i.putExtra("filestatus", fileStatus);
		startActivity(i);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.search_menu, menu);

		// The search view comes from the action_search item's action view; the undo and
		// notification items from the shared menu are hidden on this screen.
		SearchManager manager=(SearchManager) context.getSystemService(Context.SEARCH_SERVICE);
		MenuItem item=menu.findItem(R.id.action_search);
		searchView = (SearchView) MenuItemCompat.getActionView(item);

		searchView.setOnQueryTextListener(this);
		MenuItem undoItem=menu.findItem(R.id.action_undo);
		undoItem.setVisible(false);
		MenuItem notificationItem=menu.findItem(R.id.notification);
		notificationItem.setVisible(false);
		return true;
	}

	@Override
	public boolean onQueryTextChange(String query) {
		// A non-empty query keeps rows whose heading, description, subject or start text contains
		// it, ignoring case. For example, "math" matches a subject "Mathematics". An empty query
		// restores the full list.
		ArrayList<AssignmentModelClass> scopeTemp=new ArrayList<AssignmentModelClass>();
		if (query.length() > 0) {
			for(int i=0;i<mAssignmentListdup.size();i++)
			{
				AssignmentModelClass beenclass=mAssignmentListdup.get(i);
				String         heading=beenclass.getHeading();
				String description=beenclass.getDescription();
				String subject=beenclass.getSubject();
				String start=beenclass.getAssgnmentStart();
				if((heading.toLowerCase().contains(query.toLowerCase())|| description.toLowerCase().contains(query.toString().toLowerCase()))|| subject.toLowerCase().contains(query.toLowerCase())|| start.toLowerCase().contains(query.toLowerCase()))
				{
					scopeTemp.add(beenclass);
				}
			}
			mAssignmentList=scopeTemp;
		} else {
			
			
			mAssignmentList=mAssignmentListdup;
		}
		addAssignmentsToView();
		// Returning false lets the search view apply its default handling as well.
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {

		return false;
	}
	/**
	 * Re-sorts the shown list by id in descending order and attaches a new adapter. Because
	 * mAssignmentList can be the same object as mAssignmentListdup, this sort can reorder the full
	 * list too. An empty result hides the ListView.
	 */
	private void addAssignmentsToView()
	{
		if(mAssignmentList.size()>0)
		{
			Collections.sort(mAssignmentList, new Comparator<AssignmentModelClass>() {
			    @Override
			    public int compare(AssignmentModelClass p1, AssignmentModelClass p2) {
			        return Integer.parseInt(p2.getIds())-Integer.parseInt(p1.getIds()) ;// Descending
			    }
			});
			mListView.setVisibility(View.VISIBLE);
			mAssignmentAdapter=new AssignmentsAdapter(context, mAssignmentList);
			mAssignmentAdapter.notifyDataSetChanged();
			mListView.setAdapter(mAssignmentAdapter);
		}else
		{
			mListView.setVisibility(View.GONE);
		}
	}
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnVal = true;
        switch (item.getItemId()) {
        // The home arrow behaves like the back button; other items go to the default handling.
        case android.R.id.home:
             super.onBackPressed();
       break;
        default:
             returnVal = super.onOptionsItemSelected(item);
       break;
        }

        return returnVal;

  }

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onPause() {
		// Dismisses the spinner when the screen loses focus so it is not left showing.
		if(mProgressbar.isShowing())
			mProgressbar.dismiss();
		super.onPause();
	}
	/**
	 * A spinner dialog that cannot be cancelled: a padded vertical layout with a background
	 * drawable around a single image, placed at the horizontal center.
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

			// Spins the image a full turn about its own center every 1000 ms, at constant speed
			// and with no end, each time the dialog is shown.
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
}

/*
 * Shows a student's assignments in a pull-to-refresh list, filled from the local database when it
 * has rows and otherwise from a SOAP web service that returns a JSON array. onActivityCreated
 * wires the views, then either reads cached rows in getAssignmentData or starts
 * GetAssignmentResult. Pulling down runs GetAssignmentResult with maxId and pulling up runs
 * GetOldAssignmentResult with minId; both merge the response into a copy of mAssignmentListdup,
 * sort by id descending, update the id bounds and rebuild the adapter. mAssignmentList is what the
 * list shows, while mAssignmentListdup keeps the full set that the search box filters from.
 */
package com.dalbenia.superkids.fragment;

import android.annotation.TargetApi;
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
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
import com.dalbenia.superkids.activity.DetailAssignmentActivity;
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
 * Fragment that acts as its own item-click and search-text listener; the user and enrollment ids
 * it reads from preferences scope both the database query and the web request.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class AssignmentsFragment extends Fragment implements
		AdapterView.OnItemClickListener, SearchView.OnQueryTextListener, View.OnClickListener {

	/**
	 * Tag used for the log lines that print the raw SOAP and JSON responses.
	 */
	public static final String TAG = AssignmentsFragment.class.getName();
	private ListView mListView;
	AssignmentsAdapter mAssignmentAdapter;
	/**
	 * Static, so the lists outlive a single fragment instance; after a load this and
	 * mAssignmentListdup usually point to the same list object, until a search swaps this one for
	 * a filtered list.
	 */
	public static ArrayList<AssignmentModelClass> mAssignmentList = new ArrayList<AssignmentModelClass>();
	/**
	 * Unfiltered set of assignments; searches read from it and both network tasks copy its entries
	 * before appending new ones.
	 */
	public static ArrayList<AssignmentModelClass> mAssignmentListdup = new ArrayList<AssignmentModelClass>();
	private ConnectivityManager conMgr;
	Context context;
	private SearchView searchView;
	ImageView mSearch;
	MyClassBoardDB db = null;
	private PullToRefreshListView mPullRefreshListView;
	/**
	 * Smallest assignment id loaded so far; GetOldAssignmentResult sends it to the service.
	 */
	long minId = 0;
	/**
	 * Largest assignment id loaded so far; GetAssignmentResult sends it to the service.
	 */
	long maxId = 0;
	SharedPreferences mSharedPref;
	SharedPreferences.Editor mEditor;
	String mUserId;
	String mStudentEnrollmentId;
	TextView mShowNodataText;
	private TransparentProgressDialog mProgressbar;
	/**
	 * True only while the first network load runs (no cached rows); it decides whether the spinner
	 * shows and whether GetAssignmentResult also sets minId.
	 */
	private boolean isFirstHit = false;

	private Typeface fontMuseo;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_assignments, container,
				false);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);
		context = getActivity().getApplicationContext();
		// The Museo font is used from Jelly Bean up, Roboto below; the typeface must exist before
		// setUpIds applies it to the no-data text.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			fontMuseo = Typeface.createFromAsset(context.getAssets(),
					"museo_sans_500.ttf");
		} else {
			fontMuseo = Typeface.createFromAsset(context.getAssets(),
					"Roboto-Regular.ttf");
		}
		mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);// private
		mEditor = mSharedPref.edit();
		// Reads the ids that scope every query and request; if a key is absent, the current field
		// value (null at first) is kept.
		mUserId = mSharedPref.getString("UseridKey", mUserId);
		mStudentEnrollmentId = mSharedPref.getString(
				"studentEnrollmentIdKey", mStudentEnrollmentId);

		// Views must be looked up before the database branch runs, since getAssignmentData and
		// loadAssignmentData both change their visibility.
		setUpIds();
		db = new MyClassBoardDB(context);

		// Any cached rows for this user and enrollment are shown without a network call; only an
		// empty cache triggers the first remote load.
		if (db.getAssignmentsDataBasedOnId(mUserId, mStudentEnrollmentId)
				.getCount() > 0) {
			getAssignmentData();
		} else {
			// Marks this as a first load so the spinner shows, and empties the static lists so
			// data from another student is not merged in.
			isFirstHit = true;
			mAssignmentList.clear();
			mAssignmentListdup.clear();
			loadAssignmentData();
		}
	}

	/**
	 * Starts the newer-items request only when a connected network is available; otherwise it
	 * shows a toast and ends the pull animation so the header does not stay in its refreshing
	 * state.
	 */
	private void loadAssignmentData() {

		mShowNodataText.setVisibility(View.GONE);
		mPullRefreshListView.setVisibility(View.VISIBLE);
		conMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			new GetAssignmentResult().execute();

		} else {
			Toast.makeText(context, "Check your Network Connection",
					Toast.LENGTH_SHORT).show();
			mPullRefreshListView.onRefreshComplete();
		}
	}

	/**
	 * Same connectivity gate as loadAssignmentData, but it runs the request that uses minId for
	 * older items.
	 */
	private void loadOldAssignmentData() {
		mShowNodataText.setVisibility(View.GONE);
		mPullRefreshListView.setVisibility(View.VISIBLE);
		conMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			new GetOldAssignmentResult().execute();

		} else {
			Toast.makeText(context, "Check your Network Connection",
					Toast.LENGTH_SHORT).show();
			mPullRefreshListView.onRefreshComplete();
		}
	}

	/**
	 * Finds the views and installs the pull listeners; the listeners call into searchView, so they
	 * rely on onCreateOptionsMenu having set it before the user pulls.
	 */
	private void setUpIds() {
		mProgressbar = new TransparentProgressDialog(getActivity(),
				R.drawable.spinner_loading_imag);
		mPullRefreshListView = (PullToRefreshListView) getView().findViewById(
				R.id.listview_assignments);
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// The pull header shows when the last refresh began, as an abbreviated date and
				// time.
				String label = DateUtils.formatDateTime(context,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_ABBREV_ALL);
				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// The search query is cleared and the view collapsed before loading, so the
				// reloaded list is not shown through an old filter.
				searchView.setQuery("", false);
				searchView.clearFocus();
				searchView.onActionViewCollapsed();
				loadAssignmentData();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				searchView.setQuery("", false);
				searchView.clearFocus();
				searchView.onActionViewCollapsed();
				loadOldAssignmentData();
			}

		});
		// BOTH enables pull-down (newer) and pull-up (older) gestures on the same list.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

		mListView = mPullRefreshListView.getRefreshableView();

		mListView.setOnItemClickListener(this);
		mShowNodataText = (TextView) getView().findViewById(
				R.id.alert_message_text);
		mShowNodataText.setText("No Data Available");
		mShowNodataText.setVisibility(View.GONE);
		mPullRefreshListView.setVisibility(View.VISIBLE);
		mShowNodataText.setTypeface(fontMuseo);
		mSearch = (ImageView) getView().findViewById(R.id.img_search_assignments);
		// The separate search icon stays hidden; searching goes through the options-menu
		// SearchView.
		mSearch.setVisibility(View.GONE);
	}

	/**
	 * Modal dialog without a cancel path; pressing the button closes the dialog and then finishes
	 * the hosting activity.
	 */
	private void showAlertDialog(String message) {
		new AlertDialog.Builder(getActivity())
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton(android.R.string.yes,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// positive button logic
								dialog.cancel();
								getActivity().finish();
							}
						}).setIcon(android.R.drawable.ic_dialog_alert).show();
	}

	/**
	 * Builds mAssignmentList from cursor columns 0 to 9 (id, heading, description, due, subject,
	 * start, status, max marks, category, file status), records the id bounds and sorts by start
	 * date, newest first.
	 */
	private void getAssignmentData() {
		try {
			Cursor c = db.getAssignmentsDataBasedOnId(mUserId,
					mStudentEnrollmentId);
			if (c.getCount() == 0) {
				mShowNodataText.setVisibility(View.VISIBLE);
				mPullRefreshListView.setVisibility(View.GONE);
				mSearch.setVisibility(View.GONE);
			} else {

				// A new list is created so mAssignmentListdup, which may share the old object, is
				// not changed while rows are read.
				mAssignmentList = null;
				mAssignmentList = new ArrayList<AssignmentModelClass>();
				if (c.moveToFirst()) {
					ArrayList<Long> idList = new ArrayList<Long>();
					do {
						idList.add(Long.parseLong(c.getString(0)));
						AssignmentModelClass beenclass = new AssignmentModelClass();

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
					} while (c.moveToNext());
					// Ids are sorted numerically to get the bounds; for ids "12", "7", "30" the
					// sorted list is [7, 12, 30], so maxId is 30 and minId is 7.
					Collections.sort(idList);
					maxId = idList.get(idList.size() - 1);
					minId = idList.get(0);
					// Dates are parsed as "dd MMM yyyy" in English and compared o2 against o1, so
					// "05 Mar 2015" comes before "01 Feb 2015"; a date in another format raises
					// IllegalArgumentException, which the outer catch turns into the no-data view.
					Collections.sort(mAssignmentList, new Comparator<AssignmentModelClass>() {
						SimpleDateFormat f = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);

						public int compare(AssignmentModelClass o1,
								AssignmentModelClass o2) {
							try {
								return f.parse(o2.getAssgnmentStart()).compareTo(
										f.parse(o1.getAssgnmentStart()));
							} catch (ParseException e) {
								throw new IllegalArgumentException(e);
							}
						}
					});
					mShowNodataText.setVisibility(View.GONE);
					mPullRefreshListView.setVisibility(View.VISIBLE);
				}
			}
			// Cursor and database are closed before the adapter is built, since the adapter reads
			// only the in-memory list.
			c.close();
			db.close();

			// Full and displayed lists become the same object here; if reading produced nothing,
			// it falls back to a first network load.
			if (mAssignmentList.size() > 0) {
				mAssignmentListdup = mAssignmentList;
				mAssignmentAdapter = new AssignmentsAdapter(context,
						mAssignmentList);
				mListView.setAdapter(mAssignmentAdapter);
			} else {
				isFirstHit = true;
				loadAssignmentData();
			}

		} catch (Exception e) {
			mShowNodataText.setVisibility(View.VISIBLE);
			mPullRefreshListView.setVisibility(View.GONE);
			mSearch.setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
		// positions are shifted by one for the pull-to-refresh header row
		AssignmentModelClass beenclass = mAssignmentList.get(position - 1);
		String id = beenclass.getIds();
		String due = beenclass.getDue();
		String heading = beenclass.getHeading();
		String description = beenclass.getDescription();
		String subject = beenclass.getSubject();
		String start = beenclass.getAssgnmentStart();
		String status = beenclass.getAssgnmentStatus();
		String maxmarks = beenclass.getMaxMarks();
		String category = beenclass.getAssgnmentCategory();
		String fileStatus = beenclass.getFileStatus();

		Intent i = new Intent(getActivity(), DetailAssignmentActivity.class);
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
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.search_menu, menu);

		// The search service is looked up, but only the SearchView from the menu item is used,
		// with this fragment as its text listener.
		SearchManager searchManager = (SearchManager) context
				.getSystemService(Context.SEARCH_SERVICE);
		MenuItem searchItem = menu.findItem(R.id.action_search);
		searchView = (SearchView) MenuItemCompat
				.getActionView(searchItem);
		this.searchView.setOnQueryTextListener(this);
	}

	@Override
	public void onClick(View parent) {

	}

	/**
	 * Filters the full list with a case-insensitive substring match on heading, description,
	 * subject or start date; for example "mat" matches a subject of "Maths". Empty text restores
	 * the full list. Returning false leaves SearchView's default handling in place.
	 */
	@Override
	public boolean onQueryTextChange(String newText) {
		if (newText.length() > 0) {
			ArrayList<AssignmentModelClass> tempList = new ArrayList<AssignmentModelClass>();

			for (int i = 0; i < mAssignmentListdup.size(); i++) {
				AssignmentModelClass obj = mAssignmentListdup.get(i);
				String heading = obj.getHeading();
				String desc = obj.getDescription();
				String subject = obj.getSubject();
				String date = obj.getAssgnmentStart();

				if (heading.toLowerCase().contains(newText.toLowerCase())
						|| desc.toLowerCase().contains(newText.toString().toLowerCase())
						|| subject.toLowerCase()
								.contains(newText.toLowerCase())
						|| date.toLowerCase().contains(newText.toLowerCase())) {

					tempList.add(obj);
				}
			}
			// Only mAssignmentList is replaced, so mAssignmentListdup keeps every entry for the
			// next keystroke.
			mAssignmentList = tempList;
		} else {
			mAssignmentList = mAssignmentListdup;
		}
		addAssignmentsToView();
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String arg0) {
		return false;
	}

	/**
	 * Sorts the displayed list by numeric id, highest first, and rebinds a fresh adapter; with no
	 * matches only the inner ListView is hidden, not the no-data text.
	 */
	private void addAssignmentsToView() {
		if (mAssignmentList.size() > 0) {
			Collections.sort(mAssignmentList, new Comparator<AssignmentModelClass>() {
				@Override
				public int compare(AssignmentModelClass p1,
						AssignmentModelClass p2) {
					// Comparator returns p2 minus p1; for ids 7 and 30 it gives 30 - 7 = 23, so 7
					// is placed after 30. When the filter is empty the list is the same object as
					// mAssignmentListdup, which is reordered too.
					return Integer.parseInt(p2.getIds())
							- Integer.parseInt(p1.getIds());
				}
			});	
		mListView.setVisibility(View.VISIBLE);
		mAssignmentAdapter = new AssignmentsAdapter(context, mAssignmentList);
		mAssignmentAdapter.notifyDataSetChanged();
		mListView.setAdapter(mAssignmentAdapter);
		
		} else {
			mListView.setVisibility(View.GONE);
		}
	}

	

	
	/**
	 * Fetches assignments for the enrollment, passing 0 and maxId, then merges them into the
	 * displayed list and stores each new one in the database.
	 */
	public class GetAssignmentResult extends AsyncTask<String, String, String> {

		SoapObject soapObject;

		protected void onPreExecute() {
			if (isFirstHit) {
				mProgressbar.show();
			}
		}

		@Override
		protected String doInBackground(String... arg0) {

			try {
				// Any failure here is only printed, leaving soapObject null; onPostExecute then
				// skips all list changes.
				soapObject = SoapObjectProvider.GetAssignmentDetails(context,
						Integer.parseInt(mStudentEnrollmentId), 0, maxId);
				Log.e(TAG, "soapObject:: " + soapObject);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		protected void onPostExecute(String result) {

			// The pull animation is ended first, whether or not the response is usable.
			mPullRefreshListView.onRefreshComplete();
			if (soapObject != null) {
				try {
					Object property = soapObject
							.getProperty("Parent_get_assignmentsResult");

					if (property != null) {

						String GetAssignmentResult = soapObject.getProperty(
								"Parent_get_assignmentsResult").toString();
						Log.e(TAG, "GetAssignmentResult:: " + GetAssignmentResult);

						JSONArray jsonArray;
						try {
							// The named SOAP property is expected to be a JSON array string; an
							// empty array leaves the current list untouched.
							jsonArray = new JSONArray(GetAssignmentResult);
							if (jsonArray.length() > 0) {
								mAssignmentList = null;
								mAssignmentList = new ArrayList<AssignmentModelClass>();

								// The existing entries are copied field by field into new objects,
								// so the new list does not share items with mAssignmentListdup.
								for (int i = 0; i < mAssignmentListdup.size(); i++) {
									AssignmentModelClass beenclass = new AssignmentModelClass();
									beenclass.setIDs(mAssignmentListdup.get(i)
											.getIds());
									beenclass.setHeading(mAssignmentListdup.get(i)
											.getHeading());
									beenclass.setDescription(mAssignmentListdup
											.get(i).getDescription());
									beenclass.setDue(mAssignmentListdup.get(i)
											.getDue());
									beenclass.setSubject(mAssignmentListdup.get(i)
											.getSubject());
									beenclass.setAssgnmentStart(mAssignmentListdup
											.get(i).getAssgnmentStart());
									beenclass.setAssgnmentStatus(mAssignmentListdup
											.get(i).getAssgnmentStatus());
									beenclass.setMaxMarks(mAssignmentListdup
											.get(i).getMaxMarks());
									beenclass.setAssgnmentCategory(mAssignmentListdup
											.get(i).getAssgnmentCategory());
									beenclass.setFileStatus(mAssignmentListdup
											.get(i).getFileStatus());
									mAssignmentList.add(beenclass);
								}
								for (int i = 0; i < jsonArray.length(); i++) {

									JSONObject jsonObj = jsonArray.getJSONObject(i);

									// Each field defaults to an empty string when its key is
									// missing, so the model and database never receive a missing
									// value from an absent key.
									String Assignmentid = "";
									String AssignmentTitle = "";
									String AssignmentDescrp = "";
									String AssignmentDue = "";
									String AssignmentSubject = "";
									String AssignmentStart = "";
									String AssignmentStatus = "";
									String AssignmentMaxmarks = "";
									String AssignmentCategory = "";
									String mFileStatus = "";

									if (jsonObj.has("AssignmentID")
											&& Assignmentid != null) {
										Assignmentid = jsonObj
												.getString("AssignmentID");
									}
									if (jsonObj.has("Title")
											&& jsonObj.getString("Title") != null) {
										AssignmentTitle = jsonObj
												.getString("Title");
									}
									if (jsonObj.has("Description")) {
										AssignmentDescrp = jsonObj
												.getString("Description");
									}
									if (jsonObj.has("D")) {
										AssignmentDue = jsonObj.getString("D");
									}
									if (jsonObj.has("SubjectName")) {
										AssignmentSubject = jsonObj
												.getString("SubjectName");
									}
									if (jsonObj.has("A")) {
										AssignmentStart = jsonObj.getString("A");
									}
									if (jsonObj.has("Status1")) {
										AssignmentStatus = jsonObj
												.getString("Status1");
									}
									if (jsonObj.has("MaxMarks")) {
										AssignmentMaxmarks = jsonObj
												.getString("MaxMarks");
									}
									if (jsonObj.has("AssignmentCategoryName")) {
										AssignmentCategory = jsonObj
												.getString("AssignmentCategoryName");
									}
									if (jsonObj.has("FileStatus")
											&& jsonObj.getString("FileStatus") != null) {
										mFileStatus = jsonObj
												.getString("FileStatus");
									}

									AssignmentModelClass beenclass = new AssignmentModelClass();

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
									// Only entries from the response are written to the database;
									// copied entries came from it or from an earlier response.
									db.addAssignmentsData(Assignmentid,
											AssignmentTitle, AssignmentDescrp,
											AssignmentDue, AssignmentSubject,
											AssignmentStart, AssignmentStatus,
											AssignmentMaxmarks,
											AssignmentCategory, mFileStatus,
											mUserId, mStudentEnrollmentId);
								}
								if (mAssignmentList.size() > 0) {

									// After the merge the full and displayed lists become one
									// object again, then sorting by id descending puts the newest
									// id first.
									mAssignmentListdup = mAssignmentList;
									Collections.sort(mAssignmentList,
											new Comparator<AssignmentModelClass>() {
												@Override
												public int compare(
														AssignmentModelClass p1,
														AssignmentModelClass p2) {
													return Integer.parseInt(p2
															.getIds())
															- Integer
																	.parseInt(p1
																			.getIds());
												}
											});
									// maxId takes the top id; for existing ids [30, 12, 7] plus a
									// response of [41, 35] the sorted list is [41, 35, 30, 12, 7],
									// so maxId becomes 41.
									maxId = Integer.parseInt(mAssignmentList.get(0)
											.getIds());
									// minId is set from the last element only on a first load;
									// later refreshes keep the lower bound already reached by
									// older-item loads.
									if(isFirstHit)
									{
									minId = Integer.parseInt(mAssignmentList.get(
											mAssignmentList.size() - 1).getIds());
									}
									mAssignmentAdapter = new AssignmentsAdapter(
											context, mAssignmentList);
									mListView.setAdapter(mAssignmentAdapter);
									mShowNodataText.setVisibility(View.GONE);
									mPullRefreshListView
											.setVisibility(View.VISIBLE);

								} else {
									mShowNodataText.setVisibility(View.VISIBLE);
									mPullRefreshListView.setVisibility(View.GONE);
									mSearch.setVisibility(View.GONE);
								}
							}
							// This runs even when the array was empty, so the view state matches
							// whatever list is current; a non-empty list scrolls back to the top.
							if (mAssignmentList != null
									&& mAssignmentList.size() > 0) {

								mListView.setSelection(0);
								mShowNodataText.setVisibility(View.GONE);
								mPullRefreshListView.setVisibility(View.VISIBLE);
							} else {
								mShowNodataText.setVisibility(View.VISIBLE);
								mPullRefreshListView.setVisibility(View.GONE);
								mSearch.setVisibility(View.GONE);
							}

						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The spinner shown in onPreExecute is dismissed and the flag cleared on every
			// outcome, success or failure.
			if (isFirstHit) {
				mProgressbar.dismiss();
				isFirstHit = false;
			}
		}

	}

	/**
	 * Dismisses the spinner whenever the fragment pauses so the dialog is not left showing over a
	 * paused screen.
	 */
	@Override
	public void onPause() {
		if (mProgressbar.isShowing()) {
			mProgressbar.dismiss();
		}
		super.onPause();
	}

	/**
	 * Non-cancelable, transparent-styled dialog holding one image centred horizontally; the
	 * padding of 20 is in pixels because setPadding takes pixel values.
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
		 * A new rotation is started on each show: 0 to 360 degrees about the image centre (pivot
		 * 0.5 of its own size), one turn per 1000 ms, repeating without end at linear speed.
		 */
		@Override
		public void show() {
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

	/**
	 * Fetches assignments for the enrollment, passing minId and 0, then merges them as
	 * GetAssignmentResult does but without writing to the database.
	 */
	public class GetOldAssignmentResult extends
			AsyncTask<String, String, String> {

		SoapObject soapObject;
		Dialog dia;

		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... arg0) {

			try {
				soapObject = SoapObjectProvider.GetAssignmentDetails(context,
						Integer.parseInt(mStudentEnrollmentId), minId, 0);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		protected void onPostExecute(String result) {

			mPullRefreshListView.onRefreshComplete();
			if (soapObject != null) {
				try {
					Object property = soapObject
							.getProperty("Parent_get_assignmentsResult");

					// A response without the result property ends here, after the pull animation
					// has already been stopped.
					if (property == null)
						return;

					String GetAssignmentResult = soapObject.getProperty(
							"Parent_get_assignmentsResult").toString();
					Log.e(TAG, "OLD GetAssignmentResult:: "
							+ GetAssignmentResult);

					JSONArray jsonArray;
					try {
						jsonArray = new JSONArray(GetAssignmentResult);
						if (jsonArray.length() > 0) {
							mAssignmentList = null;
							mAssignmentList = new ArrayList<AssignmentModelClass>();

							for (int i = 0; i < mAssignmentListdup.size(); i++) {
								AssignmentModelClass beenclass = new AssignmentModelClass();
								beenclass.setIDs(mAssignmentListdup.get(i)
										.getIds());
								beenclass.setHeading(mAssignmentListdup.get(i)
										.getHeading());
								beenclass.setDescription(mAssignmentListdup
										.get(i).getDescription());
								beenclass.setDue(mAssignmentListdup.get(i)
										.getDue());
								beenclass.setSubject(mAssignmentListdup.get(i)
										.getSubject());
								beenclass.setAssgnmentStart(mAssignmentListdup
										.get(i).getAssgnmentStart());
								beenclass.setAssgnmentStatus(mAssignmentListdup
										.get(i).getAssgnmentStatus());
								beenclass.setMaxMarks(mAssignmentListdup
										.get(i).getMaxMarks());
								beenclass.setAssgnmentCategory(mAssignmentListdup
										.get(i).getAssgnmentCategory());
								beenclass.setFileStatus(mAssignmentListdup
										.get(i).getFileStatus());
								mAssignmentList.add(beenclass);
							}

							for (int i = 0; i < jsonArray.length(); i++) {

								JSONObject jsonObj = jsonArray.getJSONObject(i);

								String Assignmentid = "";
								String AssignmentTitle = "";
								String AssignmentDescrp = "";
								String AssignmentDue = "";
								String AssignmentSubject = "";
								String AssignmentStart = "";
								String AssignmentStatus = "";
								String AssignmentMaxmarks = "";
								String AssignmentCategory = "";
								String mFileStatus = "";

								if (jsonObj.has("AssignmentID")) {
									Assignmentid = jsonObj
											.getString("AssignmentID");
								}
								if (jsonObj.has("Title")
										&& jsonObj.getString("Title") != null) {
									AssignmentTitle = jsonObj
											.getString("Title");
								}
								if (jsonObj.has("Description")) {
									AssignmentDescrp = jsonObj
											.getString("Description");
								}
								if (jsonObj.has("D")) {
									AssignmentDue = jsonObj.getString("D");
								}
								if (jsonObj.has("SubjectName")) {
									AssignmentSubject = jsonObj
											.getString("SubjectName");
								}
								if (jsonObj.has("A")) {
									AssignmentStart = jsonObj.getString("A");
								}
								if (jsonObj.has("Status1")) {
									AssignmentStatus = jsonObj
											.getString("Status1");
								}
								if (jsonObj.has("MaxMarks")) {
									AssignmentMaxmarks = jsonObj
											.getString("MaxMarks");
								}
								if (jsonObj.has("AssignmentCategoryName")) {
									AssignmentCategory = jsonObj
											.getString("AssignmentCategoryName");
								}
								if (jsonObj.has("FileStatus")
										&& jsonObj.getString("FileStatus") != null) {
									mFileStatus = jsonObj
											.getString("FileStatus");
								}

								AssignmentModelClass beenclass = new AssignmentModelClass();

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
							if (mAssignmentList.size() > 0) {
								mAssignmentListdup = mAssignmentList;
								Collections.sort(mAssignmentList,
										new Comparator<AssignmentModelClass>() {
											@Override
											public int compare(
													AssignmentModelClass p1,
													AssignmentModelClass p2) {
												return Integer.parseInt(p2
														.getIds())
														- Integer
																.parseInt(p1
																		.getIds());
											}
										});

								// minId moves to the smallest id now in the list, which is the
								// last element after the descending sort.
								minId = Integer.parseInt(mAssignmentList.get(
										mAssignmentList.size() - 1).getIds());

								mAssignmentAdapter = new AssignmentsAdapter(
										context, mAssignmentList);
								mListView.setAdapter(mAssignmentAdapter);
								mShowNodataText.setVisibility(View.GONE);
								mPullRefreshListView
										.setVisibility(View.VISIBLE);
							} else {
								mShowNodataText.setVisibility(View.VISIBLE);
								mPullRefreshListView.setVisibility(View.GONE);
							}
						}
						if (mAssignmentList != null
								&& mAssignmentList.size() > 0) {
							// Positions the list at the end of the entries that were there before;
							// with 5 existing entries and 3 returned, the selection is 8 - 3 = 5.
							mListView.setSelection(mAssignmentList.size()
									- jsonArray.length());
						}
						
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// A null response, which is the result of any exception in doInBackground, shows
				// the blocking dialog, and confirming it finishes the activity.
				showAlertDialog("Connection timeout, Try again!!");
			}

		}

	}

}

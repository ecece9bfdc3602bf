/*
 * Shows a user's messages in a pull-to-refresh list, reading them from the local database when
 * stored rows exist and otherwise fetching pages of 20 from a SOAP service in a background task.
 * Fetched JSON is parsed into model objects and appended to the rows already shown; on the first
 * load or a pull-down refresh those rows are also written to the database. Two static lists are
 * shared: mMessagesList feeds the adapter and item clicks, while mMessagesListDup holds the
 * unfiltered set that search filters and the next page builds on. onActivityCreated must run
 * before any load, because it reads the user and enrollment IDs from preferences and finds the
 * views that the other methods use. A "Load More" footer requests the next page and is removed
 * once a response holds other than 20 rows.
 */
package com.dalbenia.superkids.fragment;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalbenia.superkids.R;
import com.dalbenia.superkids.SoapObjectProvider;
import com.dalbenia.superkids.activity.DetailMessagesActivity;
import com.dalbenia.superkids.activity.ProfileMenuActivity;
import com.dalbenia.superkids.adapter.MessagesAdapter;
import com.dalbenia.superkids.db.MyClassBoardDB;
import com.dalbenia.superkids.model.MessagesModelClass;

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

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MessagesFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener,
		SearchView.OnQueryTextListener, MenuItem.OnMenuItemClickListener {
	public static final String TAG = MessagesFragment.class.getName();
	Context context;

	private PullToRefreshListView mPullRefreshListView;
	String mUserId;
	String mStudentName;
	TextView mShowNodataText;
	private TransparentProgressDialog mProgressbar;
	MessagesAdapter mMessageAdapter;
	private Typeface fontMuseo;
	private ListView mListView;
	private Button mLoadMoreButton;
	MyClassBoardDB db = null;

	/**
	 * Static, so it outlives this fragment instance; most paths replace the reference rather than
	 * mutating it, and the adapter is rebuilt each time.
	 */
	public static ArrayList<MessagesModelClass> mMessagesList = new ArrayList<MessagesModelClass>();
	/**
	 * Unfiltered rows; after each load it is the same list object as mMessagesList, and search
	 * rebuilds mMessagesList from it.
	 */
	public static ArrayList<MessagesModelClass> mMessagesListDup = new ArrayList<MessagesModelClass>();

	/**
	 * Page size sent to the service; the literal 20 checks below assume this value.
	 */
	int mRecordsCount = 20;
	/**
	 * One-based page requested next: reset to 1 on pull-down, set to 2 after showing stored rows,
	 * and increased after each full page.
	 */
	int mCurrentPageNo = 1;
	/**
	 * While true, every row parsed from the service response is inserted into the database;
	 * cleared after each response is processed.
	 */
	private boolean isFirstHit = false;
	/**
	 * Smallest and largest message IDs among the stored rows, set in getMessagesData; for stored
	 * IDs 12, 5 and 40, minId is 5 and maxId is 40.
	 */
	long minId = 0;
	long maxId = 0;
	/**
	 * Set by pull-down so the next response first deletes this user's stored rows.
	 */
	private boolean isRefresh = false;

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater
	 * , android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater
				.inflate(R.layout.activity_messages, container, false);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onStart()
	 */
	@Override
	public void onStart() {
		super.onStart();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.support.v4.app.Fragment#onActivityCreated(android.os.Bundle)
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);

		// The application context outlives the activity and is used for assets, preferences, the
		// database, the adapter and the footer button.
		context = getActivity().getApplicationContext();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			fontMuseo = Typeface.createFromAsset(context.getAssets(),
					"museo_sans_500.ttf");
		} else {
			fontMuseo = Typeface.createFromAsset(context.getAssets(),
					"Roboto-Regular.ttf");
		}
		mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
		mEditor = mSharedPref.edit();
		// mUserId starts null, so a missing key leaves it null and the later Integer.parseInt in
		// the task throws, which is caught there.
		mUserId = mSharedPref.getString("UseridKey",
				mUserId);
		mStudentEnrollmentID = mSharedPref.getString(
				"studentEnrollmentIdKey", mStudentEnrollmentID);
		Log.v(TAG, "StudentEnrollmentID :: " + mStudentEnrollmentID);
		// Must follow the font and context setup, since it applies fontMuseo and builds the footer
		// button with context.
		setUpIds();

		db = new MyClassBoardDB(context);
		// Stored rows for this user and enrollment are shown without a network call; otherwise the
		// service is queried.
		if (db.getMessagesDataBasedOnId(mUserId,
				mStudentEnrollmentID).getCount() > 0) {
			getMessagesData();

		} else {

			// Nothing stored yet: mark the first hit so the response is inserted, and clear the
			// static lists, which may still hold rows from another instance.
			isFirstHit = true;
			mMessagesList.clear();
			mMessagesListDup.clear();
			loadMessagesData();
		}
	}

	private void getMessagesData() {

		try {
			// Columns read by index: 0 ID, 1 heading, 2 description, 3 date, 4 status, 7 sender
			// name, 8 sender ID, 9 reply ID.
			Cursor c = db.getMessagesDataBasedOnId(mUserId,
					mStudentEnrollmentID);
			
			mMessagesList = null;
			mMessagesList = new ArrayList<MessagesModelClass>();

			if (c.getCount() == 0) {
				mShowNodataText.setVisibility(View.VISIBLE);
				mPullRefreshListView.setVisibility(View.GONE);
			} else if (c.moveToFirst()) {
				ArrayList<Long> mIdsList = new ArrayList<Long>();
				do {
					// A non-numeric ID throws here, and the outer catch shows the no-data text.
					mIdsList.add(Long.parseLong(c.getString(0)));

					MessagesModelClass beenclass = new MessagesModelClass();
					beenclass.setIDs(c.getString(0));
					beenclass.setHeading(c.getString(1));
					beenclass.setDescription(c.getString(2));
					beenclass.setDuration(c.getString(3));
					beenclass.setStatus(c.getInt(4));
					beenclass.setMessageFrom(c.getString(7));
					beenclass.setFromId(c.getString(8));
					beenclass.setReplyId(c.getString(9));
					mMessagesList.add(beenclass);

				} while (c.moveToNext());

				Collections.sort(mIdsList);
				maxId = mIdsList.get(mIdsList.size() - 1);
				minId = mIdsList.get(0);

				// Date sorting in Descending order
				Collections.sort(mMessagesList,
						new Comparator<MessagesModelClass>() {
							// Parses dates in "dd MMM yyyy" form and compares o2 to o1, so newer
							// messages come first; an unparseable date throws an
							// IllegalArgumentException, which the outer catch turns into the
							// no-data view.
							final SimpleDateFormat f = new SimpleDateFormat(
									"dd MMM yyyy", Locale.ENGLISH);

							@Override
							public int compare(MessagesModelClass o1,
									MessagesModelClass o2) {
								try {
									return f.parse(o2.getDuration())
											.compareTo(
													f.parse(o1.getDuration()));
								} catch (ParseException e) {
									throw new IllegalArgumentException(e);
								}
							}
						});
			}

			// The cursor and database are closed before the list is touched, so any later database
			// work reopens through db.
			c.close();
			db.close();
			// Only exactly 20 stored rows keep the footer, since a full page suggests more on the
			// server.
			if (mMessagesList.size() != 20) {
				mListView.removeFooterView(mLoadMoreButton);
			}
			if (mMessagesList.size() > 0) {
				// Stored rows stand in for page 1, so Load More asks for page 2.
				mCurrentPageNo = 2;
				mMessagesListDup = mMessagesList;
				mMessageAdapter = new MessagesAdapter(context, mMessagesList);
				mListView.setAdapter(mMessageAdapter);
			} else {
				// No rows were built, so fall back to the service and insert whatever it returns.
				mListView.removeFooterView(mLoadMoreButton);
				isFirstHit = true;
				loadMessagesData();
			}
		} catch (Exception e) {

			mShowNodataText.setVisibility(View.VISIBLE);
			mPullRefreshListView.setVisibility(View.GONE);
		}

	}

	private void loadMessagesData() {
		mShowNodataText.setVisibility(View.GONE);
		mPullRefreshListView.setVisibility(View.VISIBLE);
		conMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Requires an active network that is both available and connected; otherwise a toast is
		// shown and the pull animation is stopped so it does not spin forever.
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			new GetMessagesResult().execute();
		} else {
			Toast.makeText(context, "Check your Network Connection",
					Toast.LENGTH_SHORT).show();
			mPullRefreshListView.onRefreshComplete();
		}
	}

	private void setUpIds() {

		mProgressbar = new TransparentProgressDialog(getActivity(),
				R.drawable.spinner_loading_imag);

		// getView is non-null only after onCreateView, which is why this runs from
		// onActivityCreated.
		mShowNodataText = (TextView) getView().findViewById(
				R.id.alert_message_text);
		mShowNodataText.setText("No Data Available");
		mShowNodataText.setVisibility(View.GONE);
		mShowNodataText.setTypeface(fontMuseo);

		mLoadMoreButton = new Button(context);
		mLoadMoreButton.setText("Load More");
		// Clicks reach onClick, which fetches mCurrentPageNo.
		mLoadMoreButton.setOnClickListener(this);

		mLoadMoreButton.setBackgroundColor(getResources().getColor(
				R.color.gray_light));
		mLoadMoreButton.setBackgroundColor(Color.TRANSPARENT);

		mPullRefreshListView = (PullToRefreshListView) getView().findViewById(
				R.id.listview_messages);

		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(
						context,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Restarting at page 1 with isRefresh set makes the response replace both the
				// shown list and the stored rows, instead of being appended.
				mCurrentPageNo=1;
				isRefresh = true;
				loadMessagesData();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
			}
		});

		// Only pull-down is enabled; paging further is done by the footer button.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);

		mListView = mPullRefreshListView.getRefreshableView();
		// The footer is added here, before any adapter is set on the list.
		mListView.addFooterView(mLoadMoreButton);
		mListView.setOnItemClickListener(this);

		mPullRefreshListView.setVisibility(View.VISIBLE);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {

		// Requests whatever page mCurrentPageNo holds, which appends to the current rows when it
		// is above 1.
		if (v == mLoadMoreButton) {

			loadMessagesData();

		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget
	 * .AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions are offset by one for the pull-to-refresh list's header row, so position 1
		// maps to index 0 of the list currently shown, which may be a search result.
		MessagesModelClass modelclass = mMessagesList.get(position - 1);

		String heading = modelclass.getHeading();
		String description = modelclass.getDescription();
		String date = modelclass.getDuration();
		String messageFrom  = modelclass.getMessageFrom();
		// Only rows parsed from the service set the recipient; rows read from the database leave
		// it unset.
		String messageTo = modelclass.getMessageTo();
		
		String fromId = modelclass.getFromId();
		String toId = modelclass.getToId();
		String messageId = modelclass.getIds();
		String replyId = modelclass.getReplyId();
		

		// Every field goes to the detail screen as a string extra under the keys below.
		Intent i = new Intent(getActivity(), DetailMessagesActivity.class);
		i.putExtra("heading", heading);
		i.putExtra("description", description);
		i.putExtra("date", date);
		i.putExtra("messageFrom", messageFrom);
		i.putExtra("messageTo", messageTo);
		i.putExtra("fromId", fromId);
		i.putExtra("toId", toId);
		i.putExtra("messageId", messageId);
		i.putExtra("replyId", replyId);
		startActivity(i);

	}

	SharedPreferences.Editor mEditor;
	SharedPreferences mSharedPref;
	String mStudentEnrollmentID;

	/**
	 * Makes one service call off the main thread, then parses and merges the result on the main
	 * thread, where views can be changed.
	 */
	public class GetMessagesResult extends AsyncTask<String, String, String> {

		SoapObject soapObject;

		@Override
		protected void onPreExecute() {
			mProgressbar.show();
		}

		@Override
		protected String doInBackground(String... params) {

			try {
				// A non-numeric user ID or a failed call is caught and leaves soapObject null, so
				// onPostExecute only dismisses the dialog.
				soapObject = SoapObjectProvider.GetMessages(context,
						Integer.parseInt(mUserId), mCurrentPageNo,
						mRecordsCount);

			} catch (Exception e) {
				e.printStackTrace();
			}

			// The response is passed through the soapObject field, not through this return value.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			// Stops the pull animation before any parsing, whatever the outcome.
			mPullRefreshListView.onRefreshComplete();
			if (soapObject != null) {
				if (soapObject.getProperty("get_MessagesResult") != null) {
					String GetMessagesResult = soapObject.getProperty(
							"get_MessagesResult").toString();

					Log.e(TAG, "GetMessagesResult:: " + GetMessagesResult); 

					JSONArray jsonArray;
					try {

						jsonArray = new JSONArray(GetMessagesResult);

						// An empty array leaves both lists untouched; only the footer is removed
						// further down.
						if (jsonArray.length() > 0) {
							mMessagesList = null;
							mMessagesList = new ArrayList<MessagesModelClass>();

							// For page 2 onward the earlier rows are copied first, so the new page
							// is appended after them; on page 1 the list starts empty and the
							// response replaces it. The copy carries the same fields that
							// getMessagesData reads from the database.
							if (mMessagesListDup != null && mCurrentPageNo > 1) {
								for (int j = 0; j < mMessagesListDup.size(); j++) {
									MessagesModelClass beenclass = new MessagesModelClass();
									beenclass.setIDs(mMessagesListDup.get(j)
											.getIds());
									beenclass.setHeading(mMessagesListDup
											.get(j).getHeading());
									beenclass.setDescription(mMessagesListDup
											.get(j).getDescription());
									beenclass.setDuration(mMessagesListDup
											.get(j).getDuration());
									beenclass.setStatus(mMessagesListDup.get(j)
											.getStatus());
									beenclass.setMessageFrom(mMessagesListDup.get(j).getMessageFrom());
									beenclass.setFromId(mMessagesListDup.get(j).getFromId());
									beenclass.setReplyId(mMessagesListDup.get(j).getReplyId());
									mMessagesList.add(beenclass);
								}

							}
							if (isRefresh) {
								// Deletes the stored rows for this user and enrollment, then sets
								// isFirstHit so every row of this response is inserted in their
								// place.
								db.deleteMessagesTable(mUserId, mStudentEnrollmentID); 
								isFirstHit = true;

							}
							for (int i = 0; i < jsonArray.length(); i++) {

								JSONObject jsonObj = jsonArray
										.getJSONObject(i);

								// A missing key throws a JSONException, handled by the catch
								// below, which skips the rest of this handler, including the flag
								// resets.
								String Amsg = jsonObj.getString("Message");
								String Aid = jsonObj.getString("MessageID");
								String ATitle = jsonObj.getString("Subject");
								String AStartdate = jsonObj
										.getString("CreatedDate");
								
								String messageFrom = jsonObj.getString("MessageFROM");
								String messageTo = jsonObj.getString("To");
								String fromId = jsonObj.getString("FROM");
								String replyId = jsonObj.getString("ReplyOrForwardedMessageID");

								// Rows are stored only on a first load or refresh, always with
								// status 0; pages fetched through Load More are not inserted.
								if (isFirstHit) {
									// Insert Records into DB
									db.addMessagesData(Aid, ATitle, Amsg,
											AStartdate, 0, mUserId, mStudentEnrollmentID, messageFrom, fromId, replyId);
								}

								MessagesModelClass beenclass = new MessagesModelClass();
								beenclass.setIDs(Aid);
								beenclass.setHeading(ATitle);
								beenclass.setDescription(Amsg);
								beenclass.setDuration(AStartdate);
								beenclass.setMessageFrom(messageFrom);
								beenclass.setMessageTo(messageTo);
								beenclass.setFromId(fromId);
								beenclass.setReplyId(replyId);								
								beenclass.setStatus(0);
								mMessagesList.add(beenclass);

							}

							if (mMessagesList.size() > 0) {
								mMessagesListDup = mMessagesList;
								mMessageAdapter = new MessagesAdapter(context,
										mMessagesList);
								// The adapter is set on the pull-to-refresh wrapper, which hands
								// it to the inner list.
								mPullRefreshListView
										.setAdapter(mMessageAdapter);

								// A full page advances the page number: page 1 returning 20 rows
								// makes the next Load More ask for page 2, while a reply of 7 rows
								// removes the footer instead.
								if (jsonArray.length() == 20) {
									mCurrentPageNo++;
								} else {
									mPullRefreshListView
											.setVisibility(View.VISIBLE);
									mListView
											.removeFooterView(mLoadMoreButton);
								}
							}

						}

						if (mMessagesList != null && mMessagesList.size() > 0) {
							// Scrolls to the first newly added row: with 20 earlier rows and 20
							// new ones, the selection is 40 - 20 = 20; on page 1 it is 0.
							mListView.setSelection(mMessagesList.size()
									- jsonArray.length());

							mShowNodataText.setVisibility(View.GONE);
							mListView.setVisibility(View.VISIBLE);
						} else {
							mShowNodataText.setVisibility(View.VISIBLE);
							mPullRefreshListView.setVisibility(View.VISIBLE);
						}

						if (jsonArray.length() != 20) {
							mListView.removeFooterView(mLoadMoreButton);

						}

						// Reset so later pages are not stored and the next response is not treated
						// as a refresh.
						isRefresh = false;
						isFirstHit = false;

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			mProgressbar.dismiss();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onPause()
	 */
	@Override
	public void onPause() {
		// Dismissing the dialog while pausing keeps it from staying open over a screen that is
		// going away.
		if (mProgressbar.isShowing()) {
			mProgressbar.dismiss();
		}
		super.onPause();
	}

	/**
	 * A non-cancelable dialog that shows only a spinning image on a background, used while the
	 * service call runs.
	 */
	private class TransparentProgressDialog extends Dialog {

		private ImageView iv;

		public TransparentProgressDialog(Context context, int resourceIdOfImage) {
			super(context, R.style.TransparentProgressDialog);

			WindowManager.LayoutParams wlmp = getWindow().getAttributes();
			wlmp.gravity = Gravity.CENTER_HORIZONTAL;
			getWindow().setAttributes(wlmp);
			setTitle(null);
			// The dialog cannot be dismissed by the user, only by dismiss() in code.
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
			// Rotates the image about its own centre, one full turn every 1000 ms, repeating until
			// the dialog is dismissed.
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

	SearchView searchView;
	private ConnectivityManager conMgr;

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.support.v4.app.Fragment#onCreateOptionsMenu(android.view.Menu,
	 * android.view.MenuInflater)
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// The search view filters through onQueryTextChange, and the undo and notification items
		// go to onMenuItemClick.
		inflater.inflate(R.menu.search_menu, menu);
		SearchManager systemService = (SearchManager) context
				.getSystemService(Context.SEARCH_SERVICE);

		MenuItem searchItem = menu.findItem(R.id.action_search);
		searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
		MenuItem mItem = menu.findItem(R.id.action_undo);
		mItem.setOnMenuItemClickListener(this);

		searchView.setOnQueryTextListener(this);

		MenuItem mAlert = menu.findItem(R.id.notification);
		mAlert.setOnMenuItemClickListener(this);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.support.v7.widget.SearchView.OnQueryTextListener#onQueryTextChange
	 * (java.lang.String)
	 */
	@Override
	public boolean onQueryTextChange(String newText) {

		// A non-empty query keeps rows whose heading, description or date contains it, ignoring
		// case; an empty query restores the full list. Either way mMessagesList is replaced, so
		// item clicks index into what is shown.
		if (newText.length() > 0) {
			ArrayList<MessagesModelClass> mTempList = new ArrayList<MessagesModelClass>();

			for (int i = 0; i < mMessagesListDup.size(); i++) {
				MessagesModelClass obj = mMessagesListDup.get(i);

				String heading = obj.getHeading();
				String desc = obj.getDescription();
				String date = obj.getDuration();

				if (heading.toLowerCase().contains(newText.toLowerCase())
						|| desc.toLowerCase().contains(
								newText.toString().toLowerCase())
						|| date.toLowerCase().contains(newText.toLowerCase())) {
					mTempList.add(obj);

				}

			}

			mMessagesList = mTempList;
		} else {
			mMessagesList = mMessagesListDup;

		}
		addAnnounsmentsToView();

		// Returning false lets the search view carry out its default handling as well.
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.support.v7.widget.SearchView.OnQueryTextListener#onQueryTextSubmit
	 * (java.lang.String)
	 */
	@Override
	public boolean onQueryTextSubmit(String query) {
		return false;
	}

	private void addAnnounsmentsToView() {
		if (mMessagesList.size() > 0) {
			// Sorts by numeric ID, highest first: IDs "9" and "12" give 12 before 9. With an empty
			// query mMessagesList is the same object as mMessagesListDup, so this reorders the
			// full list too.
			Collections.sort(mMessagesList, new Comparator<MessagesModelClass>() {
				@Override
				public int compare(MessagesModelClass p1, MessagesModelClass p2) {
					return Integer.parseInt(p2.getIds())
							- Integer.parseInt(p1.getIds());
				}
			});

			mListView.setVisibility(View.VISIBLE);
			mMessageAdapter = new MessagesAdapter(context, mMessagesList);
			mMessageAdapter.notifyDataSetChanged();
			mListView.setAdapter(mMessageAdapter);
		} else {
			// No matching rows hides the list entirely.
			mListView.setVisibility(View.GONE);

		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Reloads from the database on return to this screen; while the first fetch is still
		// pending, isFirstHit stays true and the database is skipped.
		if (!isFirstHit) getMessagesData();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.view.MenuItem.OnMenuItemClickListener#onMenuItemClick(android
	 * .view.MenuItem)
	 */
	@Override
	public boolean onMenuItemClick(MenuItem item) {

		switch (item.getItemId()) {
		case R.id.action_undo:
			Intent undo = new Intent(getActivity(), ProfileMenuActivity.class);
			startActivity(undo);
			break;

		// Replaces this fragment in frame_container with an alerts fragment.
		case R.id.notification:
			AlertsFragment alert = new AlertsFragment();
			FragmentManager manager = getFragmentManager();
			manager.beginTransaction().replace(R.id.frame_container, alert)
					.commit();
			break;

		}
		// The result of the superclass's onOptionsItemSelected is what tells the menu whether the
		// click was handled.
		return super.onOptionsItemSelected(item);

	}

}

/*
 * Shows a message's reply thread and lets the user post a reply. onCreate reads the user and
 * organisation ids from shared preferences and the message and sender ids from the extras, marks
 * the message read in the local database, then starts GetThreadResult. Tapping send checks the
 * text and runs SendReplyResult, which on success clears the input and loads the thread again.
 * Both tasks show and dismiss the one progress dialog built from DetailAnnouncementActivity.
 */
package com.dalbenia.superkids.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.superkids.R;
import com.dalbenia.superkids.SoapObjectProvider;
import com.dalbenia.superkids.db.MyClassBoardDB;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * A message from MessagesFragment: its thread (P_get_MessagesListByMessageId), a reply (SendReplyMessage), marked read.
 */
public class DetailMessagesActivity extends ActionBarActivity implements View.OnClickListener {
	/**
	 * Built from DetailAnnouncementActivity's static nested class and shared by both tasks.
	 */
	private DetailAnnouncementActivity.TransparentProgressDialog mProgressbar;
	private ListView mThreadList;
	private EditText mReplyText;
	/**
	 * messageId, mOrganisationId and mUserId are parsed as ints inside the background tasks, while
	 * fromId and messageId are also sent as strings with a reply.
	 */
	private String messageId, fromId, mUserId, mOrganisationId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_messages);

		Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		((TextView) toolbar.findViewById(R.id.actionBarText)).setText("Messages");

		SharedPreferences mSharedPref = getApplicationContext().getSharedPreferences("", Context.MODE_PRIVATE);
		// Missing preference keys default to an empty string, which makes the later parseInt throw
		// inside the task and show the timeout toast.
		mUserId = mSharedPref.getString("UseridKey", "");
		mOrganisationId = mSharedPref.getString("orgnizationIdKey", "");
		messageId = getIntent().getStringExtra("messageId");
		fromId = getIntent().getStringExtra("fromId");

		((TextView) findViewById(R.id.detail_heading)).setText(getIntent().getStringExtra("heading"));
		mThreadList = (ListView) findViewById(R.id.detail_thread);
		mReplyText = (EditText) findViewById(R.id.reply_text);
		findViewById(R.id.reply_send).setOnClickListener(this);
		mProgressbar = new DetailAnnouncementActivity.TransparentProgressDialog(this, R.drawable.spinner_loading_imag);

		// The message is marked read before the thread is fetched, even if the fetch then fails.
		new MyClassBoardDB(getApplicationContext()).updateMessageStatusToRead(messageId);
		new GetThreadResult().execute();
	}

	@Override
	public void onClick(View v) {
		// Trimmed first, so text that is only whitespace counts as empty and is not sent.
		String reply = mReplyText.getText().toString().trim();
		if (reply.length() == 0) {
			Toast.makeText(getApplicationContext(), "Enter Message", Toast.LENGTH_SHORT).show();
		} else {
			// The trimmed reply reaches doInBackground as params[0].
			new SendReplyResult().execute(reply);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public class GetThreadResult extends AsyncTask<String, String, String> {
		/**
		 * Stays null when the call throws, which onPostExecute treats as a failure.
		 */
		SoapObject soapObject;

		@Override
		protected void onPreExecute() {
			mProgressbar.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// A parse failure on either id is caught below, leaving soapObject null.
				soapObject = SoapObjectProvider.GetReplyMessages(getApplicationContext(), Integer.parseInt(messageId),
						Integer.parseInt(mOrganisationId));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			mProgressbar.dismiss();
			// A null response or a missing result property shows the timeout toast and keeps the
			// current list.
			if (soapObject != null && soapObject.getProperty("P_get_MessagesListByMessageIdResult") != null) {
				try {
					// Each array element must have MessageFROM, CreatedDate and Message; one bad
					// element throws and the list is left unchanged with no toast.
					JSONArray jsonArray = new JSONArray(soapObject.getProperty("P_get_MessagesListByMessageIdResult").toString());
					ArrayList<HashMap<String, String>> thread = new ArrayList<HashMap<String, String>>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObj = jsonArray.getJSONObject(i);
						HashMap<String, String> row = new HashMap<String, String>();
						row.put("MessageFROM", jsonObj.getString("MessageFROM"));
						row.put("CreatedDate", jsonObj.getString("CreatedDate"));
						row.put("Message", jsonObj.getString("Message"));
						thread.add(row);
					}
					// SimpleAdapter pairs the key array and the view id array by index, so
					// MessageFROM goes to thread_from, CreatedDate to thread_date and Message to
					// thread_message; the two arrays must stay in the same order.
					mThreadList.setAdapter(new SimpleAdapter(DetailMessagesActivity.this, thread, R.layout.list_item_thread,
							new String[] { "MessageFROM", "CreatedDate", "Message" },
							new int[] { R.id.thread_from, R.id.thread_date, R.id.thread_message }));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(getApplicationContext(), "Connection timeout, Try again!!", Toast.LENGTH_SHORT).show();
			}
		}
	}

	public class SendReplyResult extends AsyncTask<String, String, String> {
		SoapObject soapObject;

		@Override
		protected void onPreExecute() {
			mProgressbar.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// The organisation and user ids are parsed here, while fromId, messageId and the
				// reply text are passed as strings.
				soapObject = SoapObjectProvider.SendReplyMessage(getApplicationContext(), Integer.parseInt(mOrganisationId),
						Integer.parseInt(mUserId), fromId, messageId, params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			mProgressbar.dismiss();
			// Success only when the result's text is exactly "1"; any other answer shows the same
			// timeout toast and keeps the typed reply.
			if (soapObject != null && soapObject.getProperty("SendReplyMessageResult") != null
					&& soapObject.getProperty("SendReplyMessageResult").toString().equals("1")) {
				// The input is cleared, then a new task instance reloads the whole thread, because
				// an AsyncTask instance can run only once.
				mReplyText.setText("");
				new GetThreadResult().execute();
			} else {
				Toast.makeText(getApplicationContext(), "Connection timeout, Try again!!", Toast.LENGTH_SHORT).show();
			}
		}
	}
}

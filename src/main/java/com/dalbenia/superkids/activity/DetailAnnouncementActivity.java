/*
 * Shows one item passed in the intent extras and, when the item has files, fetches its file list
 * over SOAP on a background thread and lists it. onCreate sets up the toolbar, reads the "id"
 * extra, finds the list and builds the progress dialog, then calls showExtras; GetFilesResult runs
 * only if that returns true. Subclasses change the layout, the extras shown, the web call, the
 * result property and the list adapter through the protected hooks, while the fetch, parse and
 * display flow stays here. TransparentProgressDialog covers the request and is also built by
 * DetailMessagesActivity.
 */
package com.dalbenia.superkids.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.superkids.R;
import com.dalbenia.superkids.SoapObjectProvider;
import com.dalbenia.superkids.adapter.DetailAnnouncementAdapter;
import com.dalbenia.superkids.model.FilePathModelClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * An announcement: the extras from AlertsFragment and its attachments (get_announcementFilesByID).
 * DetailAssignmentActivity and DetailEventActivity show their items the same way.
 */
public class DetailAnnouncementActivity extends ActionBarActivity {
	/**
	 * Shown in onPreExecute and dismissed in onPostExecute, so it stays up for exactly one
	 * request.
	 */
	private TransparentProgressDialog mProgressbar;
	private ListView mFilesList;
	/**
	 * Protected and assigned in onCreate before showExtras runs, so each subclass's showExtras can
	 * set the toolbar title through it.
	 */
	protected TextView actionBarText;
	/**
	 * Kept as a string and parsed only inside doInBackground, so a missing or non-numeric id fails
	 * inside the try block and ends in the timeout toast.
	 */
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout comes from the hook, so each subclass layout must also contain tool_bar,
		// actionBarText and detail_files, which are looked up below.
		setContentView(layout());

		Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		actionBarText = (TextView) toolbar.findViewById(R.id.actionBarText);

		id = getIntent().getStringExtra("id");
		mFilesList = (ListView) findViewById(R.id.detail_files);
		mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);

		// Both views and the dialog must exist before this point, because showExtras writes to
		// actionBarText and the task uses mFilesList and mProgressbar.
		if (showExtras()) {
			new GetFilesResult().execute();
		}
	}

	protected int layout() {
		return R.layout.activity_detail_announcement;
	}

	/** Shows the caller's extras; true when the item has files to list. */
	protected boolean showExtras() {
		actionBarText.setText("Announcements");
		show(R.id.detail_heading, "", "heading");
		show(R.id.detail_date, "", "date");
		show(R.id.detail_from, "From: ", "announcefrom");
		show(R.id.detail_description, "", "description");
		// The match is exact and case-sensitive: only "Yes" starts the fetch, and a missing extra
		// gives false.
		return "Yes".equals(getIntent().getStringExtra("filestatus"));
	}

	/**
	 * Shows the label joined to the extra's value; a missing extra is joined as the text "null",
	 * so "From: " with no "announcefrom" extra shows "From: null".
	 */
	protected void show(int viewId, String label, String extra) {
		((TextView) findViewById(viewId)).setText(label + getIntent().getStringExtra(extra));
	}

	/** The web method that lists the item's files, and the property its answer stands in. */
	protected SoapObject getFiles(int id) {
		// Called from doInBackground, so an override runs off the main thread and must not touch
		// views.
		return SoapObjectProvider.GetAnnouncementsDetails(getApplicationContext(), id);
	}

	protected String filesResult() {
		// The name is used twice in onPostExecute to find the JSON text inside the response, so it
		// must match what getFiles returns.
		return "get_announcementFilesByIDResult";
	}

	/**
	 * Called once per successful fetch with the parsed list; DetailEventActivity overrides it to
	 * use a gallery adapter.
	 */
	protected ListAdapter filesAdapter(ArrayList<FilePathModelClass> files) {
		return new DetailAnnouncementAdapter(this, files);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar's up arrow acts like the back key.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public class GetFilesResult extends AsyncTask<String, String, String> {
		/**
		 * Written on the background thread and read in onPostExecute; it stays null when the call
		 * throws.
		 */
		SoapObject soapObject;

		@Override
		protected void onPreExecute() {
			mProgressbar.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// Any failure, including parseInt, is caught here, so the task always moves on to
				// onPostExecute with soapObject possibly null.
				soapObject = getFiles(Integer.parseInt(id));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			mProgressbar.dismiss();
			// A null response or a missing result property shows the timeout toast and leaves the
			// list as it was.
			if (soapObject != null && soapObject.getProperty(filesResult()) != null) {
				try {
					// The property's string form must be a JSON array of objects that each have
					// FilePath and FileName; one bad element throws, and the whole list is dropped
					// with no toast.
					JSONArray jsonArray = new JSONArray(soapObject.getProperty(filesResult()).toString());
					ArrayList<FilePathModelClass> files = new ArrayList<FilePathModelClass>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObj = jsonArray.getJSONObject(i);
						FilePathModelClass file = new FilePathModelClass();
						file.setFilePath(jsonObj.getString("FilePath"));
						file.setFileName(jsonObj.getString("FileName"));
						files.add(file);
					}
					// An empty array still sets an adapter, so the list shows no rows.
					mFilesList.setAdapter(filesAdapter(files));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(getApplicationContext(), "Connection timeout, Try again!!", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Static, so other activities can create it with their own context without an instance of this
	 * activity.
	 */
	static class TransparentProgressDialog extends Dialog {
		private ImageView iv;

		public TransparentProgressDialog(Context context, int resourceIdOfImage) {
			// The style and the centred window set up a borderless overlay around the spinner
			// image.
			super(context, R.style.TransparentProgressDialog);
			WindowManager.LayoutParams wlmp = getWindow().getAttributes();
			wlmp.gravity = Gravity.CENTER_HORIZONTAL;
			getWindow().setAttributes(wlmp);
			setTitle(null);
			// Not cancelable, so the back key cannot dismiss it; only the dismiss call in
			// onPostExecute closes it.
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
			// Each show starts a new endless rotation of the image around its own centre, one full
			// turn every 1000 ms at a steady speed.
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
}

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
 * An assignment or worksheet: the extras from AssignmentsFragment / WorksheetsActivity and its files (get_assignmentFilesByID).
 */
public class DetailAssignmentActivity extends ActionBarActivity {
	private TransparentProgressDialog mProgressbar;
	private ListView mFilesList;
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_assignment);

		Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		((TextView) toolbar.findViewById(R.id.actionBarText)).setText("Assignments");

		id = getIntent().getStringExtra("id");
		((TextView) findViewById(R.id.detail_heading)).setText(getIntent().getStringExtra("heading"));
		((TextView) findViewById(R.id.detail_subject)).setText("Subject: " + getIntent().getStringExtra("subject"));
		((TextView) findViewById(R.id.detail_category)).setText("Category: " + getIntent().getStringExtra("category"));
		((TextView) findViewById(R.id.detail_start)).setText("Date: " + getIntent().getStringExtra("start"));
		((TextView) findViewById(R.id.detail_due)).setText("Due: " + getIntent().getStringExtra("due"));
		((TextView) findViewById(R.id.detail_status)).setText("Status: " + getIntent().getStringExtra("status"));
		((TextView) findViewById(R.id.detail_maxmarks)).setText("Max Marks: " + getIntent().getStringExtra("maxmarks"));
		((TextView) findViewById(R.id.detail_description)).setText(getIntent().getStringExtra("description"));
		mFilesList = (ListView) findViewById(R.id.detail_files);
		mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);

		if ("Yes".equals(getIntent().getStringExtra("filestatus"))) {
			new GetFilesResult().execute();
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

	public class GetFilesResult extends AsyncTask<String, String, String> {
		SoapObject soapObject;

		@Override
		protected void onPreExecute() {
			mProgressbar.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				soapObject = SoapObjectProvider.GetAssignmentDetails(getApplicationContext(), Integer.parseInt(id));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			mProgressbar.dismiss();
			if (soapObject != null && soapObject.getProperty("get_assignmentFilesByIDResult") != null) {
				try {
					JSONArray jsonArray = new JSONArray(soapObject.getProperty("get_assignmentFilesByIDResult").toString());
					ArrayList<FilePathModelClass> files = new ArrayList<FilePathModelClass>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObj = jsonArray.getJSONObject(i);
						FilePathModelClass file = new FilePathModelClass();
						file.setFilePath(jsonObj.getString("FilePath"));
						file.setFileName(jsonObj.getString("FileName"));
						files.add(file);
					}
					mFilesList.setAdapter(new DetailAnnouncementAdapter(DetailAssignmentActivity.this, files));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(getApplicationContext(), "Connection timeout, Try again!!", Toast.LENGTH_SHORT).show();
			}
		}
	}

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

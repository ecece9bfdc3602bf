/*
 * Shows a class diary entry from the intent extras, with no network call. The toolbar title is
 * fixed, and the heading, date and description extras go straight into three views. Unlike show in
 * DetailAnnouncementActivity, no label is added to the text, and TextView shows null as empty
 * text, so a missing extra gives a blank view rather than the word "null".
 */
package com.dalbenia.superkids.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.dalbenia.superkids.R;

/**
 * A class diary entry: heading, date and text from the extras.
 */
public class DetailDairyActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_dairy);

		Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		((TextView) toolbar.findViewById(R.id.actionBarText)).setText("Class Diary");

		((TextView) findViewById(R.id.detail_heading)).setText(getIntent().getStringExtra("heading"));
		((TextView) findViewById(R.id.detail_date)).setText(getIntent().getStringExtra("date"));
		((TextView) findViewById(R.id.detail_description)).setText(getIntent().getStringExtra("description"));
	}

	/**
	 * The toolbar's up arrow acts like the back key.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}

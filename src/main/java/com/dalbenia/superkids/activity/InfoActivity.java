/*
 * Shows a fixed "About Us" screen: the toolbar becomes the action bar with an up arrow, and two
 * text views from the layout get a font chosen by API level.
 */
package com.dalbenia.superkids.activity;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.dalbenia.superkids.R;

public class InfoActivity extends ActionBarActivity {

	private Toolbar				toolbar;
	public ActionBarActivity myActivity;
	private TextView mInfoText, mInfoText2;

	private Typeface fontMuseo;


	/** Called when the activity is first created. */

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info);
		// API 16 and above use the Museo asset; earlier versions use Roboto.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			fontMuseo = Typeface.createFromAsset(getAssets(), "museo_sans_500.ttf");
		} else {
			fontMuseo = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
		}
		toolbar= (Toolbar) findViewById(R.id.tool_bar);
		myActivity=this;
		myActivity.setSupportActionBar(toolbar);
		myActivity.getSupportActionBar().setTitle("About Us");
		myActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		myActivity.getSupportActionBar().setDisplayShowTitleEnabled(true);
		myActivity.getSupportActionBar().setHomeButtonEnabled(true);

		// The toolbar layout has its own title `TextView`, set to the same text as the action bar
		// title.
		TextView mTxt=(TextView)toolbar.findViewById(R.id.actionBarText);
		mTxt.setText("About Us");

		setUpIds();
	}

	private void setUpIds(){
		mInfoText = (TextView) findViewById(R.id.info_detail_text);
		// `fontMuseo` is set in `onCreate` before `setUpIds` runs, so the font is ready here.
		mInfoText.setTypeface(fontMuseo);

		mInfoText2 = (TextView) findViewById(R.id.info_detail_text2);
		mInfoText2.setTypeface(fontMuseo);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean nRetStatus = false;
		switch (item.getItemId()) {
		// The up arrow behaves like the back key and reports the item as handled; other items go
		// to the superclass.
		case android.R.id.home:
			super.onBackPressed();
			nRetStatus = true;
			break;

		default:
			nRetStatus = super.onOptionsItemSelected(item);
			break;
		}
		return nRetStatus;

	}
}

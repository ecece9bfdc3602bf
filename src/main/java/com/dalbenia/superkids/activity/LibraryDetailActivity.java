/*
 * Shows the details of one library book passed in through intent extras: title, author, status,
 * issue date, return date and access number. Each value is shown after a text label, and the
 * status text is coloured by its value. All setup is done in `setUpIds`, which `onCreate` calls
 * right after setting the layout. The toolbar serves as the action bar, and its up arrow returns
 * to the previous screen.
 */
package com.dalbenia.superkids.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.dalbenia.superkids.R;

public class LibraryDetailActivity extends ActionBarActivity {
	private static final String TAG = LibraryDetailActivity.class.getName();
	private Typeface fontMuseo;
	SharedPreferences mSharedPref;
	SharedPreferences.Editor mEditor;
	Context context;

	private Toolbar toolbar;

	private ActionBarActivity myActivity;

	/**
	 * The empty defaults are overwritten by `getStringExtra`, which gives null for a missing
	 * extra; string joining then shows "null" after the label.
	 */
	private String bookTitle="", author="", status="", reservedDate="", returnDate="", accessNum="";

	private TextView bookTitle_tv, author_tv, status_tv, reservedDate_tv, returnDate_tv, accessNum_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.library_details_layout);
		setUpIds();
	}

	private void setUpIds() {

		// The application context is kept here and later used to look up colours for the status
		// text.
		context = getApplicationContext();
		mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
		mEditor = mSharedPref.edit();

		toolbar = (Toolbar) findViewById(R.id.tool_bar);
		myActivity = this;
		myActivity.setSupportActionBar(toolbar);
		myActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		myActivity.getSupportActionBar().setDisplayShowTitleEnabled(true);
		myActivity.getSupportActionBar().setHomeButtonEnabled(true);

		// Each field is read from an intent extra whose key differs from the field name, for
		// example `IssueDate` into `reservedDate`.
		bookTitle = getIntent().getStringExtra("BookTitle");
		author = getIntent().getStringExtra("Author");
		status = getIntent().getStringExtra("BookStatus");
		reservedDate = getIntent().getStringExtra("IssueDate");
		returnDate = getIntent().getStringExtra("ReturnDate");
		accessNum = getIntent().getStringExtra("AccessNumber");

		// The font depends on API level, as in the app's other screens: Museo from API 16, Roboto
		// before that.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			fontMuseo = Typeface.createFromAsset(getAssets(), "museo_sans_500.ttf");
		} else {
			fontMuseo = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
		}

		bookTitle_tv = (TextView) findViewById(R.id.book_title);
		author_tv = (TextView) findViewById(R.id.author_name);
		status_tv = (TextView) findViewById(R.id.book_status);
		reservedDate_tv = (TextView) findViewById(R.id.reserved_date);
		returnDate_tv = (TextView) findViewById(R.id.returned_date);
		accessNum_tv = (TextView) findViewById(R.id.access_num);

		bookTitle_tv.setTypeface(fontMuseo);
		author_tv.setTypeface(fontMuseo);
		status_tv.setTypeface(fontMuseo);
		reservedDate_tv.setTypeface(fontMuseo);
		returnDate_tv.setTypeface(fontMuseo);
		accessNum_tv.setTypeface(fontMuseo);

		bookTitle_tv.setText("Book Title: "+bookTitle);
		author_tv.setText("Author: "+author);
		
		// The match ignores case, so "Returned" or "RETURNED" is shown in the theme colour, while
		// any other status, such as "Issued", is red; both branches show the same text.
		if(status.equalsIgnoreCase("returned")){
			status_tv.setText("Status: "+status);
			status_tv.setTextColor(context.getResources().getColor(R.color.app_theme_color));
		}else{
			status_tv.setText("Status: "+status);
			status_tv.setTextColor(context.getResources().getColor(R.color.red));
		}
		
		// `reservedDate` holds the `IssueDate` extra, so it is labelled "Issue Date" here.
		reservedDate_tv.setText("Issue Date: "+reservedDate);
		returnDate_tv.setText("Return Date: "+returnDate);
		accessNum_tv.setText("Access Number: "+accessNum);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();
		boolean nStatus = false;
		switch (id) {

		case android.R.id.home:
			// The up arrow runs the normal back behaviour and reports the item as handled; other
			// items go to the superclass.
			onBackPressed();
			nStatus = true;
		
			break;

		default:
			nStatus = super.onOptionsItemSelected(item);
			
			break;
		}
		return nStatus;

	}
}

/*
 * Shows a two-tab assessments screen, Scholastic and Coscholastic, for one term. onCreate sets up
 * the toolbar with an up button and loads a font, then setUpIds reads the academic year, term and
 * branch section id from the launching intent. It titles the toolbar by term and wires a
 * ViewPager, filled by AssessmentsViewPagerAdapter, to a SlidingTabLayout. The public static
 * fields myActivity, fontMuseo and mSharedPref hold the values of the most recently created
 * instance.
 */
package com.dalbenia.superkids.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.dalbenia.superkids.R;
import com.dalbenia.superkids.adapter.AssessmentsViewPagerAdapter;

public class AssessmentsDetailsActivity extends ActionBarActivity {
	SlidingTabLayout tabs;
	ViewPager pager;

	/**
	 * One title per tab; Numboftabs must equal this array's length, 2, because both are passed to
	 * the adapter together.
	 */
	private String[] titles = { "Scholastic", "Coscholastic" };
	int Numboftabs = 2;
	Context context;

	AssessmentsViewPagerAdapter adapter;

	public static ActionBarActivity myActivity;
	private Toolbar toolbar;
	public static Typeface fontMuseo;

	public static SharedPreferences mSharedPref;
	SharedPreferences.Editor mEditor;
	public String yearId;
	public int term;
	public int branchSectionId;

	private final static String TAG = AssessmentsDetailsActivity.class
			.getName();
	TextView tittle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_assessments_tabs);

		context = getApplicationContext();
		// Initialization
		toolbar = (Toolbar) findViewById(R.id.tool_bar);
		myActivity = this;

		// Installing the toolbar as the support action bar must come before the
		// getSupportActionBar calls below, so that they configure this toolbar.
		myActivity.setSupportActionBar(toolbar);
		myActivity.getSupportActionBar().setTitle("Assessments");

		myActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		myActivity.getSupportActionBar().setDisplayShowTitleEnabled(true);
		myActivity.getSupportActionBar().setHomeButtonEnabled(true);

		// tittle must be found here, before setUpIds runs, because setUpIds writes the term label
		// into it.
		tittle = (TextView) toolbar.findViewById(R.id.actionBarText);

		// font
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
			fontMuseo = Typeface.createFromAsset(getAssets(),
					"DroidSerif-Regular.ttf");

		} else {
			fontMuseo = Typeface.createFromAsset(getAssets(),
					"DroidSerif-Regular.ttf");

		}

		setUpIds();

	}

	private void setUpIds() {
		Typeface museo500;
		// Chooses the font asset by API level: museo_sans_500 on Jelly Bean (API 16) and later,
		// Roboto-Regular on earlier versions.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
			museo500 = Typeface.createFromAsset(context.getAssets(),
					"museo_sans_500.ttf");
		} else {
			museo500 = Typeface.createFromAsset(context.getAssets(),
					"Roboto-Regular.ttf");
		}

		// Sharedpreferences Objects Creations
		mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
		mEditor = mSharedPref.edit();

		yearId = getIntent().getStringExtra("academicyearId");
		// term defaults to 0 when the extra is absent.
		term = getIntent().getIntExtra("term", 0);
		// Integer.parseInt throws NumberFormatException if the extra is missing or not a number,
		// so the launching intent must supply a numeric string.
		branchSectionId = Integer.parseInt(getIntent().getStringExtra(
				"branchSectionId"));

		// Only term 1 gives "Term I"; every other value, including the default 0, shows "Term II".
		if (term == 1) {
			tittle.setText("Term I");
		} else {
			tittle.setText("Term II");
		}
		// Assigning ViewPager View and setting the adapter
		tabs = (SlidingTabLayout) findViewById(R.id.tabs);
		ViewPager pager = (ViewPager) findViewById(R.id.pager);

		pager.setAdapter(new AssessmentsViewPagerAdapter(
				getSupportFragmentManager(), titles, Numboftabs));

		// The colorizer ignores position, so every tab indicator is white.
		tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
			@Override
			public int getIndicatorColor(int position) {
				return getResources().getColor(R.color.white);
			}

		});
		// The tabs are attached only after the pager already has its adapter.
		tabs.setViewPager(pager);

	}

	/**
	 * The up arrow behaves like the back button; any other item goes to the superclass, whose
	 * result is returned.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			super.onBackPressed();
			break;

		default:
			ret = super.onOptionsItemSelected(item);
			break;
		}

		return ret;
	}

}

/*
 * Hosts a single fragment in frame_container, chosen by the "ToActivity" extra; only "diary" is
 * handled, and it loads ClassDairyFragment with a matching title.
 */
package com.dalbenia.superkids.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.dalbenia.superkids.R;
import com.dalbenia.superkids.fragment.ClassDairyFragment;

/**
 * Shows in frame_container the fragment that the extra "ToActivity" names ("diary": the class diary).
 */
public class MainActivity extends ActionBarActivity {
	/**
	 * Static reference to the most recently created instance, set in onCreate.
	 */
	public static MainActivity mActivityObj;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mActivityObj = this;

		Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		TextView actionBarText = (TextView) toolbar.findViewById(R.id.actionBarText);

		// The fragment is added only on a first creation, because after recreation the fragment
		// manager restores it. Any other extra leaves the frame empty and the title unset.
		if (savedInstanceState == null && "diary".equals(getIntent().getStringExtra("ToActivity"))) {
			getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, new ClassDairyFragment())
					.commit();
			actionBarText.setText("Class Diary");
		}
	}
}

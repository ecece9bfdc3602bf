/*
 * Signs in, clicks drawer position 17 and checks that the activity started is InfoActivity,
 * showing a visible "About Us" text.
 */
package com.dalbenia.superkids.activity;

import android.app.Activity;
import android.widget.ListView;

import com.dalbenia.superkids.App;
import com.dalbenia.superkids.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** Job 11: About us from the menu. */
@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

	@Test
	public void menuOpensAboutUs() {
		App.fresh();
		Activity menu = App.signIn("parent1", "pass1");
		ListView list = (ListView) menu.findViewById(R.id.list_slidermenu);
		list.performItemClick(list.getAdapter().getView(17, null, list), 17, 17);
		Activity info = App.follow(menu);
		assertTrue(info instanceof InfoActivity);
		// texts gathers only shown, non-empty TextViews, so a hidden view cannot make this pass.
		assertTrue(App.texts(info.getWindow().getDecorView()).contains("About Us"));
	}
}

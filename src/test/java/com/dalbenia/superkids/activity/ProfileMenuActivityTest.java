/*
 * Robolectric check of the profile menu that the first parent's sign-in lands on. Drawer row 0 is
 * a header showing the child's name, and row 2 is the Messages entry. Clicking row 2, then running
 * pending work with App.settle, leaves a MessagesFragment in the frame container.
 */
package com.dalbenia.superkids.activity;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbenia.superkids.App;
import com.dalbenia.superkids.R;
import com.dalbenia.superkids.fragment.MessagesFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The host that joins the screens: the main menu (MainActivity, after switching child, in NavDrawerListAdapterTest). */
@RunWith(RobolectricTestRunner.class)
public class ProfileMenuActivityTest {

	@Before
	public void setUp() {
		App.fresh();
	}

	@Test
	public void menuShowsTheChildAndOpensARowsFragment() {
		// signIn returns the activity it ends on, so the instanceof check is what proves the menu
		// screen was reached.
		Activity menu = App.signIn("parent1", "pass1");
		assertTrue(menu instanceof ProfileMenuActivity);
		ListView list = (ListView) menu.findViewById(R.id.list_slidermenu);
		View header = list.getAdapter().getView(0, null, list);
		assertEquals("Ravi Rao", ((TextView) header.findViewById(R.id.title)).getText().toString());
		View row = list.getAdapter().getView(2, null, list);
		assertEquals("Messages", ((TextView) row.findViewById(R.id.title)).getText().toString());

		// The position is passed as both the position and the id of the click.
		list.performItemClick(row, 2, 2);
		// The fragment swap from the click only shows in the fragment manager once pending work
		// has run, so the lookup below depends on this call.
		App.settle();
		assertTrue(((FragmentActivity) menu).getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof MessagesFragment);
	}
}

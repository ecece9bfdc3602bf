/*
 * Signs in as one of two parents, taps side-menu row 15, and reads the texts of the fragment then
 * shown in frame_container. For parent1 the bus details must be among those texts; for parent2 the
 * only text must be the not-availed message.
 */
package com.dalbenia.superkids.fragment;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.dalbenia.superkids.App;
import com.dalbenia.superkids.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 22: the Transport row, with and without transport. */
@RunWith(RobolectricTestRunner.class)
public class TransportInfoFragmentTest {

	@Before
	public void setUp() {
		App.fresh();
	}

	@Test
	public void showsTheBusDetails() {
		View view = open("parent1", "pass1");
		// containsAll passes whatever the order and whatever other labels are shown, so only these
		// values must be present.
		assertTrue(App.texts(view).containsAll(Arrays.asList("Route 4 - MG Road", "KA-01-F-4521", "Ramesh Kumar", "9900112233", "MG Road Metro Station", "07:30 AM", "03:45 PM")));
	}

	@Test
	public void saysWhenTransportIsNotAvailed() {
		View view = open("parent2", "pass2");
		// A whole-list match, so any extra text in the view fails this case.
		assertEquals(Arrays.asList("Transport not availed"), App.texts(view));
	}

	private static View open(String user, String password) {
		Activity menu = App.signIn(user, password);
		ListView list = (ListView) menu.findViewById(R.id.list_slidermenu);
		// performItemClick needs a row view, so the adapter builds one for row 15; 15 is passed as
		// both position and id, and the click reaches the list's item listener as a tap on that
		// row would.
		list.performItemClick(list.getAdapter().getView(15, null, list), 15, 15);
		App.settle();
		// If no fragment sits in frame_container, findFragmentById returns null and getView
		// throws.
		return ((FragmentActivity) menu).getSupportFragmentManager().findFragmentById(R.id.frame_container).getView();
	}
}

/*
 * Checks the Academics fragment reached from drawer row 5: it shows five entries, and clicking
 * each starts its own activity. The package-visible helpers serve other fragment tests. open
 * clicks a drawer row, settles, and returns what the frame container then holds. academics signs
 * in, opens row 5, clicks the given Academics row, and follows to the activity that row starts.
 */
package com.dalbenia.superkids.fragment;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.dalbenia.superkids.App;
import com.dalbenia.superkids.R;
import com.dalbenia.superkids.activity.ClassDiaryActivity;
import com.dalbenia.superkids.activity.HolidaysListActivity;
import com.dalbenia.superkids.activity.SchoolCalendarActivity;
import com.dalbenia.superkids.activity.SyllabusActivity;
import com.dalbenia.superkids.activity.WorksheetsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 16: the Academics menu and the screens its rows open. */
@RunWith(RobolectricTestRunner.class)
public class AcademicFragmentTest {

	@Before
	public void setUp() {
		App.fresh();
	}

	/** Opens a main-menu row and returns the fragment it shows. */
	static android.support.v4.app.Fragment open(Activity menu, int row) {
		ListView list = (ListView) menu.findViewById(R.id.list_slidermenu);
		// The row's position doubles as its id in the click.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		// The fragment transaction from the click only shows in the frame container after pending
		// work has run.
		App.settle();
		return ((FragmentActivity) menu).getSupportFragmentManager().findFragmentById(R.id.frame_container);
	}

	/** Opens the Academics row {@code row} and returns the screen it starts. */
	static Activity academics(int row) {
		Activity menu = App.signIn("parent1", "pass1");
		// Drawer row 5 is the Academics entry, and its fragment's mainListView holds the rows
		// clicked below.
		ListView rows = (ListView) open(menu, 5).getView().findViewById(R.id.mainListView);
		rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
		// The activity comes from the menu, because the fragment starts it through its host
		// activity.
		return App.follow(menu);
	}

	@Test
	public void rowsOpenTheirScreens() {
		Activity menu = App.signIn("parent1", "pass1");
		AcademicFragment academics = (AcademicFragment) open(menu, 5);
		assertEquals(Arrays.asList("Home works", "Worksheets", "School calendar", "Syllabus", "List of Holidays"), App.texts(academics.getView()));
		ListView rows = (ListView) academics.getView().findViewById(R.id.mainListView);
		Class<?>[] screens = { ClassDiaryActivity.class, WorksheetsActivity.class, SchoolCalendarActivity.class, SyllabusActivity.class, HolidaysListActivity.class };
		// getNextStartedActivity takes each started intent off the queue without following it, so
		// the menu stays current and every pass reads only its own click; the array order must
		// match the row order asserted above.
		for (int i = 0; i < screens.length; i++) {
			rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
			assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		}
	}
}

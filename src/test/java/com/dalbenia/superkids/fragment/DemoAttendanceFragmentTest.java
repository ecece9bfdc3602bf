/*
 * Tests the attendance screen from drawer row 6: March's table and chart on open, the all-months
 * table after spinner item 0, an academic year with no attendance, and leaving the screen before
 * its load ends. AcademicFragmentTest.open returns the fragment shown for a drawer row.
 */
package com.dalbenia.superkids.fragment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;

import com.dalbenia.superkids.App;
import com.dalbenia.superkids.R;

import org.achartengine.GraphicalView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 21: Ravi's attendance per month, all months, and the pie. */
@RunWith(RobolectricTestRunner.class)
public class DemoAttendanceFragmentTest {

	@Before
	public void setUp() {
		App.fresh();
	}

	@Test
	public void eachMonthAllMonthsAndThePie() {
		View v = AcademicFragmentTest.open(App.signIn("parent1", "pass1"), 6).getView();
		// App.texts lists every text in order: the month, title, column heads, then March's row
		// where 18 of 18 days give 100.0.
		assertEquals(Arrays.asList("March", "Attendance for the Month of March", "Month", "Present", "Percentage", "March", "18.0/18.0", "100.0"), App.texts(v));
		assertTrue(((ViewGroup) v.findViewById(R.id.frmGraph)).getChildAt(0) instanceof GraphicalView);
		((Spinner) v.findViewById(R.id.static_spinner)).setSelection(0);
		App.settle();
		assertEquals(11, ((ViewGroup) v.findViewById(R.id.tl_attendance)).getChildCount());
		// December's 7.0/8.0 gives 7 ÷ 8 × 100 = 87.5, which must appear beside it.
		assertTrue(App.texts(v).containsAll(Arrays.asList("Attendance for All Months", "June", "20.0/20.0", "100.0", "December", "7.0/8.0", "87.5")));
		assertTrue(((ViewGroup) v.findViewById(R.id.frmGraph)).getChildAt(0) instanceof GraphicalView);
	}

	@Test
	public void yearWithoutAttendanceShowsNoData() {
		Activity menu = App.signIn("parent1", "pass1");
		// The stored academic year is changed after sign-in but before the screen opens, so the
		// screen reads the new value when it loads.
		RuntimeEnvironment.getApplication().getSharedPreferences("", 0).edit().putString("academicyearIdKey", "2").commit();
		View v = AcademicFragmentTest.open(menu, 6).getView();
		assertEquals(Arrays.asList("No Data Available"), App.texts(v));
	}

	@Test
	public void leavingWhileItLoadsIsSafe() {
		ListView drawer = (ListView) App.signIn("parent1", "pass1").findViewById(R.id.list_slidermenu);
		// Row 15 is clicked before settling, so the attendance load finishes after its fragment is
		// replaced; the test passes if nothing throws.
		drawer.performItemClick(drawer.getAdapter().getView(6, null, drawer), 6, 6);
		drawer.performItemClick(drawer.getAdapter().getView(15, null, drawer), 15, 15);
		App.settle();
	}
}

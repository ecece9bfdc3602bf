/*
 * Tests the holidays list, opened as a drawer fragment (row 9) and as an Academics activity (item
 * 4), with pick choosing month and year. A month lists only its holidays, newest day first, and a
 * month without any shows the alert under the title and picked month.
 */
package com.dalbenia.superkids.fragment;

import android.app.Activity;
import android.view.View;

import com.dalbenia.superkids.App;
import com.dalbenia.superkids.activity.HolidaysListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 18: the holidays (menu → HolidaysListFragment; Academics → HolidaysListActivity). */
@RunWith(RobolectricTestRunner.class)
public class HolidaysListFragmentTest {

	@Before
	public void setUp() {
		App.fresh();
	}

	@Test
	public void onlyTheMonthsHolidays() {
		View v = AcademicFragmentTest.open(App.signIn("parent1", "pass1"), 9).getView();
		Locale was = Locale.getDefault();
		Locale.setDefault(Locale.GERMAN); // the server's English dates still sort on a German device
		try {
			// Month 7 and year 0 pick August 2025.
			EventCalenderFragmentTest.pick(v, 7, 0);
		} finally {
			Locale.setDefault(was);
		}
		assertEquals(Arrays.asList("List of Holidays", "Aug", "2025", "Ganesh Chaturthi", "27th", "Independence Day", "15th"), App.texts(v));
		EventCalenderFragmentTest.pick(v, 8, 0);
		// September 2025 has no holidays, so only the heading, the picks and the alert remain.
		assertEquals(Arrays.asList("List of Holidays", "Sep", "2025", "No Data Available"), App.texts(v));
	}

	@Test
	public void academicsOpensTheHolidays() {
		Activity holidays = AcademicFragmentTest.academics(4);
		assertTrue(holidays instanceof HolidaysListActivity);
		View v = holidays.findViewById(android.R.id.content);
		Locale before = Locale.getDefault();
		Locale.setDefault(Locale.GERMAN);
		try {
			// Month 9 picks October 2025, where the 20th is listed with the 2nd.
			EventCalenderFragmentTest.pick(v, 9, 0);
		} finally {
			Locale.setDefault(before);
		}
		assertTrue(App.texts(v).containsAll(Arrays.asList("Deepavali", "20th", "Gandhi Jayanti", "02nd")));
	}
}

/*
 * Tests the school calendar, opened as a drawer fragment and as an Academics activity: the month
 * and year spinners show that month's events newest day first, a search reaches past the picked
 * month, and an empty month shows the alert. pick is shared with the holidays tests, which use the
 * same spinner ids.
 */
package com.dalbenia.superkids.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.Spinner;

import com.dalbenia.superkids.App;
import com.dalbenia.superkids.R;
import com.dalbenia.superkids.activity.SchoolCalendarActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 17: the school calendar (menu → EventCalenderFragment; Academics → SchoolCalendarActivity). Ravi's class III B. */
@RunWith(RobolectricTestRunner.class)
public class EventCalenderFragmentTest {

	@Before
	public void setUp() {
		App.fresh();
	}

	/** Picks a month (0 = Jan) and a year of the child's academic year (0 = 2025, 1 = 2026) in the spinners. */
	static void pick(View screen, int month, int year) {
		((Spinner) screen.findViewById(R.id.static_spinner)).setSelection(month);
		((Spinner) screen.findViewById(R.id.date_spinner)).setSelection(year);
		// One settle after both selections, so the screen reloads with the pair and not with a
		// half-changed pick.
		App.settle();
	}

	@Test
	public void spinnersShowThatMonthsEventsAndSearchFindsAll() {
		EventCalenderFragment calendar = (EventCalenderFragment) AcademicFragmentTest.open(App.signIn("parent1", "pass1"), 8);
		View v = calendar.getView();
		Locale was = Locale.getDefault();
		Locale.setDefault(Locale.GERMAN); // the server's English dates still sort on a German device
		try {
			// Month 7 is August and year 0 is 2025.
			pick(v, 7, 0);
		} finally {
			Locale.setDefault(was);
		}
		assertEquals(Arrays.asList("Aug", "2025", "Ganesh Chaturthi", "27th", "Independence Day", "15th"), App.texts(v));
		pick(v, 11, 0);
		assertEquals(Arrays.asList("Dec", "2025", "Christmas", "25th"), App.texts(v));
		// The listener is called on the fragment directly, without the toolbar's search view.
		calendar.onQueryTextChange("exams");
		App.settle();
		// The results include events outside December, with the 02nd listed above the 15th.
		assertEquals(Arrays.asList("Dec", "2025", "Term 2 Exams Begin", "02nd", "Term 1 Exams Begin", "15th"), App.texts(v));
	}

	@Test
	public void monthWithoutEventsShowsNoData() {
		// Academics item 2 opens the calendar as SchoolCalendarActivity, whose content root holds
		// the same ids.
		Activity calendar = AcademicFragmentTest.academics(2);
		assertTrue(calendar instanceof SchoolCalendarActivity);
		View v = calendar.findViewById(android.R.id.content);
		// January 2026 has events; April 2026 below has none, so the alert shows and January's
		// rows are gone.
		pick(v, 0, 1);
		assertTrue(App.texts(v).containsAll(Arrays.asList("Annual Day", "Republic Day")));
		pick(v, 3, 1);
		assertTrue(v.findViewById(R.id.alert_message_text).isShown());
		assertFalse(App.texts(v).contains("Annual Day"));
	}
}

/*
 * Signs in as parent1, opens the screen that AcademicFragmentTest.open gives for argument 7, and
 * checks the texts shown after picking two days in the timetable spinner: a full Monday, then a
 * Saturday with no periods.
 */
package com.dalbenia.superkids.fragment;

import android.view.View;
import android.widget.Spinner;

import com.dalbenia.superkids.App;
import com.dalbenia.superkids.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** Job 20: the timetable of Ravi's class III B by day (Monday to Friday only). */
@RunWith(RobolectricTestRunner.class)
public class TimetableTest {

	@Before
	public void setUp() {
		App.fresh();
	}

	@Test
	public void chosenDaysPeriodsAndADayWithoutAny() {
		View v = AcademicFragmentTest.open(App.signIn("parent1", "pass1"), 7).getView();
		Spinner day = (Spinner) v.findViewById(R.id.timetable_spinner);
		// Position 0 should show Monday and position 5 Saturday, as the asserted lists show;
		// App.settle runs after each selection and before the texts are read.
		day.setSelection(0);
		App.settle();
		// After the day name, each period appears as its duration followed by its subject code:
		// six periods of 40 mins each.
		assertEquals(Arrays.asList("Monday", "40 mins", "ENG", "40 mins", "MAT", "40 mins", "SCI", "40 mins", "KAN", "40 mins", "HIN", "40 mins", "ART"), App.texts(v));
		day.setSelection(5);
		App.settle();
		assertEquals(Arrays.asList("Saturday", "No Data Available"), App.texts(v));
	}
}

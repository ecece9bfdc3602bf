/*
 * Opens drawer row 12 from the signed-in menu and follows it to ScoreSheetActivity. It then
 * flattens the score table's texts into one list. The first subject's header and its three
 * evaluations must open that list, and a second subject must appear later. Finally it drops one
 * served score sheet and relaunches the screen directly to check the empty text.
 */
package com.dalbenia.superkids.activity;

import android.app.Activity;
import android.widget.ListView;

import com.dalbenia.superkids.App;
import com.dalbenia.superkids.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Score sheet from the main menu: each subject's tests with marks and maximum marks. */
@RunWith(RobolectricTestRunner.class)
public class ScoreSheetActivityTest {

	@Before
	public void setUp() {
		App.fresh();
	}

	@Test
	public void showsEachSubjectsTestsWithMarks() throws Exception {
		Activity menu = App.signIn("parent1", "pass1");
		ListView list = (ListView) menu.findViewById(R.id.list_slidermenu);
		list.performItemClick(list.getAdapter().getView(12, null, list), 12, 12);
		Activity sheet = App.follow(menu);
		assertTrue(sheet instanceof ScoreSheetActivity);
		List<String> texts = App.texts(sheet.findViewById(R.id.tl_scoresheet));
		// An indexOfSubList of 0 pins this run to the very start of the table texts, so both the
		// subject order and the header cell order matter.
		assertEquals(0, Collections.indexOfSubList(texts, Arrays.asList("English", "Evaluations", "Marks", "Max.Marks",
				"FA1", "15", "20", "FA2", "16", "20", "SA1", "60", "80")));
		// The second subject only has to occur somewhere after the start, not at a fixed offset.
		assertTrue(Collections.indexOfSubList(texts, Arrays.asList("Science", "Evaluations", "Marks", "Max.Marks", "FA1", "16", "20")) > 0);

		// Removing index 1 of the ScoreSheets array in App.data() before the relaunch is what
		// makes the new screen fall back to the No Data Available text.
		App.data().getJSONArray("ScoreSheets").remove(1);
		assertTrue(App.texts(App.launch(ScoreSheetActivity.class, null).getWindow().getDecorView()).contains("No Data Available"));
	}
}

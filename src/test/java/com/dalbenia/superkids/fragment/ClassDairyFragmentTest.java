package com.dalbenia.superkids.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.dalbenia.superkids.App;
import com.dalbenia.superkids.R;
import com.dalbenia.superkids.activity.ClassDiaryActivity;
import com.dalbenia.superkids.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 15: the class diary from the main menu, from MainActivity after switching child, and from Academics. */
@RunWith(RobolectricTestRunner.class)
public class ClassDairyFragmentTest {

	@Before
	public void setUp() {
		App.fresh();
	}

	@Test
	public void monthsEntriesDayFilterSearchDetailAndEmptyMonth() {
		Activity menu = App.signIn("parent1", "pass1");
		View diary = row(menu, 4);
		Spinner months = (Spinner) diary.findViewById(R.id.static_spinner);
		ListView list = (ListView) diary.findViewById(R.id.listview_dairy);
		assertEquals(7, months.getAdapter().getCount());
		assertEquals("June 2025", months.getAdapter().getItem(0));
		assertEquals("December 2025", months.getSelectedItem());
		assertEquals(Arrays.asList("Bring a plant leaf for the science class. 11th", "Revise the 6 and 7 times tables. 4th"), entries(list));

		diary.findViewById(R.id.button1).performClick();
		DatePickerDialog day = (DatePickerDialog) ShadowDialog.getLatestDialog();
		day.updateDate(2025, 11, 4);
		day.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		App.settle();
		assertEquals(Arrays.asList("Revise the 6 and 7 times tables. 4th"), entries(list));

		SearchView search = (SearchView) MenuItemCompat.getActionView(((Toolbar) menu.findViewById(R.id.tool_bar)).getMenu().findItem(R.id.action_search));
		search.setQuery("leaf", false);
		assertEquals(Arrays.asList("Bring a plant leaf for the science class. 11th"), entries(list));
		search.setQuery("", false);
		assertEquals(2, entries(list).size());
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		App.settle();
		Activity detail = App.follow(menu);
		assertTrue(App.texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("11 December 2025", "Bring a plant leaf for the science class.")));

		months.setSelection(1);
		App.settle();
		assertEquals("No Data Available", ((TextView) diary.findViewById(R.id.alert_message_text)).getText().toString());
		assertTrue(diary.findViewById(R.id.alert_message_text).isShown());
	}

	@Test
	public void switchingChildOpensTheDiaryInMainActivity() {
		Activity menu = App.signIn("parent1", "pass1");
		View header = ((ListView) menu.findViewById(R.id.list_slidermenu)).getChildAt(0);
		header.findViewById(R.id.rl_enrollmentid).performClick();
		App.settle();
		((TableLayout) header.findViewById(R.id.tl_accounts)).getChildAt(0).performClick();
		App.settle();
		Activity main = App.follow(menu);
		assertTrue(main instanceof MainActivity);
		assertEquals(Arrays.asList("Submit the signed progress report. 16th", "Write two paragraphs about your favourite festival. 9th",
				"Bring old newspapers for the craft activity. 2nd"), entries((ListView) main.findViewById(R.id.listview_dairy)));
	}

	@Test
	public void homeWorksFromAcademicsOpenTheEntry() {
		Activity menu = App.signIn("parent1", "pass1");
		ListView academics = (ListView) row(menu, 5).findViewById(R.id.mainListView);
		academics.performItemClick(academics.getAdapter().getView(0, null, academics), 0, 0);
		App.settle();
		Activity homeWorks = App.follow(menu);
		assertTrue(homeWorks instanceof ClassDiaryActivity);
		ListView list = (ListView) homeWorks.findViewById(R.id.listview_dairy);
		assertEquals(Arrays.asList("Bring a plant leaf for the science class. 11th", "Revise the 6 and 7 times tables. 4th"), entries(list));
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		App.settle();
		Activity detail = App.follow(homeWorks);
		assertTrue(App.texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("4 December 2025", "Revise the 6 and 7 times tables.")));
	}

	private static View row(Activity menu, int row) {
		ListView drawer = (ListView) menu.findViewById(R.id.list_slidermenu);
		drawer.performItemClick(drawer.getAdapter().getView(row, null, drawer), row, row);
		App.settle();
		return ((FragmentActivity) menu).getSupportFragmentManager().findFragmentById(R.id.frame_container).getView();
	}

	private static List<String> entries(ListView list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (row.findViewById(R.id.description_messages) != null) out.add(((TextView) row.findViewById(R.id.description_messages)).getText()
					+ " " + ((TextView) row.findViewById(R.id.time_duration)).getText());
		}
		return out;
	}
}

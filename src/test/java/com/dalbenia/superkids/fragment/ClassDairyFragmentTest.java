/*
 * Robolectric tests drive the class diary: opened from the drawer or from the Academics list,
 * stepped through the month spinner, filtered by a picked day or a search query, and opened to an
 * entry's detail screen. Every test reads the list back through entries, which joins each row's
 * message and day, and compares it with RAVI, whose months must show rows while any other month
 * must show the "No Data Available" alert. Tests that add rows through App.data() do so before the
 * screen loads or before a month is selected, so the next fetch sees them. Tests that switch the
 * default Locale restore it in finally.
 */
package com.dalbenia.superkids.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalbenia.superkids.App;
import com.dalbenia.superkids.R;
import com.dalbenia.superkids.activity.ClassDiaryActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 15: the class diary from the main menu and from Academics (MainActivity's, after switching child, in NavDrawerListAdapterTest). */
@RunWith(RobolectricTestRunner.class)
public class ClassDairyFragmentTest {

	/**
	 * Runs before every test, since several tests add rows to App.data() and expect only their own
	 * additions on top of the base data.
	 */
	@Before
	public void setUp() {
		App.fresh();
	}

	/** Ravi's diary in the stand-in's data, by month; the other months have none. */
	static final Map<String, List<String>> RAVI = new HashMap<String, List<String>>();
	static {
		// Keys use the spinner's "MMMM yyyy" text, and each value is a row as entries() builds it:
		// the message, a space, then the day.
		RAVI.put("June 2025", Arrays.asList("Cover all notebooks with brown paper. 12th"));
		// The 11th is listed above the 4th because the list is expected newest day first.
		RAVI.put("December 2025", Arrays.asList("Bring a plant leaf for the science class. 11th", "Revise the 6 and 7 times tables. 4th"));
	}

	@Test
	public void monthsEntriesDayFilterSearchDetailAndEmptyMonth() {
		Activity menu = App.signIn("parent1", "pass1");
		// Drawer row 4 opens the diary; row() returns the root view of the fragment placed in the
		// frame container.
		View diary = row(menu, 4);
		Spinner months = (Spinner) diary.findViewById(R.id.static_spinner);
		ListView list = (ListView) diary.findViewById(R.id.listview_dairy);
		// the academic year's months from June 2025 up to the one named like the current month, which is selected
		List<String> expected = new ArrayList<String>(), shown = new ArrayList<String>();
		// The trailing space makes the later startsWith test match only a whole month name in the
		// default locale, such as "March ".
		String now = new SimpleDateFormat("MMMM ").format(new Date());
		Calendar c = new GregorianCalendar(2025, Calendar.JUNE, 1);
		// Builds the expected spinner items from June 2025 until a month named like the current
		// one, capped at ten. Run in August, this gives June, July and August 2025; run in April
		// or May, it stops at March 2026, the tenth.
		do {
			expected.add(new SimpleDateFormat("MMMM yyyy").format(c.getTime()));
			c.add(Calendar.MONTH, 1);
		} while (expected.size() < 10 && !expected.get(expected.size() - 1).startsWith(now));
		for (int i = 0; i < months.getAdapter().getCount(); i++) shown.add((String) months.getAdapter().getItem(i));
		assertEquals(expected, shown);
		// The last built month, which is the current one or March at the cap, must be preselected.
		assertEquals(expected.get(expected.size() - 1), months.getSelectedItem());
		// Walks backwards so the loop ends on index 0, June 2025, which the day picks below rely
		// on.
		for (int i = expected.size() - 1; i >= 0; i--) {
			months.setSelection(i);
			App.settle();
			List<String> entries = RAVI.get(expected.get(i));
			if (entries != null) assertEquals(entries, entries(list));
			else assertNoData(diary);
		}

		// pickDay fixes June 2025, and June's only entry is on the 12th, so the 5th must show the
		// alert.
		pickDay(diary, 5);
		assertNoData(diary);
		pickDay(diary, 12);
		assertEquals(RAVI.get("June 2025"), entries(list));

		SearchView search = (SearchView) MenuItemCompat.getActionView(((Toolbar) menu.findViewById(R.id.tool_bar)).getMenu().findItem(R.id.action_search));
		// "leaf" matches only a December message, so within June and the picked day the search
		// must leave no rows.
		search.setQuery("leaf", false);
		assertNoData(diary);
		search.setQuery("", false);
		assertEquals(RAVI.get("June 2025"), entries(list));
		// The click goes through the adapter's row view; App.follow returns the activity started
		// from the menu.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		App.settle();
		Activity detail = App.follow(menu);
		// The detail joins the entry's day and month into a full date, here "12 June 2025".
		assertTrue(App.texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("12 June 2025", "Cover all notebooks with brown paper.")));
	}

	@Test
	public void searchSortsTheMonthsEntriesOnAGermanDevice() throws Exception {
		// Adds a second June entry for the same class, dated the 20th, before sign-in so the first
		// June fetch includes it.
		App.data().getJSONArray("Diary").put(new JSONObject().put("RNo", 99).put("ClassID", 3).put("CreatedDate", "20 June 2025").put("Message", "Sports kit on Friday."));
		Activity menu = App.signIn("parent1", "pass1");
		View diary = row(menu, 4);
		((Spinner) diary.findViewById(R.id.static_spinner)).setSelection(0);
		App.settle();
		SearchView search = (SearchView) MenuItemCompat.getActionView(((Toolbar) menu.findViewById(R.id.tool_bar)).getMenu().findItem(R.id.action_search));
		Locale was = Locale.getDefault();
		// German is the default locale only while the query runs, and the expected order stays the
		// 20th above the 12th even though "staff" is in neither message.
		Locale.setDefault(Locale.GERMAN);
		try {
			search.setQuery("staff", false);
		} finally {
			Locale.setDefault(was);
		}
		assertEquals(Arrays.asList("Sports kit on Friday. 20th", "Cover all notebooks with brown paper. 12th"), entries((ListView) diary.findViewById(R.id.listview_dairy)));
	}

	@Test
	public void homeWorksFromAcademicsOpenTheEntry() {
		Activity menu = App.signIn("parent1", "pass1");
		// Drawer row 5 opens Academics, and its first list item must start ClassDiaryActivity.
		ListView academics = (ListView) row(menu, 5).findViewById(R.id.mainListView);
		academics.performItemClick(academics.getAdapter().getView(0, null, academics), 0, 0);
		App.settle();
		Activity homeWorks = App.follow(menu);
		assertTrue(homeWorks instanceof ClassDiaryActivity);
		((Spinner) homeWorks.findViewById(R.id.static_spinner)).setSelection(0);
		App.settle();
		ListView list = (ListView) homeWorks.findViewById(R.id.listview_dairy);
		assertEquals(RAVI.get("June 2025"), entries(list));
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		App.settle();
		Activity detail = App.follow(homeWorks);
		assertTrue(App.texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("12 June 2025", "Cover all notebooks with brown paper.")));
	}

	@Test
	public void homeWorksKeepEachMonthAndFetchTheCurrentOneAgain() throws Exception {
		// Opens the same diary screen as an activity through Academics item 0, with the spinner
		// and list ids the fragment uses.
		Activity homeWorks = AcademicFragmentTest.academics(0);
		Spinner months = (Spinner) homeWorks.findViewById(R.id.static_spinner);
		ListView list = (ListView) homeWorks.findViewById(R.id.listview_dairy);
		int last = months.getAdapter().getCount() - 1;
		String month = (String) months.getItemAtPosition(last);
		// Added before the first selection of the last month, so that fetch includes it.
		App.data().getJSONArray("Diary").put(new JSONObject().put("RNo", 98).put("ClassID", 3).put("CreatedDate", "2 " + month).put("Message", "Bring a scale."));
		select(months, last);
		// Added after the last month was fetched, so only a fresh fetch can show it.
		App.data().getJSONArray("Diary").put(new JSONObject().put("RNo", 99).put("ClassID", 3).put("CreatedDate", "1 " + month).put("Message", "Bring a ruler."));
		select(months, 0);
		select(months, last);
		// the current month is fetched again, another month comes from what was kept, also offline (in June, June is the only month)
		assertEquals(month.startsWith(new SimpleDateFormat("MMMM ").format(new Date())), entries(list).contains("Bring a ruler. 1st"));
		// With only June in the spinner there is no second month to check offline.
		if (last == 0) return;
		// Clearing the active network makes the next selection unable to fetch.
		shadowOf((ConnectivityManager) homeWorks.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		select(months, 0);
		assertEquals(RAVI.get("June 2025"), entries(list));
	}

	@Test
	public void homeWorksSortInAnyLanguage() throws Exception {
		App.data().getJSONArray("Diary").put(new JSONObject().put("RNo", 99).put("ClassID", 3).put("CreatedDate", "20 June 2025").put("Message", "Bring a ruler."));
		Activity homeWorks = AcademicFragmentTest.academics(0);
		Locale before = Locale.getDefault();
		Locale.setDefault(Locale.GERMAN);
		try {
			select((Spinner) homeWorks.findViewById(R.id.static_spinner), 0);
		} finally {
			Locale.setDefault(before);
		}
		assertEquals(Arrays.asList("Bring a ruler. 20th", "Cover all notebooks with brown paper. 12th"), entries((ListView) homeWorks.findViewById(R.id.listview_dairy)));
	}

	/** Picks month {@code i}, as the spinner does, also when it is the one already shown. */
	private static void select(Spinner months, int i) {
		// Spinner.setSelection on the already selected position fires no selection event, so the
		// listener is called directly to force the reload.
		months.getOnItemSelectedListener().onItemSelected(months, null, i, i);
		App.settle();
	}

	private static void pickDay(View diary, int day) {
		// The dialog's year and month are fixed to June 2025, so callers select June first.
		diary.findViewById(R.id.button1).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(2025, Calendar.JUNE, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		App.settle();
	}

	private static void assertNoData(View diary) {
		TextView text = (TextView) diary.findViewById(R.id.alert_message_text);
		assertEquals("No Data Available", text.getText().toString());
		// isShown also checks the ancestors, so a hidden parent fails this.
		assertTrue(text.isShown());
	}

	private static View row(Activity menu, int row) {
		ListView drawer = (ListView) menu.findViewById(R.id.list_slidermenu);
		drawer.performItemClick(drawer.getAdapter().getView(row, null, drawer), row, row);
		App.settle();
		return ((FragmentActivity) menu).getSupportFragmentManager().findFragmentById(R.id.frame_container).getView();
	}

	public static List<String> entries(ListView list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Rows without a description view are skipped; a kept row becomes, for example, "Cover
			// all notebooks with brown paper. 12th".
			View row = list.getAdapter().getView(i, null, list);
			if (row.findViewById(R.id.description_messages) != null) out.add(((TextView) row.findViewById(R.id.description_messages)).getText()
					+ " " + ((TextView) row.findViewById(R.id.time_duration)).getText());
		}
		return out;
	}
}

/*
 * Checks drawer row 3's assignments list, the worksheets screen opened from Academics row 1 (both
 * hold listview_assignments), and the assignment detail. A cached assignment shows first; pulls
 * down and up bring the list to three; a search matches on subject; and a tap opens the detail
 * with subject, due date, status, max marks and one file. Other cases: cached rows read under a
 * German default locale, an assignment with no subject field, and a failing pull. row() and
 * headings() follow the same pattern as in AlertsFragmentTest but read heading_assignments.
 */
package com.dalbenia.superkids.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbenia.superkids.App;
import com.dalbenia.superkids.R;
import com.dalbenia.superkids.activity.WorksheetsActivity;
import com.dalbenia.superkids.db.MyClassBoardDB;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import schoolserver.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 14: assignments from the main menu (AssignmentsFragment) and worksheets from Academics, with their detail. */
@RunWith(RobolectricTestRunner.class)
public class AssignmentsFragmentTest {

	@Before
	public void setUp() {
		App.fresh();
	}

	@Test
	@SuppressWarnings("unchecked")
	public void pullsNewerAndOlderSearchesAndOpensTheAssignment() throws Exception {
		Activity menu = App.signIn("parent1", "pass1");
		// an earlier visit cached Ravi's assignment 5
		new MyClassBoardDB(menu).addAssignmentsData("5", "Animals Around Us", "Draw and name five animals you see near your home.",
				"18 Jul 2025", "Science", "14 Jul 2025", "Closed", "10", "Homework", "No", "112", "1002");
		PullToRefreshListView pull = (PullToRefreshListView) row(menu, 3).getView().findViewById(R.id.listview_assignments);
		ListView list = pull.getRefreshableView();
		assertEquals(Arrays.asList("Animals Around Us"), headings(list));

		// Reflection reads PullToRefreshBase's private listener field so both pull directions can
		// be called directly; the other test calls SynopsisFragmentTest.listener instead.
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		f.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener2<ListView>) f.get(pull)).onPullDownToRefresh(pull);
		App.settle();
		((PullToRefreshBase.OnRefreshListener2<ListView>) f.get(pull)).onPullUpToRefresh(pull);
		App.settle();
		assertEquals(Arrays.asList("Cursive Writing Practice", "Animals Around Us", "Addition and Subtraction"), headings(list));

		SearchView search = (SearchView) MenuItemCompat.getActionView(((Toolbar) menu.findViewById(R.id.tool_bar)).getMenu().findItem(R.id.action_search));
		// The query matches none of the headings but does match the subject Mathematics, so the
		// search also looks at the subject.
		search.setQuery("math", false);
		assertEquals(Arrays.asList("Addition and Subtraction"), headings(list));
		// Position 1 is the single match; position 0 of this adapter is a row without a heading,
		// which headings() skips.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		App.settle();
		Activity detail = App.follow(menu);
		assertTrue(App.texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("Addition and Subtraction",
				"Subject: Mathematics", "Due: 23 Jun 2025", "Status: Closed", "Max Marks: 20")));
		assertEquals(1, ((ListView) detail.findViewById(R.id.detail_files)).getAdapter().getCount());
	}

	@Test
	public void cachedListOnAGermanDeviceAndSearchWithoutASubject() throws Exception {
		Activity menu = App.signIn("parent1", "pass1");
		MyClassBoardDB db = new MyClassBoardDB(menu);
		db.addAssignmentsData("3", "Addition and Subtraction", "", "23 Jun 2025", "Mathematics", "18 Jun 2025", "Closed", "20", "Homework", "No", "112", "1002");
		db.addAssignmentsData("5", "Animals Around Us", "", "18 Jul 2025", "Science", "14 Jul 2025", "Closed", "10", "Homework", "No", "112", "1002");
		Locale was = Locale.getDefault();
		// The German locale is set only while row 3 opens and reads the cache, and finally
		// restores it.
		Locale.setDefault(Locale.GERMAN);
		PullToRefreshListView pull;
		try {
			pull = (PullToRefreshListView) row(menu, 3).getView().findViewById(R.id.listview_assignments);
		} finally {
			Locale.setDefault(was);
		}
		ListView list = pull.getRefreshableView();
		// The cached rows come out later due date first under the German locale.
		assertEquals(Arrays.asList("Animals Around Us", "Addition and Subtraction"), headings(list));
		// assignment 9 comes without a subject
		for (int i = 0; i < App.data().getJSONArray("Assignments").length(); i++) {
			JSONObject a = App.data().getJSONArray("Assignments").getJSONObject(i);
			// Assignment 9 loses its SubjectName in the served data before the pull, so the search
			// below must cope with a row that has no subject and still match only the maths
			// assignment.
			if (a.getInt("AssignmentID") == 9) a.remove("SubjectName");
		}
		SynopsisFragmentTest.listener(pull).onPullDownToRefresh(pull);
		App.settle();
		SearchView search = (SearchView) MenuItemCompat.getActionView(((Toolbar) menu.findViewById(R.id.tool_bar)).getMenu().findItem(R.id.action_search));
		search.setQuery("math", false);
		assertEquals(Arrays.asList("Addition and Subtraction"), headings(list));
		// a pull whose call fails ends its spinner
		SchoolServer.stop();
		// The view is forced into the refreshing state first, so the false below can only come
		// from the failed call clearing it.
		pull.setRefreshing();
		SynopsisFragmentTest.listener(pull).onPullDownToRefresh(pull);
		App.settle();
		assertFalse(pull.isRefreshing());
	}

	@Test
	public void worksheetsFromAcademicsOpenTheAssignment() {
		Activity menu = App.signIn("parent1", "pass1");
		ListView academics = (ListView) row(menu, 5).getView().findViewById(R.id.mainListView);
		// Academics row 1 is the one that starts WorksheetsActivity.
		academics.performItemClick(academics.getAdapter().getView(1, null, academics), 1, 1);
		App.settle();
		Activity worksheets = App.follow(menu);
		assertTrue(worksheets instanceof WorksheetsActivity);
		ListView list = ((PullToRefreshListView) worksheets.findViewById(R.id.listview_assignments)).getRefreshableView();
		assertEquals(Arrays.asList("Cursive Writing Practice", "Animals Around Us", "Addition and Subtraction"), headings(list));
		// Position 2 opens the second headed row, because one row without a heading sits ahead of
		// the assignment rows.
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		App.settle();
		Activity detail = App.follow(worksheets);
		assertTrue(App.texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("Animals Around Us", "Due: 18 Jul 2025")));
	}

	/**
	 * Clicks drawer row row, settles, and returns the fragment then in the frame container.
	 */
	private static Fragment row(Activity menu, int row) {
		ListView drawer = (ListView) menu.findViewById(R.id.list_slidermenu);
		drawer.performItemClick(drawer.getAdapter().getView(row, null, drawer), row, row);
		App.settle();
		return ((FragmentActivity) menu).getSupportFragmentManager().findFragmentById(R.id.frame_container);
	}

	/**
	 * Rows without a heading_assignments view are left out, so the result lists only assignment
	 * titles, in adapter order.
	 */
	private static List<String> headings(ListView list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View heading = list.getAdapter().getView(i, null, list).findViewById(R.id.heading_assignments);
			if (heading != null) out.add(((TextView) heading).getText().toString());
		}
		return out;
	}
}

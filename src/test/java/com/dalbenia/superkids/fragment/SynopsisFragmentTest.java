/*
 * Tests the syllabus, opened as a drawer fragment (row 10) and as an Academics activity (item 3):
 * a first page of 10 entries newest first, a pull-up adding the two older ones, a search, and an
 * entry's detail with its files. listener and pullUp call the callbacks the screen registered, and
 * MessagesFragmentTest reuses listener. Two more tests check that concurrent file downloads each
 * mark their own row, that a failed one stays undone, and that offline pulls end the spinner.
 */
package com.dalbenia.superkids.fragment;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.widget.ListView;

import com.dalbenia.superkids.App;
import com.dalbenia.superkids.R;
import com.dalbenia.superkids.activity.DetailEventActivity;
import com.dalbenia.superkids.activity.SyllabusActivity;
import com.dalbenia.superkids.model.EventModelClass;
import com.dalbenia.superkids.model.FilePathModelClass;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import schoolserver.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 19: the syllabus (menu → SynopsisFragment; Academics → SyllabusActivity) and an entry's detail. Ravi has 12 entries, the server pages 10. */
@RunWith(RobolectricTestRunner.class)
public class SynopsisFragmentTest {

	@Before
	public void setUp() {
		App.fresh();
	}

	/** The pull listener the screen registered. */
	@SuppressWarnings("unchecked")
	static PullToRefreshBase.OnRefreshListener2<ListView> listener(PullToRefreshListView pull) throws Exception {
		// mOnRefreshListener2 is private in the pull-to-refresh library, so reflection reads the
		// listener the screen set.
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		f.setAccessible(true);
		return (PullToRefreshBase.OnRefreshListener2<ListView>) f.get(pull);
	}

	/** Pulls the list up for older entries, calling the listener the screen registered; returns the names it shows. */
	static List<String> pullUp(PullToRefreshListView pull) throws Exception {
		listener(pull).onPullUpToRefresh(pull);
		App.settle();
		return names(pull.getRefreshableView());
	}

	static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		// Header and footer rows are excluded, so names holds only data items, read as
		// EventModelClass.
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++)
			names.add(((EventModelClass) list.getAdapter().getItem(i)).getEventName());
		return names;
	}

	@Test
	public void listOlderSearchAndDetailWithFiles() throws Exception {
		Activity menu = App.signIn("parent1", "pass1");
		SynopsisFragment syllabus = (SynopsisFragment) AcademicFragmentTest.open(menu, 10);
		PullToRefreshListView pull = (PullToRefreshListView) syllabus.getView().findViewById(R.id.listview_synopsis);
		ListView list = pull.getRefreshableView();
		assertEquals(10, names(list).size());
		// The first page begins with the newest month.
		assertEquals("Syllabus - March 2026", names(list).get(0));
		List<String> all = pullUp(pull);
		assertEquals(12, all.size());
		// The pull-up appends the two oldest entries at positions 10 and 11, oldest last.
		assertEquals(Arrays.asList("Syllabus - July 2025", "Syllabus - June 2025"), all.subList(10, 12));

		// The search runs over all 12 loaded entries and leaves the two portions entries.
		syllabus.onQueryTextChange("portions");
		assertEquals(Arrays.asList("Term 2 Portions", "Term 1 Portions"), names(list));
		// Position 1 is the first data row after the one header, the Term 2 entry.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		DetailEventActivity detail = (DetailEventActivity) App.follow(menu);
		assertEquals(Arrays.asList("Syllabus", "Term 2 Portions", "Class: III - B", "05 Jan 2026"), App.texts(detail.findViewById(android.R.id.content)));
		// That entry has one attached file.
		assertEquals(1, ((ListView) detail.findViewById(R.id.detail_files)).getAdapter().getCount());
	}

	@Test
	public void academicsOpensTheSyllabusWithItsOlderPage() throws Exception {
		Activity syllabus = AcademicFragmentTest.academics(3);
		assertTrue(syllabus instanceof SyllabusActivity);
		PullToRefreshListView pull = (PullToRefreshListView) syllabus.findViewById(R.id.listview_synopsis);
		assertEquals(10, names(pull.getRefreshableView()).size());
		assertEquals(12, pullUp(pull).size());
		// With no active network, the pull-up must still end the spinner that setRefreshing(false)
		// started.
		shadowOf((ConnectivityManager) syllabus.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		pull.setRefreshing(false);
		pullUp(pull);
		assertFalse(pull.isRefreshing());
	}

	@Test
	public void twoDownloadsMarkTheirOwnFilesAndAFailedOneStaysUndone() throws Exception {
		JSONArray events = App.data().getJSONArray("MonthlyEvents");
		// The event with that id gets a second file, so its detail lists two rows.
		for (int i = 0; i < events.length(); i++)
			if (events.getJSONObject(i).getInt("MonthlyEventID") == 17) events.getJSONObject(i).getJSONArray("Files").put("syllabus_jul.pdf");
		Activity menu = App.signIn("parent1", "pass1");
		SynopsisFragment syllabus = (SynopsisFragment) AcademicFragmentTest.open(menu, 10);
		ListView list = ((PullToRefreshListView) syllabus.getView().findViewById(R.id.listview_synopsis)).getRefreshableView();
		syllabus.onQueryTextChange("portions");
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		ListView files = (ListView) App.follow(menu).findViewById(R.id.detail_files);
		// Waits until both file rows are laid out, since getChildAt only returns rows already
		// drawn.
		App.until(() -> files.getChildCount() == 2);
		// With the server stopped the first download fails, and its item must stay not downloaded.
		SchoolServer.stop();
		files.getChildAt(0).findViewById(R.id.detail_event_imageview_listitem).performClick();
		App.settle();
		assertFalse(((FilePathModelClass) files.getAdapter().getItem(0)).isDownloaded());

		SchoolServer.start();
		files.getChildAt(0).findViewById(R.id.detail_event_imageview_listitem).performClick();
		// Both clicks come before settling, so the two downloads run together and each must mark
		// its own row.
		files.getChildAt(1).findViewById(R.id.detail_event_imageview_listitem).performClick();
		App.settle();
		assertTrue(((FilePathModelClass) files.getAdapter().getItem(0)).isDownloaded());
		// Each file is saved under external storage with ".pdf" added to its name, so notes.pdf
		// becomes notes.pdf.pdf.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "MyClassBoard/Events/notes.pdf.pdf").exists());
		assertTrue(new File(Environment.getExternalStorageDirectory(), "MyClassBoard/Events/syllabus_jul.pdf.pdf").exists());
	}

	@Test
	public void pullsWithoutANetworkEndTheirSpinner() throws Exception {
		PullToRefreshListView pull = (PullToRefreshListView) AcademicFragmentTest.open(App.signIn("parent1", "pass1"), 10).getView().findViewById(R.id.listview_synopsis);
		// The network is cleared through the application's ConnectivityManager, which the screen's
		// checks read.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// setRefreshing() turns the spinner on; each offline pull, down then up, must turn it off.
		pull.setRefreshing();
		listener(pull).onPullDownToRefresh(pull);
		assertFalse(pull.isRefreshing());
		pull.setRefreshing();
		listener(pull).onPullUpToRefresh(pull);
		assertFalse(pull.isRefreshing());
	}
}

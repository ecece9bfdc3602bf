/*
 * Checks the announcements list that the second parent's sign-in shows in the frame container, and
 * the announcement detail screen. A cached announcement shows first; pulls down and up add newer
 * and older ones from the served data; a toolbar search filters by text; and a tap opens the
 * detail. Other cases cover reading cached rows under a German default locale, a pull while
 * offline, downloading and opening attachments, an empty feed, two downloads at once after a
 * failed one, and binding a row without a data-set change. headings() keeps only rows that carry a
 * heading_messages view.
 */
package com.dalbenia.superkids.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbenia.superkids.App;
import com.dalbenia.superkids.R;
import com.dalbenia.superkids.db.MyClassBoardDB;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import schoolserver.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 12: announcements from the main menu (AlertsFragment) and their detail with attachments. */
@RunWith(RobolectricTestRunner.class)
public class AlertsFragmentTest {

	@Before
	public void setUp() {
		App.fresh();
	}

	@Test
	public void pullsNewerAndOlderSearchesAndOpensTheAnnouncement() throws Exception {
		// an earlier visit cached announcement 6 for Meera
		new MyClassBoardDB(RuntimeEnvironment.getApplication()).addAnnouncementsData("6", "Term 1 Examination Schedule",
				"Term 1 examinations begin on 15 September.", "01 Sep 2025", "", "", "Examination Cell", "Yes", "121", "1003");
		Activity menu = App.signIn("parent2", "pass2");
		PullToRefreshListView pull = list(menu);
		ListView list = pull.getRefreshableView();
		assertEquals(Arrays.asList("Term 1 Examination Schedule"), headings(list));

		// Calling the pull view's refresh listener directly runs the same refresh code a pull
		// gesture would, without touch events.
		SynopsisFragmentTest.listener(pull).onPullDownToRefresh(pull);
		App.settle();
		SynopsisFragmentTest.listener(pull).onPullUpToRefresh(pull);
		App.settle();
		List<String> all = headings(list);
		// After both pulls there are 11 headed rows, with the newest at index 0 and the oldest at
		// index 10.
		assertEquals(11, all.size());
		assertEquals("Term 2 Examination Schedule", all.get(0));
		assertEquals("Welcome Back", all.get(10));

		SearchView search = (SearchView) MenuItemCompat.getActionView(((Toolbar) menu.findViewById(R.id.tool_bar)).getMenu().findItem(R.id.action_search));
		search.setQuery("sports", false);
		assertEquals(Arrays.asList("Annual Sports Day"), headings(list));
		// Position 1 is the single match; position 0 of this adapter is a row without a heading,
		// which headings() skips.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		App.settle();
		Activity detail = App.follow(menu);
		assertTrue(App.texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("Annual Sports Day", "05 Nov 2025",
				"From: Sports Department", "Annual Sports Day is on 15 November at the school ground.")));
	}

	@Test
	public void cachedListOnAGermanDeviceAndAnOfflinePull() throws Exception {
		MyClassBoardDB db = new MyClassBoardDB(RuntimeEnvironment.getApplication());
		db.addAnnouncementsData("6", "Term 1 Examination Schedule", "", "01 Sep 2025", "", "", "Examination Cell", "No", "121", "1003");
		db.addAnnouncementsData("9", "Annual Sports Day", "", "05 Nov 2025", "", "", "Sports Department", "No", "121", "1003");
		Activity menu = App.signIn("parent2", "pass2");
		Locale was = Locale.getDefault();
		// The German locale is set only while drawer row 1 reloads the cached list, and finally
		// restores it so later tests keep their own locale.
		Locale.setDefault(Locale.GERMAN);
		try {
			ListView drawer = (ListView) menu.findViewById(R.id.list_slidermenu);
			drawer.performItemClick(drawer.getAdapter().getView(1, null, drawer), 1, 1);
			App.settle();
		} finally {
			Locale.setDefault(was);
		}
		PullToRefreshListView pull = list(menu);
		// The two cached rows come out later date first, though their dates use English month
		// names and were read under the German locale.
		assertEquals(Arrays.asList("Annual Sports Day", "Term 1 Examination Schedule"), headings(pull.getRefreshableView()));
		// A null active network makes the device look offline.
		shadowOf((ConnectivityManager) menu.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// The view is put into the refreshing state first, so the false checked below can only
		// come from the listener ending it.
		pull.setRefreshing(false);
		SynopsisFragmentTest.listener(pull).onPullDownToRefresh(pull);
		assertFalse(pull.isRefreshing());
	}

	@Test
	public void attachmentDownloadsAndOpens() {
		Activity menu = App.signIn("parent2", "pass2");
		ListView list = list(menu).getRefreshableView();
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		App.settle();
		Activity detail = App.follow(menu);
		ListView files = (ListView) detail.findViewById(R.id.detail_files);
		// The first announcement's detail lists two attachments.
		assertEquals(2, files.getAdapter().getCount());

		files.getChildAt(0).findViewById(R.id.download_image).performClick();
		App.settle();
		// The downloaded file must land under MyClassBoard/Announcements on external storage,
		// keeping its own file name.
		File notes = new File(Environment.getExternalStorageDirectory(), "MyClassBoard/Announcements/notes.pdf");
		assertTrue(notes.exists());
		// Tapping the row image after the download starts ACTION_VIEW with the PDF type and a path
		// pointing at that same file.
		files.getChildAt(0).findViewById(R.id.detail_event_imageview_listitem).performClick();
		Intent open = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("application/pdf", open.getType());
		assertEquals(notes.getPath(), open.getData().getPath());
	}

	@Test
	public void noAnnouncementsShowsTheNoDataText() throws Exception {
		// Emptying the served Announcements array before sign-in makes the first load find
		// nothing, so the no-data text is shown instead of rows.
		App.data().put("Announcements", new JSONArray());
		Activity menu = App.signIn("parent2", "pass2");
		TextView noData = (TextView) menu.findViewById(R.id.alert_message_text);
		assertEquals("No Data Available", noData.getText().toString());
		assertTrue(noData.isShown());
	}

	private static PullToRefreshListView list(Activity menu) {
		return (PullToRefreshListView) ((FragmentActivity) menu).getSupportFragmentManager().findFragmentById(R.id.frame_container)
				.getView().findViewById(R.id.listview_announcements);
	}

	private static List<String> headings(ListView list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View heading = list.getAdapter().getView(i, null, list).findViewById(R.id.heading_messages);
			if (heading != null) out.add(((TextView) heading).getText().toString());
		}
		return out;
	}

	@Test
	public void bindingARowAsksForNoNewLayout() {
		ListView list = list(App.signIn("parent2", "pass2")).getRefreshableView();
		// A one-element array lets the anonymous observer count the change calls.
		final int[] changes = {0};
		list.getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				changes[0]++;
			}
		});
		// Binding row 1 must not trigger a data-set change; any notify call here would raise the
		// count above 0.
		list.getAdapter().getView(1, null, list);
		assertEquals(0, changes[0]);
	}

	@Test
	public void twoDownloadsKeepTheirOwnFileAndRowAndAFailedOneStaysUndone() {
		Activity menu = App.signIn("parent2", "pass2");
		ListView list = list(menu).getRefreshableView();
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		App.settle();
		ListView files = (ListView) App.follow(menu).findViewById(R.id.detail_files);
		// until waits for both attachment rows to be laid out, since getChildAt only sees laid-out
		// rows.
		App.until(() -> files.getChildCount() == 2);
		// With the server stopped, the download fails and the row's download icon stays visible so
		// it can be tried again.
		SchoolServer.stop();
		files.getChildAt(0).findViewById(R.id.download_image).performClick();
		App.settle();
		assertEquals(View.VISIBLE, files.getChildAt(0).findViewById(R.id.download_image).getVisibility());

		SchoolServer.start();
		// Both downloads start before any settle, so each must keep its own file name and row;
		// afterwards both files exist and the first row's progress bar is gone.
		files.getChildAt(0).findViewById(R.id.download_image).performClick();
		files.getChildAt(1).findViewById(R.id.download_image).performClick();
		App.settle();
		assertTrue(new File(Environment.getExternalStorageDirectory(), "MyClassBoard/Announcements/notes.pdf").exists());
		assertTrue(new File(Environment.getExternalStorageDirectory(), "MyClassBoard/Announcements/circular.pdf").exists());
		assertEquals(View.GONE, files.getChildAt(0).findViewById(R.id.progressBar1).getVisibility());
	}
}

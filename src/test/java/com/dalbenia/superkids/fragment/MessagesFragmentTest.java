/*
 * Tests messages from drawer row 2 and a thread's detail activity: the list shows each message
 * with an unread or read icon, opening one marks it read, and a blank reply is refused while a
 * real one is added to the thread. It also checks a pull-down fetching a new message, a search
 * narrowing the list, the first page of 20 and its load-more button, and an offline pull ending
 * its spinner. The pull listener is reached by reflection, since the test calls it directly.
 */
package com.dalbenia.superkids.fragment;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbenia.superkids.App;
import com.dalbenia.superkids.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 13: messages from the main menu (MessagesFragment), the thread and a reply (DetailMessagesActivity). */
@RunWith(RobolectricTestRunner.class)
public class MessagesFragmentTest {

	@Before
	public void setUp() {
		App.fresh();
	}

	@Test
	@SuppressWarnings("unchecked")
	public void listThreadReplyReadRefreshAndSearch() throws Exception {
		Activity menu = App.signIn("parent2", "pass2");
		ListView list = open(menu).getRefreshableView();
		// Both messages start unread, shown by the " U" that rows() adds for the unread icon.
		assertEquals(Arrays.asList("The second fee installment is due on 15 October. U",
				"Meera's project on solar energy was selected for the exhibition. U"), rows(list));

		// Position 2 is the second message, the one later shown read.
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		App.settle();
		Activity detail = App.follow(menu);
		ListView thread = (ListView) detail.findViewById(R.id.detail_thread);
		assertEquals(2, thread.getAdapter().getCount());
		detail.findViewById(R.id.reply_send).performClick();
		// A blank reply only shows this toast and leaves the thread at two rows.
		assertEquals("Enter Message", ShadowToast.getTextOfLatestToast());
		((EditText) detail.findViewById(R.id.reply_text)).setText("We will be there.");
		detail.findViewById(R.id.reply_send).performClick();
		App.settle();
		assertEquals(3, thread.getAdapter().getCount());
		// The sent reply becomes the third row with the sender's name.
		assertTrue(App.texts(thread.getChildAt(2)).containsAll(Arrays.asList("Venkat Iyer", "We will be there.")));

		// Reopening from the drawer reloads the list, where the opened message now has the read
		// icon.
		PullToRefreshListView pull = open(menu);
		list = pull.getRefreshableView();
		assertEquals(Arrays.asList("The second fee installment is due on 15 October. U",
				"Meera's project on solar energy was selected for the exhibition. R"), rows(list));
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		// getNextStartedActivity takes the intent off the queue, so the sender id the row passes
		// can be checked.
		assertEquals("203", shadowOf(menu).getNextStartedActivity().getStringExtra("fromId"));
		// a message arrives on the server; a pull-down brings it, and it stays when Messages is opened again
		App.data().getJSONArray("Messages").put(new JSONObject().put("MessageID", 10).put("ReplyOrForwardedMessageID", 0)
				.put("FROM", 203).put("ToID", 121).put("CreatedDate", "10 Jan 2026").put("Subject", "Sports Day").put("Message", "Meera runs the relay."));
		// The listener is private in the library, so reflection reads it to call the pull-down
		// callback without simulating a drag.
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		f.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener2<ListView>) f.get(pull)).onPullDownToRefresh(pull);
		App.settle();
		// The pull-down adds the new server message to the two already listed.
		assertEquals(3, rows(list).size());
		SearchView search = (SearchView) MenuItemCompat.getActionView(((Toolbar) menu.findViewById(R.id.tool_bar)).getMenu().findItem(R.id.action_search));
		search.setQuery("solar", false);
		assertEquals(1, rows(list).size());
		// Opening Messages again clears the search, and the pulled message stays at the top as the
		// newest.
		list = open(menu).getRefreshableView();
		assertEquals(3, rows(list).size());
		assertTrue(rows(list).get(0).startsWith("Meera runs the relay."));
	}

	@Test
	public void fullFirstPageOnceLoadMoreGermanDeviceAndOfflinePull() throws Exception {
		JSONArray all = App.data().getJSONArray("Messages");
		// 20 more messages to the same recipient make 22, more than a first page of 20.
		for (int i = 0; i < 20; i++) all.put(new JSONObject().put("MessageID", 100 + i).put("ReplyOrForwardedMessageID", 0)
				.put("FROM", 203).put("ToID", 121).put("CreatedDate", "10 Jan 2026").put("Subject", "Note").put("Message", "Note " + i));
		Activity menu = App.signIn("parent2", "pass2");
		ListView list = open(menu).getRefreshableView();
		assertEquals(20, rows(list).size());
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View more = list.getAdapter().getView(i, null, list);
			// The load-more control is the one Button row in the adapter; clicking it fetches the
			// remaining two.
			if (more instanceof Button) more.performClick();
		}
		App.settle();
		assertEquals(22, rows(list).size());
		Locale was = Locale.getDefault();
		Locale.setDefault(Locale.GERMAN);
		PullToRefreshListView pull;
		try {
			// Reopening under the German locale must still show a full first page of 20.
			pull = open(menu);
		} finally {
			Locale.setDefault(was);
		}
		assertEquals(20, rows(pull.getRefreshableView()).size());
		shadowOf((ConnectivityManager) menu.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// setRefreshing(false) turns the spinner on without scrolling, so the offline pull must be
		// what turns it off.
		pull.setRefreshing(false);
		SynopsisFragmentTest.listener(pull).onPullDownToRefresh(pull);
		assertFalse(pull.isRefreshing());
	}

	private static PullToRefreshListView open(Activity menu) {
		ListView drawer = (ListView) menu.findViewById(R.id.list_slidermenu);
		drawer.performItemClick(drawer.getAdapter().getView(2, null, drawer), 2, 2);
		App.settle();
		return (PullToRefreshListView) ((FragmentActivity) menu).getSupportFragmentManager().findFragmentById(R.id.frame_container)
				.getView().findViewById(R.id.listview_messages);
	}

	/** Each message's text and its icon: U unread, R read. */
	private static List<String> rows(ListView list) {
		// Rows without a message icon, such as the load-more button, are skipped; the Robolectric
		// shadow reports the drawable's resource to tell unread from read.
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			ImageView icon = (ImageView) row.findViewById(R.id.message_icon);
			if (icon != null) out.add(((TextView) row.findViewById(R.id.description_messages)).getText()
					+ (shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.unread ? " U" : " R"));
		}
		return out;
	}
}

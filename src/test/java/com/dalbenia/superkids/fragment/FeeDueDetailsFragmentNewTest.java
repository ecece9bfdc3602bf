/*
 * Tests the fee details from drawer row 13: the dues tab lists each due and their total, and the
 * paid tab lists each receipt with its fee lines. It then rebuilds the dues tab's view to check
 * the total again, and leaves the screen while that tab is still loading.
 */
package com.dalbenia.superkids.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.ListView;

import com.dalbenia.superkids.App;
import com.dalbenia.superkids.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Fee Details from the main menu: the dues with their total and the paid receipts with their fee lines. */
@RunWith(RobolectricTestRunner.class)
public class FeeDueDetailsFragmentNewTest {

	@Before
	public void setUp() {
		App.fresh();
	}

	@Test
	public void tabsShowTheDuesWithTotalAndThePaidReceipts() {
		Activity menu = App.signIn("parent1", "pass1");
		ListView list = (ListView) menu.findViewById(R.id.list_slidermenu);
		list.performItemClick(list.getAdapter().getView(13, null, list), 13, 13);
		App.settle();
		List<String> texts = App.texts(((FragmentActivity) menu).getSupportFragmentManager().findFragmentById(R.id.frame_container).getView());
		// The total is 11000 + 4000 = 15000, printed as a double.
		assertEquals(Arrays.asList("Fees Due", "Fees Paid",
				"Due Date: 15 Jan 2026", "Fee Type: Tuition Fee", "Installment: Installment 3", "Amount: 11000",
				"Due Date: 15 Jan 2026", "Fee Type: Transport Fee", "Installment: Installment 3", "Amount: 4000", "Total: 15000.0",
				"ReceiptNo: RC-2025-0102", "Online", "Transaction No: MCB2506050102", "06/05/25", "Tuition Fee:11000", "Transport Fee:4000"), texts);

		// the dues tab comes back (its view made again): the same total; then it is left while it loads
		FragmentManager tabs = ((FragmentActivity) menu).getSupportFragmentManager().findFragmentById(R.id.frame_container).getChildFragmentManager();
		Fragment due = null;
		// The dues fragment is found among the tab pager's child fragments by its type.
		for (Fragment f : tabs.getFragments()) if (f instanceof FeeDueDetailsFragmentNew) due = f;
		// Detaching and attaching destroys and recreates the tab's view, so its data is loaded and
		// summed again.
		tabs.beginTransaction().detach(due).commit();
		tabs.beginTransaction().attach(due).commit();
		App.settle();
		// The recomputed total is still 15000.0 from the same two dues.
		assertTrue(App.texts(due.getView()).contains("Total: 15000.0"));
		tabs.beginTransaction().detach(due).commit();
		tabs.beginTransaction().attach(due).commit();
		// This time the transactions run without settling, so the tab's load is still pending when
		// drawer row 15 replaces the screen; the test passes if nothing throws.
		tabs.executePendingTransactions();
		list.performItemClick(list.getAdapter().getView(15, null, list), 15, 15);
		((FragmentActivity) menu).getSupportFragmentManager().executePendingTransactions();
		App.settle();
	}
}

/*
 * Tests the library from drawer row 14: after switching to a sibling account it lists that child's
 * books with their authors, and a book row opens its detail activity. Without switching, the
 * signed-in child has no books and the alert shows.
 */
package com.dalbenia.superkids.fragment;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbenia.superkids.App;
import com.dalbenia.superkids.R;
import com.dalbenia.superkids.activity.LibraryDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Library from the main menu: the child's books and a book's detail. */
@RunWith(RobolectricTestRunner.class)
public class LibraryClassFragmentTest {
	/**
	 * Set in setUp and used by both tests.
	 */
	private Activity menu;

	@Before
	public void setUp() {
		App.fresh();
		menu = App.signIn("parent1", "pass1");
	}

	private View openLibrary() {
		ListView list = (ListView) menu.findViewById(R.id.list_slidermenu);
		list.performItemClick(list.getAdapter().getView(14, null, list), 14, 14);
		App.settle();
		return ((FragmentActivity) menu).getSupportFragmentManager().findFragmentById(R.id.frame_container).getView();
	}

	@Test
	public void theBooksAndABooksDetail() {
		ListView list = (ListView) menu.findViewById(R.id.list_slidermenu);
		View header = list.getAdapter().getView(0, null, list);
		// Row 0 of the drawer is the header; clicking the enrollment area lists the other
		// accounts, and each account row's second child holds the name.
		header.findViewById(R.id.rl_enrollmentid).performClick();
		ViewGroup sibling = (ViewGroup) ((ViewGroup) header.findViewById(R.id.tl_accounts)).getChildAt(0);
		assertEquals("Asha Rao", ((TextView) sibling.getChildAt(1)).getText().toString());
		sibling.performClick();
		App.settle();
		App.follow(menu); // switching child opens the diary (MainActivity); the menu stays below it

		// The library is opened after the switch, so it lists the sibling's books.
		View screen = openLibrary();
		assertEquals(Arrays.asList("The Jungle Book", "Rudyard Kipling", "Malgudi Days", "R. K. Narayan", "Charlotte's Web", "E. B. White"),
				App.texts(screen));
		ListView books = (ListView) screen.findViewById(android.R.id.list);
		// Position 3 opens the third book, as the detail below shows, so one row comes before the
		// books.
		books.performItemClick(books.getChildAt(3), 3, 3);
		Activity detail = App.follow(menu);
		assertTrue(detail instanceof LibraryDetailActivity);
		// A still-issued book has an empty return date, leaving only the label.
		assertTrue(App.texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("Book Title: Charlotte's Web",
				"Author: E. B. White", "Status: Issued", "Issue Date: 02 Dec 2025", "Return Date: ", "Access Number: LB-0203")));
	}

	@Test
	public void aChildWithNoBooksShowsNoData() {
		assertEquals(Arrays.asList("No Data Available"), App.texts(openLibrary()));
	}
}

/*
 * Checks the profile menu's drawer: the header row, the arrow that lists the other children and
 * accounts, switching child, adding an account, rejecting a bad or duplicate one, deleting one
 * through the manage dialog, logging out, and row recycling in the adapter. setUp signs in as the
 * first parent and opens the drawer without animation, so header() and arrow() can find views
 * inside the list's first laid-out child. Switching child moves to MainActivity with the class
 * diary shown and the new child's records cached. A later splash launch restores the first child's
 * name, class and photo path in preferences.
 */
package com.dalbenia.superkids.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.dalbenia.superkids.App;
import com.dalbenia.superkids.R;
import com.dalbenia.superkids.activity.AddAccountActivity;
import com.dalbenia.superkids.activity.LoginActivity;
import com.dalbenia.superkids.activity.ForgotPasswordActivity;
import com.dalbenia.superkids.activity.MainActivity;
import com.dalbenia.superkids.activity.SplashActivity;
import com.dalbenia.superkids.db.MyClassBoardDB;
import com.dalbenia.superkids.fragment.ClassDairyFragment;
import com.dalbenia.superkids.fragment.ClassDairyFragmentTest;
import com.dalbenia.superkids.model.NavDrawerItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4-8: the drawer's profile header, switching child, adding, removing accounts and logging out. */
@RunWith(RobolectricTestRunner.class)
public class NavDrawerListAdapterTest {
	/**
	 * Menu activity returned by sign-in; setUp replaces it before each test, and header() and
	 * arrow() read their views from it.
	 */
	Activity menu;

	@Before
	public void setUp() {
		App.fresh();
		menu = App.signIn("parent1", "pass1");
		((DrawerLayout) menu.findViewById(R.id.drawer_layout)).openDrawer(menu.findViewById(R.id.list_slidermenu), false);
		App.settle();
	}

	@Test
	public void headerShowsTheChildFromTheDatabase() {
		List<String> texts = App.texts(header());
		// containsAll ignores order and extra texts, so this only proves every header field is
		// shown somewhere in the header.
		assertTrue(texts.containsAll(Arrays.asList("Ravi Rao", "241002", "Transport availed", "Suresh Rao", "9845012345", "lata.rao@mail.example", "22 MG Road, Bengaluru 560001")));
	}

	@Test
	public void arrowListsTheOtherChildAndTappingItSwitchesToItsDiary() {
		TableLayout accounts = arrow();
		// Signed in as the first child, the arrow lists exactly one other entry.
		assertEquals(Arrays.asList("Asha Rao"), App.texts(accounts));
		accounts.getChildAt(0).performClick();
		App.settle();

		// Tapping the other child finishes the menu and starts MainActivity, which follow picks
		// up.
		Activity main = App.follow(menu);
		assertTrue(((MainActivity) main).getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof ClassDairyFragment);
		((Spinner) main.findViewById(R.id.static_spinner)).setSelection(0);
		App.settle();
		assertEquals(Arrays.asList("Complete exercise 2.3 in the maths notebook. 18th", "Bring a geometry box from Monday. 5th"),
				ClassDairyFragmentTest.entries((ListView) main.findViewById(R.id.listview_dairy)));
		assertEquals("Asha Rao", RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE).getString("fullnameKey", ""));
		MyClassBoardDB db = new MyClassBoardDB(RuntimeEnvironment.getApplication());
		// After the switch, the local database holds announcements and exactly two messages under
		// profile 111 and school 1001.
		assertTrue(db.getAnnouncementsDataBasedOnId("111", "1001").getCount() > 0);
		assertEquals(2, db.getMessagesDataBasedOnId("111", "1001").getCount());
		assertTrue(menu.isFinishing());

		// Launching the splash screen again, and following it, writes the first child's details
		// back into the same preferences.
		App.follow(App.launch(SplashActivity.class, null));
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE);
		assertEquals(Arrays.asList("Ravi Rao", "III", "http://www.school-portal.example/Photos/2.jpg"),
				Arrays.asList(prefs.getString("fullnameKey", ""), prefs.getString("classname", ""), prefs.getString("ProfilePicPath", "")));
	}

	@Test
	public void addAccountThenRemoveIt() {
		arrow();
		header().findViewById(R.id.rl_addaccount).performClick();
		Activity add = App.follow(menu);
		assertTrue(add instanceof AddAccountActivity);
		add.findViewById(R.id.forgot_password_textview).performClick();
		// The forgot-password intent is only read, not followed, so AddAccountActivity stays the
		// screen the next lines type into.
		assertEquals(ForgotPasswordActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
		((EditText) add.findViewById(R.id.username_edit)).setText("parent2");
		((EditText) add.findViewById(R.id.password_edit)).setText("pass2");
		add.findViewById(R.id.login_textview).performClick();
		App.settle();
		// A successful add finishes AddAccountActivity.
		assertTrue(add.isFinishing());
		// arrow() toggles the list: the call at the start of the test opened it, this one closes
		// it, and the one on the next line opens it again, now with the new account after the
		// existing child.
		arrow();
		assertEquals(Arrays.asList("Asha Rao", "Meera Iyer"), App.texts(arrow()));

		header().findViewById(R.id.rl_addaccount).performClick();
		add = App.follow(menu);
		((EditText) add.findViewById(R.id.username_edit)).setText("parent1");
		((EditText) add.findViewById(R.id.password_edit)).setText("%");
		add.findViewById(R.id.login_textview).performClick();
		App.settle();
		assertEquals("Enter Valid Username/Password", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.password_edit)).setText("pass1");
		add.findViewById(R.id.login_textview).performClick();
		assertEquals("Account already exists!!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		header().findViewById(R.id.rl_manageaccount).performClick();
		// The manage-account dialog lists two entries; clicking index 1 deletes the added account,
		// leaving only the other child in the header's table.
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lstv_items);
		assertEquals(2, list.getAdapter().getCount());
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		assertEquals("Deleted Successfully", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("Asha Rao"), App.texts(header().findViewById(R.id.tl_accounts)));
	}

	@Test
	public void logoutReturnsToLogin() {
		header().findViewById(R.id.rl_logout).performClick();
		assertTrue(App.follow(menu) instanceof LoginActivity);
		// The default of true passed to getBoolean means the check also fails if logout never
		// wrote the key.
		assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE).getBoolean("isloggedin", true));
		assertTrue(menu.isFinishing());
	}

	/**
	 * Returns the first child the list has laid out, which is the header while the drawer list is
	 * scrolled to the top.
	 */
	private View header() {
		ListView list = (ListView) menu.findViewById(R.id.list_slidermenu);
		return list.getChildAt(0);
	}

	/** Taps the header's arrow: opens or closes the list of the other children and accounts. */
	private TableLayout arrow() {
		// rl_enrollmentid is the arrow's tap target; the header is looked up again after settle so
		// the table read reflects the toggle.
		header().findViewById(R.id.rl_enrollmentid).performClick();
		App.settle();
		return (TableLayout) header().findViewById(R.id.tl_accounts);
	}

	@Test
	public void aRecycledRowShowsItsOwnTitle() {
		ListView list = (ListView) menu.findViewById(R.id.list_slidermenu);
		// Position 2 is bound into the view made for row 1, so the assertion fails if the adapter
		// keeps row 1's title instead of setting its own.
		View row = list.getAdapter().getView(2, list.getAdapter().getView(1, null, list), list);
		assertEquals(((NavDrawerItem) list.getAdapter().getItem(2)).getTitle(), ((TextView) row.findViewById(R.id.title)).getText().toString());
	}
}

/*
 * Before each test, signs in as parent1, clicks the drawer entry at position 16 and follows to the
 * change-password screen. One test changes the password and checks that only the new one signs in;
 * the other walks through the empty-field toasts and the two alert-dialog refusals.
 */
package com.dalbenia.superkids.activity;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbenia.superkids.App;
import com.dalbenia.superkids.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 10: change password from the menu, its checks, then sign in with the new password. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {
	Activity menu, screen;

	@Before
	public void setUp() {
		App.fresh();
		menu = App.signIn("parent1", "pass1");
		ListView list = (ListView) menu.findViewById(R.id.list_slidermenu);
		// The row view from getView is what performItemClick hands to the listener; position and
		// id are both 16.
		list.performItemClick(list.getAdapter().getView(16, null, list), 16, 16);
		screen = App.follow(menu);
	}

	@Test
	public void changesThePasswordAndSignsInWithTheNewOne() {
		assertEquals("parent1", ((EditText) screen.findViewById(R.id.username_et)).getText().toString());
		submit("parent1", "pass1", "newpass", "newpass");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Password Changed Successfully. Please Login with your new Password and Password sent to registered email.",
				((TextView) dialog.findViewById(R.id.alert_text)).getText().toString());
		// Confirming the dialog starts the login screen and finishes the menu, which the next
		// lines check.
		dialog.findViewById(R.id.ok_alert_dialog).performClick();

		Activity login = App.follow(screen);
		assertTrue(login instanceof LoginActivity);
		assertTrue(menu.isFinishing());
		// With the old password no activity starts, so type hands back the same login screen.
		assertEquals(login, App.type(login, "parent1", "pass1"));
		assertTrue(App.type(login, "parent1", "newpass") instanceof ProfileMenuActivity);
	}

	@Test
	public void checksEachFieldAndTheServersRefusals() {
		// Each row leaves one field empty and ends with the toast expected for it.
		String[][] cases = { { "", "pass1", "a", "a", "Enter Valid Username" }, { "parent1", "", "a", "a", "Enter Old Password" },
				{ "parent1", "pass1", "", "a", "Enter New Password" }, { "parent1", "pass1", "a", "", "Enter Confirm New Password" } };
		for (String[] c : cases) {
			submit(c[0], c[1], c[2], c[3]);
			assertEquals(c[4], ShadowToast.getTextOfLatestToast());
		}
		// The wrong-old-password and mismatch refusals come as a dialog, read through alertText,
		// rather than as a toast.
		submit("parent1", "wrong", "a", "a");
		assertEquals("Current Password is incorrect", alertText());
		submit("parent1", "pass1", "a", "b");
		assertEquals("New Password and Confirm Password do not match", alertText());
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_alert_dialog).performClick();
		// Dismissing the mismatch dialog starts no activity.
		assertEquals(null, App.follow(screen));
	}

	private void submit(String user, String old, String fresh, String confirm) {
		((EditText) screen.findViewById(R.id.username_et)).setText(user);
		((EditText) screen.findViewById(R.id.old_password_et)).setText(old);
		((EditText) screen.findViewById(R.id.new_password_et)).setText(fresh);
		((EditText) screen.findViewById(R.id.confirm_password_et)).setText(confirm);
		screen.findViewById(R.id.submit_tv).performClick();
		// Settling lets any background call finish and its toast or dialog appear before the
		// caller asserts.
		App.settle();
	}

	private static String alertText() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_text)).getText().toString();
	}
}

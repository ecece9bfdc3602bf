/*
 * Each test starts on a fresh server and install, then drives LoginActivity launched as if from
 * the splash screen. The tests check what a sign-in stores locally, that remember-me refills the
 * form, the toasts and dialogs for bad input and for an outdated app version, and the
 * forgot-password screen.
 */
package com.dalbenia.superkids.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import com.dalbenia.superkids.App;
import com.dalbenia.superkids.R;
import com.dalbenia.superkids.db.MyClassBoardDB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2 and 3: sign in, its checks, remember me, and the forgot-password link. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Before
	public void setUp() {
		App.fresh();
	}

	@Test
	public void signInStoresTheChildrenAndOpensTheMenu() {
		assertTrue(App.signIn("parent1", "pass1") instanceof ProfileMenuActivity);
		MyClassBoardDB db = new MyClassBoardDB(RuntimeEnvironment.getApplication());
		// There is one local row per child: 111 with 1001 and 112 with 1002.
		assertEquals(1, db.getProfileDataBasedOnId("111", "1001").getCount());
		assertEquals(1, db.getProfileDataBasedOnId("112", "1002").getCount());
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE);
		assertTrue(prefs.getBoolean("isloggedin", false));
		// The stored enrolment id is 1002, the second of the two children.
		assertEquals("1002", prefs.getString("studentEnrollmentIdKey", ""));
	}

	@Test
	public void rememberMeFillsTheFormNextTime() {
		Activity login = App.launch(LoginActivity.class, fromSplash());
		// Remember-me is ticked before signing in, so that sign-in saves the credentials.
		login.findViewById(R.id.checkb).performClick();
		App.type(login, "parent1", "pass1");

		Activity again = App.launch(LoginActivity.class, fromSplash());
		assertEquals("parent1", ((EditText) again.findViewById(R.id.username_edit)).getText().toString());
		assertEquals("pass1", ((EditText) again.findViewById(R.id.password_edit)).getText().toString());
	}

	@Test
	public void checksTheFormAndTheServersAnswers() {
		// Signing in first leaves a stored child row, which the failed attempts below must not
		// remove.
		App.signIn("parent1", "pass1");
		Activity login = App.launch(LoginActivity.class, fromSplash());
		App.type(login, "", "pass1");
		assertEquals("Enter Username", ShadowToast.getTextOfLatestToast());
		App.type(login, "parent1", "");
		assertEquals("Enter Password", ShadowToast.getTextOfLatestToast());
		// A refused sign-in starts nothing, so type returns the same login screen.
		assertEquals(login, App.type(login, "parent1", "wrong"));
		assertEquals("Enter Valid Username/Password", ShadowToast.getTextOfLatestToast());
		assertEquals(1, new MyClassBoardDB(RuntimeEnvironment.getApplication()).getProfileDataBasedOnId("112", "1002").getCount());

		Context app = RuntimeEnvironment.getApplication();
		// Lowering the installed versionName to 0.9 makes the next sign-in stop on the upgrade
		// dialog instead of opening the menu.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
		login = App.launch(LoginActivity.class, fromSplash());
		assertEquals(login, App.type(login, "parent1", "pass1"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("There is newer version of this application available, click OK to upgrade now?", shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void forgotPasswordShowsTheServersAnswer() {
		Activity login = App.launch(LoginActivity.class, fromSplash());
		login.findViewById(R.id.forgot_password_textview).performClick();
		Activity forgot = App.follow(login);
		forgot.findViewById(R.id.request_new_pw_textview).performClick();
		// Submitting with the field empty only shows a toast.
		assertEquals("Enter Valid Username", ShadowToast.getTextOfLatestToast());

		((EditText) forgot.findViewById(R.id.emailid_edit)).setText("parent1");
		forgot.findViewById(R.id.request_new_pw_textview).performClick();
		App.settle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The expected text has two spaces after "is", matching the dialog exactly.
		assertEquals("Your password is  pass1", ((TextView) dialog.findViewById(R.id.alert_text)).getText().toString());
	}

	private static Intent fromSplash() {
		// Uses the same From extra as App.signIn, so the screen behaves as it does when opened
		// from the splash.
		return new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("From", "FromSplash");
	}
}

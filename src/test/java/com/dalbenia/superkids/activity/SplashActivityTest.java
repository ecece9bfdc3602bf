/*
 * Checks the launch screen in three states. Signed out, it forwards to LoginActivity, and
 * getDeviceId still yields a value when the phone-state permission is denied. Signed in, it signs
 * in again, writes a deleted profile row back into the local database and stores the child's name
 * in preferences before opening the profile menu. When the installed version name is set older, it
 * shows the upgrade dialog and starts nothing.
 */
package com.dalbenia.superkids.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.dalbenia.superkids.App;
import com.dalbenia.superkids.db.MyClassBoardDB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the launcher, signed out and signed in. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Before
	public void setUp() {
		App.fresh();
	}

	@Test
	public void withoutSignInOpensLogin() {
		// Denying the phone-state permission forces getDeviceId onto its path without telephony
		// access; the assertNotNull below checks that this path still returns an id.
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
		assertTrue(App.follow(App.launch(SplashActivity.class, null)) instanceof LoginActivity);
		assertNotNull(LoginActivity.getDeviceId(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void signedInSignsInAgainRefreshesTheChildrenAndOpensTheMenu() {
		App.signIn("parent1", "pass1");
		MyClassBoardDB db = new MyClassBoardDB(RuntimeEnvironment.getApplication());
		// Deleting profile 111 after sign-in means the count of 1 checked below can only come from
		// the splash screen fetching the children again.
		db.deleteProfileBasedOnId("111");

		Activity next = App.follow(App.launch(SplashActivity.class, null));
		assertTrue(next instanceof ProfileMenuActivity);
		assertEquals(1, db.getProfileDataBasedOnId("111", "1001").getCount());
		// fullnameKey in this preferences file holds the current child's name;
		// NavDrawerListAdapterTest reads the same key after switching child.
		assertEquals("Ravi Rao", RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE).getString("fullnameKey", ""));
	}

	@Test
	public void outdatedVersionAsksToUpgrade() {
		App.signIn("parent1", "pass1");
		Context app = RuntimeEnvironment.getApplication();
		// Overwriting versionName in the package manager's own record makes the installed version
		// compare as outdated when the splash screen checks it.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";

		Activity splash = App.launch(SplashActivity.class, null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("There is newer version of this application available, click OK to upgrade now?", shadowOf(dialog).getMessage().toString());
		// A null from follow means the splash screen started no next activity while the dialog is
		// waiting for an answer.
		assertEquals(null, App.follow(splash));
	}
}

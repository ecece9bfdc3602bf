/*
 * Signs in, opens the profile from the first drawer row's icon, then edits four contact fields
 * through dialogs. It checks the screen, the local database row for 112 and 1002, and that the
 * values survive another sign-in.
 */
package com.dalbenia.superkids.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;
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

import java.util.Arrays;

import schoolserver.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 9: the profile details and the four edit dialogs (server, screen, local database, next sign-in). */
@RunWith(RobolectricTestRunner.class)
public class ProfileDetailActivityTest {

	@Before
	public void setUp() {
		App.fresh();
	}

	@Test
	public void editsAreStoredAndComeBackAtTheNextSignIn() {
		Activity menu = App.signIn("parent1", "pass1");
		ListView list = (ListView) menu.findViewById(R.id.list_slidermenu);
		// The list must already be laid out for getChildAt(0) to return a row; signIn settles the
		// main loop first.
		list.getChildAt(0).findViewById(R.id.rl_icon).performClick();
		Activity profile = App.follow(menu);
		assertTrue(App.texts(profile.getWindow().getDecorView()).containsAll(Arrays.asList("Ravi Rao", "241002", "Suresh Rao", "9845012345")));

		// Each pair is the edit icon to click and the text view that should then show the new
		// value.
		int[][] edits = { { R.id.edit_father_phone_img, R.id.profile_father_phone_text }, { R.id.edit_father_email_img, R.id.profile_father_email_id_text },
				{ R.id.edit_mother_phone_img, R.id.profile_mother_phone_text }, { R.id.edit_mother_email_img, R.id.profile_mother_email_id_text } };
		String[] values = { "9000000001", "father@new.example", "9000000002", "mother@new.example" };
		for (int i = 0; i < edits.length; i++) {
			profile.findViewById(edits[i][0]).performClick();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			((EditText) dialog.findViewById(R.id.userInput)).setText(values[i]);
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			App.settle();
			assertEquals(values[i], ((TextView) profile.findViewById(edits[i][1])).getText().toString());
		}
		assertStored(values);

		App.signIn("parent1", "pass1");
		assertStored(values);

		// With the server down, an edit is submitted once more; the test passes as long as this
		// does not throw.
		SchoolServer.stop();
		profile.findViewById(R.id.edit_father_phone_img).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		App.settle();
	}

	private static void assertStored(String[] values) {
		Cursor c = new MyClassBoardDB(RuntimeEnvironment.getApplication()).getProfileDataBasedOnId("112", "1002");
		assertTrue(c.moveToFirst());
		// Columns 14 to 17 hold father phone, father email, mother phone and mother email, in the
		// same order as values.
		assertEquals(values[0], c.getString(14));
		assertEquals(values[1], c.getString(15));
		assertEquals(values[2], c.getString(16));
		assertEquals(values[3], c.getString(17));
	}
}

package com.dalbenia.superkids;

import android.content.Context;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The app's calls reach the school server stand-in through the ksoap2 stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SoapObjectProviderTest {
	private final Context ctx = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		App.fresh();
	}

	private static String result(org.ksoap2.serialization.SoapObject answer, String method) {
		return answer.getProperty(method + "Result").toString();
	}

	@Test
	public void parentLoginReturnsTheChildren() throws Exception {
		JSONArray children = new JSONArray(result(SoapObjectProvider.ParentLogin(ctx, "parent1", "pass1", "01", "", "Android", "1.0", "com.dalbenia.superkids"), "Parent_login_Siblings"));
		assertEquals(2, children.length());
		assertEquals("Asha Rao", children.getJSONObject(0).getString("FullName"));
		assertEquals("Ravi Rao", children.getJSONObject(1).getString("FullName"));
	}

	@Test
	public void wrongPasswordIsRefused() {
		assertEquals("0", result(SoapObjectProvider.ParentLogin(ctx, "parent1", "wrong", "01", "", "Android", "1.0", "com.dalbenia.superkids"), "Parent_login_Siblings"));
	}

	@Test
	public void oldVersionMustUpgrade() {
		assertEquals("0", result(SoapObjectProvider.parentVersionCheck(ctx, "0.9", "com.dalbenia.superkids"), "Parent_login_versioncheck"));
		assertEquals("-1", result(SoapObjectProvider.ParentLogin(ctx, "parent1", "pass1", "01", "", "Android", "0.9", "com.dalbenia.superkids"), "Parent_login_Siblings"));
	}
}

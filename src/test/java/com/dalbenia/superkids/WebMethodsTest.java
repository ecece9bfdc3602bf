/*
 * Calls SoapObjectProvider's web methods directly, without any screen, and reads each answer as
 * JSON text from the property named after the method. Every test begins on a restarted server with
 * its shipped data, so writes made by one test are not seen by another.
 */
package com.dalbenia.superkids;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import schoolserver.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The web methods no screen calls answer from the stand-in's data through SoapObjectProvider. */
@RunWith(RobolectricTestRunner.class)
public class WebMethodsTest {
	private final Context ctx = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		App.fresh();
	}

	/**
	 * The answer property is the method name plus "Result"; for example, user_login is read from
	 * user_loginResult.
	 */
	private static String result(SoapObject answer, String method) {
		return answer.getProperty(method + "Result").toString();
	}

	/**
	 * Joins the id field of each element with single spaces, so objects with RNo 6, 5 and 3 give
	 * "6 5 3".
	 */
	private static String ids(String json, String id) throws Exception {
		JSONArray a = new JSONArray(json);
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < a.length(); i++) s.append(i > 0 ? " " : "").append(a.getJSONObject(i).getString(id));
		return s.toString();
	}

	@Test
	public void getLoginChecksThePassword() throws Exception {
		JSONArray children = new JSONArray(result(SoapObjectProvider.GetLogin(ctx, "parent2", "pass2", "01", "", "Android"), "user_login"));
		assertEquals(1, children.length());
		assertEquals("Meera Iyer", children.getJSONObject(0).getString("FullName"));
		// A wrong password gets the text 0 instead of a children array.
		assertEquals("0", result(SoapObjectProvider.GetLogin(ctx, "parent2", "wrong", "01", "", "Android"), "user_login"));
	}

	@Test
	public void aFailedCallAnswersNullOffTheMainThreadAndSaysTryAgain() throws Exception {
		SoapObjectProvider.parentVersionCheck(ctx, "1.0", "com.dalbenia.superkids");
		SchoolServer.stop();
		// The slot starts as a non-null marker, so assertNull fails if the call never assigned it.
		final Object[] answer = { "none" };
		// The call runs on its own thread, which is the off-main-thread case this test checks.
		Thread call = new Thread(() -> answer[0] = SoapObjectProvider.GetAttendance(ctx, 1001, 3, 0, 0));
		call.start();
		call.join();
		assertNull(answer[0]);
		// Settling runs the main loop so the toast from the failed call is shown before it is
		// read.
		App.settle();
		assertEquals("Try again", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pagedListsAnswerTheRequestedPage() throws Exception {
		// Newest first, five per page: page 1 is 12 down to 8, and page 2 starts at 6 because no
		// announcement 7 is listed for 111.
		assertEquals("12 11 10 9 8", ids(result(SoapObjectProvider.GetAnnouncements(ctx, 111, 1, 5), "get_announcements"), "AnnouncementID"));
		assertEquals("6 5 4 3 2", ids(result(SoapObjectProvider.GetAnnouncements(ctx, 111, 2, 5), "get_announcements"), "AnnouncementID"));
		assertEquals("6 5 3", ids(result(SoapObjectProvider.GetDairy(ctx, 111, 2, 3), "GetStudentDairy_app"), "RNo"));
		JSONObject fees = new JSONObject(result(SoapObjectProvider.GetFeeDetails(ctx, 1001, 3, 5), "get_StudentFeeDetails")).getJSONObject("trans").getJSONObject("Installment 3");
		assertEquals(12500, fees.getInt("Tuition Fee"));
		assertEquals(4000, fees.getInt("Transport Fee"));
	}

	@Test
	public void ptaMessagesShowWhatWasComposedAndReplied() throws Exception {
		// The composed message comes back first in the list for 112, so that list is newest first.
		assertEquals("1", result(SoapObjectProvider.composePTAMessage(ctx, 1, 32, 3, 1, 112, "Bus stop", "Please add a stop at Church Street."), "ComposePTAMessages"));
		JSONObject first = new JSONArray(result(SoapObjectProvider.GetPTAMessages(ctx, 112, 1, 10), "get_PTAMessages")).getJSONObject(0);
		assertEquals("Bus stop", first.getString("Subject"));
		assertEquals("Please add a stop at Church Street.", first.getString("Message"));
		assertEquals("1", result(SoapObjectProvider.SendPTAReplyMessage(ctx, 1, 111, 300, "1", "See you at the meeting."), "SendReplyPTAMessage"));
		// A reply thread is oldest first: the new reply has id 6 and sits last, after messages 1
		// and 2.
		JSONArray thread = new JSONArray(result(SoapObjectProvider.GetPTAReplyMessages(ctx, 1, 1), "P_get_PTAMessagesListByMessageId"));
		assertEquals("1 2 6", ids(thread.toString(), "MessageID"));
		assertEquals("See you at the meeting.", thread.getJSONObject(2).getString("Message"));
	}

	@Test
	public void aPostedServiceRequestIsListed() throws Exception {
		assertEquals("1", result(SoapObjectProvider.PostServiceRequests(ctx, 1, 1, 1, "office@greenfield.example", "venkat.iyer@mail.example", "parent2", "Venkat Iyer", "9880011223",
				"VII", "A", "Greenfield Public School", "Transfer Certificate", 3, "Please issue a transfer certificate for Meera.", 121, 1003), "get_SaveServiceRequests"));
		JSONArray requests = new JSONArray(result(SoapObjectProvider.GetServiceRequests(ctx, 1), "get_GetServiceRequests"));
		// Two requests are listed after one is posted, with the new one at index 0.
		assertEquals(2, requests.length());
		assertEquals("Please issue a transfer certificate for Meera.", requests.getJSONObject(0).getString("requestmessage"));
	}
}

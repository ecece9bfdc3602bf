package com.dalbenia.superkids;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalbenia.superkids.activity.LoginActivity;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import schoolserver.SchoolServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app as a device would in Robolectric: install-time permissions, launches, the main loop and the activities it starts. */
public class App {

	/** A fresh school server (its data as shipped) and a freshly installed app. */
	public static void fresh() {
		// Stopping first discards any data a previous test changed before the server starts again.
		SchoolServer.stop();
		SchoolServer.start();
		install();
	}

	/** The school server stand-in's data, for a test to change what the server holds. */
	public static JSONObject data() throws Exception {
		// Reads SchoolServer's private static field d. The object returned is the one the server
		// answers from, so changes to it show in later answers.
		Field d = SchoolServer.class.getDeclaredField("d");
		d.setAccessible(true);
		return (JSONObject) d.get(null);
	}

	/** Signs in from the login screen as a user does; returns the screen that opens (the main menu on success). */
	public static Activity signIn(String user, String password) {
		// Carries the same From extra that the splash screen sends.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("From", "FromSplash");
		return type(launch(LoginActivity.class, intent), user, password);
	}

	public static Activity type(Activity login, String user, String password) {
		((EditText) login.findViewById(R.id.username_edit)).setText(user);
		((EditText) login.findViewById(R.id.password_edit)).setText(password);
		login.findViewById(R.id.login_textview).performClick();
		settle();
		// A started activity is launched and settled. When none was started, as after a refused
		// sign-in, the login screen itself is returned.
		Activity next = follow(login);
		return next == null ? login : next;
	}

	public static void install() {
		Application app = RuntimeEnvironment.getApplication();
		// Granted as at install time, so permission checks in the app pass without a prompt.
		shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE", "android.permission.INTERNET",
				"android.permission.ACCESS_NETWORK_STATE", "android.permission.WAKE_LOCK",
				"android.permission.WRITE_EXTERNAL_STORAGE");
	}

	public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
		// A null intent means a plain explicit intent for cls.
		ActivityController<T> c = Robolectric.buildActivity(cls, intent == null ? new Intent(RuntimeEnvironment.getApplication(), cls) : intent);
		// setup() drives the activity to resumed and visible. settle() then lets work begun there
		// finish before the activity is returned.
		c.setup();
		settle();
		return c.get();
	}

	/** Runs the main loop until the background tasks are done and nothing is left to run. */
	public static void settle() {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		int quiet = 0;
		// Requires three quiet checks in a row, since a finished task can post work that starts
		// another. It stops without failing after 20 s of wall time.
		for (long end = System.currentTimeMillis() + 20000; quiet < 3 && System.currentTimeMillis() < end; ) {
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
			boolean idle = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() && shadowOf(getMainLooper()).isIdle();
			quiet = idle ? quiet + 1 : 0;
			// The real sleep lets pool threads run between main-loop turns.
			try { Thread.sleep(30); } catch (InterruptedException e) { return; }
		}
	}

	public static void until(BooleanSupplier done) {
		// Fails with "timed out" after 60 s of wall time. An interrupt returns early without
		// checking again.
		for (long end = System.currentTimeMillis() + 60000; !done.getAsBoolean(); ) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
			try { Thread.sleep(20); } catch (InterruptedException e) { return; }
		}
	}

	/** Starts the activity that the given one asked for last, as the system would; null when it asked for none. */
	@SuppressWarnings("unchecked")
	public static Activity follow(Activity from) {
		// getNextStartedActivity consumes the intent. Starts made through the application context
		// are checked second.
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// An implicit intent without a component cannot be launched here and counts as none.
		if (next == null || next.getComponent() == null) return null;
		try {
			return launch((Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	public static List<String> texts(View v) {
		List<String> out = new ArrayList<String>();
		collect(v, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		// Hidden views and everything under them are skipped. Texts come out depth-first in child
		// order, with empty ones left out.
		if (!v.isShown()) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
	}

	public static void screenshot(View v, String file) throws Exception {
		// Width and height are at least 1 because createBitmap throws for zero, as happens for a
		// view never laid out.
		Bitmap b = Bitmap.createBitmap(Math.max(v.getWidth(), 1), Math.max(v.getHeight(), 1), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument has no effect.
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}

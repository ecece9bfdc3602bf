/*
 * Starts the server before launching SplashActivity, then follows each activity the app starts
 * until one starts none. When a sign-in is asked for, it happens on that login screen and the
 * chain is followed again from there. The drawer, if any, is opened before the visible texts are
 * printed and the screenshot is written.
 */
package com.dalbenia.superkids;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.EditText;

import com.dalbenia.superkids.activity.LoginActivity;
import com.dalbenia.superkids.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import schoolserver.SchoolServer;

/**
 * The start (README): the school server stand-in, then the launcher activity in Robolectric; signs in when
 * -Duser and -Dpassword are given, then prints the screen now showing and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		SchoolServer.start();
		App.install();
		Activity screen = run(App.launch(SplashActivity.class, null));
		String user = System.getProperty("user", "");
		// Sign-in is tried only when the chain ended on LoginActivity and a non-empty user
		// property was given; otherwise the current screen is reported as it is.
		if (screen instanceof LoginActivity && user.length() > 0) {
			((EditText) screen.findViewById(R.id.username_edit)).setText(user);
			((EditText) screen.findViewById(R.id.password_edit)).setText(System.getProperty("password", ""));
			screen.findViewById(R.id.login_textview).performClick();
			// Settling first lets the login's background call finish, so the activity it starts is
			// recorded before run follows it.
			App.settle();
			screen = run(screen);
		}
		DrawerLayout menu = (DrawerLayout) screen.findViewById(R.id.drawer_layout);
		if (menu != null) {
			// The drawer opens without animation, so it is fully shown before the texts and
			// screenshot are taken.
			menu.openDrawer(Gravity.START, false);
			App.settle();
		}
		System.out.println("Screen: " + screen.getClass().getSimpleName());
		System.out.println("Texts:  " + App.texts(screen.getWindow().getDecorView()));
		App.screenshot(screen.getWindow().getDecorView(), "target/screen.png");
		System.out.println("Screenshot: target/screen.png");
		SchoolServer.stop();
	}

	/**
	 * Each pass follows from the newest activity, so a splash that starts login, which in turn
	 * starts the menu, ends on the menu.
	 */
	private static Activity run(Activity screen) {
		for (Activity next = App.follow(screen); next != null; next = App.follow(screen)) screen = next;
		return screen;
	}
}

/*
 * Runs the launcher screen and then the home screen under Robolectric against the in-process shop
 * server on port 18080. It prints the home screen's visible text instead of asserting anything.
 */
package com.app.shanjiang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.shanjiang.main.HomeActivity;
import com.app.shanjiang.main.StartupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ShopServer;

/**
 * Starts the app in its host: the stand-in shop server, then the launcher screen, which moves on
 * to the home screen; prints what the home screen shows. Run with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() throws Exception {
		ShopServer.start(18080);
		try {
			StartupActivity startup = Robolectric.buildActivity(StartupActivity.class).setup().get();
			Intent next = null;
			// Polls every 50 ms and lets the main looper run, until the launcher starts another
			// screen or about five seconds pass.
			for (int i = 0; i < 100 && next == null; i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
				next = shadowOf(startup).getNextStartedActivity();
			}
			System.out.println("launcher moved on to " + next.getComponent().getShortClassName());
			Activity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
			// About three seconds of idling lets the home data arrive before printing.
			for (int i = 0; i < 60; i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}
			print(home.getWindow().getDecorView());
		} finally {
			ShopServer.stop();
		}
	}

	/**
	 * Walks the views depth first. A hidden view skips its whole subtree, and a TextView with
	 * empty text prints nothing.
	 */
	private static void print(View v) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println(((TextView) v).getText());
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}

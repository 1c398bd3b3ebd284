package com.app.shanjiang;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import server.ShopServer;

/**
 * Runs each test against the stand-in shop server, started in-process on the port the app's
 * settings name, and lets the main looper deliver the replies.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	@Before
	public void startServer() throws Exception {
		// Another test run on this machine may hold the port for a moment.
		for (int i = 0; ; i++) {
			try {
				ShopServer.start(18080);
				return;
			} catch (java.net.BindException e) {
				if (i == 3000) {
					throw e;
				}
				Thread.sleep(100);
			}
		}
	}

	@After
	public void stopServer() {
		ShopServer.stop();
	}

	/** Idles the main looper until the condition holds, for at most five seconds. */
	protected static boolean waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return true;
			}
			Thread.sleep(50);
		}
		return false;
	}

	/** Idles the main looper for the given time, so that replies and delayed posts arrive. */
	protected static void idle(int millis) throws Exception {
		for (int i = 0; i < millis / 50; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}

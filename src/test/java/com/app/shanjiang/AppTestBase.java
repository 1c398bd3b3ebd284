package com.app.shanjiang;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.app.shanjiang.main.HomeActivity;
import com.app.shanjiang.main.LoginActivity;
import com.app.shanjiang.main.frame.ImageLoaderFragment;
import com.app.shanjiang.net.JsonRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import server.ShopServer;

/**
 * Runs each test against the stand-in shop server, started in-process on the port the app's
 * settings name, and lets the main looper deliver the replies.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/**
	 * A single thread shared by all tests in the JVM, so requests run strictly one after another.
	 */
	private static final ExecutorService ONE_BY_ONE = Executors.newSingleThreadExecutor();

	@Before
	public void startServer() throws Exception {
		// The port must match the app's settings and the URL in serverGet.
		ShopServer.start(18080);
		// loopj 1.4.8 shares one HttpContext among its requests: run at once, a request can find
		// another's released connection there ("Connection has been shut down"). Tests send them one by one.
		JsonRequest.getClient(RuntimeEnvironment.getApplication()).setThreadPool(ONE_BY_ONE);
	}

	@After
	public void stopServer() {
		ShopServer.stop();
		// The app's one HTTP client outlives the test: its login cookie and the requests still
		// retrying (a stopped server's) must not reach the next one.
		JsonRequest.clearCookie(RuntimeEnvironment.getApplication());
		// true interrupts requests that are already running, not just the queued ones.
		JsonRequest.getClient(RuntimeEnvironment.getApplication()).cancelAllRequests(true);
	}

	/** Idles the main looper until the condition holds, for at most five seconds. */
	protected static boolean waitFor(Callable<Boolean> condition) throws Exception {
		// At most 100 rounds of 50 ms, about five seconds. A condition that already holds returns
		// before any sleep. A timeout returns false rather than throwing, so callers must assert
		// the result.
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return true;
			}
			Thread.sleep(50);
		}
		return false;
	}

	/** Opens the home screen with the Intent the start screen sends, and waits for the home data. */
	protected static ActivityController<HomeActivity> openHome() throws Exception {
		// "upable" is set to true, as the start screen sends it.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("upable", true);
		final ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, intent).setup();
		// The waitFor result is not checked: after a timeout the screen is still returned.
		waitFor(() -> home.get().findViewById(R.id.pullFrame).getVisibility() == View.VISIBLE);
		return home;
	}

	/** Fills the login (or register) form of the login screen opened by intent and sends it; returns the screen. */
	protected static LoginActivity logIn(Intent intent, String username, String password) throws Exception {
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		((EditText) login.findViewById(R.id.et_username)).setText(username);
		((EditText) login.findViewById(R.id.et_password)).setText(password);
		login.findViewById(R.id.btn_submit).performClick();
		// If the reply never finishes the screen, this gives up after about five seconds; callers
		// check isFinishing.
		waitFor(login::isFinishing);
		return login;
	}

	/** Idles the main looper for the given time, so that replies and delayed posts arrive. */
	protected static void idle(int millis) throws Exception {
		// millis is rounded down to a multiple of 50: 120 gives two rounds, about 100 ms, and
		// anything below 50 gives none.
		for (int i = 0; i < millis / 50; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Taps a grid's index button: the position shows 300 ms later, without holding up the screen. */
	protected static void tapIndex(ImageLoaderFragment f) {
		// Making the top view visible first lets the test see it change to GONE.
		f.gvIndexTop.setVisibility(View.VISIBLE);
		f.gvIndexAll.performClick();
		// Idling without moving the clock leaves the 300 ms post pending, so the top view must
		// still be visible.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, f.gvIndexTop.getVisibility());
		// Advances the looper clock 300 ms so the delayed post runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(View.GONE, f.gvIndexTop.getVisibility());
		assertEquals(View.VISIBLE, f.gvIndexTv.getVisibility());
	}

	/** Logs the shop's user (test/123456) in through the login screen, which stores user_id and gets the cookie. */
	protected static void logIn() throws Exception {
		Intent it = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("type", 1);
		if (!logIn(it, "test", "123456").isFinishing()) {
			throw new AssertionError("login did not finish");
		}
	}

	/** The shop server's JSON reply to index.php?query, asked directly (not through the app). */
	protected static JSONObject serverGet(String query) throws Exception {
		// A direct connection, without the app's client or its cookie.
		try (InputStream in = new URL("http://127.0.0.1:18080/index.php?" + query).openStream()) {
			// Read as UTF-8 because the replies hold Chinese text.
			return JSON.parseObject(new String(in.readAllBytes(), "UTF-8"));
		}
	}

	/** A static field of the running shop server, e.g. its data "shop" or "goods", to add to for one test. */
	@SuppressWarnings("unchecked")
	protected static <T> T server(String field) throws Exception {
		// The name must match a static field of ShopServer. The object returned is the server's
		// own, so additions to it reach the app's next request.
		Field f = ShopServer.class.getDeclaredField(field);
		f.setAccessible(true);
		return (T) f.get(null);
	}
}

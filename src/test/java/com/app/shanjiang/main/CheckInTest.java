/*
 * Drives the home screen's check-in and register entries through Robolectric, logged in and logged
 * out. Logged in, a tap on the check-in icon changes the wealth text and the sign mark, and a
 * repeat tap is refused. Logged out, the check-in icon and the register button start LoginActivity
 * for a result. The test fills that form with logIn, passes the login's result back to the paused
 * home and resumes it. The @After logout makes each test start logged out.
 */
package com.app.shanjiang.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.app.shanjiang.AppTestBase;
import com.app.shanjiang.R;
import com.app.shanjiang.tool.Util;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class CheckInTest extends AppTestBase {

	@After
	public void logOut() {
		Util.loginout(RuntimeEnvironment.getApplication());
	}

	/** A check-in adds the day's coins (200 to 210) and hides the sign mark; a second one the same day is refused. */
	@Test
	public void checkInOncePerDay() throws Exception {
		logIn();
		// The decor view is kept so lookups reach the header views anywhere in the window.
		final View root = openHome().get().getWindow().getDecorView();
		assertEquals(View.VISIBLE, root.findViewById(R.id.shares_sign_iv).getVisibility());
		root.findViewById(R.id.get_shares_iv).performClick();
		// The wealth text moves from 200元 to 210元, the 10 coins the toast below reports.
		assertTrue(waitFor(() -> HomeTest.text(root, R.id.my_wealth_tv).equals("210元")));
		assertEquals(View.GONE, root.findViewById(R.id.shares_sign_iv).getVisibility());
		assertEquals("签到成功，获得10个疯抢币", ShadowToast.getTextOfLatestToast());
		root.findViewById(R.id.get_shares_iv).performClick();
		// The repeat tap is judged by its toast, since the wealth text stays at 210元 and cannot
		// show the refusal.
		assertTrue(waitFor(() -> "今天已经签到过了，明天再来".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("210元", HomeTest.text(root, R.id.my_wealth_tv));
	}

	/** Logged out, check-in opens the login form (type 1, 4097); logging in there does the check-in. */
	@Test
	public void loggedOutCheckInLogsInFirst() throws Exception {
		ActivityController<HomeActivity> home = openHome();
		View root = home.get().getWindow().getDecorView();
		root.findViewById(R.id.get_shares_iv).performClick();
		ShadowActivity.IntentForResult req = shadowOf(home.get()).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), req.intent.getComponent().getClassName());
		assertEquals(1, req.intent.getIntExtra("type", -1));
		// Masking with 0xffff keeps the low 16 bits, where the request code sits even when a
		// fragment index is packed above it; here it leaves 4097.
		assertEquals(4097, req.requestCode & 0xffff);
		// Pausing home before the login and resuming it after receiveResult keeps the Android
		// order, in which the result arrives before onResume.
		home.pause();
		LoginActivity login = logIn(req.intent, "test", "123456");
		assertEquals(LoginFragment.class, login.getSupportFragmentManager().findFragmentById(R.id.content).getClass());
		// The login's own result code and intent are handed back unchanged, so home acts on
		// exactly what LoginActivity set.
		shadowOf(home.get()).receiveResult(req.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
		home.resume();
		assertTrue(waitFor(() -> "签到成功，获得10个疯抢币".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(View.VISIBLE, root.findViewById(R.id.my_wealth_layout).getVisibility());
		assertEquals("210元", HomeTest.text(root, R.id.my_wealth_tv));
	}

	/** The header's register entry opens the register form (type 0, 4096); registering shows the wealth block. */
	@Test
	public void registerEntryRegistersAndShowsWealth() throws Exception {
		ActivityController<HomeActivity> home = openHome();
		View root = home.get().getWindow().getDecorView();
		root.findViewById(R.id.register_btn).performClick();
		ShadowActivity.IntentForResult req = shadowOf(home.get()).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), req.intent.getComponent().getClassName());
		assertEquals(0, req.intent.getIntExtra("type", -1));
		assertEquals(4096, req.requestCode & 0xffff);
		home.pause();
		LoginActivity reg = logIn(req.intent, "newuser", "pw1234");
		assertEquals(RegisterFragment.class, reg.getSupportFragmentManager().findFragmentById(R.id.content).getClass());
		assertEquals(Activity.RESULT_OK, shadowOf(reg).getResultCode());
		shadowOf(home.get()).receiveResult(req.intent, shadowOf(reg).getResultCode(), shadowOf(reg).getResultIntent());
		home.resume();
		assertEquals(View.VISIBLE, root.findViewById(R.id.my_wealth_layout).getVisibility());
		assertEquals(View.GONE, root.findViewById(R.id.logout_layout).getVisibility());
		// A fresh account shows 0元, unlike the 200元 the default logIn account shows in the first
		// test.
		assertEquals("0元", HomeTest.text(root, R.id.my_wealth_tv));
	}
}

/*
 * Opens LoginActivity with the type extra: 1 gives the login tab and 0 the register tab, as the
 * button labels show. The submit helper fills in the user name and password and presses submit.
 * The login test tries an empty password, then a wrong one, then the right one. Only the last
 * attempt finishes with RESULT_OK and sets the app's user id and login flag. The register test
 * shows that a taken name is refused, and that a new name gets a fresh id the server also returns
 * on login.
 */
package com.app.shanjiang.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.app.shanjiang.AppTestBase;
import com.app.shanjiang.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The login and register tabs of LoginActivity. */
public class LoginTest extends AppTestBase {

	private static LoginActivity open(int type) {
		Intent it = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("type", type);
		return Robolectric.buildActivity(LoginActivity.class, it).setup().get();
	}

	private static void submit(Activity a, String user, String password) throws Exception {
		((TextView) a.findViewById(R.id.et_username)).setText(user);
		((TextView) a.findViewById(R.id.et_password)).setText(password);
		a.findViewById(R.id.btn_submit).performClick();
		// idle(600) lets the request and its reply run before the caller reads toasts or the
		// finishing state.
		idle(600);
	}

	@Test
	public void loginTabRefusesEmptyAndWrongAndLogsTheUserIn() throws Exception {
		LoginActivity a = open(1);
		assertEquals("登录", ((Button) a.findViewById(R.id.btn_submit)).getText().toString());

		submit(a, "test", "");
		assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast());
		// The empty-field attempt produced exactly one toast in total.
		assertEquals(1, ShadowToast.shownToastCount());

		submit(a, "test", "654321");
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		// A wrong password leaves the activity open for another try.
		assertFalse(a.isFinishing());

		submit(a, "test", "123456");
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals("1", MainApp.getAppInstance().getUser_id());
		assertTrue(MainApp.getAppInstance().isLogin);
	}

	@Test
	public void registerTabCreatesANewUser() throws Exception {
		LoginActivity a = open(0);
		assertEquals("注册", ((Button) a.findViewById(R.id.btn_submit)).getText().toString());

		submit(a, "test", "pw");
		assertEquals("用户名已被注册", ShadowToast.getTextOfLatestToast());

		submit(a, "newbie", "pw");
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		String id = MainApp.getAppInstance().getUser_id();
		// The new id must be neither empty nor "1", which is the id the existing user "test" gets
		// when logging in.
		assertFalse(id.isEmpty() || id.equals("1"));
		// Logging in on the server with the new name and password must return the id the app
		// stored.
		assertEquals(id, serverGet("m=Users&a=login&username=newbie&password=pw").getString("user_id"));
	}
}

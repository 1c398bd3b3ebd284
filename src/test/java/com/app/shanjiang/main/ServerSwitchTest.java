package com.app.shanjiang.main;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.shanjiang.AppTestBase;
import com.app.shanjiang.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowToast;

public class ServerSwitchTest extends AppTestBase {

	/**
	 * A long press on the title stores the other server, 1 to 2 to 1. The restart thread it starts
	 * sleeps 3 s and then ends the process; SystemClock.sleep does not wait under Robolectric, and it takes
	 * the lock of ShadowPausedSystemClock, so the thread is held there while this test has the lock and
	 * closes the page. The thread then finds no activity (getActivity() is null) and stops.
	 */
	@Test
	public void longPressOnTitleSwitchesServer() throws Exception {
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("mainappmkf", Context.MODE_PRIVATE);
		for (int expected : new int[] {2, 1}) {
			ActivityController<HomeActivity> home = openHome();
			idle(300);
			synchronized (ShadowPausedSystemClock.class) {
				home.get().findViewById(R.id.iv_title).performLongClick();
				assertEquals(expected, prefs.getInt("InnerOrOuter", 1));
				assertEquals("服务器切换成功，请等待App自动重启！", ShadowToast.getTextOfLatestToast());
				home.pause().stop().destroy();
			}
		}
	}
}

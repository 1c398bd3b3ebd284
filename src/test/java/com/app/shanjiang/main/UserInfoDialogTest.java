package com.app.shanjiang.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.app.shanjiang.AppTestBase;
import com.app.shanjiang.R;
import com.app.shanjiang.tool.Util;
import com.app.shanjiang.ui.UserDialogFragment;
import com.app.shanjiang.util.SharedSetting;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

public class UserInfoDialogTest extends AppTestBase {

	/**
	 * Null both before the fragment is added and after it is dismissed, so the waits at the start
	 * and at the end of the test both rely on it.
	 */
	static UserDialogFragment dialog(HomeActivity home) {
		return (UserDialogFragment) home.getSupportFragmentManager().findFragmentByTag("userInfoDialog");
	}

	/** Sex, a province from the province list and two categories are sent; the dialog closes and is not asked again. */
	@Test
	public void userInfoIsSentOnce() throws Exception {
		final HomeActivity home = openHome().get();
		assertTrue(waitFor(() -> dialog(home) != null && dialog(home).getView() != null));
		final UserDialogFragment dialog = dialog(home);
		View v = dialog.getView();
		assertEquals("北京", HomeTest.text(v, R.id.province_tv));

		// Seeds a stored wealth that the home page would display if the province result were
		// handled as a login, so the empty my_wealth_tv check below can tell the two paths apart.
		SharedSetting.setMyWealth(home, "99");
		v.findViewById(R.id.choose_province_tv).performClick();
		ShadowActivity.IntentForResult req = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(ProvinceActivity.class.getName(), req.intent.getComponent().getClassName());
		// receiveResult below matches the result to this request by its intent, and the home
		// activity gets back this request code.
		assertEquals(4096, req.requestCode);
		ProvinceActivity provinces = Robolectric.buildActivity(ProvinceActivity.class, req.intent).setup().get();
		final ListView list = (ListView) provinces.findViewById(R.id.screens_lv);
		// The list must show all five provinces before row 1, the second one, is clicked; that row
		// is what makes the province 上海.
		assertTrue(waitFor(() -> list.getChildCount() == 5));
		list.performItemClick(list.getChildAt(1), 1, 1);
		// Robolectric does not deliver results by itself, so this passes ProvinceActivity's result
		// code and intent back to the home activity as if the province screen had finished.
		shadowOf(home).receiveResult(req.intent, shadowOf(provinces).getResultCode(), shadowOf(provinces).getResultIntent());
		assertEquals("上海", HomeTest.text(v, R.id.province_tv));
		// the result went to the dialog only, not to the home page's login branch (which shows the stored wealth)
		assertEquals("", HomeTest.text(home.getWindow().getDecorView(), R.id.my_wealth_tv));

		((ViewGroup) v.findViewById(R.id.sex_layout)).getChildAt(1).performClick();
		ViewGroup cats = (ViewGroup) v.findViewById(R.id.cats_layout);
		cats.getChildAt(0).performClick();
		cats.getChildAt(2).performClick();
		v.findViewById(R.id.submit_btn).performClick();
		assertTrue(waitFor(() -> dialog(home) == null));
		Map<String, String> stored = server("userInfo");
		// Child 1 of sex_layout gives sex=1, children 0 and 2 of cats_layout give cat_id=1,3, and
		// list row 1 gives province_id=2.
		assertEquals("sex=1&cat_id=1,3&province_id=2", stored.get(Util.getUUID(home)));
		assertTrue(SharedSetting.isInfoSubmit(home));

		// With isInfoSubmit already true, a fresh home page must not add the dialog, even after it
		// has been left idle for 500 ms.
		HomeActivity again = openHome().get();
		idle(500);
		assertNull(dialog(again));
	}
}

/*
 * Tests the home screen's GoodsFragment against the local shop server. It covers what the home
 * reply fills in, pull-to-refresh, and where tabs, tiles and templates lead. It also covers the
 * version-update dialog rules and what failed replies leave on the page. Each test opens the home
 * with openHome and finds the fragment in R.id.main_content, and intents for other screens are
 * read from the shadow rather than run. ShopServer is stopped, restarted or given a version
 * between openHome calls to change what the next request sees. goods, text, pullDown and ticker
 * are package-visible, and the check-in test reuses text.
 */
package com.app.shanjiang.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.shanjiang.AppTestBase;
import com.app.shanjiang.R;
import com.app.shanjiang.data.DataSpeciallist;
import com.app.shanjiang.tool.Util;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import server.ShopServer;

public class HomeTest extends AppTestBase {

	@After
	public void logOut() {
		Util.loginout(RuntimeEnvironment.getApplication());
	}

	static GoodsFragment goods(HomeActivity home) {
		// Casts whatever sits in main_content, so a different fragment there fails with a
		// ClassCastException.
		return (GoodsFragment) home.getSupportFragmentManager().findFragmentById(R.id.main_content);
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** Drags the pull view down past its header height and lets go. */
	static void pullDown(View v) {
		long t = SystemClock.uptimeMillis();
		// From 100 to 1000 the drag passes the header height; the second 1000 is the lift at the
		// same spot, after a short first move to 160.
		int[] ys = {100, 160, 1000, 1000};
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		for (int i = 0; i < ys.length; i++) {
			// Events go through dispatchTouchEvent so the view's interception runs as for a real
			// finger; all share one timestamp and x 50.
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 50, ys[i], 0));
		}
	}

	/** The home reply fills the grid (all 8 specials, the 2 wide ones twice), tabs, templates, wealth. */
	@Test
	public void homeShowsServerData() throws Exception {
		logIn();
		HomeActivity home = openHome().get();
		GoodsFragment f = goods(home);
		assertEquals(10, f.imagerLoaderAdapter.getCount());
		assertEquals("春装上新", ((DataSpeciallist) f.imagerLoaderAdapter.getItem(0)).spTitle);
		ViewGroup tabs = (ViewGroup) home.findViewById(R.id.tabLayout);
		assertEquals(6, tabs.getChildCount());
		assertEquals("首页", text(tabs.getChildAt(0), R.id.foot_txt));
		assertEquals("女装", text(tabs.getChildAt(1), R.id.foot_txt));
		// Tab 5 shows its foot image; a later test finds that it opens a promotion page.
		assertEquals(View.VISIBLE, tabs.getChildAt(5).findViewById(R.id.foot_img).getVisibility());
		assertEquals(2, ((ViewGroup) home.findViewById(R.id.top_types)).getChildCount());
		// 200元 is the logged-in user's wealth, which is why this test logs in first.
		assertEquals("200元", text(home.getWindow().getDecorView(), R.id.my_wealth_tv));
		assertEquals(View.VISIBLE, home.findViewById(R.id.my_wealth_layout).getVisibility());
		// the stock ticker rolls on the first open
		assertTrue(waitFor(() -> ticker(f).startsWith("用户")));
		String first = ticker(f);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNotEquals(first, ticker(f));

		tapIndex(f);
	}

	static String ticker(GoodsFragment f) {
		// newsView switches between child views; only the one shown now is read.
		return ((TextView) f.newsView.getCurrentView()).getText().toString();
	}

	/** Pull-down asks the server again; the header closes and the list is rebuilt, not appended. */
	@Test
	public void pullDownReloadsHome() throws Exception {
		final GoodsFragment f = goods(openHome().get());
		pullDown(f.mPullToRefreshView);
		// The header text is read straight after the drag, while the request is still out.
		assertEquals("正在刷新…", text(f.mPullToRefreshView, R.id.widgets_refresh_text));
		assertTrue(waitFor(() -> text(f.mPullToRefreshView, R.id.widgets_refresh_text).equals("下拉刷新")));
		// Still 10 rows and 6 tabs after the reload shows a rebuild, since appending would double
		// them.
		assertEquals(10, f.imagerLoaderAdapter.getCount());
		assertEquals(6, f.tabLayuout.getChildCount());
	}

	/** A category tab opens its list, the type-1 tab its promotion page; a tile and a template open their targets. */
	@Test
	@Config(qualifiers = "h800dp")
	public void tabsAndTilesOpenTheirPages() throws Exception {
		// The h800dp qualifier gives the grid height to lay out tiles as children, which the tile
		// search below needs.
		HomeActivity home = openHome().get();
		GoodsFragment f = goods(home);
		f.tabLayuout.getChildAt(1).performClick();
		Intent it = shadowOf(home).getNextStartedActivity();
		assertEquals(ClassifyActivity.class.getName(), it.getComponent().getClassName());
		assertEquals("1", it.getStringExtra("ClassifyActivity_cartId"));
		assertEquals("女装", it.getStringExtra("ClassifyActivity_title"));
		// The tapped tab shows its left line and tab 0 loses it, even though another screen opens.
		assertEquals(View.VISIBLE, f.tabLayuout.getChildAt(1).findViewById(R.id.foot_leftLine).getVisibility());
		assertEquals(View.INVISIBLE, f.tabLayuout.getChildAt(0).findViewById(R.id.foot_leftLine).getVisibility());

		f.tabLayuout.getChildAt(5).performClick();
		it = shadowOf(home).getNextStartedActivity();
		assertEquals(PromotionDetailActivity.class.getName(), it.getComponent().getClassName());
		assertEquals("http://127.0.0.1:18080/page/newcomer", it.getStringExtra("PromotionDetailActivity_activeUrl"));

		View tile = null;
		// The loop stops at the first grid child tagged with a DataSpeciallist.
		for (int i = 0; tile == null && i < f.gridView.getChildCount(); i++) {
			if (f.gridView.getChildAt(i).getTag() instanceof DataSpeciallist) {
				tile = f.gridView.getChildAt(i);
			}
		}
		DataSpeciallist sp = (DataSpeciallist) tile.getTag();
		// performItemClick goes through the grid's item listener with the child's real position,
		// as a tap would.
		f.gridView.performItemClick(tile, f.gridView.getPositionForView(tile), 0);
		it = shadowOf(home).getNextStartedActivity();
		assertEquals(SpecialGoodsActivity.class.getName(), it.getComponent().getClassName());
		assertEquals(sp.linkId, it.getStringExtra("SpecialGoodsActivity_gsId"));
		assertEquals(sp.spTitle, it.getStringExtra("SpecialGoodsActivity_title"));

		((ViewGroup) home.findViewById(R.id.top_types)).getChildAt(1).performClick();
		it = shadowOf(home).getNextStartedActivity();
		assertEquals(GoodsDetailActivity.class.getName(), it.getComponent().getClassName());
		// The second template opens goods 108 straight in the detail page.
		assertEquals("108", it.getStringExtra("GoodsDetailActivity_gsId"));
	}

	/** The app is 1.0; the shop offering 1.0 shows no dialog, 1.1 the update dialog. */
	@Test
	public void newerVersionShowsUpdateDialog() throws Exception {
		openHome();
		// idle(300) gives the version check time to finish before asserting that no dialog
		// appeared.
		idle(300);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		ShopServer.setVersion("1.1");
		// The changed version is only seen by a new openHome, since the check runs when the home
		// opens.
		openHome();
		assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		assertEquals("发现新版本", shadowOf(d).getTitle().toString());
		assertTrue(shadowOf(d).getMessage().toString().contains("购物车结算更快"));
	}

	/** Older versions show nothing; "later" keeps a version from being offered again, a newer one (1.10 > 1.9) is. */
	@Test
	public void versionRules() throws Exception {
		ShopServer.setVersion("0.9");
		openHome();
		idle(300);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		ShopServer.setVersion("1.9");
		openHome();
		assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		AlertDialog later = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button is "later"; reopening with 1.9 still served then leaves the same
		// dialog object as latest, so none was shown.
		later.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		openHome();
		idle(300);
		assertSame(later, ShadowAlertDialog.getLatestAlertDialog());
		// 1.10 must rank above 1.9, so the comparison cannot be plain text ("1.10" < "1.9") or
		// decimal (1.10 = 1.1 < 1.9): the parts after the dot compare as numbers, 10 > 9.
		ShopServer.setVersion("1.10");
		openHome();
		assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != later));
		assertNotSame(later, ShadowAlertDialog.getLatestAlertDialog());
	}

	/** A home reply that fails leaves an empty (first load) or the prior (refresh) page, and the pull header closes. */
	@Test
	public void failedHomeRepliesKeepThePage() throws Exception {
		ShopServer.stop();
		HomeActivity home = openHome().get();
		final GoodsFragment f = goods(home);
		// With the server stopped before the first open, the grid starts with no rows.
		assertEquals(0, f.imagerLoaderAdapter.getCount());
		// without the start data the stock links open nothing
		f.mHeader.findViewById(R.id.invite_stock_iv).performClick();
		f.mHeader.performClick();
		assertNull(shadowOf(home).getNextStartedActivity());
		ShopServer.start(18080);
		pullDown(f.mPullToRefreshView);
		// Restarting on port 18080, the port the served URLs use, then pulling fills the page.
		assertTrue(waitFor(() -> f.imagerLoaderAdapter.getCount() == 10));
		ShopServer.stop();
		pullDown(f.mPullToRefreshView);
		assertTrue(waitFor(() -> text(f.mPullToRefreshView, R.id.widgets_refresh_text).equals("下拉刷新")));
		// The failed refresh still returns the header to its idle text, and the 10 rows from the
		// earlier load remain.
		assertEquals(10, f.imagerLoaderAdapter.getCount());
		assertEquals(6, f.tabLayuout.getChildCount());
	}
}

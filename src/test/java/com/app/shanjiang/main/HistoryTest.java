/*
 * Tests the browsing-history screen against the shop server. Goods become history entries by
 * opening their detail pages, and a HistoryActivity is then built to check its list, clear button,
 * empty layout and pull-to-refresh. The first test fills, clears and refills the list. The second
 * starts empty, fails a pull with the server stopped, then restarts it and reloads by tapping the
 * failure view. Both log in first, since the history calls are made for user 1.
 */
package com.app.shanjiang.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.app.shanjiang.AppTestBase;
import com.app.shanjiang.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.ShopServer;

/** The browsing history, its clearing, its empty state and its refresh. */
public class HistoryTest extends AppTestBase {

	/** Opens the goods detail screen, which asks m=Goods&a=info and so puts the goods into the history. */
	private static void view(String gsId) throws Exception {
		Intent it = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class)
				.putExtra("GoodsDetailActivity_gsId", gsId).putExtra("fromPage", "test");
		Robolectric.buildActivity(GoodsDetailActivity.class, it).setup();
		// idle(800) gives the detail page's request time to reach the server before the next view
		// or the history screen asks for the list.
		idle(800);
	}

	private static String row(HistoryActivity a, int i) {
		// Rows are built straight from the adapter with no convertView, so the text read is what
		// the adapter binds for position i.
		View v = a.listView.getAdapter().getView(i, null, a.listView);
		return ((TextView) v.findViewById(R.id.name)).getText() + " " + ((TextView) v.findViewById(R.id.price)).getText();
	}

	private static void pullDown(View v) {
		long t = SystemClock.uptimeMillis();
		// Dragging from y 10 to 1500 passes any header height; the repeated 1500 is the lift at
		// the same point.
		int[] ys = {10, 100, 1500, 1500};
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		for (int i = 0; i < ys.length; i++) {
			// onTouchEvent is called on the pull view itself, bypassing dispatchTouchEvent; events
			// are 50 ms apart, all at x 100.
			v.onTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], 100, ys[i], 0));
		}
	}

	@Test
	public void listsViewedGoodsAndClearEmptiesIt() throws Exception {
		logIn();
		view("102");
		view("101");
		final HistoryActivity a = Robolectric.buildActivity(HistoryActivity.class).setup().get();
		assertTrue(waitFor(() -> a.listView.getAdapter() != null));
		assertEquals(2, a.listView.getAdapter().getCount());
		// The goods viewed last, 101, comes first, ahead of 102 viewed before it.
		assertEquals("碎花雪纺连衣裙 ￥129.00", row(a, 0));
		assertEquals("修身针织开衫 ￥99.00", row(a, 1));
		assertEquals(View.VISIBLE, a.imgDelAll.getVisibility());
		assertEquals(View.GONE, a.emptyLayout.getVisibility());

		a.imgDelAll.performClick();
		// A cleared list shows as a null adapter, not as an adapter of zero rows.
		assertTrue(waitFor(() -> a.listView.getAdapter() == null));
		assertEquals("最近浏览清除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, a.emptyLayout.getVisibility());
		assertEquals(View.GONE, a.imgDelAll.getVisibility());
		// The server's trail for user 1 is checked as well, so clearing must reach the server and
		// not just the screen.
		assertEquals(0, serverGet("m=Goods&a=historyTrail&user_id=1").getJSONArray("goods").size());

		// Browsing again and pulling down brings the list back.
		view("103");
		// With one goods viewed since clearing, the rebuilt list starts with 103.
		pullDown(a.mPullToRefreshView);
		assertTrue(waitFor(() -> a.listView.getAdapter() != null));
		assertEquals("高腰阔腿裤 ￥89.00", row(a, 0));
		assertEquals(View.VISIBLE, a.imgDelAll.getVisibility());
		assertEquals(View.GONE, a.emptyLayout.getVisibility());
	}

	@Test
	public void emptyHistoryFailedPullAndRetryShowTheListAgain() throws Exception {
		logIn();
		final HistoryActivity a = Robolectric.buildActivity(HistoryActivity.class).setup().get();
		assertTrue(waitFor(() -> a.emptyLayout.getVisibility() == View.VISIBLE));
		assertEquals(View.GONE, a.imgDelAll.getVisibility());
		// An empty history leaves the adapter null, the same state as after clearing.
		assertEquals(null, a.listView.getAdapter());

		// A pull-down while the server is away: the header spinner runs, then stops on the failure.
		ShopServer.stop();
		// The pull view's first child is its header, which holds the refresh spinner.
		View spinner = ((ViewGroup) a.mPullToRefreshView).getChildAt(0).findViewById(R.id.widgets_refresh_progress);
		pullDown(a.mPullToRefreshView);
		// The spinner is checked right after the pull, before any wait, because it stops again
		// once the failure is handled.
		assertEquals(View.VISIBLE, spinner.getVisibility());
		final View loading = a.findViewById(R.id.loading);
		// The loading view turning clickable shows the failure was handled; it is the retry target
		// tapped below.
		assertTrue(waitFor(loading::isClickable));
		assertEquals(View.GONE, spinner.getVisibility());
		assertEquals(View.VISIBLE, loading.getVisibility());
		assertEquals("加载失败，点击重试", ShadowToast.getTextOfLatestToast());

		// The server is back and the user has viewed a goods: a tap on the failure state reloads.
		startServer();
		// The goods is viewed after the restart so its entry is recorded, and the retry then lists
		// exactly that one.
		view("101");
		loading.performClick();
		assertTrue(waitFor(() -> a.listView.getAdapter() != null));
		ListAdapter list = a.listView.getAdapter();
		assertEquals(1, list.getCount());
		assertEquals("碎花雪纺连衣裙 ￥129.00", row(a, 0));
		assertEquals(View.GONE, a.emptyLayout.getVisibility());
		assertEquals(View.VISIBLE, a.imgDelAll.getVisibility());
		// A successful retry hides the loading view again.
		assertEquals(View.GONE, loading.getVisibility());
	}
}

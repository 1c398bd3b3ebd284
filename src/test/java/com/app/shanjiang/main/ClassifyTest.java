/*
 * Exercises the category page's paging and category switching against the shop server, advancing
 * the main looper by hand where the fragment delays its replies. Before launch the test adds five
 * specials to the served shop and installs two categories in MainApp. It then checks the first
 * page and a tap on the crazy-buy block. Two footer pulls follow, one loading page 2 and one past
 * the last page that must change nothing. Last comes a tap on the second category in the top bar.
 * The helpers at the end build categories and read a row's title.
 */
package com.app.shanjiang.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.app.shanjiang.AppTestBase;
import com.app.shanjiang.R;
import com.app.shanjiang.data.DataHomeType;
import com.app.shanjiang.data.DataSpeciallist;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

/** The category page (ClassifyActivity + ClassifyFragment) as the home page's category tab opens it. */
public class ClassifyTest extends AppTestBase {

	@Test
	public void pagesAndSwitchesCategory() throws Exception {
		// 女装 gets 7 specials (the shop has 2): one page of 6, then a last page of 1
		JSONObject shop = server("shop");
		// Ids 90 to 94 and titles 女装0 to 女装4 keep the added rows apart from the shop's own; the
		// last, 女装4, is the one expected alone on page 2.
		for (int i = 0; i < 5; i++) {
			shop.getJSONArray("specials").add(new JSONObject().fluentPut("spId", "9" + i).fluentPut("spTitle", "女装" + i)
					.fluentPut("catId", "1").fluentPut("viewType", "0").fluentPut("type", 0).fluentPut("linkId", "1")
					.fluentPut("imgUrl", "http://127.0.0.1:18080/img/pink.png"));
		}
		// The categories are set before the activity starts, and their order matches the bar:
		// child 1, tapped below, is 男装.
		MainApp.getAppInstance().setDataClassify(new DataHomeType[] {cat("1", "女装"), cat("2", "男装")});
		Intent it = new Intent(RuntimeEnvironment.getApplication(), ClassifyActivity.class)
				.putExtra("ClassifyActivity_cartId", "1").putExtra("ClassifyActivity_title", "女装");
		ClassifyActivity act = Robolectric.buildActivity(ClassifyActivity.class, it).setup().get();
		final ClassifyFragment f = act.spFragment;
		assertEquals("女装", ((TextView) act.findViewById(R.id.btn_title)).getText().toString());
		// nextPage turning "2" marks page 1 as received; until keeps the clock moving so the
		// held-back reply can land.
		assertTrue(until(() -> "2".equals(f.nextPage)));
		// special 1 is full width and brings a hidden companion row
		assertEquals(7, f.imagerLoaderAdapter.getCount());
		assertEquals("春装上新", title(f, 0));
		// the crazy-buy block opens its flash-sale goods
		act.findViewById(R.id.top_berserk).performClick();
		Intent detail = shadowOf(act).getNextStartedActivity();
		assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The detail page gets the tapped block's own linkId, read from the tag the block was
		// bound with.
		assertEquals(((DataSpeciallist) act.findViewById(R.id.top_berserk).getTag()).linkId, detail.getStringExtra("GoodsDetailActivity_gsId"));

		f.onFooterRefresh(f.mPullToRefreshView);
		// 8 is the 7 rows of page 1 plus the single special of page 2; nextPage "" afterwards
		// means no page follows.
		assertTrue(waitFor(() -> f.imagerLoaderAdapter.getCount() == 8));
		assertEquals(2, f.nowpage);
		assertEquals("", f.nextPage);
		assertEquals("女装4", title(f, 7));
		// A pull with nextPage empty must not load again: after idling, nowpage and the count stay
		// at 2 and 8.
		f.onFooterRefresh(f.mPullToRefreshView);
		idle(300);
		assertEquals(2, f.nowpage);
		assertEquals(8, f.imagerLoaderAdapter.getCount());

		// The category bar is the scroll view's first child; its second entry is 男装.
		LinearLayout bar = (LinearLayout) f.scrollView1.getChildAt(0);
		bar.getChildAt(1).performClick();
		// Switching replaces the list rather than appending to it: 3 rows for 男装, nowpage back to
		// 1, and still a single footer view.
		assertTrue(until(() -> f.imagerLoaderAdapter.getCount() == 3));
		assertEquals("男装", ((TextView) act.findViewById(R.id.btn_title)).getText().toString());
		assertEquals("男士衬衫", title(f, 0));
		assertEquals(1, f.nowpage);
		assertEquals(1, f.gridView.getFooterViewCount());
		assertEquals(View.VISIBLE, f.scrollView1.getVisibility());
		TextView chosen = (TextView) ((LinearLayout) f.scrollView1.getChildAt(0)).getChildAt(1).findViewById(R.id.textName);
		// The chosen entry is marked only by its text colour, #3b0303.
		assertEquals(Color.parseColor("#3b0303"), chosen.getCurrentTextColor());
	}

	/** waitFor with the app's clock running: the fragment holds its replies back for 100 ms. */
	private static boolean until(final Callable<Boolean> c) throws Exception {
		// Each poll first advances the main looper by 50 ms, so delayed work posted by the
		// fragment runs while waiting.
		return waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			return c.call();
		});
	}

	private static DataHomeType cat(String id, String name) {
		DataHomeType t = new DataHomeType();
		t.catId = id;
		t.catName = name;
		return t;
	}

	private static String title(ClassifyFragment f, int row) {
		return ((DataSpeciallist) f.imagerLoaderAdapter.getItem(row)).spTitle;
	}
}

/*
 * Drives the special goods screen, opened with a special id and title, through the fragment at
 * R.id.fragment. The list test first adds five copies of goods 101 to the test server's goods map
 * and gives goods 101 and 104 sale type 3. It then checks paging, how a recycled row shows stock,
 * and the bar's sort, stock, filter and category tabs, each of which reorders or narrows the
 * adapter. The reminder test logs in and toggles the sale reminder of special 4, checking the
 * label and the server's remind flag both ways. position and gsId look up goods in the adapter.
 */
package com.app.shanjiang.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.shanjiang.AppTestBase;
import com.app.shanjiang.R;
import com.app.shanjiang.data.DataGoods;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

/** The goods of a special (SpecialGoodsActivity + SpecialGoodsFragment) as a tile opens it. */
public class SpecialGoodsTest extends AppTestBase {

	@Test
	public void listsPagesSortsStockAndFilters() throws Exception {
		// special 2 gets 5 more dresses (size M only, black, 100..140 yuan): 7 goods, two pages
		Map<String, JSONObject> goods = server("goods");
		// The copies get ids "900" to "904" and prices 100 + 10 * i; for example i = 4 gives "904"
		// at 140, the dearest copy.
		for (int i = 0; i < 5; i++) {
			// Each copy starts as a clone of 101's entry, and the fluentPut calls then give it its
			// own id, price, size and colour.
			JSONObject g = (JSONObject) goods.get("101").clone();
			goods.put("90" + i, g.fluentPut("gsId", "90" + i).fluentPut("gsLowPrice", 100 + 10 * i).fluentPut("sizes", new JSONArray().fluentAdd("M"))
					.fluentPut("colors", new JSONArray().fluentAdd("黑色")));
		}
		goods.get("101").put("gsSaleType", 3);
		goods.get("104").put("gsSaleType", 3);
		SpecialGoodsActivity act = open("2", "专场");
		final SpecialGoodsFragment f = fragment(act);
		// The first page holds 6 of the 7 goods; the seventh comes only with page "2".
		assertTrue(waitFor(() -> f.imagerLoaderAdapter != null && f.imagerLoaderAdapter.getCount() == 6));
		assertEquals("连衣裙专场", ((TextView) act.findViewById(R.id.btn_title)).getText().toString());
		assertEquals(View.VISIBLE, f.mHeader.findViewById(R.id.sg_top_img).getVisibility());
		assertEquals("2", f.nextPage);
		f.onFooterRefresh(f.mPullToRefreshView);
		assertTrue(waitFor(() -> f.imagerLoaderAdapter.getCount() == 7));
		// The seventh item loaded is 904, the last copy put into the map.
		assertEquals("904", gsId(f, 6));

		// a row of sold-out flash goods (104), reused for flash goods in stock (101), shows the stock left
		View row = f.imagerLoaderAdapter.getView(position(f, "104"), null, null);
		assertEquals(View.VISIBLE, row.findViewById(R.id.textView4).getVisibility());
		f.imagerLoaderAdapter.getView(position(f, "101"), row, null);
		assertEquals(View.GONE, row.findViewById(R.id.textView4).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.relativeLayout1).getVisibility());
		// For in-stock flash goods, the reused row shows the stock figure in textView3.
		assertEquals("30", ((TextView) row.findViewById(R.id.textView3)).getText().toString());

		tapIndex(f);

		// sort: price high to low
		assertTrue(waitFor(() -> f.customFilterDialog != null));
		// The sort, stock and category tabs are children 2, 3 and 0 of the filter bar.
		ViewGroup bar = f.headExpandTabView;
		bar.getChildAt(2).performClick();
		ListView sorts = (ListView) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0);
		sorts.performItemClick(null, 2, 2);
		// After sorting by price from high to low, 104 is first, so it is the dearest of the
		// seven.
		assertTrue(waitFor(() -> "104".equals(gsId(f, 0))));
		assertEquals("价格从高到低", ((TextView) bar.getChildAt(2)).getText().toString());

		// stock toggle: the sold-out dress (104) goes
		bar.getChildAt(3).performClick();
		assertTrue(waitFor(() -> "904".equals(gsId(f, 0))));
		assertEquals(6, f.imagerLoaderAdapter.getCount());
		assertTrue(f.headExpandTabView.getShowStockStatus());

		// filter: size L, of the size group whose first tag is "all"
		ListView groups = (ListView) f.customFilterDialog.findViewById(R.id.widgets_filter_list);
		// The size grid is taken from a row that the groups adapter builds for position 0. A pick
		// there is applied only when the dialog's ok button is pressed.
		AdapterView<?> sizes = (AdapterView<?>) groups.getAdapter().getView(0, null, groups).findViewById(R.id.item_lv_filter_choose_gv);
		assertEquals("全部", sizes.getAdapter().getItem(0));
		sizes.performItemClick(null, 3, 3);
		assertEquals("L", sizes.getAdapter().getItem(3));
		f.customFilterDialog.findViewById(R.id.widgets_filter_ok).performClick();
		// Only 101 has size L among what the stock toggle left, so the list shrinks to one.
		assertTrue(waitFor(() -> f.imagerLoaderAdapter.getCount() == 1));
		assertEquals("101", gsId(f, 0));
		// a colour alone, with the sizes back at "all", filters as well
		sizes.performItemClick(null, 0, 0);
		// Sizes are first set back to "all" at index 0. The index of black is then searched in the
		// colour grid rather than assumed.
		AdapterView<?> colours = (AdapterView<?>) groups.getAdapter().getView(1, null, groups).findViewById(R.id.item_lv_filter_choose_gv);
		int black = 0;
		while (!"黑色".equals(colours.getAdapter().getItem(black))) {
			black++;
		}
		colours.performItemClick(null, black, black);
		f.customFilterDialog.findViewById(R.id.widgets_filter_ok).performClick();
		// The five black copies remain, and 904 leads because the high-to-low sort still holds.
		assertTrue(waitFor(() -> f.imagerLoaderAdapter.getCount() == 5));
		assertEquals("904", gsId(f, 0));

		// category: the bar keeps showing it and the sort
		bar.getChildAt(0).performClick();
		ListView cats = (ListView) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0);
		cats.performItemClick(null, 1, 1);
		// The category pick has no single result to poll for, so a fixed idle is used before
		// reading the bar.
		idle(300);
		// List entry 1 corresponds to classifys[0], and the bar keeps the sort label chosen
		// earlier.
		assertEquals(f.classifys[0].catName, ((TextView) f.headExpandTabView.getChildAt(0)).getText().toString());
		assertEquals("价格从高到低", ((TextView) f.headExpandTabView.getChildAt(2)).getText().toString());
	}

	@Test
	public void saleReminder() throws Exception {
		logIn();
		SpecialGoodsActivity act = open("4", "牛仔季");
		final SpecialGoodsFragment f = fragment(act);
		// tvSaleRemind is null until the special's data arrives, so both null and visibility are
		// waited for.
		assertTrue(waitFor(() -> f.tvSaleRemind != null && f.tvSaleRemind.getVisibility() == View.VISIBLE));
		assertEquals("开售提醒", f.tvSaleRemind.getText().toString());
		f.tvSaleRemind.performClick();
		// Setting the reminder needs the dialog's positive button; clearing it below is a single
		// click.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(waitFor(() -> "已设提醒".equals(f.tvSaleRemind.getText().toString())));
		// The server's remind flag for user 1 follows each toggle: 1 after setting and 0 after
		// clearing.
		assertEquals(1, serverGet("m=Goods&a=specialGoods&id=4&user_id=1").getIntValue("remind"));
		f.tvSaleRemind.performClick();
		assertTrue(waitFor(() -> "开售提醒".equals(f.tvSaleRemind.getText().toString())));
		assertEquals(0, serverGet("m=Goods&a=specialGoods&id=4&user_id=1").getIntValue("remind"));
	}

	private static SpecialGoodsActivity open(String id, String title) {
		Intent it = new Intent(RuntimeEnvironment.getApplication(), SpecialGoodsActivity.class)
				.putExtra("SpecialGoodsActivity_gsId", id).putExtra("SpecialGoodsActivity_title", title);
		return Robolectric.buildActivity(SpecialGoodsActivity.class, it).setup().get();
	}

	private static SpecialGoodsFragment fragment(SpecialGoodsActivity act) {
		return (SpecialGoodsFragment) act.getSupportFragmentManager().findFragmentById(R.id.fragment);
	}

	/**
	 * The id must be in the adapter: past the last row gsId gives null, so the loop has no other
	 * way out.
	 */
	private static int position(SpecialGoodsFragment f, String gsId) {
		int row = 0;
		while (!gsId.equals(gsId(f, row))) {
			row++;
		}
		return row;
	}

	private static String gsId(SpecialGoodsFragment f, int row) {
		// Rows beyond the count give null instead of throwing, so waitFor conditions can run
		// before a page has loaded.
		return f.imagerLoaderAdapter.getCount() > row ? ((DataGoods) f.imagerLoaderAdapter.getItem(row)).gsId : null;
	}
}

/*
 * Drives the account screens under Robolectric against the shop server. Data is seeded by calling
 * the server directly with serverGet, then a screen is built and the test waits on its adapter.
 * Rows are read by asking the adapter for fresh views. Each change is checked both on screen and
 * in the server's own reply.
 */
package com.app.shanjiang.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.app.shanjiang.AppTestBase;
import com.app.shanjiang.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Favourites, liked brands, search and the orders awaiting payment. */
public class AccountTest extends AppTestBase {

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void favouritesListAndDeleteOne() throws Exception {
		logIn();
		// Favourites are added straight on the server for user 1, the id the login stores, so the
		// screen must fetch both.
		serverGet("m=Favorites&a=add&goods_id=101&user_id=1&spec_id=10101");
		serverGet("m=Favorites&a=add&goods_id=104&user_id=1&spec_id=10400");
		final FavActivity a = Robolectric.buildActivity(FavActivity.class).setup().get();
		assertTrue(waitFor(() -> a.adapter.getCount() == 2));
		ListView lv = (ListView) a.findViewById(R.id.fav_lv);
		View first = a.adapter.getView(0, null, lv);
		assertEquals("碎花雪纺连衣裙 129.00 S 白色", text(first, R.id.name) + " " + text(first, R.id.price) + " "
				+ text(first, R.id.txt_size) + " " + text(first, R.id.txt_color));
		View second = a.adapter.getView(1, null, lv);
		// The second favourite is read from its view_unsale label rather than its size and colour.
		assertEquals("真丝印花衬衫 已抢光", text(second, R.id.name) + " " + text(second, R.id.view_unsale));

		// Manage mode reveals each row's delete icon. The row view is fetched again after the tap
		// so that it reflects the mode.
		a.itemManage.performClick();
		View delete = a.adapter.getView(0, null, lv).findViewById(R.id.img_delete);
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		assertTrue(waitFor(() -> a.adapter.getCount() == 1));
		assertEquals("真丝印花衬衫", text(a.adapter.getView(0, null, lv), R.id.name));
		// Deleting the first row leaves goods 104 at the head of the server's favourites.
		assertEquals("104", serverGet("m=Favorites&a=list&user_id=1").getJSONArray("data").getJSONObject(0).getString("good_id"));
	}

	@Test
	public void likedBrandsAreListed() throws Exception {
		logIn();
		serverGet("m=Brand&a=add&brand_id=3&user_id=1");
		final MyLikeBrandActivity a = Robolectric.buildActivity(MyLikeBrandActivity.class).setup().get();
		assertTrue(waitFor(() -> a.adapter.getCount() == 1));
		View item = a.adapter.getView(0, null, (ViewGroup) a.findViewById(R.id.like_gv));
		// Below, the bar holds the like share as a percent: 13 × 100 / 50 = 26.
		assertEquals("已赞", text(item, R.id.like_tv));
		// 初夏 has 13 of 50 likes now.
		assertEquals(26, ((ProgressBar) item.findViewById(R.id.pb)).getProgress());
	}

	@Test
	public void searchFindsGoodsAndMarksTheKeyword() throws Exception {
		final SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
		a.etSearch.setText("衬衫");
		a.findViewById(R.id.search_btn).performClick();
		// Three goods match the keyword. Rows come straight from the adapter, which builds them
		// without a parent here.
		assertTrue(waitFor(() -> a.adapter.getCount() == 3));
		CharSequence title = ((TextView) a.adapter.getView(0, null, null).findViewById(R.id.title)).getText();
		assertEquals("真丝印花衬衫", title.toString());
		Spanned sp = (Spanned) title;
		// Only the first ForegroundColorSpan is checked: it must cover exactly the keyword and be
		// red.
		ForegroundColorSpan red = sp.getSpans(0, sp.length(), ForegroundColorSpan.class)[0];
		assertEquals("衬衫 " + Color.RED, title.subSequence(sp.getSpanStart(red), sp.getSpanEnd(red)) + " " + red.getForegroundColor());
		// The empty view stays hidden once results arrive.
		assertEquals(View.GONE, a.emptyView.getVisibility());
	}

	@Test
	public void ordersAwaitingPaymentShowTheUnpaidOrder() throws Exception {
		logIn();
		// An unpaid order is made on the server, and its number is read back to match the row
		// text.
		JSONObject made = serverGet("m=Order&a=add&user_id=1&address_id=1&goods_id=108&num=1&spec_id=10800&payment_id=1");
		String no = made.getJSONObject("data").getString("orderNo");
		// orderType 2 selects the list whose title and size are checked below.
		Intent it = new Intent(RuntimeEnvironment.getApplication(), UserOrderActivity.class).putExtra("orderType", 2);
		final UserOrderActivity a = Robolectric.buildActivity(UserOrderActivity.class, it).setup().get();
		assertTrue(waitFor(() -> a.orders.size() > 0));
		assertEquals("待付款订单", text(a.getWindow().getDecorView(), R.id.btn_title));
		assertEquals(1, a.orders.size());
		View row = a.adapter.getView(0, null, null);
		assertEquals("小白板鞋 订单号 " + no + "　￥139.00　待付款", text(row, android.R.id.text1) + " " + text(row, android.R.id.text2));
	}

	/** A tap on a paid order asks to return its goods: pictures step, then reason and text. */
	@Test
	public void returnRequestFromTheOrdersList() throws Exception {
		logIn();
		// Without an orderType the list shows the server's one seeded order, a paid one.
		final UserOrderActivity orders = Robolectric.buildActivity(UserOrderActivity.class).setup().get();
		assertTrue(waitFor(() -> orders.orders.size() == 1));
		((ListView) orders.findViewById(R.id.screens_lv)).performItemClick(null, 0, 0);
		// The tap starts the return flow with the order number and goods id as extras.
		Intent it = shadowOf(orders).getNextStartedActivity();
		assertEquals("201601010001 103", it.getStringExtra("order_no") + " " + it.getStringExtra("goods_id"));
		AskForReturnActivity pictures = Robolectric.buildActivity(AskForReturnActivity.class, it).setup().get();
		pictures.findViewById(R.id.btn_right).performClick();
		final ReturnReasonActivity reason = Robolectric.buildActivity(ReturnReasonActivity.class, shadowOf(pictures).getNextStartedActivity()).setup().get();
		((Spinner) reason.findViewById(R.id.return_reason_sp)).setSelection(1);
		// Idling lets the spinner's selection reach the screen before the text is sent.
		shadowOf(Looper.getMainLooper()).idle();
		reason.etContent.setText("偏大");
		reason.findViewById(R.id.btn_right).performClick();
		assertTrue(waitFor(reason::isFinishing));
		// The server's returnReason combines the spinner's second entry and the typed text, with
		// no pictures sent.
		JSONObject order = serverGet("m=Safe&a=orderList&user_id=1").getJSONArray("data").getJSONObject(0);
		assertEquals("退货审核中 " + reason.strList.get(1) + "：偏大（图片0张）", order.getString("status_text") + " " + order.getString("returnReason"));
	}
}

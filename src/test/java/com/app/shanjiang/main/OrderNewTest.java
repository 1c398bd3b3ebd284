package com.app.shanjiang.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.app.shanjiang.AppTestBase;
import com.app.shanjiang.R;
import com.app.shanjiang.bean.DataPromotion;
import com.app.shanjiang.bean.PayTypeResponce;
import com.app.shanjiang.data.OrderItem;
import com.app.shanjiang.tool.Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The order confirmation screen, from the bag to the created (unpaid) order. */
public class OrderNewTest extends AppTestBase {

	/** Logs in, puts "gsId:specId:num" items into the bag and opens the screen as goods detail does. */
	static ActivityController<OrderNewActivity> open(String... items) throws Exception {
		logIn();
		for (String s : items) {
			String[] f = s.split(":");
			OrderItem oi = new OrderItem();
			oi.gsId = f[0];
			oi.specId = Integer.parseInt(f[1]);
			oi.num = Integer.parseInt(f[2]);
			MainApp.getAppInstance().addOrderList(oi, false);
		}
		Intent it = new Intent(RuntimeEnvironment.getApplication(), OrderNewActivity.class)
				.putExtra("OrderNewActivity_isShowNo", true).putExtra("fromPage", "商品详情页");
		ActivityController<OrderNewActivity> c = Robolectric.buildActivity(OrderNewActivity.class, it).setup();
		final OrderNewActivity a = c.get();
		assertTrue(waitFor(() -> text(a, R.id.txt_allprice).length() > 0 && text(a, R.id.txt_consignee).length() > 0
				&& ((ViewGroup) a.findViewById(R.id.pay_layout)).getChildCount() > 0));
		return c;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Waits until the price lines (count, goods-discount=total, to pay) read expected. */
	private static boolean priceIs(OrderNewActivity a, String expected) throws Exception {
		return waitFor(() -> expected.equals(text(a, R.id.txt_allnum) + " " + text(a, R.id.txt_allprice) + " "
				+ text(a, R.id.txt_allPromotionPrice)));
	}

	/** The row in group (pay or promotion rows) whose tag is the pay type or promotion key. */
	private static View row(OrderNewActivity a, int group, Object key) {
		ViewGroup g = (ViewGroup) a.findViewById(group);
		for (int i = 0; i < g.getChildCount(); i++) {
			Object tag = g.getChildAt(i).getTag();
			if (tag instanceof PayTypeResponce.PayData && key.equals(((PayTypeResponce.PayData) tag).getPayId())
					|| tag instanceof DataPromotion && key.equals(((DataPromotion) tag).activityId)) {
				return g.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + key);
	}

	private static boolean checked(View row, int check) {
		return shadowOf(((ImageView) row.findViewById(check)).getDrawable()).getCreatedFromResId() == R.drawable.order_select_press;
	}

	/** The user's newest order as the server keeps it. */
	static JSONObject newestOrder() throws Exception {
		return serverGet("m=Safe&a=orderList&user_id=1").getJSONArray("data").getJSONObject(0);
	}

	private static String fields(JSONObject o, String... keys) {
		StringBuilder sb = new StringBuilder();
		for (String k : keys) {
			sb.append(sb.length() > 0 ? " " : "").append(o.getString(k));
		}
		return sb.toString();
	}

	interface Act<T> {
		void on(T t) throws Exception;
	}

	/** Opens the activity a started for a result, lets act run on it, and hands its result back to a. */
	static <T extends Activity> T answer(Activity a, Class<T> cls, Act<T> act) throws Exception {
		Intent it = shadowOf(a).getNextStartedActivity();
		assertEquals(cls.getName(), it.getComponent().getClassName());
		T t = Robolectric.buildActivity(cls, it).setup().get();
		act.on(t);
		shadowOf(a).receiveResult(it, shadowOf(t).getResultCode(), shadowOf(t).getResultIntent());
		return t;
	}

	@Test
	public void showsBagPriceAddressAndPayTypesThenCommitsWithTheCheckedOne() throws Exception {
		ActivityController<OrderNewActivity> c = open("101:10100:1", "102:10200:1");
		OrderNewActivity a = c.get();
		// Rows are inserted at the top, so the last item comes first.
		assertEquals("修身针织开衫", ((TextView) a.mLayout.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
		assertEquals(2, a.mLayout.getChildCount());
		assertTrue(priceIs(a, "共2件商品 228.00-30.00=￥198.00 实付：￥198.00"));
		assertEquals("张三 北京朝阳区建国路1号", text(a, R.id.txt_consignee) + " " + text(a, R.id.txt_address));

		assertTrue(checked(row(a, R.id.pay_layout, 1), R.id.pay_check_btn));
		row(a, R.id.pay_layout, 2).performClick();
		assertTrue(checked(row(a, R.id.pay_layout, 2), R.id.pay_check_btn));
		assertEquals(false, checked(row(a, R.id.pay_layout, 1), R.id.pay_check_btn));

		a.tvNowPay.performClick();
		assertTrue(waitFor(() -> shadowOf(a).peekNextStartedActivity() != null));
		JSONObject order = newestOrder();
		assertEquals("198.00 2 1 待付款", fields(order, "order_amount", "payment_id", "address_id", "status_text"));
		Intent web = shadowOf(a).getNextStartedActivity();
		assertEquals(PayWebViewActivity.class.getName(), web.getComponent().getClassName());
		assertTrue(web.getStringExtra("url").contains("order_no=" + order.getString("order_no")));
		assertEquals(0, MainApp.getAppInstance().getOrderList().size() + a.mLayout.getChildCount());
		// the next order screen has the pay type last used checked
		assertTrue(checked(row(open("101:10100:1").get(), R.id.pay_layout, 2), R.id.pay_check_btn));

		// Back from paying: the orders awaiting payment are shown instead.
		c.pause().resume();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(UserOrderActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(2, next.getIntExtra("orderType", 0));
		assertTrue(a.isFinishing());
	}

	@Test
	public void deleteQuantityPromotionsAndRemarkChangeTheOrder() throws Exception {
		final OrderNewActivity a = open("101:10100:1", "102:10200:1", "106:10600:1").get();
		assertTrue(priceIs(a, "共3件商品 327.00-30.00=￥297.00 实付：￥297.00"));
		// Delete the first row (106) through its confirm dialog, then one more of 102.
		a.mLayout.getChildAt(0).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
		assertTrue(priceIs(a, "共2件商品 228.00-30.00=￥198.00 实付：￥198.00"));
		assertEquals("2 2", MainApp.getAppInstance().getOrderList().size() + " " + a.mLayout.getChildCount());
		a.mLayout.getChildAt(0).findViewById(R.id.button2).performClick();
		assertTrue(priceIs(a, "共3件商品 327.00-30.00=￥297.00 实付：￥297.00"));

		// The coupon row opens the coupon page, whose link returns the code; then the coins are used too.
		row(a, R.id.layout_promotion2, "coupon").performClick();
		answer(a, PromotionDetailActivity.class, p -> shadowOf(p.webView).getWebViewClient()
				.shouldOverrideUrlLoading(p.webView, "http://127.0.0.1:18080/page/coupon?couponCode=SJ30"));
		assertTrue(priceIs(a, "共3件商品 327.00-60.00=￥267.00 实付：￥267.00"));
		row(a, R.id.layout_promotion2, "crazyCoin").findViewById(R.id.img_sele).performClick();
		assertTrue(priceIs(a, "共3件商品 327.00-62.00=￥265.00 实付：￥265.00"));
		assertTrue(checked(row(a, R.id.layout_promotion2, "coupon"), R.id.img_sele));

		a.findViewById(R.id.mark_name).performClick();
		answer(a, RemarkActivity.class, r -> {
			r.etRemark.setText("周末送");
			r.cbInvoice.setChecked(true);
			r.rbCompany.setChecked(true);
			r.etInvoice.setText("某公司");
			r.findViewById(R.id.btn_right).performClick();
		});
		assertEquals("周末送 某公司", text(a, R.id.txt_bz) + " " + text(a, R.id.txt_fp));

		// Commit with the default pay type, the Alipay client, which answers "not paid".
		a.tvNowPay.performClick();
		assertTrue(waitFor(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("265.00 3 1 周末送 某公司 待付款", fields(newestOrder(), "order_amount", "num", "payment_id", "remark",
				"invoice_title", "status_text"));
		assertEquals(null, shadowOf(a).getNextStartedActivity());
	}

	/** A pay type used in an earlier run is the default while the shop offers it. */
	@Test
	public void payTypeOfAnEarlierRunIsTheDefault() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences(Util.USER_PREFS, 0).edit().putInt("lastPayType", 3).commit();
		assertTrue(checked(row(open("101:10100:1").get(), R.id.pay_layout, 3), R.id.pay_check_btn));
	}

	@Test
	public void bagItemTheShopNoLongerHasGetsNoRow() throws Exception {
		OrderNewActivity a = open("999:99900:1", "101:10100:1").get();
		assertEquals(1, a.mLayout.getChildCount());
		assertTrue(priceIs(a, "共1件商品 129.00-0.00=￥129.00 实付：￥129.00"));
	}

	@Test
	public void proxyPayCreatesTheOrderAndOpensItsSharePage() throws Exception {
		final OrderNewActivity a = open("101:10100:1").get();
		assertTrue(waitFor(() -> a.tvOtherPay.getVisibility() == View.VISIBLE));
		a.tvOtherPay.performClick();
		// The channels are {1,3,6}: WeChat, QQ, SMS; SMS needs no app.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertTrue(waitFor(a::isFinishing));
		JSONObject order = newestOrder();
		assertEquals("129.00 2 待付款", fields(order, "order_amount", "payment_id", "status_text"));
		// The newest start first: the share result page, then the SMS carrying the pay link.
		Intent done = shadowOf(a).getNextStartedActivity();
		assertEquals(OtherPaySuccessActivity.class.getName(), done.getComponent().getClassName());
		assertEquals(order.getString("order_no") + " 129.00", done.getStringExtra("order_no") + " " + done.getStringExtra("payamount"));
		assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra("sms_body")
				.contains("page/proxyPay?order_no=" + order.getString("order_no")));
	}
}

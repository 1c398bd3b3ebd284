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

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 13: the order confirmation screen, from the bag to the created (unpaid) order. */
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

	/** The price line as shown: count, goods-discount=total, amount to pay. */
	private static String price(OrderNewActivity a) {
		return text(a, R.id.txt_allnum) + " " + text(a, R.id.txt_allprice) + " " + text(a, R.id.txt_allPromotionPrice);
	}

	private static boolean priceIs(OrderNewActivity a, String expected) throws Exception {
		return waitFor(() -> price(a).equals(expected));
	}

	private static View payRow(OrderNewActivity a, int payId) {
		ViewGroup pay = (ViewGroup) a.findViewById(R.id.pay_layout);
		for (int i = 0; i < pay.getChildCount(); i++) {
			if (pay.getChildAt(i).getTag() instanceof PayTypeResponce.PayData
					&& ((PayTypeResponce.PayData) pay.getChildAt(i).getTag()).getPayId() == payId) {
				return pay.getChildAt(i);
			}
		}
		throw new AssertionError("no pay row " + payId);
	}

	private static boolean checked(View row, int checkId) {
		ImageView iv = (ImageView) row.findViewById(checkId);
		return shadowOf(iv.getDrawable()).getCreatedFromResId() == R.drawable.order_select_press;
	}

	/** The user's newest order as the server keeps it. */
	static JSONObject newestOrder() throws Exception {
		return serverGet("m=Safe&a=orderList&user_id=1").getJSONArray("data").getJSONObject(0);
	}

	@Test
	public void showsBagPriceAddressAndPayTypesThenCommitsWithTheCheckedOne() throws Exception {
		ActivityController<OrderNewActivity> c = open("101:10100:1", "102:10200:1");
		OrderNewActivity a = c.get();
		// Rows are inserted at the top, so the last item comes first.
		assertEquals(2, a.mLayout.getChildCount());
		assertEquals("修身针织开衫", ((TextView) a.mLayout.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
		assertEquals("碎花雪纺连衣裙", ((TextView) a.mLayout.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
		assertTrue(priceIs(a, "共2件商品 228.00-30.00=￥198.00 实付：￥198.00"));
		assertEquals("张三 北京朝阳区建国路1号 13800000000", text(a, R.id.txt_consignee) + " " + text(a, R.id.txt_address)
				+ " " + text(a, R.id.txt_phone));

		assertTrue(checked(payRow(a, 1), R.id.pay_check_btn));
		payRow(a, 2).performClick();
		assertTrue(checked(payRow(a, 2), R.id.pay_check_btn));
		assertEquals(false, checked(payRow(a, 1), R.id.pay_check_btn));

		a.tvNowPay.performClick();
		assertTrue(waitFor(() -> shadowOf(a).peekNextStartedActivity() != null));
		JSONObject order = newestOrder();
		assertEquals("198.00 2 1 待付款", order.getString("order_amount") + " " + order.getString("payment_id") + " "
				+ order.getString("address_id") + " " + order.getString("status_text"));
		Intent web = shadowOf(a).getNextStartedActivity();
		assertEquals(PayWebViewActivity.class.getName(), web.getComponent().getClassName());
		assertTrue(web.getStringExtra("url").contains("order_no=" + order.getString("order_no")));
		assertEquals(0, MainApp.getAppInstance().getOrderList().size());
		assertEquals(0, a.mLayout.getChildCount());

		// Back from paying: the orders awaiting payment are shown instead.
		c.pause().resume();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(UserOrderActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(2, next.getIntExtra("orderType", 0));
		assertTrue(a.isFinishing());
	}

	@Test
	public void quantityDeleteCouponAndRemarkChangeTheOrder() throws Exception {
		final OrderNewActivity a = open("101:10100:1", "102:10200:1", "106:10600:1").get();
		assertTrue(priceIs(a, "共3件商品 327.00-30.00=￥297.00 实付：￥297.00"));

		// Delete the first row (106) through its confirm dialog.
		a.mLayout.getChildAt(0).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
		assertTrue(priceIs(a, "共2件商品 228.00-30.00=￥198.00 实付：￥198.00"));
		assertEquals(2, MainApp.getAppInstance().getOrderList().size());
		assertEquals(2, a.mLayout.getChildCount());

		// One more of 102.
		a.mLayout.getChildAt(0).findViewById(R.id.button2).performClick();
		assertTrue(priceIs(a, "共3件商品 327.00-30.00=￥297.00 实付：￥297.00"));

		// The coupon row opens the coupon page, whose link returns the code.
		ViewGroup promos = (ViewGroup) a.findViewById(R.id.layout_promotion2);
		View couponRow = null;
		for (int i = 0; i < promos.getChildCount(); i++) {
			if (((DataPromotion) promos.getChildAt(i).getTag()).activityId.equals("coupon")) {
				couponRow = promos.getChildAt(i);
			}
		}
		couponRow.performClick();
		Intent toCoupon = shadowOf(a).getNextStartedActivity();
		PromotionDetailActivity page = Robolectric.buildActivity(PromotionDetailActivity.class, toCoupon).setup().get();
		shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView,
				"http://127.0.0.1:18080/page/coupon?couponCode=SJ30");
		shadowOf(a).receiveResult(toCoupon, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
		assertTrue(priceIs(a, "共3件商品 327.00-60.00=￥267.00 实付：￥267.00"));

		// Remark and a company invoice.
		a.findViewById(R.id.mark_name).performClick();
		Intent toRemark = shadowOf(a).getNextStartedActivity();
		RemarkActivity remark = Robolectric.buildActivity(RemarkActivity.class, toRemark).setup().get();
		remark.etRemark.setText("周末送");
		remark.cbInvoice.setChecked(true);
		remark.rbCompany.setChecked(true);
		remark.etInvoice.setText("某公司");
		remark.findViewById(R.id.btn_right).performClick();
		shadowOf(a).receiveResult(toRemark, shadowOf(remark).getResultCode(), shadowOf(remark).getResultIntent());
		assertEquals("周末送 某公司", text(a, R.id.txt_bz) + " " + text(a, R.id.txt_fp));

		// Commit with the default pay type (the Alipay client), which answers "not paid".
		a.tvNowPay.performClick();
		assertTrue(waitFor(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast())));
		JSONObject order = newestOrder();
		assertEquals("267.00 3 1 周末送 某公司 待付款", order.getString("order_amount") + " " + order.getString("num") + " "
				+ order.getString("payment_id") + " " + order.getString("remark") + " " + order.getString("invoice_title")
				+ " " + order.getString("status_text"));
		assertEquals(null, shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void proxyPayCreatesTheOrderAndOpensItsSharePage() throws Exception {
		final OrderNewActivity a = open("101:10100:1").get();
		assertTrue(waitFor(() -> a.tvOtherPay.getVisibility() == View.VISIBLE));
		a.tvOtherPay.performClick();
		// The channels are {1,3,6}: WeChat, QQ, SMS; SMS needs no app.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertTrue(waitFor(() -> a.isFinishing()));
		JSONObject order = newestOrder();
		assertEquals("129.00 2 待付款", order.getString("order_amount") + " " + order.getString("payment_id") + " "
				+ order.getString("status_text"));
		// The newest start first: the share result page, then the SMS carrying the pay link.
		Intent done = shadowOf(a).getNextStartedActivity();
		Intent sms = shadowOf(a).getNextStartedActivity();
		assertTrue(sms.getStringExtra("sms_body").contains("page/proxyPay?order_no=" + order.getString("order_no")));
		assertEquals(OtherPaySuccessActivity.class.getName(), done.getComponent().getClassName());
		assertEquals(order.getString("order_no") + " 129.00", done.getStringExtra("order_no") + " " + done.getStringExtra("payamount"));
		assertTrue(done.getIntExtra("endTime", 0) > 0);
	}
}

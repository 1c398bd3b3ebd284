package com.app.shanjiang.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.shanjiang.AppTestBase;
import com.app.shanjiang.R;
import com.app.shanjiang.data.OrderItem;
import com.app.shanjiang.easemob.main.activity.ChatActivity;
import com.app.shanjiang.util.SharedSetting;
import com.easemob.chat.EMChatManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The goods page, opened by id as a tile or the browsing history opens it. */
public class GoodsDetailTest extends AppTestBase {

	@Test
	public void showsFavoursChoosesAddsAndBuys() throws Exception {
		Map<String, JSONObject> goods = server("goods");
		// This long material gets a row of its own in the description.
		goods.get("101").put("material", "雪纺（聚酯纤维100%）");
		Intent it = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class)
				.putExtra("GoodsDetailActivity_gsId", "101").putExtra("fromPage", "浏览记录");
		ActivityController<GoodsDetailActivity> page = Robolectric.buildActivity(GoodsDetailActivity.class, it).setup();
		final GoodsDetailActivity act = page.get();
		// attrIv exists only once the goods reply is parsed.
		assertTrue(waitFor(() -> act.attrIv != null));
		assertEquals("碎花雪纺连衣裙", text(act, R.id.goods_name_tv));
		assertEquals("￥129.00", text(act, R.id.crazy_price_tv));
		assertEquals("299.00", text(act, R.id.shop_price_tv));
		// 129 / 299 = 0.431, shown as 4.3折.
		assertEquals("4.3折", text(act, R.id.right_discount));
		assertEquals(2, ((ViewPager) act.findViewById(R.id.viewpager)).getAdapter().getCount());
		// the long attribute gets a row of its own, the two short ones share the next
		ViewGroup desc = (ViewGroup) act.findViewById(R.id.layoutdesc);
		// Two rows: the material, then brand and item number together.
		assertEquals(2, desc.getChildCount());
		assertEquals("品牌 百合坊", ((TextView) desc.getChildAt(1).findViewById(R.id.textView1)).getText().toString());
		assertEquals("货号 101", ((TextView) desc.getChildAt(1).findViewById(R.id.textView2)).getText().toString());
		// pinch the pictures and lift one finger: the other pans on from where it is (40 to 50 pans 10);
		// the pan shows only in drawing, as the first translate of the pictures' dispatchDraw
		touch(act.mImgLayout, MotionEvent.ACTION_DOWN, 100);
		// The pointer index goes into the action's upper bits, so this is the second finger going
		// down.
		touch(act.mImgLayout, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 400);
		// The fingers spread 100 to 40 and 400 to 460. That is a pinch, not a pan.
		touch(act.mImgLayout, MotionEvent.ACTION_MOVE, 70, 430);
		touch(act.mImgLayout, MotionEvent.ACTION_MOVE, 40, 460);
		touch(act.mImgLayout, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 40, 460);
		// Runs posted work on the main looper before the one-finger move.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		touch(act.mImgLayout, MotionEvent.ACTION_MOVE, 50);
		final List<Float> moves = new ArrayList<>();
		// dispatchDraw is protected. Calling it reflectively still runs the pictures layout's own
		// override.
		Method drawChildren = ViewGroup.class.getDeclaredMethod("dispatchDraw", Canvas.class);
		drawChildren.setAccessible(true);
		// The canvas only records each translate's dx. The 10 x 10 bitmap just gives it a backing.
		drawChildren.invoke(act.mImgLayout, new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)) {
			@Override
			public void translate(float dx, float dy) {
				moves.add(dx);
			}
		});
		// The first translate is the pan: 50 - 40 = 10.
		assertEquals(10, moves.get(0), 0.01);
		// a recycled recommendation cell loads the picture of its new position
		ListAdapter recs = ((GridView) act.findViewById(R.id.gridView4)).getAdapter();
		ImageLoader loader = ImageLoader.getInstance();
		// A fresh cell for position 1 gives the expected URI.
		String second = loader.getLoadingUriForView((ImageView) recs.getView(1, null, null));
		ImageView cell = (ImageView) recs.getView(0, null, null);
		// Recycles position 0's cell for position 1. It must drop the old picture and load the new
		// one.
		recs.getView(1, cell, null);
		assertEquals(second, loader.getLoadingUriForView(cell));

		// favourite: logged out it asks for the login; logged in the server keeps it, a second tap drops it
		View fav = act.findViewById(R.id.buttonSave);
		fav.performClick();
		Intent login = shadowOf(act).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// Type 1 is the login form.
		assertEquals(1, login.getIntExtra("type", 0));
		logIn();
		fav.performClick();
		// The like count goes 12 to 13 and back on the second tap.
		assertTrue(waitFor(() -> "13".equals(text(act, R.id.textViewLike))));
		assertEquals("101", favourites().getJSONObject(0).getString("good_id"));
		fav.performClick();
		assertTrue(waitFor(() -> "12".equals(text(act, R.id.textViewLike))));
		assertEquals(0, favourites().size());

		// customer service: logged in, the chat opens; sent texts show in order and reach the service account,
		// an empty box sends nothing, and the service's reply shows on the next open
		act.findViewById(R.id.gs_detail_service_lin).performClick();
		Intent chat = shadowOf(act).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		ChatActivity talk = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
		// The empty text comes last, so it must add no row and no message.
		for (String typed : new String[] { "在吗", "有L码吗", "" }) {
			((EditText) talk.findViewById(R.id.chat_et)).setText(typed);
			talk.findViewById(R.id.chat_send).performClick();
		}
		String me = SharedSetting.getUserChatName(act), kf = chat.getStringExtra("toChatUsername");
		// chatRows ends each row with a space.
		assertEquals("sj1:在吗 sj1:有L码吗 ", chatRows(talk));
		assertEquals("", ((EditText) talk.findViewById(R.id.chat_et)).getText().toString());
		// Only the two non-empty texts reach the service account.
		assertEquals(2, EMChatManager.getConversation(kf, me).size());
		// The reply goes from the service account to this user and shows only after the chat is
		// reopened.
		EMChatManager.sendMessage(kf, me, "有的");
		talk = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
		assertEquals("sj1:在吗 sj1:有L码吗 " + kf + ":有的 ", chatRows(talk));

		// the show-orders list the buyers' ones
		act.findViewById(R.id.layout_showorder).performClick();
		final ShowOrderActivity show = Robolectric.buildActivity(ShowOrderActivity.class, shadowOf(act).getNextStartedActivity()).setup().get();
		assertTrue(waitFor(() -> show.basks.size() == 2));
		assertEquals("小美 面料很舒服，颜色和图片一样", show.basks.get(0).get("user") + " " + show.basks.get(0).get("content"));

		// spec: 白色 and M (spec 10103: sizes S, M, L by colours 粉色, 白色)
		View spec = act.attrIv.view;
		((ViewGroup) spec.findViewById(R.id.widgets_oiv_colors)).getChildAt(1).performClick();
		((ViewGroup) spec.findViewById(R.id.widgets_oiv_sizes)).getChildAt(1).performClick();
		// The price shown is the chosen spec's.
		assertEquals("129.00元", ((TextView) spec.findViewById(R.id.widgets_oiv_price)).getText().toString());

		act.findViewById(R.id.tv_add_bag).performClick();
		// Adding puts one item, spec 10103 num 1, in the bag.
		assertEquals(1, MainApp.getAppInstance().getOrderList().size());
		OrderItem bag = MainApp.getAppInstance().getOrderList().get(0);
		assertEquals("101", bag.gsId);
		assertEquals(10103, bag.specId);
		assertEquals(1, bag.num);

		act.findViewById(R.id.textViewcheapbuy).performClick();
		Intent order = shadowOf(act).getNextStartedActivity();
		assertEquals(OrderNewActivity.class.getName(), order.getComponent().getClassName());
		assertTrue(order.getBooleanExtra("OrderNewActivity_isShowNo", false));
		// The order page gets this page's name as fromPage, not the incoming 浏览记录.
		assertEquals("商品详情页", order.getStringExtra("fromPage"));

		// the page listens to the bag once however often it resumes, and not once it is closed
		page.pause().resume();
		// frequency counts duplicates, so a second registration on resume would show as 2.
		assertEquals(1, Collections.frequency(MainApp.getAppInstance().onChangeLis, act));
		page.pause().stop().destroy();
		// The bag's listener list is empty once the page is destroyed.
		assertEquals(0, MainApp.getAppInstance().onChangeLis.size());
	}

	/** A touch on v with one finger per x, all at y 100. */
	private static void touch(View v, int action, float... xs) {
		// Pointer ids are 0 to n-1 in the order of xs.
		MotionEvent.PointerProperties[] fingers = new MotionEvent.PointerProperties[xs.length];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[xs.length];
		for (int i = 0; i < xs.length; i++) {
			fingers[i] = new MotionEvent.PointerProperties();
			fingers[i].id = i;
			at[i] = new MotionEvent.PointerCoords();
			at[i].x = xs[i];
			at[i].y = 100;
		}
		long t = SystemClock.uptimeMillis();
		// Meta state, buttons, device, edges, source and flags are all 0, with precision 1.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, xs.length, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	private static String text(GoodsDetailActivity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	private static String chatRows(ChatActivity talk) {
		ListAdapter rows = ((ListView) talk.findViewById(R.id.chat_list)).getAdapter();
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < rows.getCount(); i++) {
			// Each chat row is a map holding from and text.
			Map<?, ?> row = (Map<?, ?>) rows.getItem(i);
			shown.append(row.get("from")).append(':').append(row.get("text")).append(' ');
		}
		return shown.toString();
	}

	private static JSONArray favourites() throws Exception {
		// User 1's favourites as the server holds them.
		return serverGet("m=Favorites&a=list&user_id=1").getJSONArray("data");
	}
}

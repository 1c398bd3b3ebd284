/*
 * Exercises the address screens against the shop server, which starts with two addresses for user
 * 1. Screens opened by a tap are driven in lambdas passed to OrderNewTest.answer, and the screen
 * it returns is asked for its result Intent. That Intent carries an addressInfo array whose fifth
 * entry is the server's address id. Each change is checked in the list rows and in the server's
 * own list.
 */
package com.app.shanjiang.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.app.shanjiang.AppTestBase;
import com.app.shanjiang.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The address list, adding and editing, deleting, and picking one for an order. */
public class AddressTest extends AppTestBase {

	private static ActivityController<UserAddrsActivity> list() throws Exception {
		// Logs in first so the list asks for user 1's addresses; the wait makes sure both seeded
		// rows are there.
		logIn();
		Intent it = new Intent(RuntimeEnvironment.getApplication(), UserAddrsActivity.class);
		ActivityController<UserAddrsActivity> c = Robolectric.buildActivity(UserAddrsActivity.class, it).setup();
		assertTrue(waitFor(() -> c.get().adapter.getCount() == 2));
		return c;
	}

	/** Row i as shown: consignee, address, delivery time. */
	private static String row(UserAddrsActivity a, int i) {
		// A fresh row view each time, so it reflects the adapter's current data.
		View v = a.adapter.getView(i, null, a.listView);
		return ((TextView) v.findViewById(R.id.text_name)).getText() + " " + ((TextView) v.findViewById(R.id.text_address)).getText()
				+ " " + ((TextView) v.findViewById(R.id.text_date)).getText();
	}

	private static JSONArray serverAddresses() throws Exception {
		return serverGet("m=Safe&a=addrlist&user_id=1").getJSONArray("data");
	}

	@Test
	public void addsAndEditsAddressesOnTheServer() throws Exception {
		ActivityController<UserAddrsActivity> c = list();
		final UserAddrsActivity a = c.get();
		assertEquals("张三 北京朝阳区建国路1号 不限", row(a, 0));
		assertEquals("李四 上海浦东新区世纪大道2号 工作日", row(a, 1));

		a.findViewById(R.id.add_address_btn).performClick();
		UserAddrDetailActivity add = OrderNewTest.answer(a, UserAddrDetailActivity.class, d -> {
			d.editText1.setText("王五");
			d.editText2.performClick();
			OrderNewTest.answer(d, ProvinceActivity.class, p -> {
				// The province list holds five entries. Position 2 is picked, and its name comes
				// first in the address returned below.
				assertTrue(waitFor(() -> p.adapter.getCount() == 5));
				((ListView) p.findViewById(R.id.screens_lv)).performItemClick(null, 2, 2);
			});
			d.editText3.setText("天河路3号");
			d.editText4.setText("13700000000");
			d.editText5.setText("周末");
			d.findViewById(R.id.btn_right).performClick();
			assertTrue(waitFor(d::isFinishing));
		});
		// The first four entries are name, address, phone and time. Entry 4 is the new id, checked
		// against the server's third address.
		String[] info = shadowOf(add).getResultIntent().getStringArrayExtra("addressInfo");
		assertEquals("王五 广东天河路3号 13700000000 周末", String.join(" ", java.util.Arrays.copyOf(info, 4)));
		assertEquals(info[4] + " 广东", serverAddresses().getJSONObject(2).getString("addressId") + " "
				+ serverAddresses().getJSONObject(2).getString("provinceText"));
		// Pausing and resuming makes the list fetch again, now with three rows.
		c.pause().resume();
		assertTrue(waitFor(() -> a.adapter.getCount() == 3));
		assertEquals("王五 广东天河路3号 周末", row(a, 2));

		// Edit the second address from its edit icon.
		a.adapter.getView(1, null, a.listView).findViewById(R.id.eidt_image).performClick();
		AddressSecBuyActivity edit = OrderNewTest.answer(a, AddressSecBuyActivity.class, e -> {
			// The edit screen fills its fields from the server, so the test waits for the name
			// before changing the street.
			assertTrue(waitFor(() -> e.editText1.getText().toString().equals("李四")));
			e.editText3.setText("浦东新区新路9号");
			e.findViewById(R.id.btn_right).performClick();
			assertTrue(waitFor(e::isFinishing));
		});
		// Editing keeps address id 2, and the server still holds three addresses, so nothing was
		// added.
		assertEquals("2", shadowOf(edit).getResultIntent().getStringArrayExtra("addressInfo")[4]);
		assertEquals("李四 浦东新区新路9号 3", serverAddresses().getJSONObject(1).getString("consignee") + " "
				+ serverAddresses().getJSONObject(1).getString("address") + " " + serverAddresses().size());
	}

	@Test
	public void deleteRemovesTheTappedAddress() throws Exception {
		final UserAddrsActivity a = list().get();
		// Manage mode hides the edit icon and shows the delete icons.
		a.tvManage.performClick();
		View second = a.adapter.getView(1, null, a.listView);
		assertEquals(View.GONE, second.findViewById(R.id.eidt_image).getVisibility());
		second.findViewById(R.id.img_delete).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确认删除李四收货地址?", shadowOf(confirm).getMessage().toString());
		// Confirming removes the row both locally and on the server, leaving only address 1.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(waitFor(() -> a.adapter.getCount() == 1));
		assertEquals("张三 北京朝阳区建国路1号 不限", row(a, 0));
		assertTrue(waitFor(() -> serverAddresses().size() == 1));
		assertEquals("1", serverAddresses().getJSONObject(0).getString("addressId"));
	}

	@Test
	public void pickedAddressIsTheOneOrdered() throws Exception {
		ActivityController<OrderNewActivity> c = OrderNewTest.open("101:10100:1");
		OrderNewActivity order = c.get();
		order.findViewById(R.id.layout_address).performClick();
		assertTrue(shadowOf(order).peekNextStartedActivity().getBooleanExtra("isOrder", false));
		OrderNewTest.answer(order, UserAddrsActivity.class, a -> {
			assertTrue(waitFor(() -> a.adapter.getCount() == 2));
			// Picking row 1 returns address id 2 in the result.
			a.listView.performItemClick(null, 1, 1);
			assertEquals("2", shadowOf(a).getResultIntent().getStringArrayExtra("addressInfo")[4]);
		});
		// The pick stays over a pause, and the order goes to it.
		c.pause().resume();
		// Half a second of idling lets the order screen redraw from the result kept across the
		// pause.
		idle(500);
		assertEquals("李四 上海浦东新区世纪大道2号", OrderNewTest.text(order, R.id.txt_consignee) + " "
				+ OrderNewTest.text(order, R.id.txt_address));
		order.tvNowPay.performClick();
		// One order already exists on the server, so a count of two means the new order went
		// through.
		assertTrue(waitFor(() -> serverGet("m=Safe&a=orderList&user_id=1").getJSONArray("data").size() == 2));
		assertEquals("2", OrderNewTest.newestOrder().getString("address_id"));
	}
}

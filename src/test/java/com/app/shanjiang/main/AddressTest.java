package com.app.shanjiang.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

/** Job 14: the address list, adding and editing, deleting, and picking one for an order. */
public class AddressTest extends AppTestBase {

	private static ActivityController<UserAddrsActivity> list(boolean isOrder) throws Exception {
		Intent it = new Intent(RuntimeEnvironment.getApplication(), UserAddrsActivity.class).putExtra("isOrder", isOrder);
		ActivityController<UserAddrsActivity> c = Robolectric.buildActivity(UserAddrsActivity.class, it).setup();
		final UserAddrsActivity a = c.get();
		assertTrue(waitFor(() -> a.adapter.getCount() > 0));
		return c;
	}

	private static View rowView(UserAddrsActivity a, int i) {
		return a.adapter.getView(i, null, a.listView);
	}

	private static String row(UserAddrsActivity a, int i) {
		View v = rowView(a, i);
		return text(v, R.id.text_name) + " " + text(v, R.id.text_address) + " " + text(v, R.id.text_date);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static JSONArray serverAddresses() throws Exception {
		return serverGet("m=Safe&a=addrlist&user_id=1").getJSONArray("data");
	}

	private static <T extends Activity> T result(Activity from, Class<T> cls) {
		Intent it = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), it.getComponent().getClassName());
		return Robolectric.buildActivity(cls, it).setup().get();
	}

	@Test
	public void addsAndEditsAddressesOnTheServer() throws Exception {
		logIn();
		ActivityController<UserAddrsActivity> c = list(false);
		final UserAddrsActivity a = c.get();
		assertEquals(2, a.adapter.getCount());
		assertEquals("张三 北京朝阳区建国路1号 不限", row(a, 0));
		assertEquals("李四 上海浦东新区世纪大道2号 工作日", row(a, 1));

		// Add: the form, with the province picked from its list.
		a.findViewById(R.id.add_address_btn).performClick();
		Intent toAdd = shadowOf(a).peekNextStartedActivity();
		final UserAddrDetailActivity add = result(a, UserAddrDetailActivity.class);
		add.editText1.setText("王五");
		add.editText2.performClick();
		Intent toProvince = shadowOf(add).peekNextStartedActivity();
		final ProvinceActivity province = result(add, ProvinceActivity.class);
		assertTrue(waitFor(() -> province.adapter.getCount() == 5));
		((ListView) province.findViewById(R.id.screens_lv)).performItemClick(null, 2, 2);
		shadowOf(add).receiveResult(toProvince, shadowOf(province).getResultCode(), shadowOf(province).getResultIntent());
		add.editText3.setText("天河路3号");
		add.editText4.setText("13700000000");
		add.editText5.setText("周末");
		add.findViewById(R.id.btn_right).performClick();
		assertTrue(waitFor(add::isFinishing));
		String[] info = shadowOf(add).getResultIntent().getStringArrayExtra("addressInfo");
		assertEquals("王五 广东天河路3号 13700000000 周末", info[0] + " " + info[1] + " " + info[2] + " " + info[3]);
		assertEquals(info[4], serverAddresses().getJSONObject(2).getString("addressId"));
		assertEquals("广东天河路3号", serverAddresses().getJSONObject(2).getString("provinceText") + serverAddresses().getJSONObject(2).getString("address"));

		// Back on the list, which shows the new address.
		shadowOf(a).receiveResult(toAdd, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		c.pause().resume();
		assertTrue(waitFor(() -> a.adapter.getCount() == 3));
		assertEquals("王五 广东天河路3号 周末", row(a, 2));

		// Edit the second address from its edit icon.
		rowView(a, 1).findViewById(R.id.eidt_image).performClick();
		final AddressSecBuyActivity edit = result(a, AddressSecBuyActivity.class);
		assertTrue(waitFor(() -> edit.editText1.getText().toString().equals("李四")));
		edit.editText3.setText("浦东新区新路9号");
		edit.findViewById(R.id.btn_right).performClick();
		assertTrue(waitFor(edit::isFinishing));
		assertEquals("2", shadowOf(edit).getResultIntent().getStringArrayExtra("addressInfo")[4]);
		assertEquals("李四 浦东新区新路9号 3", serverAddresses().getJSONObject(1).getString("consignee") + " "
				+ serverAddresses().getJSONObject(1).getString("address") + " " + serverAddresses().size());
	}

	@Test
	public void deleteRemovesTheTappedAddress() throws Exception {
		logIn();
		final UserAddrsActivity a = list(false).get();
		a.tvManage.performClick();
		View second = rowView(a, 1);
		assertEquals(View.GONE, second.findViewById(R.id.eidt_image).getVisibility());
		second.findViewById(R.id.img_delete).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确认删除李四收货地址?", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(1, a.adapter.getCount());
		assertEquals("张三 北京朝阳区建国路1号 不限", row(a, 0));
		assertTrue(waitFor(() -> serverAddresses().size() == 1));
		assertEquals("1", serverAddresses().getJSONObject(0).getString("addressId"));
	}

	@Test
	public void pickedAddressIsTheOneOrdered() throws Exception {
		ActivityController<OrderNewActivity> c = OrderNewTest.open("101:10100:1");
		OrderNewActivity order = c.get();
		order.findViewById(R.id.layout_address).performClick();
		Intent toList = shadowOf(order).peekNextStartedActivity();
		assertTrue(toList.getBooleanExtra("isOrder", false));
		final UserAddrsActivity a = result(order, UserAddrsActivity.class);
		assertTrue(waitFor(() -> a.adapter.getCount() == 2));
		a.listView.performItemClick(rowView(a, 1), 1, 1);
		assertTrue(a.isFinishing());
		assertEquals("2", shadowOf(a).getResultIntent().getStringArrayExtra("addressInfo")[4]);

		shadowOf(order).receiveResult(toList, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
		c.pause().resume();
		idle(500);
		assertEquals("李四 上海浦东新区世纪大道2号", OrderNewTest.text(order, R.id.txt_consignee) + " "
				+ OrderNewTest.text(order, R.id.txt_address));
		order.tvNowPay.performClick();
		assertTrue(waitFor(() -> serverGet("m=Safe&a=orderList&user_id=1").getJSONArray("data").size() == 2));
		assertEquals("2", OrderNewTest.newestOrder().getString("address_id"));
	}
}

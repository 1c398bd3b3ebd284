/*
 * Lists the user's orders of one type and opens the return request for a tapped row. The orders
 * are fetched once, when the screen is created, from the secure API. onSuccess turns the reply's
 * "data" array into one map per order in the shared orders list, which the SimpleAdapter reads
 * directly. Each map holds the display keys "title" and "info", plus "order_no" and "goods_id",
 * which the click handler passes on.
 */
package com.app.shanjiang.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.app.shanjiang.R;
import com.app.shanjiang.net.APIManager;
import com.app.shanjiang.net.JsonObjectHttpResponseHandler;
import com.app.shanjiang.net.JsonRequest;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
 * 我的订单，orderType 2 为待付款；点一行申请该订单退货
 */
public class UserOrderActivity extends BaseActivity {

	/**
	 * This is the adapter's backing list, so it is cleared and refilled in place rather than
	 * replaced.
	 */
	List<HashMap<String, String>> orders = new ArrayList<HashMap<String, String>>();
	SimpleAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screens_list_view);
		// A missing extra gives 0, which is sent as order_type; any value other than 2 shows the
		// all-orders title.
		int orderType = getIntent().getIntExtra("orderType", 0);
		((TextView) findViewById(R.id.btn_title)).setText(orderType == 2 ? R.string.screens_order_nopay : R.string.screens_order_all);
		findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(this));
		final View emptyView = findViewById(R.id.screens_empty);
		ListView listView = (ListView) findViewById(R.id.screens_lv);
		adapter = new SimpleAdapter(this, orders, android.R.layout.simple_list_item_2,
				new String[] { "title", "info" }, new int[] { android.R.id.text1, android.R.id.text2 });
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Passes the tapped row's order number and first goods id, both read from the map
				// built in onSuccess.
				startActivity(new Intent(UserOrderActivity.this, AskForReturnActivity.class)
						.putExtra("order_no", orders.get(position).get("order_no")).putExtra("goods_id", orders.get(position).get("goods_id")));
			}
		});
		// Only page 1 is asked for. For example, orderType 2 gives
		// "...m=Safe&a=orderList&order_type=2&nowpage=1".
		JsonRequest.get(this, APIManager.HTTPS + "m=Safe&a=orderList&order_type=" + orderType + "&nowpage=1",
				new JsonObjectHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						// A null reply, or one without a "data" array, leaves the list empty, so
						// the empty view is shown.
						JSONArray data = response == null ? null : response.optJSONArray("data");
						orders.clear();
						if (data != null) {
							for (int i = 0; i < data.length(); i++) {
								JSONObject o = data.optJSONObject(i);
								HashMap<String, String> map = new HashMap<String, String>();
								map.put("title", o.optString("goods_name"));
								map.put("order_no", o.optString("order_no"));
								// Only the first entry of the order's "goods" array is kept as
								// goods_id.
								map.put("goods_id", o.optJSONArray("goods").optString(0));
								// screens_order_info takes the order number, the amount and the
								// status text, in that order.
								map.put("info", String.format(getString(R.string.screens_order_info), o.optString("order_no"),
										o.optString("order_amount"), o.optString("status_text")));
								orders.add(map);
							}
						}
						// The empty view and the list are updated together after the refill, so
						// they never disagree.
						emptyView.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
						adapter.notifyDataSetChanged();
					}
				});
	}
}

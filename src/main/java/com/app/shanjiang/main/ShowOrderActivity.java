/*
 * Lists buyers' show-order posts for one goods item. onCreate binds a two-line list to the basks
 * maps, then requests the post list for the goods id taken from the intent extra. On success the
 * response's data array is copied into basks, replacing any earlier rows. The empty view is shown
 * only when no rows came back, and the adapter is then told to redraw.
 */
package com.app.shanjiang.main;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.app.shanjiang.R;
import com.app.shanjiang.net.JsonObjectHttpResponseHandler;
import com.app.shanjiang.net.JsonRequest;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
 * 晒单：买家对该商品的晒单（用户与内容）
 */
public class ShowOrderActivity extends BaseActivity {

	/**
	 * Rows backing the SimpleAdapter; each map holds the keys user and content, which the adapter
	 * maps onto text1 and text2.
	 */
	List<HashMap<String, String>> basks = new ArrayList<HashMap<String, String>>();
	SimpleAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screens_list_view);
		((TextView) findViewById(R.id.btn_title)).setText(R.string.screens_show_order_title);
		findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(this));
		final View emptyView = findViewById(R.id.screens_empty);
		adapter = new SimpleAdapter(this, basks, android.R.layout.simple_list_item_2,
				new String[] { "user", "content" }, new int[] { android.R.id.text1, android.R.id.text2 });
		((ListView) findViewById(R.id.screens_lv)).setAdapter(adapter);
		JsonRequest.get(this, JsonRequest.HOST + "m=Goods&a=baskList&goods_id=" + getIntent().getStringExtra("ShowOrderActivity_gsId"),
				new JsonObjectHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						JSONArray data = response == null ? null : response.optJSONArray("data");
						// Cleared before refilling so a repeated response does not append
						// duplicates; a null response or a missing data array leaves the list
						// empty.
						basks.clear();
						for (int i = 0; data != null && i < data.length(); i++) {
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("user", data.optJSONObject(i).optString("user"));
							map.put("content", data.optJSONObject(i).optString("content"));
							basks.add(map);
						}
						emptyView.setVisibility(basks.isEmpty() ? View.VISIBLE : View.GONE);
						adapter.notifyDataSetChanged();
					}
				});
	}
}

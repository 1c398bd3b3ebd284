/*
 * Lets the user pick a province from a list loaded from the server and returns its id and name.
 * ids and names are parallel lists filled together from each data entry, so one row position
 * indexes both. The adapter is bound to names and refreshed once the load finishes; until then the
 * list is empty.
 */
package com.app.shanjiang.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.shanjiang.R;
import com.app.shanjiang.net.JsonObjectHttpResponseHandler;
import com.app.shanjiang.net.JsonRequest;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/*
 * 选择省份，返回 proviceId、proviceName
 */
public class ProvinceActivity extends BaseActivity {

	/**
	 * ids.get(i) and names.get(i) belong to the same province, so the two lists must always grow
	 * together.
	 */
	List<String> ids = new ArrayList<String>();
	List<String> names = new ArrayList<String>();
	ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screens_list_view);
		((android.widget.TextView) findViewById(R.id.btn_title)).setText(R.string.screens_province_title);
		findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(this));
		ListView listView = (ListView) findViewById(R.id.screens_lv);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent data = new Intent();
				// The keys are spelled proviceId and proviceName, and callers must read these
				// exact keys.
				data.putExtra("proviceId", ids.get(position));
				data.putExtra("proviceName", names.get(position));
				setResult(RESULT_OK, data);
				finish();
			}
		});
		JsonRequest.get(this, JsonRequest.HOST + "m=Other&a=province", new JsonObjectHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				// A null response or a missing data array leaves the list empty.
				JSONArray data = response == null ? null : response.optJSONArray("data");
				if (data == null) {
					return;
				}
				// Entries are appended in the server's order, so row position i is the i-th entry
				// of the data array.
				for (int i = 0; i < data.length(); i++) {
					JSONObject p = data.optJSONObject(i);
					ids.add(p.optString("id"));
					names.add(p.optString("name"));
				}
				adapter.notifyDataSetChanged();
			}
		});
	}
}

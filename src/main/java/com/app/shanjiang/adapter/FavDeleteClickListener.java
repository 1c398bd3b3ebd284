/*
 * Deletes one favourite: a click sends a request with the goods id of the entry at index and the
 * current user id, and this same object takes the reply. Only a result of "1" removes that entry
 * and refreshes the adapter, and an emptied list shows the empty view and hides the manage view. A
 * failed reply shows the server message or the error text.
 */
package com.app.shanjiang.adapter;

import android.view.View;
import android.widget.Toast;

import com.app.shanjiang.data.FavData;
import com.app.shanjiang.main.MainApp;
import com.app.shanjiang.net.JsonRequest;
import com.loopj.android.http.tools.RequestManager;
import com.loopj.android.http.tools.RequestListener;

import org.json.JSONObject;

import java.util.List;

/**
 * Deletes a favourite on the server, then from the list; an emptied list shows the empty image.
 */
class FavDeleteClickListener implements View.OnClickListener, RequestListener {
	final FavAdapter adapter;
	private final List<FavData> data;
	private final int index;

	FavDeleteClickListener(FavAdapter adapter, List<FavData> data, int index) {
		this.adapter = adapter;
		this.data = data;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		RequestManager.getInstance(adapter.context).get(JsonRequest.HOST + "m=Favorites&a=del&goods_id="
				+ data.get(index).getGood_id() + "&user_id=" + MainApp.getAppInstance().getUser_id(), this, 0);
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onProgress(int cur, int amount, int percent) {
	}

	@Override
	public void onCompleted(int statusCode, JSONObject jobj, String errorMsg, int id) {
		if (jobj == null || !"1".equals(jobj.optString("result"))) {
			Toast.makeText(adapter.context, jobj != null ? jobj.optString("message") : errorMsg, Toast.LENGTH_SHORT).show();
			return;
		}
		// index was fixed when the listener was made, so it must still point at the same entry
		// when the reply arrives.
		data.remove(index);
		adapter.notifyDataSetChanged();
		if (data.isEmpty()) {
			adapter.item_no.setVisibility(View.VISIBLE);
			adapter.item_manage.setVisibility(View.GONE);
		}
	}
}

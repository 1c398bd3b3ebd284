package com.app.shanjiang.adapter;

import android.widget.Toast;

import com.loopj.android.http.tools.RequestListener;

import org.json.JSONObject;

/**
 * Tells the result of an address delete; the row is already gone from the list.
 */
class AddressDelListener implements RequestListener {
	final AddressAdapter adapter;

	AddressDelListener(AddressAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onProgress(int cur, int amount, int percent) {
	}

	@Override
	public void onCompleted(int statusCode, JSONObject jobj, String errorMsg, int id) {
		// Any JSON reply shows its message, whatever its result; with no reply the request error
		// text shows instead.
		Toast.makeText(adapter.context, jobj != null ? jobj.optString("message") : errorMsg, Toast.LENGTH_SHORT).show();
	}
}

/*
 * Receives the reply to the spec action report for GoodsDetailActivity. Every callback is empty,
 * so the start, progress, result and errors of the request are all ignored.
 */
package com.app.shanjiang.main;

import com.loopj.android.http.tools.RequestListener;

import org.json.JSONObject;

/**
 * The spec action report (m=Other&a=actionSpec) needs no answer.
 */
class AttrActionCallback implements RequestListener {
	final GoodsDetailActivity activity;

	AttrActionCallback(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onProgress(int cur, int amount, int percent) {
	}

	@Override
	public void onCompleted(int statusCode, JSONObject jObj, String errorMsg, int id) {
	}
}

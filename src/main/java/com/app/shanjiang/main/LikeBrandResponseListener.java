/*
 * Handles one page of liked brands for LikeBrandFragment. A reply that passes success() first
 * stores its next page number on the fragment, then goes to updataView. Any other reply leaves the
 * fragment unchanged.
 */
package com.app.shanjiang.main;

import android.content.Context;
import android.view.View;

import com.app.shanjiang.bean.LikeBrandData;
import com.app.shanjiang.net.FastJsonHttpResponseHandler;

import org.apache.http.Header;

/**
 * Adds a page of brands and keeps the server's next page for the footer pull.
 */
class LikeBrandResponseListener extends FastJsonHttpResponseHandler {
	final LikeBrandFragment fragment;

	LikeBrandResponseListener(LikeBrandFragment fragment, Context context, Class clazz, View loadView) {
		super(context, clazz, loadView);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, Object responseBody) {
		LikeBrandData resp = (LikeBrandData) responseBody;
		if (resp != null && resp.success()) {
			// Stored before updataView runs, so the view update already sees the new page number.
			fragment.nextPage = resp.getNextPage();
			fragment.updataView(resp);
		}
	}

	@Override
	public void onFailureClick() {
		// Retries the request with loadData(false).
		fragment.loadData(false);
	}
}

/*
 * Handles the reply for the next page of goods. A successful reply replaces spGoodsResponce, has
 * its dates converted by phpFormatJavaDate, goes to handlerLoader, and the sale reminder is
 * refreshed. Any non-null reply clears loading. On failure the page counter returns to
 * lastnowpage, and a tap on the failure view retries through loadMorePage.
 */
package com.app.shanjiang.main;

import android.content.Context;

import com.app.shanjiang.bean.SpecialGoodsResponce;
import com.app.shanjiang.net.FastJsonHttpResponseHandler;

import org.apache.http.Header;

class GoodsMoreResponseHandler extends FastJsonHttpResponseHandler {

	final SpecialGoodsFragment fragment;

	GoodsMoreResponseHandler(SpecialGoodsFragment fragment, Context context, Class<?> baseParser) {
		super(context, baseParser);
		this.fragment = fragment;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, Object o) {
		SpecialGoodsResponce object = (SpecialGoodsResponce) o;
		handleMoreGoods(statusCode, headers, object);
	}

	@Override
	public void onFailureClick() {
		fragment.loadMorePage();
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseBody,
			Throwable error) {
		fragment.handlerNetError();
		// Resetting nowpage to lastnowpage and loading to false lets a later loadMorePage request
		// the page again.
		fragment.nowpage = fragment.lastnowpage;
		fragment.loading = false;
		super.onFailure(statusCode, headers, responseBody, error);
		
	}
	
	public void handleMoreGoods(int statusCode, Header[] headers, SpecialGoodsResponce responce) {
		if (responce != null) {
			if (responce.success()) {
				fragment.spGoodsResponce = responce;
				fragment.phpFormatJavaDate(fragment.spGoodsResponce);
				fragment.handlerLoader(fragment.spGoodsResponce);
				fragment.setSaleRemind();
			}
			// This runs even when success() is false; with a null reply the flag is left as it
			// was.
			fragment.loading = false;
		}
	}
	
}

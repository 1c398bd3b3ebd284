/*
 * Handles the reply for a full goods page. When the result equals "1", the reply becomes
 * spGoodsResponce, its dates are converted with phpFormatJavaDate and it is handed to
 * handlerLoader. Other results and null replies change nothing. The progress indicator goes to the
 * base handler, and a tap on the failure view calls loadBigPage again with the same bigPage flag.
 */
package com.app.shanjiang.main;

import android.content.Context;
import android.view.View;

import com.app.shanjiang.bean.SpecialGoodsResponce;
import com.app.shanjiang.net.FastJsonHttpResponseHandler;

import org.apache.http.Header;

class GoodsPageResponseHandler extends FastJsonHttpResponseHandler {
	
	final SpecialGoodsFragment fragment;
	/**
	 * Kept only so that a retry repeats the same loadBigPage call.
	 */
	private final boolean bigPage;

	GoodsPageResponseHandler(SpecialGoodsFragment fragment, Context context, Class<?> baseParser, View progreessIndicator, boolean bigPage) {
		super(context, baseParser, progreessIndicator);
		this.fragment = fragment;
		this.bigPage = bigPage;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, Object o) {
		SpecialGoodsResponce object = (SpecialGoodsResponce) o;
		handleGoodsPage(statusCode, headers, object);
	}

	
	@Override
	public void onFailureClick() {
		fragment.loadBigPage(bigPage);
	}
	
	public void handleGoodsPage(int statusCode, Header[] headers, SpecialGoodsResponce responce) {
		if (responce != null) {
			// Unlike the next-page handler, this does not touch loading or the sale reminder.
			if (responce.getResult().equals("1")) {
				fragment.spGoodsResponce = responce;
				fragment.phpFormatJavaDate(fragment.spGoodsResponce);
				fragment.handlerLoader(fragment.spGoodsResponce);
			}
		}
	}
}

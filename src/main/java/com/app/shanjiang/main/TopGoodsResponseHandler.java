/*
 * Handles the first goods reply. On success it stores the reply as spGoodsResponce, converts its
 * dates, and passes its title to updateTitleImpl when one is set. It then loads the top image. A
 * tap on the failure view starts over with initGoodsData.
 */
package com.app.shanjiang.main;

import android.content.Context;
import android.view.View;

import com.app.shanjiang.bean.SpecialGoodsResponce;
import com.app.shanjiang.net.FastJsonHttpResponseHandler;
import com.app.shanjiang.tool.Util;

import org.apache.http.Header;

class TopGoodsResponseHandler extends FastJsonHttpResponseHandler {
	
	final SpecialGoodsFragment fragment;

	TopGoodsResponseHandler(SpecialGoodsFragment fragment, Context context, Class<?> baseParser, View progreessIndicator) {
		super(context, baseParser, progreessIndicator);
		this.fragment = fragment;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, Object o) {
		SpecialGoodsResponce object = (SpecialGoodsResponce) o;
		handleTopGoods(statusCode, headers, object);
	}

	@Override
	public void onFailureClick() {
		fragment.initGoodsData();
	}
	
	public void handleTopGoods(int statusCode, Header[] headers, SpecialGoodsResponce responce) {
		if (responce != null) {
			if (responce.success()) {
				fragment.spGoodsResponce = responce;
				fragment.phpFormatJavaDate(fragment.spGoodsResponce);
				if (fragment.updateTitleImpl != null) {
					fragment.updateTitleImpl.setParentTitleImg(fragment.spGoodsResponce
							.getTitle());
				}
				// An empty top image leaves topImgUrl at its earlier value, and loadTopImg is
				// still called with that value.
				if (!Util.isEmpty(fragment.spGoodsResponce.getTopImg())) {
					fragment.topImgUrl = fragment.spGoodsResponce.getTopImg();
				}
				fragment.loadTopImg(fragment.topImgUrl);
			}
		}
	}

}

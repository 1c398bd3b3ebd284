/*
 * Handles the reply to the remove-favourite request for GoodsDetailActivity. A null body does
 * nothing, and a failed reply only shows its message. On success it clears collect, lowers
 * favCount by one, shows the new count and restores the plain heart image, with no animation.
 */
package com.app.shanjiang.main;

import android.content.Context;
import android.widget.Toast;

import com.app.shanjiang.R;
import com.app.shanjiang.bean.BaseResponce;
import com.app.shanjiang.net.FastJsonHttpResponseHandler;

import org.apache.http.Header;

/**
 * Takes the goods out of the favourites.
 */
class CancelFavoritesCallback extends FastJsonHttpResponseHandler {
	final GoodsDetailActivity activity;

	CancelFavoritesCallback(GoodsDetailActivity activity, Context context, Class clazz) {
		super(context, clazz);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, Object responseBody) {
		BaseResponce resp = (BaseResponce) responseBody;
		if (resp == null) {
			return;
		}
		if (!resp.success()) {
			Toast.makeText(activity, resp.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		activity.collect = false;
		activity.favCount--;
		activity.updateLikeNum(activity.favCount, false);
		activity.btnCollect.setImageResource(R.drawable.det_like);
	}
}

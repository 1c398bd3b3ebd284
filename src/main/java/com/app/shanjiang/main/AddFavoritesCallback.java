/*
 * Handles the reply to the add-favourite request for GoodsDetailActivity. A null body does
 * nothing, and a failed reply only shows its message. On success it sets collect, raises favCount
 * by one and shows the new count, switches the button to the pressed heart, and hands a new heart
 * image to setFavAnim.
 */
package com.app.shanjiang.main;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.shanjiang.R;
import com.app.shanjiang.bean.BaseResponce;
import com.app.shanjiang.net.FastJsonHttpResponseHandler;

import org.apache.http.Header;

/**
 * Marks the goods as a favourite and lets a heart rise from the button.
 */
class AddFavoritesCallback extends FastJsonHttpResponseHandler {
	final GoodsDetailActivity activity;

	AddFavoritesCallback(GoodsDetailActivity activity, Context context, Class clazz) {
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
		activity.collect = true;
		// The count changes locally without a reload, so 12 becomes 13.
		activity.favCount++;
		activity.updateLikeNum(activity.favCount, true);
		activity.btnCollect.setImageResource(R.drawable.det_like_press);
		((TextView) activity.findViewById(R.id.textViewLike)).setTextColor(Color.parseColor("#4d4d4d"));
		ImageView heart = new ImageView(activity);
		heart.setImageResource(R.drawable.det_like_press);
		activity.setFavAnim(heart);
	}
}

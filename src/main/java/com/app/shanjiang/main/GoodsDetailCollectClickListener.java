/*
 * When the user is not logged in, opens LoginActivity with type 1 and result code FAVRETURN.
 * Otherwise the collect flag picks the action: CancelFavorites when the goods are already a
 * favourite, AddFavorites when not.
 */
package com.app.shanjiang.main;

import android.content.Intent;
import android.view.View;

import com.app.shanjiang.tool.Util;

/**
 * Adds or removes the favourite; logs in first (request 100).
 */
class GoodsDetailCollectClickListener implements View.OnClickListener {
	final GoodsDetailActivity activity;

	GoodsDetailCollectClickListener(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!Util.getLoginStatus(activity)) {
			Intent intent = new Intent(activity, LoginActivity.class);
			intent.putExtra("type", 1);
			activity.startActivityForResult(intent, GoodsDetailActivity.FAVRETURN);
		} else if (activity.collect) {
			activity.CancelFavorites();
		} else {
			activity.AddFavorites();
		}
	}
}

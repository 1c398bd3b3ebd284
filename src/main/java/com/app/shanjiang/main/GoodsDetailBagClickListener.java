/*
 * When logged in, opens OrderNewActivity with fromPage "购物车图标". Otherwise opens LoginActivity with
 * type 1, whose result comes back to GoodsDetailActivity under LOGIN_SUCCESS.
 */
package com.app.shanjiang.main;

import android.content.Intent;
import android.view.View;

import com.app.shanjiang.tool.Util;

/**
 * Opens the bag; logs in first (request 104).
 */
class GoodsDetailBagClickListener implements View.OnClickListener {
	final GoodsDetailActivity activity;

	GoodsDetailBagClickListener(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (Util.getLoginStatus(activity)) {
			Intent it = new Intent(activity, OrderNewActivity.class);
			it.putExtra("fromPage", "购物车图标");
			activity.startActivity(it);
		} else {
			Intent intent = new Intent(activity, LoginActivity.class);
			intent.putExtra("type", 1);
			activity.startActivityForResult(intent, GoodsDetailActivity.LOGIN_SUCCESS);
		}
	}
}

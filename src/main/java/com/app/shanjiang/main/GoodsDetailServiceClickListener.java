package com.app.shanjiang.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.app.shanjiang.tool.Util;

/**
 * Customer-service chat; logs in first (request 105).
 */
class GoodsDetailServiceClickListener implements View.OnClickListener {
	final GoodsDetailActivity activity;

	GoodsDetailServiceClickListener(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (Util.getLoginStatus(activity)) {
			// The login result branch for 105 is the one that opens the chat.
			activity.onActivityResult(105, Activity.RESULT_OK, null);
		} else {
			Intent intent = new Intent(activity, LoginActivity.class);
			intent.putExtra("type", 1);
			// Without a login the chat opens only from onActivityResult, once LoginActivity
			// returns under LOGIN_SUCCESS_FOR_CHAT.
			activity.startActivityForResult(intent, GoodsDetailActivity.LOGIN_SUCCESS_FOR_CHAT);
		}
	}
}

/*
 * Handles a tap on the liked-brands entry. A logged-in user goes straight to startMyLikeActivity.
 * Anyone else is sent to LoginActivity with type 1, for a result that comes back to the fragment
 * under request code MY_LIKE.
 */
package com.app.shanjiang.main;

import android.content.Intent;
import android.view.View;

import com.app.shanjiang.tool.Util;

/**
 * Opens the user's liked brands; logs in first (request MY_LIKE).
 */
class MyBrandClickListener implements View.OnClickListener {
	final LikeBrandFragment fragment;

	MyBrandClickListener(LikeBrandFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (Util.getLoginStatus(fragment.mActivity)) {
			fragment.startMyLikeActivity();
		} else {
			Intent intent = new Intent(fragment.mActivity, LoginActivity.class);
			intent.putExtra("type", 1);
			fragment.startActivityForResult(intent, LikeBrandFragment.MY_LIKE);
		}
	}
}

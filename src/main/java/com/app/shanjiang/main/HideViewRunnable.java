/*
 * Sets iv_top on the goods page to GONE, so the back-to-top button also gives up its layout space.
 */
package com.app.shanjiang.main;

import android.view.View;

/**
 * Hides the back-to-top button.
 */
class HideViewRunnable implements Runnable {
	final GoodsDetailActivity activity;

	HideViewRunnable(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.iv_top.setVisibility(View.GONE);
	}
}

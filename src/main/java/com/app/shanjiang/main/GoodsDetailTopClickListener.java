package com.app.shanjiang.main;

import android.view.View;

/**
 * Scrolls the goods page back to the top.
 */
class GoodsDetailTopClickListener implements View.OnClickListener {
	final GoodsDetailActivity activity;

	GoodsDetailTopClickListener(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Scrolls to the absolute offset 0, so repeated taps do nothing more.
		activity.mscroll.smoothScrollTo(0, 0);
	}
}

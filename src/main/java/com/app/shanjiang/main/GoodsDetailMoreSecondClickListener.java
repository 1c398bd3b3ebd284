/*
 * Scrolls mscroll by the screen distance between its own top and layoutpull's. For example,
 * layoutpull at 1800 and mscroll at 200 scrolls 1600 pixels down.
 */
package com.app.shanjiang.main;

import android.view.View;

import com.app.shanjiang.R;

/**
 * Scrolls the goods page down to the picture details.
 */
class GoodsDetailMoreSecondClickListener implements View.OnClickListener {
	final GoodsDetailActivity activity;

	GoodsDetailMoreSecondClickListener(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int[] details = new int[2];
		int[] scroll = new int[2];
		activity.findViewById(R.id.layoutpull).getLocationOnScreen(details);
		activity.mscroll.getLocationOnScreen(scroll);
		activity.mscroll.smoothScrollBy(0, details[1] - scroll[1]);
	}
}

/*
 * Makes the activity's attrIv view visible, then fades it from fully transparent to opaque over
 * 300 milliseconds; visibility is set first so the animation can be seen.
 */
package com.app.shanjiang.main;

import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * Fades in the inline spec chooser.
 */
class ShowAttrRunnable implements Runnable {
	final GoodsDetailActivity activity;

	ShowAttrRunnable(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	public void run() {
		AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
		fadeIn.setDuration(300);
		activity.attrIv.view.setVisibility(View.VISIBLE);
		activity.attrIv.view.startAnimation(fadeIn);
	}
}

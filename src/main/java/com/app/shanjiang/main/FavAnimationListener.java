package com.app.shanjiang.main;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * Removes the rising heart and its overlay once the animation is over.
 */
class FavAnimationListener implements Animation.AnimationListener, Runnable {
	final GoodsDetailActivity activity;
	private final View heart;

	FavAnimationListener(GoodsDetailActivity activity, View heart) {
		this.activity = activity;
		this.heart = heart;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Hidden at once, so the heart is not drawn while it waits for run to remove the overlay.
		heart.setVisibility(View.GONE);
		// Removing a view while its animation ends is not safe, so the overlay goes afterwards.
		heart.post(this);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	public void run() {
		// The heart sits in its own overlay view, so removing that parent takes the heart with it.
		View overlay = (View) heart.getParent();
		((ViewGroup) overlay.getParent()).removeView(overlay);
	}
}

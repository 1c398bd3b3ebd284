/*
 * Drives the add-to-bag animation of GoodsDetailActivity in two stages, telling them apart by
 * animation type. It listens to a fade-in and then to the fly animation it starts itself. When the
 * flight ends it hides the icon, sets isAdd, shows the new bag size and plays the activity's bag
 * animation. It then posts its own run to remove the overlay.
 */
package com.app.shanjiang.main;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.app.shanjiang.R;

/**
 * After the icon has faded in, flies it to the bag; then removes it and updates the bag.
 */
class AddOrderAnimationListener implements Animation.AnimationListener, Runnable {
	final GoodsDetailActivity activity;
	private final int[] startXY;
	private final int[] bagXY;
	private final View view;
	private final ImageView iv;

	AddOrderAnimationListener(GoodsDetailActivity activity, int[] startXY, int[] bagXY, View view, ImageView iv) {
		this.activity = activity;
		this.startXY = startXY;
		this.bagXY = bagXY;
		this.view = view;
		this.iv = iv;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (animation instanceof AlphaAnimation) {
			// Offsets are measured from the view's start. With start (100, 800) and bag (600, 60),
			// the icon moves by (500, -740).
			TranslateAnimation fly = new TranslateAnimation(0, bagXY[0] - startXY[0], 0, bagXY[1] - startXY[1]);
			fly.setDuration(500);
			fly.setFillAfter(true);
			fly.setAnimationListener(this);
			view.startAnimation(fly);
		} else {
			iv.setVisibility(View.GONE);
			activity.isAdd = true;
			activity.onOrderListSizeChange(MainApp.getAppInstance().getOrderList().size());
			activity.findViewById(R.id.iv_bag).startAnimation(activity.anim);
			// The overlay is removed after the animation has finished drawing.
			view.post(this);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	public void run() {
		View overlay = (View) view.getParent();
		((ViewGroup) overlay.getParent()).removeView(overlay);
	}
}

/*
 * Moves ImagesActivity's indicator to the page the pager selects; scroll and state events are
 * ignored.
 */
package com.app.shanjiang.main;

import android.support.v4.view.ViewPager;

/**
 * Keeps the page indicator on the shown picture.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
	final ImagesActivity activity;

	PageChangeListener(ImagesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// The pager's page index is passed through unchanged, so indicator dots and pages must be
		// in the same order.
		activity.mIndicator.setSelection(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}

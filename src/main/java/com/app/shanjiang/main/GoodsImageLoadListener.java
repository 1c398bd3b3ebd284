/*
 * Reacts to the top-image load for SpecialGoodsFragment. On both completion and failure it calls
 * init, hides and stops the loading animation, and posts a task to the app's handler that calls
 * initListData. Only completion stores the bitmap in topBmp. Start and cancel events do nothing,
 * so a cancelled load leaves the loader running.
 */
package com.app.shanjiang.main;

import android.graphics.Bitmap;
import android.view.View;

import com.app.shanjiang.ui.CustomClipLoading;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class GoodsImageLoadListener implements ImageLoadingListener {

	final SpecialGoodsFragment fragment;

	GoodsImageLoadListener(SpecialGoodsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		fragment.init();
		fragment.layoutLoading.setVisibility(View.GONE);
		((CustomClipLoading) fragment.layoutLoading).stop();
		// Posting defers initListData to a later turn of the handler's queue, after this callback
		// has returned.
		MainApp.getAppInstance().mHandler.post(new ImageFailRefresher(this));
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// topBmp is assigned before init runs; after a failure it keeps whatever value it had.
		fragment.topBmp = loadedImage;
		fragment.init();
		fragment.layoutLoading.setVisibility(View.GONE);
		((CustomClipLoading) fragment.layoutLoading).stop();
		MainApp.getAppInstance().mHandler.post(new ImageLoadRefresher(this));
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}

package com.app.shanjiang.main;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Gives a loaded detail picture the full screen width at its own ratio.
 */
class ImageLoadCallback extends SimpleImageLoadingListener {
	final GoodsDetailActivity activity;

	ImageLoadCallback(GoodsDetailActivity activity, int index) {
		this.activity = activity;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// Screen width times image height over width, multiplied first to keep precision; e.g.
		// 1080 px and a 750×1000 image give 1440 px.
		view.getLayoutParams().height = MainApp.getAppInstance().getScreenWidth() * loadedImage.getHeight() / loadedImage.getWidth();
		view.requestLayout();
	}
}

package com.app.shanjiang.main;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Replaces the placeholder of a top picture with the loaded picture.
 */
class TopImageLoadCallback extends SimpleImageLoadingListener {
	final GoodsDetailActivity activity;
	private final ImageView img;

	TopImageLoadCallback(GoodsDetailActivity activity, ImageView img) {
		this.activity = activity;
		this.img = img;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		img.setImageBitmap(loadedImage);
	}
}

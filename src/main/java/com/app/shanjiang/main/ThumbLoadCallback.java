package com.app.shanjiang.main;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shows the thumbnail of a page; PhotoLoadCallback hides it once the big picture is there.
 */
class ThumbLoadCallback extends SimpleImageLoadingListener {
	final ImagesActivity activity;
	private final ImageView thumb;

	ThumbLoadCallback(ImagesActivity activity, View page, ImageView thumb, boolean isCreate) {
		this.activity = activity;
		this.thumb = thumb;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		thumb.setImageBitmap(loadedImage);
	}
}

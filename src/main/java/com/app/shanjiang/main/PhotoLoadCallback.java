package com.app.shanjiang.main;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import uk.co.senab.photoview.PhotoView;

/**
 * Hides the thumbnail of a page once its big picture has loaded over it.
 */
class PhotoLoadCallback extends SimpleImageLoadingListener {
	final ImagesActivity activity;
	private final ImageView thumb;

	PhotoLoadCallback(ImagesActivity activity, View page, ImageView thumb, boolean isCreate, PhotoView photo) {
		this.activity = activity;
		this.thumb = thumb;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// Only completion is handled, so the thumbnail stays if the load fails or is cancelled.
		thumb.setVisibility(View.GONE);
	}
}

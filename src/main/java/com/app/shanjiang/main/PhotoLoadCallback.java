package com.app.shanjiang.main;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import uk.co.senab.photoview.PhotoView;

/**
 * Once the big picture of a page has loaded, it takes the place of the thumbnail.
 */
class PhotoLoadCallback extends SimpleImageLoadingListener {
	final ImagesActivity activity;
	private final ImageView thumb;
	private final PhotoView photo;

	PhotoLoadCallback(ImagesActivity activity, View page, ImageView thumb, boolean isCreate, PhotoView photo) {
		this.activity = activity;
		this.thumb = thumb;
		this.photo = photo;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		photo.setImageBitmap(loadedImage);
		photo.setVisibility(View.VISIBLE);
		thumb.setVisibility(View.GONE);
	}
}

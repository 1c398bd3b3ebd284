package com.app.shanjiang.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Tags a loaded brand picture with its url, which the adapter compares to skip a reload.
 */
class BrandImageListener extends SimpleImageLoadingListener {
	final LikeBrandGridAdapter adapter;

	BrandImageListener(LikeBrandGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// A null view is skipped; the tag holds the uri whose bitmap finished loading.
		if (view != null) {
			view.setTag(imageUri);
		}
	}
}

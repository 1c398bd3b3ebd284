package com.app.shanjiang.main;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.app.shanjiang.R;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shows detail picture number index at the full screen width, keeping its ratio.
 */
class ImageLoadCallback extends SimpleImageLoadingListener {
	final GoodsDetailActivity activity;
	private final int index;

	ImageLoadCallback(GoodsDetailActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		ImageView iv = (ImageView) activity.mImgLayout.getChildAt(index).findViewById(R.id.imageView1);
		iv.getLayoutParams().height = MainApp.getAppInstance().getScreenWidth() * loadedImage.getHeight() / loadedImage.getWidth();
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		iv.setImageBitmap(loadedImage);
	}
}

package com.app.shanjiang.main;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Load listener of a top picture; APIManager.urlImage itself puts the picture into the view, so
 * nothing more is done here.
 */
class TopImageLoadCallback extends SimpleImageLoadingListener {
	final GoodsDetailActivity activity;

	TopImageLoadCallback(GoodsDetailActivity activity, ImageView img) {
		this.activity = activity;
	}
}

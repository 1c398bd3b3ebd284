package com.app.shanjiang.main;

import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Load listener of a page thumbnail; APIManager.urlImageNoIcon itself puts it into the view, and
 * PhotoLoadCallback hides it once the big picture is there.
 */
class ThumbLoadCallback extends SimpleImageLoadingListener {
	/**
	 * No load event is overridden, so every callback keeps SimpleImageLoadingListener's empty
	 * behaviour.
	 */
	final ImagesActivity activity;

	ThumbLoadCallback(ImagesActivity activity, View page, ImageView thumb, boolean isCreate) {
		this.activity = activity;
	}
}

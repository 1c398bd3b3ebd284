/*
 * Runnable posted after a completed top-image load; it calls initListData on the listener's
 * fragment.
 */
package com.app.shanjiang.main;

class ImageLoadRefresher implements Runnable {

	final GoodsImageLoadListener listener;
	
	ImageLoadRefresher(GoodsImageLoadListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		listener.fragment.initListData();
	}
}

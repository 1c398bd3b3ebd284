/*
 * Runnable posted after a failed top-image load; it calls initListData on the listener's fragment.
 */
package com.app.shanjiang.main;

class ImageFailRefresher implements Runnable {
	final GoodsImageLoadListener listener;
	
	ImageFailRefresher(GoodsImageLoadListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		listener.fragment.initListData();
	}
}

package com.app.shanjiang.main;

import android.os.Handler;
import android.os.Message;

/**
 * Blurs the bottom bar background on any message.
 */
class RsHandler extends Handler {
	final GoodsDetailActivity activity;

	RsHandler(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The message is never read, so any what or payload triggers the same blur.
		activity.setBlurImg();
	}
}

/*
 * Handler bound to the creating thread's looper: on message 291 it copies the loading view's
 * mProgress into its clip drawable's level, which sets how much of the image shows.
 */
package com.app.shanjiang.ui;

import android.os.Handler;
import android.os.Message;

class ClipLoadingHandler extends Handler {
    final CustomClipLoading loading;

    ClipLoadingHandler(CustomClipLoading customclipLoading) {
        super();
        loading = customclipLoading;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 291) {
            loading.mClipDrawable.setLevel(loading.mProgress);
        }
    }
}

/*
 * Receives message 100, sent after a delay by GoodsFragmentDelayThread, to hide the index badge
 * and possibly show the back-to-top button.
 */
package com.app.shanjiang.main;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class GoodsFragmentDelayHandler extends Handler {
    final GoodsFragment fragment;

    GoodsFragmentDelayHandler(GoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                fragment.gvIndexRelay.setVisibility(View.INVISIBLE);
                // The top button shows only if visibleItem exceeds 8 and scrolling has stopped: 9
                // qualifies, 8 does not.
                if (fragment.visibleItem > 8 && fragment.isScrollStop) {
                    fragment.gvIndexTop.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }
}

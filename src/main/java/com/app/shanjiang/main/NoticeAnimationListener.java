package com.app.shanjiang.main;

import android.view.animation.Animation;

/**
 * Once the top notice has slid in, it stays for a while and then the close animation runs.
 */
class NoticeAnimationListener implements Animation.AnimationListener {
    final GoodsFragment fragment;

    NoticeAnimationListener(GoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The notice stays 3000 ms (3 s) after the slide-in ends, then TopNoticeAnimationRunnable
        // runs.
        MainApp.getAppInstance().mHandler.postDelayed(new TopNoticeAnimationRunnable(this), 3000);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

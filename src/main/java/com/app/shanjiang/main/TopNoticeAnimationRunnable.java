/*
 * Plays the home_notice_close animation on the fragment's top notice view, reached through the
 * holder, and attaches an AnimationEndListener that receives this runnable.
 */
package com.app.shanjiang.main;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.app.shanjiang.R;

class TopNoticeAnimationRunnable implements Runnable {
    final NoticeAnimationListener holder;

    TopNoticeAnimationRunnable(NoticeAnimationListener holder) {
        this.holder = holder;
    }

    public void run() {
        Animation aniOut = AnimationUtils.loadAnimation(
                holder.fragment.mActivity, R.anim.home_notice_close);
        // Clearing first stops any animation still running before the close animation is set.
        holder.fragment.tvTopNotice.clearAnimation();
        holder.fragment.tvTopNotice.setAnimation(aniOut);
        aniOut.setAnimationListener(new AnimationEndListener(this));
        aniOut.start();
    }
}

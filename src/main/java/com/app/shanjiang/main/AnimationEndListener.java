/*
 * Hides the top notice text of the fragment, reached through runnable.holder, when the animation
 * it listens to ends; the start and repeat callbacks do nothing.
 */
package com.app.shanjiang.main;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the top notice when its close animation ends.
 */
class AnimationEndListener implements Animation.AnimationListener {
    final TopNoticeAnimationRunnable runnable;

    AnimationEndListener(TopNoticeAnimationRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        runnable.holder.fragment.tvTopNotice.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

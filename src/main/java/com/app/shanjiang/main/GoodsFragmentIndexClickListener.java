/*
 * Tapping the index badge marks it pressed and posts a scroll-to-top onto the badge's view queue.
 * 300 ms later the index views are restored through the application handler.
 */
package com.app.shanjiang.main;

import android.view.View;

import com.app.shanjiang.R;

class GoodsFragmentIndexClickListener implements View.OnClickListener {
    final GoodsFragment fragment;

    GoodsFragmentIndexClickListener(GoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.gvIndexRelay.setBackgroundResource(R.drawable.list_numb_press);

        // Posting to the view runs the scroll on the UI thread after its pending work.
        fragment.gvIndexRelay.post(new GoodsFragmentIndexScrollRunnable(this));
        // Posted to the application handler to run 300 ms later.
        MainApp.getAppInstance().mHandler.postDelayed(new GoodsFragmentIndexHideRunnable(this), 300);
    }
}

package com.app.shanjiang.main;

import android.view.View;

import com.app.shanjiang.R;

/**
 * Run 300 ms after the tap, shows the index line and counters and removes the top button.
 */
class GoodsFragmentIndexHideRunnable implements Runnable {
    final GoodsFragmentIndexClickListener parent;

    GoodsFragmentIndexHideRunnable(GoodsFragmentIndexClickListener parent) {
        this.parent = parent;
    }

    public void run() {
        parent.fragment.gvIndexRelay
                .setBackgroundResource(R.drawable.list_numb_press);
        parent.fragment.view.findViewById(R.id.gs_gridview_index_line)
                .setVisibility(View.VISIBLE);
        parent.fragment.gvIndexTv
                .setVisibility(View.VISIBLE);
        parent.fragment.gvtotalTv.setVisibility(View.VISIBLE);
        parent.fragment.gvIndexTop.setVisibility(View.GONE);
    }
}

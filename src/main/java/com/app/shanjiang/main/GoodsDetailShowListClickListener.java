/*
 * Click handler that forwards every tap to the goods detail activity's startShowList, ignoring
 * which view was tapped.
 */
package com.app.shanjiang.main;

import android.view.View;

class GoodsDetailShowListClickListener implements View.OnClickListener {
    final GoodsDetailActivity activity;

    GoodsDetailShowListClickListener(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startShowList();
    }
}

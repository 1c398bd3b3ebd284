/*
 * Click handler that hands the whole action to the activity's goHome method and holds no state
 * beyond the activity reference.
 */
package com.app.shanjiang.main;

import android.view.View;

/**
 * Goes back to the home screen
 */
class GoodsDetailHomeClickListener implements View.OnClickListener {
    final GoodsDetailActivity activity;

    GoodsDetailHomeClickListener(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goHome();
    }
}

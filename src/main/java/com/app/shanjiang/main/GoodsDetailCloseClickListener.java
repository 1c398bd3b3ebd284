/*
 * Close-button handler that hides upView, when one exists, before finishing the goods detail
 * activity.
 */
package com.app.shanjiang.main;

import android.view.View;

class GoodsDetailCloseClickListener implements View.OnClickListener {
    final GoodsDetailActivity activity;

    GoodsDetailCloseClickListener(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // upView may be null, so it is checked before being hidden.
        if (activity.upView != null) {
            activity.upView.setVisibility(View.INVISIBLE);
        }
        activity.finish();
    }
}

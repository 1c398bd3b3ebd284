package com.app.shanjiang.main;

import android.view.View;

/**
 * Opens the unpaid orders while the countdown runs; after it ended, hides the banner.
 */
class NoPayClickListener implements View.OnClickListener {

    final OrderNewActivity activity;
    private final View targetView;

    NoPayClickListener(OrderNewActivity activity, View targetView) {
        this.activity = activity;
        this.targetView = targetView;
    }

    public void onClick(View v) {
        // Once isGo is false, a tap only hides targetView and never opens the orders.
        if (activity.isGo) {
            UIHelper.toOrderActivity(activity, 2, null);
        } else {
            targetView.setVisibility(View.GONE);
        }
    }
}

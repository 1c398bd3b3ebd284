/*
 * Click listener whose action depends on the activity's isGo flag at click time. When the flag is
 * set, it opens the order screen through UIHelper with arguments 2 and null; otherwise it hides
 * the target view.
 */
package com.app.shanjiang.main;

import android.view.View;

class GoToOrderOrHideClickListener implements View.OnClickListener {

    final OrderNewActivityOld activity;
    private final View targetView;

    GoToOrderOrHideClickListener(OrderNewActivityOld activity, View targetView) {
        this.activity = activity;
        this.targetView = targetView;
    }

    public void onClick(View v) {
        if (activity.isGo) {
            UIHelper.toOrderActivity(activity, 2, null);
        } else {
            targetView.setVisibility(View.GONE);
        }
    }
}

/*
 * When MainApp's pay countdown passes its deadline, it drops the entry and calls callback once;
 * this listener then hands its own TextView to timeEnd.
 */
package com.app.shanjiang.main;

import android.widget.TextView;

/**
 * Ends the unpaid-order countdown of OrderNewActivity.
 */
class LimitedPayTimeListener implements MainApp.RefreshViewTimeCallBack {

    final OrderNewActivity activity;
    private final TextView timeView;

    LimitedPayTimeListener(OrderNewActivity activity, TextView timeView) {
        this.activity = activity;
        this.timeView = timeView;
    }

    public void callback() {
        activity.timeEnd(timeView);
    }
}

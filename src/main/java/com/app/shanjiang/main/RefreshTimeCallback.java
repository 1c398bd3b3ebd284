/*
 * Callback for MainApp's refresh timer; it passes the text view captured at construction to the
 * activity's timeEnd.
 */
package com.app.shanjiang.main;

import android.widget.TextView;

class RefreshTimeCallback implements MainApp.RefreshViewTimeCallBack {

    final OrderNewActivityOld activity;
    private final TextView timeView;

    RefreshTimeCallback(OrderNewActivityOld activity, TextView timeView) {
        this.activity = activity;
        this.timeView = timeView;
    }

    public void callback() {
        activity.timeEnd(timeView);
    }
}

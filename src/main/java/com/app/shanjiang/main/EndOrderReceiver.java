/*
 * Finishes the OrderNewActivity it was built with on every broadcast it receives. Which broadcasts
 * arrive depends on the filter it is registered with.
 */
package com.app.shanjiang.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Finishes OrderNewActivity on the "EndOrderNewActivity" broadcast.
 */
class EndOrderReceiver extends BroadcastReceiver {

    final OrderNewActivity activity;

    EndOrderReceiver(OrderNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}

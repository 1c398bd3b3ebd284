/*
 * Broadcast receiver that finishes OrderNewActivityOld on any intent it receives; which broadcasts
 * arrive depends on the filter it is registered with.
 */
package com.app.shanjiang.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FinishActivityReceiver extends BroadcastReceiver {

    final OrderNewActivityOld activity;

    FinishActivityReceiver(OrderNewActivityOld activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}

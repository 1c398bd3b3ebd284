/*
 * Handles the channel picked in the proxy-pay share dialog. State 0 goes on only if
 * isWXAppInstalledAndSupported passes, and state 2 only if checkApkExist passes. Any passing state
 * commits the order with type 1 and that state.
 */
package com.app.shanjiang.main;

import com.app.shanjiang.data.ShareDialog;
import com.app.shanjiang.tool.Util;

/**
 * Proxy-pay share result of OrderNewActivity, as ShareDialogCallback is for OrderNewActivityOld.
 */
class OtherPayShareCallback implements ShareDialog.ShareDialogCallBack {

    final OrderNewActivity activity;

    OtherPayShareCallback(OrderNewActivity activity) {
        this.activity = activity;
    }

    public void onResult(int state) {
        if (state == 0 && !Util.isWXAppInstalledAndSupported(activity, activity.api)) {
            return;
        }
        if (state == 2 && !Util.checkApkExist(activity)) {
            // When the check for state 2 fails, isExistWxOrQQ(activity, 2) is called instead and
            // no order is committed.
            Util.isExistWxOrQQ(activity, 2);
            return;
        }
        activity.commitOrder(1, state);
    }

    public void shareState(int state) {
    }

    public void closeDialog() {
    }
}

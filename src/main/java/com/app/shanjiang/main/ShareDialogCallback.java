/*
 * Maps the share dialog's chosen state to an order commit in OrderNewActivityOld: commitOrder(1,
 * state) runs unless the check for that state fails. State 0 needs
 * Util.isWXAppInstalledAndSupported to pass with the activity's api. State 2 needs
 * Util.checkApkExist to pass, and any other state commits directly.
 */
package com.app.shanjiang.main;

import com.app.shanjiang.data.ShareDialog;
import com.app.shanjiang.tool.Util;

class ShareDialogCallback implements ShareDialog.ShareDialogCallBack {

    final OrderNewActivityOld activity;

    ShareDialogCallback(OrderNewActivityOld activity) {
        this.activity = activity;
    }

    public void onResult(int state) {
        switch (state) {
            case 0:
                boolean isSupport = Util.isWXAppInstalledAndSupported(activity, activity.api);
                if (!isSupport) {
                    return;
                }
                break;
            case 1:
                break;
            case 2:
                boolean isExist = Util.checkApkExist(activity);
                if (!isExist) {
                    // When the state-2 check fails, Util.isExistWxOrQQ is called with 2 and no
                    // order is committed.
                    Util.isExistWxOrQQ(activity, 2);
                    return;
                }
                break;
        }
        activity.commitOrder(1, state);
    }

    public void shareState(int state) {

    }

    public void closeDialog() {

    }
}

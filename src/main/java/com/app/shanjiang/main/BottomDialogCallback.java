/*
 * Bridges the bottom dialog's callbacks to OrderNewActivityOld: closing the dialog calls the
 * activity's discountBack, and result reports are ignored.
 */
package com.app.shanjiang.main;

import com.app.shanjiang.data.BottomDialog;

class BottomDialogCallback implements BottomDialog.BottomDialogCallBack {

    final OrderNewActivityOld activity;

    BottomDialogCallback(OrderNewActivityOld activity) {
        this.activity = activity;
    }

    public void onResult(int state) {
    }

    public void closeDialog() {
        activity.discountBack();
    }
}

/*
 * Dismisses the dialog given at construction and changes nothing else in OrderNewActivity.
 */
package com.app.shanjiang.main;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the given dialog.
 */
class DialogCancelListener implements View.OnClickListener {

    final OrderNewActivity activity;
    private final Dialog dialog;

    DialogCancelListener(OrderNewActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
    }
}

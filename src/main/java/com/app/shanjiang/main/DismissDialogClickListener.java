/*
 * Click listener that dismisses the dialog passed at construction whenever the view it is attached
 * to is clicked.
 */
package com.app.shanjiang.main;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {

    final OrderNewActivityOld activity;
    private final Dialog dialog;

    DismissDialogClickListener(OrderNewActivityOld activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
    }
}

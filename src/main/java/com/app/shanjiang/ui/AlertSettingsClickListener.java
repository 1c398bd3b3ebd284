/*
 * Click handler that first calls startSettings on the alert dialog fragment it holds and then
 * dismisses that same fragment.
 */
package com.app.shanjiang.ui;

import android.view.View;

class AlertSettingsClickListener implements android.view.View.OnClickListener {
    final AlertDialogFragment fragment;

    AlertSettingsClickListener(AlertDialogFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startSettings();
        fragment.dismiss();
    }
}

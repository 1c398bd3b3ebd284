/*
 * Click handler that closes the alert dialog fragment it holds; it keeps no other state and does
 * nothing else.
 */
package com.app.shanjiang.ui;

import android.view.View;

class AlertDismissClickListener implements android.view.View.OnClickListener {
    final AlertDialogFragment fragment;

    AlertDismissClickListener(AlertDialogFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dismiss();
    }
}

/*
 * Dismisses the activity's goodDlg, whichever dialog that field holds when the click happens.
 */
package com.app.shanjiang.main;

import android.view.View;

/**
 * Closes the discount detail dialog.
 */
class DiscountButtonListener implements View.OnClickListener {

    final OrderNewActivity activity;

    DiscountButtonListener(OrderNewActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.goodDlg.dismiss();
    }
}

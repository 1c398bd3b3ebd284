/*
 * Click listener that dismisses OrderNewActivityOld's goodDlg, reading the field from the activity
 * at click time.
 */
package com.app.shanjiang.main;

import android.view.View;

class DismissGoodDialogClickListener implements View.OnClickListener {

    final OrderNewActivityOld activity;

    DismissGoodDialogClickListener(OrderNewActivityOld activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.goodDlg.dismiss();
    }
}

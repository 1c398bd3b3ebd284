/*
 * Click listener that dismisses the activity's goodDlg, but only while the activity's dgns field
 * is non-null; otherwise the click does nothing.
 */
package com.app.shanjiang.main;

import android.view.View;

class GoodDialogDismissClickListener implements View.OnClickListener {

    final OrderNewActivityOld activity;

    GoodDialogDismissClickListener(OrderNewActivityOld activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (activity.dgns != null)
            activity.goodDlg.dismiss();
    }
}

package com.app.shanjiang.main;

import android.view.View;

/**
 * Closes the discount detail dialog when the goods norms are loaded.
 */
class DiscountTextListener implements View.OnClickListener {

    final OrderNewActivity activity;

    DiscountTextListener(OrderNewActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // While dgns is still null, the click does nothing and the dialog stays open.
        if (activity.dgns != null)
            activity.goodDlg.dismiss();
    }
}

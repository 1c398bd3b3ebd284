package com.app.shanjiang.main;

import android.view.View;

import com.app.shanjiang.bean.PayTypeResponce;

/**
 * Selects the tapped pay row; the row's tag is its PayData.
 */
class PayTypeClickListener implements View.OnClickListener {

    final OrderNewActivity activity;

    PayTypeClickListener(OrderNewActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // The row's tag must be a PayTypeResponce.PayData, or the cast throws.
        int payId = ((PayTypeResponce.PayData) v.getTag()).getPayId();
        // The field is set before the check rows are updated.
        activity.selectPayType = payId;
        activity.updatePayCheckStatus(payId);
    }
}

package com.app.shanjiang.main;

import com.app.shanjiang.data.BottomDialog;

/**
 * Applies the chosen discount when the discount dialog closes.
 */
class DiscountSelectedListener implements BottomDialog.BottomDialogCallBack {

    final OrderNewActivity activity;

    DiscountSelectedListener(OrderNewActivity activity) {
        this.activity = activity;
    }

    /**
     * The state is ignored. The discount is applied only in closeDialog.
     */
    public void onResult(int state) {
    }

    public void closeDialog() {
        activity.discountBack();
    }
}

/*
 * Click listener that forwards the promotion it was built with to OrderNewActivity.click; the
 * clicked view is not used.
 */
package com.app.shanjiang.main;

import android.view.View;

import com.app.shanjiang.bean.DataPromotion;

class PromotionClickListener implements View.OnClickListener {

    final OrderNewActivity activity;
    private final DataPromotion promotion;

    PromotionClickListener(OrderNewActivity activity, DataPromotion promotion) {
        this.activity = activity;
        this.promotion = promotion;
    }

    public void onClick(View view) {
        activity.click(promotion);
    }
}

/*
 * Click listener that forwards its promotion to OrderNewActivityOld.click on every click. The
 * promotion is fixed when the listener is built.
 */
package com.app.shanjiang.main;

import android.view.View;

import com.app.shanjiang.bean.DataPromotion;

class LegacyPromotionClickListener implements View.OnClickListener {

    final OrderNewActivityOld activity;
    private final DataPromotion promotion;

    LegacyPromotionClickListener(OrderNewActivityOld activity, DataPromotion promotion) {
        this.activity = activity;
        this.promotion = promotion;
    }

    public void onClick(View view) {
        activity.click(promotion);
    }
}

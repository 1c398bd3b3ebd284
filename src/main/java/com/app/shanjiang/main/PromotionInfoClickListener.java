/*
 * Click listener that passes its fixed promotion to OrderNewActivity.click, with the same effect
 * as PromotionClickListener for that promotion.
 */
package com.app.shanjiang.main;

import android.view.View;

import com.app.shanjiang.bean.DataPromotion;

class PromotionInfoClickListener implements View.OnClickListener {

    final OrderNewActivity activity;
    private final DataPromotion promotion;

    PromotionInfoClickListener(OrderNewActivity activity, DataPromotion promotion) {
        this.activity = activity;
        this.promotion = promotion;
    }

    public void onClick(View view) {
        activity.click(promotion);
    }
}

/*
 * Click listener bound to one promotion; each tap hands that promotion to
 * OrderNewActivityOld.click, just as LegacyPromotionClickListener does.
 */
package com.app.shanjiang.main;

import android.view.View;

import com.app.shanjiang.bean.DataPromotion;

class LegacyPromotionTapListener implements View.OnClickListener {

    final OrderNewActivityOld activity;
    private final DataPromotion promotion;

    LegacyPromotionTapListener(OrderNewActivityOld activity, DataPromotion promotion) {
        this.activity = activity;
        this.promotion = promotion;
    }

    public void onClick(View view) {
        activity.click(promotion);
    }
}

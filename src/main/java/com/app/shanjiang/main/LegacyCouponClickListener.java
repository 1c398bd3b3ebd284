/*
 * Coupon click handler for OrderNewActivityOld. When the promotion's id is "coupon", the clicked
 * view is tagged with it and stored as selectBtView, and then the activity opens the promotion's
 * URL. Any other promotion is ignored.
 */
package com.app.shanjiang.main;

import android.view.View;

import com.app.shanjiang.bean.DataPromotion;

class LegacyCouponClickListener implements View.OnClickListener {

    final OrderNewActivityOld activity;
    private final DataPromotion promotion;

    LegacyCouponClickListener(OrderNewActivityOld activity, DataPromotion promotion) {
        this.activity = activity;
        this.promotion = promotion;
    }

    public void onClick(View view) {
        if(promotion.activityId.equals("coupon")){
            view.setTag(promotion);
            activity.selectBtView = view;
            if (promotion.activityId.equals("coupon")) {
                activity.sendCouponUrl(promotion.url);
            }
        }
    }
}

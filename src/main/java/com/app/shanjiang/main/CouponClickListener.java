/*
 * On click, a coupon promotion in OrderNewActivity tags the view with the promotion, stores it as
 * the activity's selectBtView and asks the activity to open the promotion's URL. Any other
 * promotion is ignored.
 */
package com.app.shanjiang.main;

import android.view.View;

import com.app.shanjiang.bean.DataPromotion;

class CouponClickListener implements View.OnClickListener {

    final OrderNewActivity activity;
    private final DataPromotion promotion;

    CouponClickListener(OrderNewActivity activity, DataPromotion promotion) {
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

/*
 * Toggles one promotion on OrderNewActivityOld's order screen and starts repricing. canSele works
 * as a lock: a click is ignored while it is false, and an accepted click clears it before
 * countAllPrice runs. Each selection change is recorded through setSeleActivityId, and some
 * selections call updateDopSelectStatus for other promotion ids.
 */
package com.app.shanjiang.main;

import android.view.View;
import android.widget.ImageView;

import com.app.shanjiang.R;
import com.app.shanjiang.bean.DataPromotion;

class LegacyPromotionSelectClickListener implements View.OnClickListener {

    final OrderNewActivityOld activity;
    private final DataPromotion promotion;
    private final ImageView imageView;

    LegacyPromotionSelectClickListener(OrderNewActivityOld activity, DataPromotion promotion, ImageView ivSele) {
        this.activity = activity;
        this.promotion = promotion;
        this.imageView = ivSele;
    }

    public void onClick(View view) {
        // The tag and selectBtView are set before the lock check, so even an ignored click records
        // the last-clicked view.
        view.setTag(promotion);
        activity.selectBtView = view;
        boolean canSele = activity.canSele;
        if (activity.canSele) {
            activity.canSele = false;
            activity.isDiscontHand = "1";
            // Deselecting is checked before the id branches, so a selected promotion of any id is
            // simply turned off and recorded as unselected.
            if (promotion.isSele) {
                promotion.isSele = !promotion.isSele;
                imageView.setImageResource(R.drawable.order_select);
                activity.setSeleActivityId(false, promotion.activityId);
                activity.countAllPrice();
            } else if (promotion.activityId.equals("coupon")) {
                // A coupon is selected only once couponCode is non-empty; otherwise the lock is
                // restored and the coupon URL is opened instead.
                if (activity.couponCode != null && activity.couponCode.length() > 0) {
                    promotion.isSele = !promotion.isSele;
                    activity.updateDopSelectStatus("crazyCoin");
                    activity.setSeleActivityId(true, promotion.activityId);
                    activity.countAllPrice();
                } else {
                    // No coupon yet: restore the flag and let the user pick one
                    activity.canSele = canSele;
                    activity.sendCouponUrl(promotion.url);
                }
            } else if (promotion.activityId.equals("crazyCoin")) {
                promotion.isSele = !promotion.isSele;
                activity.updateDopSelectStatus("coupon");
                activity.updateDopSelectStatus("together");
                imageView.setImageResource(R.drawable.order_select_press);
                activity.setSeleActivityId(true, promotion.activityId);
                activity.countAllPrice();
            } else if (promotion.activityId.equals("together")) {
                promotion.isSele = !promotion.isSele;
                activity.updateDopSelectStatus("crazyCoin");
                imageView.setImageResource(R.drawable.order_select_press);
                activity.setSeleActivityId(true, promotion.activityId);
                activity.countAllPrice();
            } else {
                promotion.isSele = !promotion.isSele;
                imageView.setImageResource(R.drawable.order_select_press);
                activity.setSeleActivityId(true, promotion.activityId);
                activity.countAllPrice();
            }
        }
    }
}

/*
 * Toggles one promotion on OrderNewActivity and recounts the price, using canSele as a lock:
 * clicks are ignored while it is false, and an accepted click clears it. This version calls
 * neither setSeleActivityId nor updateDopSelectStatus, so a click changes only this promotion's
 * flag.
 */
package com.app.shanjiang.main;

import android.view.View;
import android.widget.ImageView;

import com.app.shanjiang.R;
import com.app.shanjiang.bean.DataPromotion;

class PromotionSelectClickListener implements View.OnClickListener {

    final OrderNewActivity activity;
    private final DataPromotion promotion;
    private final ImageView imageView;

    PromotionSelectClickListener(OrderNewActivity activity, DataPromotion promotion, ImageView ivSele) {
        this.activity = activity;
        this.promotion = promotion;
        this.imageView = ivSele;
    }

    public void onClick(View view) {
        view.setTag(promotion);
        activity.selectBtView = view;
        boolean canSele = activity.canSele;
        if (activity.canSele) {
            activity.canSele = false;
            activity.isDiscontHand = "1";
            // A selected promotion of any id is turned off first.
            if (promotion.isSele) {
                promotion.isSele = !promotion.isSele;
                imageView.setImageResource(R.drawable.order_select);
                activity.countAllPrice();
            } else if (promotion.activityId.equals("coupon")) {
                // An unselected coupon is selected only once a coupon code exists; otherwise the
                // lock is released and the coupon URL is opened.
                if (activity.couponCode != null && activity.couponCode.length() > 0) {
                    promotion.isSele = !promotion.isSele;
                    activity.countAllPrice();
                } else {
                    // No coupon yet: restore the flag and let the user pick one
                    activity.canSele = canSele;
                    activity.sendCouponUrl(promotion.url);
                }
            } else if (promotion.activityId.equals("together")) {
                promotion.isSele = !promotion.isSele;
                imageView.setImageResource(R.drawable.order_select_press);
                activity.countAllPrice();
            } else {
                promotion.isSele = !promotion.isSele;
                imageView.setImageResource(R.drawable.order_select_press);
                activity.countAllPrice();
            }
        }
    }
}

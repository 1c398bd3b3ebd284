/*
 * Handles the repricing reply for OrderNewActivityOld. canSele acts as a lock: promotion and
 * cart-item actions clear it, and both this reply and a failure set it back to true. A result of
 * "1" updates prices, replaces the promotion list with the reply's activities and redraws the
 * promotions.
 */
package com.app.shanjiang.main;

import android.content.Context;

import com.app.shanjiang.bean.GoodsPriceResponce;
import com.app.shanjiang.net.FastJsonHttpResponseHandler;

import org.apache.http.Header;

class GoodsPriceResponseHandler extends FastJsonHttpResponseHandler {

    final OrderNewActivityOld activity;

    GoodsPriceResponseHandler(OrderNewActivityOld activity, Context context, Class clazz) {
        super(context, clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, Object responseBody) {
        handleGoodsPrice(statusCode, headers, (GoodsPriceResponce) responseBody);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        // Without this reset, a failed request would leave canSele false.
        activity.canSele = true;
        super.onFailure(statusCode, headers, responseBody, error);
    }

    public void handleGoodsPrice(int statusCode, Header[] headers, GoodsPriceResponce gResponce) {
        // Any reply releases the lock; only a result of "1" reprices.
        activity.canSele = true;
        if (gResponce != null && gResponce.getResult().equals("1")) {
            activity.upatePrice(gResponce);
            // The list is refilled in place rather than replaced; if dops is null the refill is
            // skipped, but updatePromotion still runs.
            if (activity.dops != null) {
                activity.dops.clear();
                activity.dops.addAll(gResponce.getActivitys());
            }
            activity.updatePromotion();
        }
    }
}

/*
 * Reprices an order on OrderNewActivity from a GoodsPriceResponce. Both outcomes set canSele back
 * to true. Only a result of "1" updates the price, replaces the promotion list and redraws it.
 */
package com.app.shanjiang.main;

import android.content.Context;

import com.app.shanjiang.bean.GoodsPriceResponce;
import com.app.shanjiang.net.FastJsonHttpResponseHandler;

import org.apache.http.Header;

/**
 * Handles repricing of OrderNewActivity and releases the canSele lock.
 */
class GoodsPriceCallback extends FastJsonHttpResponseHandler {

    final OrderNewActivity activity;

    GoodsPriceCallback(OrderNewActivity activity, Context context, Class clazz) {
        super(context, clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, Object responseBody) {
        GoodsPriceResponce gResponce = (GoodsPriceResponce) responseBody;
        // Unlocked before the result check, so a reply with any other result still frees
        // selection.
        activity.canSele = true;
        if (gResponce != null && gResponce.getResult().equals("1")) {
            activity.upatePrice(gResponce);
            // Cleared and then refilled, so dops holds only the activities of the latest reply.
            activity.dops.clear();
            activity.dops.addAll(gResponce.getActivitys());
            activity.updatePromotion();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        // Unlocked before the base handler's own failure handling runs.
        activity.canSele = true;
        super.onFailure(statusCode, headers, responseBody, error);
    }
}

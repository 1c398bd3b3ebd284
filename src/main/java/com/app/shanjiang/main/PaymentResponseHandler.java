/*
 * Turns the payment-info reply into a call to OrderNewActivityOld.showShare. A result of "1"
 * passes the reply's proxy value; a null body, any other result or a request failure passes "0".
 * onFailure does not call the base handler, so the base class's failure handling never runs.
 */
package com.app.shanjiang.main;

import android.content.Context;

import com.app.shanjiang.bean.PaymentResponce;
import com.app.shanjiang.net.FastJsonHttpResponseHandler;

import org.apache.http.Header;

class PaymentResponseHandler extends FastJsonHttpResponseHandler {

    final OrderNewActivityOld activity;

    PaymentResponseHandler(OrderNewActivityOld activity, Context context, Class clazz) {
        super(context, clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, Object responseBody) {
        handlePayment(statusCode, headers, (PaymentResponce) responseBody);
    }

    public void handlePayment(int statusCode, Header[] headers, PaymentResponce AResponce){
        if (AResponce != null && AResponce.getResult().equals("1")) {
            activity.showShare(AResponce.getProxy());
        } else {
            activity.showShare("0");
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        activity.showShare("0");
    }
}

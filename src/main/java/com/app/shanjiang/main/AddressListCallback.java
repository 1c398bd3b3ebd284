/*
 * Handles the address list reply for OrderNewActivity. It passes the reply on only when the body
 * is not null and its result is the string "1"; any other reply is dropped silently.
 */
package com.app.shanjiang.main;

import android.content.Context;

import com.app.shanjiang.bean.AddrlistResponce;
import com.app.shanjiang.net.FastJsonHttpResponseHandler;

import org.apache.http.Header;

/**
 * Passes the address list to OrderNewActivity when result is "1".
 */
class AddressListCallback extends FastJsonHttpResponseHandler {

    final OrderNewActivity activity;

    AddressListCallback(OrderNewActivity activity, Context context, Class clazz) {
        super(context, clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, Object responseBody) {
        AddrlistResponce response = (AddrlistResponce) responseBody;
        // Null is checked first, so getResult is never called on a missing body.
        if (response != null && response.getResult().equals("1")) {
            activity.successUserAddress(response);
        }
    }
}

/*
 * Receives the parsed address-list reply for OrderNewActivityOld and passes it on only when the
 * server reports success. The base handler turns the body into the class given at construction,
 * and onSuccess casts it and forwards it to handleAddressList.
 */
package com.app.shanjiang.main;

import android.content.Context;

import com.app.shanjiang.bean.AddrlistResponce;
import com.app.shanjiang.net.FastJsonHttpResponseHandler;

import org.apache.http.Header;

class AddressListResponseHandler extends FastJsonHttpResponseHandler {

    final OrderNewActivityOld activity;

    AddressListResponseHandler(OrderNewActivityOld activity, Context context, Class clazz) {
        super(context, clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, Object responseBody) {
        handleAddressList(statusCode, headers, (AddrlistResponce) responseBody);
    }

    public void handleAddressList(int statusCode, Header[] headers, AddrlistResponce response) {
        // A null body or any result other than "1" leaves the activity untouched.
        if (response != null && response.getResult().equals("1")) {
            activity.successUserAddress(response);
        }
    }
}

/*
 * Handles the order-commit reply for OrderNewActivityOld, passing a loading dialog to the base
 * handler. On success it clears the coupon code and calls successCreatOrder with the reply and
 * with the source and pay types captured at construction. On any other result, or a null body, it
 * shows a toast and sets commitIsOk to false.
 */
package com.app.shanjiang.main;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.app.shanjiang.R;
import com.app.shanjiang.bean.AddResponce;
import com.app.shanjiang.net.FastJsonHttpResponseHandler;

import org.apache.http.Header;

class CommitOrderResponseHandler extends FastJsonHttpResponseHandler {

    final OrderNewActivityOld activity;
    /**
     * Both types are stored only to be passed back to successCreatOrder.
     */
    private final int sourceType;
    private final int payType;

    CommitOrderResponseHandler(OrderNewActivityOld activity, Context context, Class clazz, Dialog loadingDialog, int sourceType, int payType) {
        super(context, clazz, loadingDialog);
        this.activity = activity;
        this.sourceType = sourceType;
        this.payType = payType;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, Object responseBody) {
        handleCommitResponse(statusCode, headers, (AddResponce) responseBody);
    }

    public void handleCommitResponse(int statusCode, Header[] headers, AddResponce addResponce) {
        if (addResponce != null) {
            if (addResponce.getResult().equals("1")) {
                activity.couponCode = "";
                activity.successCreatOrder(sourceType, payType, addResponce);
            } else {
                Toast.makeText(activity, addResponce.getMessage(), Toast.LENGTH_SHORT).show();
                // commitIsOk is set false on both failure paths: after the server's message here,
                // and after the parse-error string below.
                activity.commitIsOk = false;
            }
        } else {
            Toast.makeText(activity, activity.getString(R.string.date_parse_wrong), Toast.LENGTH_SHORT).show();
            activity.commitIsOk = false;
        }
    }
}

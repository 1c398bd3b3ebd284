/*
 * Handles the order-commit reply for OrderNewActivity. A null body shows the parse-error toast,
 * and a result other than "1" shows the server's message; both set commitIsOk back to false. On
 * result "1" the coupon code is cleared, and the type and payType given at construction go, with
 * the reply, to successCreatOrder.
 */
package com.app.shanjiang.main;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.app.shanjiang.R;
import com.app.shanjiang.bean.AddResponce;
import com.app.shanjiang.net.FastJsonHttpResponseHandler;

import org.apache.http.Header;

/**
 * Handles the order commit of OrderNewActivity; type and payType go on to successCreatOrder.
 */
class CommitOrderCallback extends FastJsonHttpResponseHandler {

    final OrderNewActivity activity;
    private final int type;
    private final int payType;

    CommitOrderCallback(OrderNewActivity activity, Context context, Class clazz, Dialog loadingDialog, int type, int payType) {
        super(context, clazz, loadingDialog);
        this.activity = activity;
        this.type = type;
        this.payType = payType;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, Object responseBody) {
        AddResponce addResponce = (AddResponce) responseBody;
        if (addResponce == null) {
            Toast.makeText(activity, activity.getString(R.string.date_parse_wrong), Toast.LENGTH_SHORT).show();
            activity.commitIsOk = false;
        } else if (addResponce.getResult().equals("1")) {
            // The code is cleared before successCreatOrder runs, so that call already sees an
            // empty code.
            activity.couponCode = "";
            activity.successCreatOrder(type, payType, addResponce);
        } else {
            Toast.makeText(activity, addResponce.getMessage(), Toast.LENGTH_SHORT).show();
            activity.commitIsOk = false;
        }
    }
}

// Stand-in for the Alipay client pay SDK (com.alipay.sdk.app.PayTask): pay() answers in the SDK's
// result format, and always "not paid" (resultStatus 4000), unless a test itself has called
// setPaid(true), which makes it answer "paid" (resultStatus 9000).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static boolean paid;

    /** For tests only. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        if (paid) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={4000};memo={};result={}";
    }
}

/*
 * Each public method builds a DataPayInfo through payInfo and fills in the fields its channel
 * needs. It then passes the info to pay with a channel number. pay closes the given dialog if it
 * is showing, hands the info to a new Payment for that channel, and then calls writePayType with
 * the app's payment list.
 */
package com.app.shanjiang.util;

import android.app.Activity;
import android.app.Dialog;

import com.app.shanjiang.data.DataPayInfo;
import com.app.shanjiang.main.MainApp;
import com.app.shanjiang.ui.Payment;

/**
 * Starts paying a created order: 1 the Alipay client, 2 the Alipay web page, 3 WeChat. The pay
 * type used is remembered.
 */
public class PayTools {

    public static void alipayClientPay(Activity activity, String orderNo, Dialog dialog, String fromPage, int payType) {
        DataPayInfo info = payInfo(orderNo, payType);
        // The client info is quoted key="value" pairs joined by &, with the page name as the
        // subject; order 123 from "cart" gives out_trade_no="123"&subject="cart".
        info.order_info = "out_trade_no=\"" + orderNo + "\"&subject=\"" + fromPage + "\"";
        pay(activity, dialog, 1, info);
    }

    public static void alipayWebPay(Activity activity, String orderNo, String fromPage, int payType) {
        // No dialog is passed here, so pay skips the dismiss step.
        pay(activity, null, 2, payInfo(orderNo, payType));
    }

    public static void weixinPay(Activity activity, Dialog dialog, String orderNo, String orderName, float amount,
            String fromPage, int payType) {
        DataPayInfo info = payInfo(orderNo, payType);
        info.allPrice = amount;
        info.req = orderName;
        pay(activity, dialog, 3, info);
    }

    private static DataPayInfo payInfo(String orderNo, int payType) {
        DataPayInfo info = new DataPayInfo();
        info.order_no = orderNo;
        // The order number serves as the pay number too.
        info.pay_no = orderNo;
        info.type = payType;
        return info;
    }

    private static void pay(Activity activity, Dialog dialog, int type, DataPayInfo info) {
        // Dismiss only a dialog that is present and showing; the web path passes null.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        Payment payment = new Payment(activity);
        payment.payMethod(type, info);
        payment.writePayType(MainApp.getAppInstance().getPaymentList());
    }
}

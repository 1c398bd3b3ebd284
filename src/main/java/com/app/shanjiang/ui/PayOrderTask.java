package com.app.shanjiang.ui;

import android.app.Activity;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * Runs the Alipay client pay off the main thread and posts its result string to the payment's
 * handler.
 */
class PayOrderTask implements Runnable {

    static final int SDK_PAY_FLAG = 1;

    final Payment payment;
    final String orderInfo;

    PayOrderTask(Payment payment, String orderInfo) {
        this.payment = payment;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        // pay blocks until the Alipay client returns, hence the worker thread. payment.context
        // must be an Activity.
        String result = new PayTask((Activity) payment.context).pay(orderInfo, true);
        Message msg = new Message();
        // Must equal PaymentHandler.SDK_PAY_FLAG, or the result is dropped.
        msg.what = SDK_PAY_FLAG;
        msg.obj = result;
        payment.mHandler.sendMessage(msg);
    }
}

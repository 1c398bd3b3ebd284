package com.app.shanjiang.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.app.shanjiang.R;

/**
 * The Alipay client result: resultStatus 9000 is paid and opens the order result screen; any
 * other status tells the user the order is not paid.
 */
class PaymentHandler extends Handler {

    static final int SDK_PAY_FLAG = 1;

    final Payment payment;

    PaymentHandler(Payment payment) {
        this.payment = payment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages with any other what are ignored.
        if (msg.what != SDK_PAY_FLAG) {
            return;
        }
        // An absent status comes back as "", which counts as not paid and is reported with code
        // -1.
        String status = resultStatus((String) msg.obj);
        boolean success = "9000".equals(status);
        if (Payment.cb != null) {
            // Code 0 on success, else the status as a number, or -1 when it is not numeric.
            Payment.cb.onPayResult(success, success ? 0 : parseInt(status));
        }
        if (success) {
            payment.getPaySuccess();
        } else {
            Toast.makeText(payment.context, R.string.net_pay_fail, Toast.LENGTH_SHORT).show();
        }
    }

    /** The value of resultStatus={...} in the result string. */
    private static String resultStatus(String result) {
        String key = "resultStatus={";
        int start = result == null ? -1 : result.indexOf(key);
        if (start < 0) {
            return "";
        }
        start += key.length();
        // For "resultStatus={6001};memo={}" this returns "6001".
        return result.substring(start, result.indexOf('}', start));
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}

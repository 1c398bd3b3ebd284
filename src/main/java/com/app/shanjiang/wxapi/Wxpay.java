package com.app.shanjiang.wxapi;

import android.content.Context;
import android.widget.Toast;

import com.app.shanjiang.R;
import com.app.shanjiang.tool.Util;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat pay: hands the order to the WeChat client.
 */
public class Wxpay {

    private static final String APP_ID = "YOUR_WX_APP_ID";

    Context context;
    IWXAPI api;

    public Wxpay(Context context) {
        this.context = context;
        api = WXAPIFactory.createWXAPI(context, APP_ID);
        // The app id is registered once, before any sendReq.
        api.registerApp(APP_ID);
    }

    /** payNo is the order to pay, req its name; the amount is fixed by the order itself. */
    public void GetAccessToken(String payNo, float allPrice, String req) {
        // Without a usable client this returns with no toast and no request.
        if (!Util.isWXAppInstalledAndSupported(context, api)) {
            return;
        }
        PayReq payReq = new PayReq();
        payReq.appId = APP_ID;
        payReq.prepayId = payNo;
        payReq.extData = req;
        // A true return only means the request was handed to the client, not that it was paid.
        if (!api.sendReq(payReq)) {
            Toast.makeText(context, R.string.net_pay_fail, Toast.LENGTH_SHORT).show();
        }
    }
}

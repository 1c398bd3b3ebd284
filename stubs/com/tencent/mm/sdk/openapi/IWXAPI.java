// Stand-in for the WeChat open SDK's IWXAPI (com.tencent.mm.sdk.openapi.IWXAPI): only the members
// the app calls. It talks to no WeChat app or server; see WXAPIFactory for its behaviour.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    boolean sendReq(PayReq req);
}

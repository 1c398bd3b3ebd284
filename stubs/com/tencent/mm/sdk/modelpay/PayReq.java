// Stand-in for the WeChat open SDK's pay request (com.tencent.mm.sdk.modelpay.PayReq): only the
// fields the app sets.
package com.tencent.mm.sdk.modelpay;

public class PayReq {
    public String appId;
    public String prepayId;
    public String extData;
}

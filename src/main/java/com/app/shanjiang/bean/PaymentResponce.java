package com.app.shanjiang.bean;

/**
 * Reply of m=Other&a=payment; proxy "1" shows the proxy pay button.
 */
public class PaymentResponce extends BaseBean {

    /**
     * Kept as text, so compare with "1" rather than parse it.
     */
    private String proxy;

    public String getProxy() {
        return proxy;
    }

    public void setProxy(String proxy) {
        this.proxy = proxy;
    }
}

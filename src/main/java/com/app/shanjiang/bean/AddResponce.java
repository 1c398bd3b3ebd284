/*
 * Holds the order commit reply: BaseBean's result and message plus a data block with the order
 * number, order name, amount, proxy pay url and pay time. The amount and the pay time are kept as
 * strings, so no number or time parsing happens in this class.
 */
package com.app.shanjiang.bean;

/**
 * Reply of the order commit (m=Order&a=add).
 */
public class AddResponce extends BaseBean {

    private AddData data;

    public AddData getData() {
        return data;
    }

    public void setData(AddData data) {
        this.data = data;
    }

    /**
     * Static, so an AddData can be created and filled through its setters without an AddResponce
     * instance.
     */
    public static class AddData {
        private String orderNo;
        private String orderName;
        /**
         * The amount is text, not a number, so any sum or comparison needs it parsed first.
         */
        private String orderAmount;
        private String proxyPayUrl;
        private String payTime;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getOrderName() {
            return orderName;
        }

        public void setOrderName(String orderName) {
            this.orderName = orderName;
        }

        public String getOrderAmount() {
            return orderAmount;
        }

        public void setOrderAmount(String orderAmount) {
            this.orderAmount = orderAmount;
        }

        public String getProxyPayUrl() {
            return proxyPayUrl;
        }

        public void setProxyPayUrl(String proxyPayUrl) {
            this.proxyPayUrl = proxyPayUrl;
        }

        public String getPayTime() {
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }
    }
}

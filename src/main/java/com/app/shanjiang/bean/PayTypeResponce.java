/*
 * Holds the list of payment types, each a numeric id with a display name; data stays null unless
 * set.
 */
package com.app.shanjiang.bean;

import java.util.List;

/**
 * Reply of the payment type list.
 */
public class PayTypeResponce extends BaseBean {

    private List<PayData> data;

    public List<PayData> getData() {
        return data;
    }

    public void setData(List<PayData> data) {
        this.data = data;
    }

    public static class PayData {
        /**
         * payId is an int, while most ids in these beans are strings.
         */
        private int payId;
        private String payName;

        public int getPayId() {
            return payId;
        }

        public void setPayId(int payId) {
            this.payId = payId;
        }

        public String getPayName() {
            return payName;
        }

        public void setPayName(String payName) {
            this.payName = payName;
        }
    }
}

package com.app.shanjiang.data;

/**
 * What a payment needs: the Alipay order string, order and pay numbers, the pay type, the amount
 * and the request label.
 */
public class DataPayInfo {

    public String order_info;
    public String order_no;
    public String pay_no;
    public int type;
    /**
     * A float, so amounts can carry rounding error.
     */
    public float allPrice;
    public String req;
}

/*
 * Holds the price reply for goods: a sale flag, unit price, quantity, total, flash price, invoice
 * flag and the promotions that apply. Prices are doubles, so sums built from them carry binary
 * rounding; for example 0.1 + 0.2 gives 0.30000000000000004.
 */
package com.app.shanjiang.bean;

import java.util.List;

/**
 * Reply of m=Cart&a=goodsPrice.
 */
public class GoodsPriceResponce extends BaseBean {

    /**
     * isSale and invoice are ints, not booleans, so their meaning comes only from the number the
     * server sends.
     */
    private int isSale;
    private double goodsPrice;
    private int num;
    private double totalPrice;
    private double flashPrice;
    private int invoice;
    private List<DataPromotion> activitys;

    public int getIsSale() {
        return isSale;
    }

    public void setIsSale(int isSale) {
        this.isSale = isSale;
    }

    public double getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(double goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public double getFlashPrice() {
        return flashPrice;
    }

    public void setFlashPrice(double flashPrice) {
        this.flashPrice = flashPrice;
    }

    public int getInvoice() {
        return invoice;
    }

    public void setInvoice(int invoice) {
        this.invoice = invoice;
    }

    public List<DataPromotion> getActivitys() {
        return activitys;
    }

    public void setActivitys(List<DataPromotion> activitys) {
        this.activitys = activitys;
    }
}

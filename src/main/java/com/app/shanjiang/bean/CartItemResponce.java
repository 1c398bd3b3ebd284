/*
 * Holds the cart item reply: the unpaid goods and order counts, a pay time, an int array of share
 * data, the goods ids with their activity ids, the promotions that can apply and the goods spec
 * list. It adds no logic to BaseBean and only stores what is set.
 */
package com.app.shanjiang.bean;

import com.app.shanjiang.data.DataGoodsNorms;
import java.util.List;

/**
 * Reply of m=Cart&a=cartItem: unpaid state, goods, promotions and the specs of the goods.
 */
public class CartItemResponce extends BaseBean {

    private int nopayGoodsNum;
    private int nopayCount;
    private String payTime;
    /**
     * A raw int array with no length check here, so any code that reads it must check the length
     * before it indexes a slot.
     */
    private int[] shareData;
    private List<GoodsData> goods;
    private List<DataPromotion> activitys;
    private List<DataGoodsNorms> norms;

    public int getNopayGoodsNum() {
        return nopayGoodsNum;
    }

    public void setNopayGoodsNum(int nopayGoodsNum) {
        this.nopayGoodsNum = nopayGoodsNum;
    }

    public int getNopayCount() {
        return nopayCount;
    }

    public void setNopayCount(int nopayCount) {
        this.nopayCount = nopayCount;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public int[] getShareData() {
        return shareData;
    }

    public void setShareData(int[] shareData) {
        this.shareData = shareData;
    }

    public List<GoodsData> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsData> goods) {
        this.goods = goods;
    }

    public List<DataPromotion> getActivitys() {
        return activitys;
    }

    public void setActivitys(List<DataPromotion> activitys) {
        this.activitys = activitys;
    }

    public List<DataGoodsNorms> getNorms() {
        return norms;
    }

    public void setNorms(List<DataGoodsNorms> norms) {
        this.norms = norms;
    }
}

package com.app.shanjiang.bean;

/**
 * Goods id and its activity id, as the cart reply lists them.
 */
public class GoodsData {

    private String goodsId;
    /**
     * Both ids stay the strings the server sends; compare them with equals.
     */
    private String activityId;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }
}

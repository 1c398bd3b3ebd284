/*
 * Plain holder of one viewed goods: its id, name, price and image address, all stored as Strings.
 * Setters store each value as given and getters return it unchanged.
 */
package com.app.shanjiang.data;

/**
 * One goods of the browsing history.
 */
public class HistoryInfo {

    private String goodsId;
    private String goodsName;
    /**
     * The price is text, so no arithmetic or formatting happens here.
     */
    private String crazyPrice;
    private String imgUrl;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getCrazyPrice() {
        return crazyPrice;
    }

    public void setCrazyPrice(String crazyPrice) {
        this.crazyPrice = crazyPrice;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}

/*
 * Holds one page of specials for a category, together with optional brand, hot and crazy-buy
 * blocks, each of which stays null unless set. totals is the full count and nextPage what to ask
 * for next.
 */
package com.app.shanjiang.bean;

import com.app.shanjiang.data.DataSpeciallist;

import java.util.List;

/**
 * Reply of m=Goods&a=specialListByCate: optional header blocks (brand page, hot, crazy buy) and one
 * page of specials.
 */
public class ClassifyByCateResponce extends BaseBean {

    private BrandInfo brand;
    private HotData hot;
    private CrazyBuyData crazyBuy;
    private List<DataSpeciallist> data;
    private int totals;
    private String nextPage;

    public BrandInfo getBrand() {
        return brand;
    }

    public void setBrand(BrandInfo brand) {
        this.brand = brand;
    }

    public HotData getHot() {
        return hot;
    }

    public void setHot(HotData hot) {
        this.hot = hot;
    }

    public CrazyBuyData getCrazyBuy() {
        return crazyBuy;
    }

    public void setCrazyBuy(CrazyBuyData crazyBuy) {
        this.crazyBuy = crazyBuy;
    }

    public List<DataSpeciallist> getData() {
        return data;
    }

    public void setData(List<DataSpeciallist> data) {
        this.data = data;
    }

    public int getTotals() {
        return totals;
    }

    public void setTotals(int totals) {
        this.totals = totals;
    }

    public String getNextPage() {
        return nextPage;
    }

    public void setNextPage(String nextPage) {
        this.nextPage = nextPage;
    }

    /**
     * Keeps only the brand page url; nothing else of the brand is stored.
     */
    public static class BrandInfo {
        public String brandUrl;
    }

    /**
     * Adds the icon width and height to the fields of a special. CrazyBuyData has the same shape
     * but is a separate type, so a change to one does not reach the other.
     */
    public static class HotData extends DataSpeciallist {
        public int iconW;
        public int iconH;
    }

    public static class CrazyBuyData extends DataSpeciallist {
        public int iconW;
        public int iconH;
    }
}

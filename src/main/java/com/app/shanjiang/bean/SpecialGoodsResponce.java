package com.app.shanjiang.bean;

import com.app.shanjiang.data.DataGoods;
import java.util.List;

/**
 * Reply of a special/brand goods page: header and one page of goods (times in PHP seconds).
 */
public class SpecialGoodsResponce extends BaseBean {

    private String title;
    private String topImg;
    private int totals;
    private List<DataGoods> goods;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTopImg() {
        return topImg;
    }

    public void setTopImg(String topImg) {
        this.topImg = topImg;
    }

    public int getTotals() {
        return totals;
    }

    public void setTotals(int totals) {
        this.totals = totals;
    }

    public List<DataGoods> getGoods() {
        return goods;
    }

    public void setGoods(List<DataGoods> goods) {
        this.goods = goods;
    }
}

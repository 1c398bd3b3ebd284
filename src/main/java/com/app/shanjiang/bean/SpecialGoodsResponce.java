/*
 * Holds a special or brand goods page: the title, top image, sale start time, remind flag, total
 * count, next page and one page of goods. It only stores values, and no time conversion happens in
 * this class.
 */
package com.app.shanjiang.bean;

import com.app.shanjiang.data.DataGoods;
import java.util.List;

/**
 * Reply of a special/brand goods page: header, sale start (PHP seconds), whether the user set a
 * sale reminder (remind 1), and one page of goods.
 */
public class SpecialGoodsResponce extends BaseBean {

    private String title;
    private String topImg;
    /**
     * In seconds, so it must be multiplied by 1000 before it is used as Java milliseconds; for
     * example 60 seconds becomes 60000 ms.
     */
    private long startTime;
    private int remind;
    private int totals;
    private String nextPage;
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

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getRemind() {
        return remind;
    }

    public void setRemind(int remind) {
        this.remind = remind;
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

    public List<DataGoods> getGoods() {
        return goods;
    }

    public void setGoods(List<DataGoods> goods) {
        this.goods = goods;
    }
}

/*
 * Couples the BaseBean fields with the list of viewed goods; the list stays null until the setter
 * fills it.
 */
package com.app.shanjiang.data;

import com.app.shanjiang.bean.BaseBean;
import java.util.List;

/**
 * Reply of m=Goods&a=historyTrail / clearHistory.
 */
public class HistoryData extends BaseBean {

    private List<HistoryInfo> goods;

    public List<HistoryInfo> getGoods() {
        return goods;
    }

    public void setGoods(List<HistoryInfo> goods) {
        this.goods = goods;
    }
}

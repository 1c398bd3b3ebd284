/*
 * Holds the ticker lines as plain strings; data stays null unless it is set.
 */
package com.app.shanjiang.bean;

import java.util.List;

/**
 * Reply of m=Stock&a=userStockInfo: the ticker lines.
 */
public class StockInfoResponce extends BaseBean {

    private List<String> data;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}

package com.app.shanjiang.bean;

import com.app.shanjiang.sortview.SortModel;
import java.util.List;

/**
 * Reply of m=Goods&a=allBrand: every brand for the brand wall.
 */
public class AllBrandResponce extends BaseBean {

    /**
     * Items are SortModel objects; the list is null until the reply sets it.
     */
    private List<SortModel> data;

    public List<SortModel> getData() {
        return data;
    }

    public void setData(List<SortModel> data) {
        this.data = data;
    }
}

/*
 * Couples the BaseBean fields with the list of favourite goods; the list stays null until the
 * setter fills it.
 */
package com.app.shanjiang.data;

import com.app.shanjiang.bean.BaseBean;
import java.util.List;

/**
 * Reply of the favourites list.
 */
public class FavInfo extends BaseBean {

    private List<FavData> data;

    public List<FavData> getData() {
        return data;
    }

    public void setData(List<FavData> data) {
        this.data = data;
    }
}

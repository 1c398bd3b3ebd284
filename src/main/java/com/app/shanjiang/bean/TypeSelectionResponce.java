package com.app.shanjiang.bean;

import com.app.shanjiang.data.DataFilter;
import java.util.List;

/**
 * Reply of the filter options of a goods page.
 */
public class TypeSelectionResponce extends BaseBean {

    /**
     * The filter groups of the reply; ParseJsonData.parseDataFilter returns null when this is
     * null.
     */
    private List<DataFilter> data;

    public List<DataFilter> getData() {
        return data;
    }

    public void setData(List<DataFilter> data) {
        this.data = data;
    }
}

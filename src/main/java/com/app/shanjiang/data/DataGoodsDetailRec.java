package com.app.shanjiang.data;

/**
 * A recommended goods on the detail page.
 */
public class DataGoodsDetailRec {

    /**
     * Either field is null when the reply lacks its key.
     */
    public String gsId;
    public String imgurl;
}

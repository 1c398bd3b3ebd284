package com.app.shanjiang.data;

/**
 * A category tab. type 0 text tab, 1 promotion (catId is the page url), other: icon tab.
 */
public class DataHomeType {

    public int type;
    /**
     * When type is 1 this holds a page url instead of an id.
     */
    public String catId;
    public String catName;
    public String icon;
}

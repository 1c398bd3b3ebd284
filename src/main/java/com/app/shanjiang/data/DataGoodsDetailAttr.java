package com.app.shanjiang.data;

/**
 * One "name: value" line of the goods description.
 */
public class DataGoodsDetailAttr {

    /**
     * Either field is null when the reply lacks its key.
     */
    public String attributeName;
    public String attributeValue;
}

package com.app.shanjiang.data;

/**
 * The big images of a goods (m=Goods&a=image).
 */
public class DataImages {

    /**
     * Null when the reply's array is empty.
     */
    public String[] imgUrl;
}

package com.app.shanjiang.bean;

/**
 * Reply of m=Goods&a=attrinfo; invoice is read as a field.
 */
public class AttrinfoResponce extends BaseBean {

    /**
     * A public field without accessors; it stays 0 until the parser sets it.
     */
    public int invoice;
}

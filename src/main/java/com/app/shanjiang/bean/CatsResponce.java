/*
 * Holds one category id and name as strings; it is Serializable so that StartResponce, which holds
 * a list of these, can be serialized.
 */
package com.app.shanjiang.bean;

import java.io.Serializable;

/**
 * A category offered in the user info dialog.
 */
public class CatsResponce implements Serializable {

    private String catId;
    private String catName;

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }
}

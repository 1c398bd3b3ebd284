package com.app.shanjiang.data;

import java.io.Serializable;

/**
 * A goods in the bag. specId -1 means no spec chosen yet.
 */
public class OrderItem implements Serializable, Cloneable {

    public String gsId;
    public String gsImgSmallUrl;
    public String gsDesc;
    public int specId = -1;
    public int num = 1;
    public boolean isSele = true;

    /**
     * Copies field by field, so the copy's specId, num and isSele change without touching the
     * original.
     */
    @Override
    public OrderItem clone() {
        try {
            return (OrderItem) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen, because the class implements Cloneable.
            throw new AssertionError(e);
        }
    }
}

/*
 * Plain holder for one favourite goods entry: its id, status label, thumbnail, name, price, size
 * and colour. Every field is a String that a setter stores and a getter returns unchanged, with no
 * parsing or checks.
 */
package com.app.shanjiang.data;

/**
 * One favourite goods.
 */
public class FavData {

    private String good_id;
    private String status_text;
    private String good_thumb;
    private String good_name;
    /**
     * The price is kept as text, so any number formatting is whatever the setter received; nothing
     * here parses it.
     */
    private String price;
    /**
     * Size and colour are kept as two separate texts rather than as a spec id like the one
     * OrderItem uses.
     */
    private String attr_skuSize;
    private String attr_color;

    public String getGood_id() {
        return good_id;
    }

    public void setGood_id(String good_id) {
        this.good_id = good_id;
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public String getGood_thumb() {
        return good_thumb;
    }

    public void setGood_thumb(String good_thumb) {
        this.good_thumb = good_thumb;
    }

    public String getGood_name() {
        return good_name;
    }

    public void setGood_name(String good_name) {
        this.good_name = good_name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAttr_skuSize() {
        return attr_skuSize;
    }

    public void setAttr_skuSize(String attr_skuSize) {
        this.attr_skuSize = attr_skuSize;
    }

    public String getAttr_color() {
        return attr_color;
    }

    public void setAttr_color(String attr_color) {
        this.attr_color = attr_color;
    }
}

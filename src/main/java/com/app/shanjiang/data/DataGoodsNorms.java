package com.app.shanjiang.data;

/**
 * The specs of one goods: the sizes and colours offered and, per spec (size/colour pair), its id
 * and price. buydown_num/buyup_num are the least and most one may buy.
 */
public class DataGoodsNorms {

    public String goods_id;
    public String goods_name;
    public int buydown_num;
    public int buyup_num;
    public String[] sizes;
    public String[] colors;
    public Attr[] attrs;

    public static class Attr {
        public int specId;
        public String size;
        public String color;
        public float price;
    }

    /**
     * Linear search where the first Attr with a matching specId wins. Gives null when there is
     * none or attrs is null.
     */
    private Attr getAttr(int specId) {
        if (attrs != null) {
            for (Attr attr : attrs) {
                if (attr.specId == specId) {
                    return attr;
                }
            }
        }
        return null;
    }

    /**
     * An unknown specId, such as -1 for no spec chosen, prices at 0 instead of failing.
     */
    public float getPrice(int specId) {
        Attr attr = getAttr(specId);
        return attr == null ? 0 : attr.price;
    }

    /**
     * Null for an unknown specId; getColor works the same way.
     */
    public String getSize(int specId) {
        Attr attr = getAttr(specId);
        return attr == null ? null : attr.size;
    }

    public String getColor(int specId) {
        Attr attr = getAttr(specId);
        return attr == null ? null : attr.color;
    }
}

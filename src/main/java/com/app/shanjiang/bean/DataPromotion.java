package com.app.shanjiang.bean;

import java.util.List;

/**
 * A promotion of the order screen. type: "0" special, "1" h5 page, "2" goods, "3" coupon,
 * "4"/"5" discount chosen from options.
 */
public class DataPromotion {

    public String activityId;
    public boolean isSele;
    public String enable;
    public int group;
    public String title;
    public String icon;
    public String type;
    public String url;
    public String typeName;
    public List<Option> options;

    /**
     * One choice of a "4" or "5" discount; isSele marks the one picked, couponId holds its
     * coupon's id.
     */
    public static class Option {
        public boolean isSele;
        public String couponId;
        public String title;
    }
}

/*
 * Holds one brand of the like list: id, name, icon, a down flag, whether the user likes it, its
 * like count and a max value. BrandRequestCallback sets like to true and adds one to likeNum after
 * a successful reply, so the cell redraws with the new count.
 */
package com.app.shanjiang.bean;

/**
 * One brand of the "like brand" list.
 */
public class BrandData {

    private String brandId;
    private String brandName;
    private String brandIcon;
    private boolean isDown;
    private boolean like;
    private int likeNum;
    private int max;

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandIcon() {
        return brandIcon;
    }

    public void setBrandIcon(String brandIcon) {
        this.brandIcon = brandIcon;
    }

    /**
     * The getter is named getIsDown, so bean introspection sees this property as isDown, matching
     * setIsDown.
     */
    public boolean getIsDown() {
        return isDown;
    }

    public void setIsDown(boolean isDown) {
        this.isDown = isDown;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }
}

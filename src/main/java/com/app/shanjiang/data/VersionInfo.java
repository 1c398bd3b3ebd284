/*
 * Plain holder of a newer version's data, shaped like VersionInfoResponce.VersionData except that
 * remark is a single String rather than an array of lines. The class does no joining itself;
 * setters store values as given.
 */
package com.app.shanjiang.data;

/**
 * A newer app version (remark lines joined with <p>).
 */
public class VersionInfo {

    private String now;
    private int type;
    private String title;
    /**
     * Whatever combines the remark lines must do so before this setter is called; this field holds
     * only the finished text.
     */
    private String remark;
    private String address;

    public String getNow() {
        return now;
    }

    public void setNow(String now) {
        this.now = now;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}

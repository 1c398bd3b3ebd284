/*
 * Plain holder of a link target: type and linkId together pick the page to open, and imgUrl
 * carries an image address. It has only getters and setters.
 */
package com.app.shanjiang.data;

/**
 * Where a tapped item leads: type and link id.
 */
public class JumpPageData {

    private String linkId;
    private int type;
    private String imgUrl;

    public String getLinkId() {
        return linkId;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}

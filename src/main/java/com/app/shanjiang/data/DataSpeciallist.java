package com.app.shanjiang.data;

import java.io.Serializable;

/**
 * A special (tile) of the home and category lists. viewType "0" half width, "1"/"2" full width,
 * "3" the hidden companion of a full width tile.
 */
public class DataSpeciallist implements Serializable {

    /**
     * A string, so compare it with "0" to "3" and not as a number.
     */
    public String viewType;
    public int type;
    public String activeUrl;
    public String spId;
    public String spTitle;
    public String imgUrl;
    public String topImg;
    public String share_content;
    public String share_title;
    public String linkId;
    /**
     * ParseJsonData never sets this, so parsed tiles start with false.
     */
    public boolean hideView;
}

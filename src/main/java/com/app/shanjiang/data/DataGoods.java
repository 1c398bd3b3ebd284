package com.app.shanjiang.data;

import java.io.Serializable;

/**
 * A goods as lists and the detail page show it. gsSaleType: 2 timed, 3 timed with quantity.
 * gsOpenTime/gsCloseTime are in ms once parsed (the server sends PHP seconds).
 */
public class DataGoods implements Serializable {

    public String gsId;
    public String gsName;
    public String gsDesc;
    public String gsImgUrl2;
    public String gsImgSmallUrl;
    public String coverurl;
    public String[] topImgUrl;
    /**
     * Prices are 0 when the reply lacks them.
     */
    public float gsLowPrice;
    public float gsHighPrice;
    public String flashPrice;
    public String cutPrice;
    public String subtractPrice;
    public String gsDiscount;
    public int gsSaleType;
    public int gsStockNum;
    public int baseMarketNum;
    public int gsBuyNum;
    public int gsSurplusNum;
    /**
     * Both times are ms after parsing, and 0 when the reply lacks them.
     */
    public long gsOpenTime;
    public long gsCloseTime;
    public String gsBreakText;
    public String gsBreakImg;
    public String gsBreakTit;
    public String key;
    public String share_title;
    public String share_content;
    public String proxyPayUrl;
}

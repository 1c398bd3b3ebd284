package com.app.shanjiang.data;

/**
 * Detail part of m=Goods&a=info. state: 0 on sale, 1 sold out, 2 off shelf. Times in ms.
 */
public class DataGoodsDetail {

    public String cwap;
    public String html;
    public String introduceDec;
    public String sizeTableUrl;
    public String[] imgUrl;
    /**
     * Null when the reply has no such array; an empty array gives a zero-length one.
     */
    public DataGoodsDetailAttr[] dgdAtt;
    public DataGoodsDetailRec[] dgdRec;
    public int state;
    public int gsStockNum;
    /**
     * In ms after parsing; 0 when the reply lacks the key.
     */
    public long gsOpenTime;
    public long gsCloseTime;
    public int favCount;
    public String fav_id;
    public int isfav;
    public int is_bask;
    public boolean isShare;
    public String kfUid;
    public String kfShow;
    public String kfIcon;
    public String supplierName;
    public String goodsUrl;
}

/*
 * Converts org.json objects, and lists that fastjson has already built, into the data model
 * classes, with one static method per kind of block. Keys are read with the opt calls, so an
 * absent or mistyped value gives a default instead of an exception. Strings go through getString,
 * so a JSON null becomes a Java null. Methods differ on absence: some return empty arrays or lists
 * and others null, as each notes. The methods keep no state and can be called in any order.
 */
package com.app.shanjiang.data;

import com.app.shanjiang.bean.CartItemResponce;
import com.app.shanjiang.bean.DataPromotion;
import com.app.shanjiang.bean.HomeResponce;
import com.app.shanjiang.bean.TypeSelectionResponce;
import com.app.shanjiang.bean.Wealth;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns server JSON into the data model. Every key is the name of the field it fills; a missing
 * string is null, a missing number 0. Times come in PHP seconds and are kept in ms.
 */
public class ParseJsonData {

    /**
     * The category tabs under "types"; never null.
     */
    public static DataHomeType[] parseDataHomeTypes(JSONObject json) {
        // A missing array gives size 0 and so an empty array, letting callers loop without a null
        // check.
        JSONArray array = json.optJSONArray("types");
        int size = array == null ? 0 : array.length();
        DataHomeType[] types = new DataHomeType[size];
        for (int i = 0; i < size; i++) {
            JSONObject o = array.optJSONObject(i);
            DataHomeType type = new DataHomeType();
            // A missing type reads as 0, which is the text tab kind.
            type.type = o.optInt("type");
            type.catId = getString(o, "catId");
            type.catName = getString(o, "catName");
            type.icon = getString(o, "icon");
            types[i] = type;
        }
        return types;
    }

    /**
     * The categories of a goods page, same shape as the home tabs.
     */
    public static DataHomeType[] parseDataClassify(JSONObject json) {
        // Delegates entirely, so it reads the same "types" key and has the same empty-array
        // behaviour.
        return parseDataHomeTypes(json);
    }

    /**
     * The home header blocks under "templates"; never null.
     */
    public static List<HomeResponce.Templates> parseDataTemplates(JSONObject json) {
        List<HomeResponce.Templates> templates = new ArrayList<HomeResponce.Templates>();
        JSONArray array = json.optJSONArray("templates");
        // The null check is in the loop condition, so a missing "templates" key returns the empty
        // list created above.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            HomeResponce.Templates t = new HomeResponce.Templates();
            t.imgUrl = getString(o, "imgUrl");
            // A missing width or height reads as 0.
            t.width = o.optInt("width");
            t.height = o.optInt("height");
            t.type = o.optInt("type");
            t.linkId = getString(o, "linkId");
            templates.add(t);
        }
        return templates;
    }

    /**
     * The specials under "data"; null when there is no such key.
     */
    public static DataSpeciallist[] parseDataSpeciallist(JSONObject json) {
        // Unlike the tab parser, an absent key returns null here, so callers must tell "no
        // specials" apart from an empty array.
        JSONArray array = json.optJSONArray("data");
        if (array == null) {
            return null;
        }
        DataSpeciallist[] list = new DataSpeciallist[array.length()];
        for (int i = 0; i < list.length; i++) {
            JSONObject o = array.optJSONObject(i);
            DataSpeciallist sp = new DataSpeciallist();
            // hideView is never read from JSON, so every special parsed here starts with it false.
            sp.viewType = getString(o, "viewType");
            sp.type = o.optInt("type");
            sp.activeUrl = getString(o, "activeUrl");
            sp.spId = getString(o, "spId");
            sp.spTitle = getString(o, "spTitle");
            sp.imgUrl = getString(o, "imgUrl");
            sp.topImg = getString(o, "topImg");
            sp.share_content = getString(o, "share_content");
            sp.share_title = getString(o, "share_title");
            sp.linkId = getString(o, "linkId");
            list[i] = sp;
        }
        return list;
    }

    /**
     * The specials fastjson already read (ClassifyByCateResponce.getData()).
     */
    public static DataSpeciallist[] parseDataSpeciallist(List<DataSpeciallist> data) {
        // Copies the list into a new array in the same order; a null list gives null and an empty
        // list gives an empty array.
        return data == null ? null : data.toArray(new DataSpeciallist[data.size()]);
    }

    /**
     * "myWealth"; null when the page has none (logged out).
     */
    public static Wealth parseDataWealth(JSONObject json) {
        // isNull is true for a missing key and for a JSON null alike, so either case returns null.
        if (json.isNull("myWealth")) {
            return null;
        }
        Wealth wealth = new Wealth();
        // optString renders a number as text, e.g. 12.5 becomes "12.5".
        wealth.setMyWealth(json.optString("myWealth"));
        return wealth;
    }

    /**
     * The goods part of m=Goods&a=info (its keys sit at the top level of the reply).
     */
    public static DataGoods parseDataGoods(JSONObject json) {
        // Reads from the top level of the reply; key and proxyPayUrl are not set here and stay
        // null.
        DataGoods gs = new DataGoods();
        gs.gsId = getString(json, "gsId");
        gs.gsName = getString(json, "gsName");
        gs.gsDesc = getString(json, "gsDesc");
        gs.gsImgUrl2 = getString(json, "gsImgUrl2");
        gs.gsImgSmallUrl = getString(json, "gsImgSmallUrl");
        gs.coverurl = getString(json, "coverurl");
        gs.topImgUrl = getStrings(json, "topImgUrl");
        // The default of 0 covers a missing price, and the double is narrowed to float.
        gs.gsLowPrice = (float) json.optDouble("gsLowPrice", 0);
        gs.gsHighPrice = (float) json.optDouble("gsHighPrice", 0);
        gs.flashPrice = getString(json, "flashPrice");
        gs.cutPrice = getString(json, "cutPrice");
        gs.subtractPrice = getString(json, "subtractPrice");
        gs.gsDiscount = getString(json, "gsDiscount");
        gs.gsSaleType = json.optInt("gsSaleType");
        gs.gsStockNum = json.optInt("gsStockNum");
        gs.baseMarketNum = json.optInt("baseMarketNum");
        gs.gsBuyNum = json.optInt("gsBuyNum");
        gs.gsSurplusNum = json.optInt("gsSurplusNum");
        // Seconds become milliseconds, e.g. 1400000000 becomes 1400000000000; a missing time stays
        // 0. The multiplication is done in long arithmetic.
        gs.gsOpenTime = json.optLong("gsOpenTime") * 1000;
        gs.gsCloseTime = json.optLong("gsCloseTime") * 1000;
        gs.gsBreakText = getString(json, "gsBreakText");
        gs.gsBreakImg = getString(json, "gsBreakImg");
        gs.gsBreakTit = getString(json, "gsBreakTit");
        gs.share_title = getString(json, "share_title");
        gs.share_content = getString(json, "share_content");
        return gs;
    }

    /**
     * The detail part of m=Goods&a=info (top level of the reply).
     */
    public static DataGoodsDetail parseDataGoodsDetail(JSONObject json) {
        DataGoodsDetail gsd = new DataGoodsDetail();
        gsd.cwap = getString(json, "cwap");
        gsd.html = getString(json, "html");
        gsd.introduceDec = getString(json, "introduceDec");
        gsd.sizeTableUrl = getString(json, "sizeTableUrl");
        // getStrings returns null both for an empty array and for a missing one.
        gsd.imgUrl = getStrings(json, "imgUrl");
        gsd.state = json.optInt("state");
        gsd.gsStockNum = json.optInt("gsStockNum");
        gsd.gsOpenTime = json.optLong("gsOpenTime") * 1000;
        gsd.gsCloseTime = json.optLong("gsCloseTime") * 1000;
        gsd.favCount = json.optInt("favCount");
        gsd.fav_id = getString(json, "fav_id");
        gsd.isfav = json.optInt("isfav");
        gsd.is_bask = json.optInt("is_bask");
        // optBoolean accepts true or the string "true" in any case; anything else, including 1,
        // gives false.
        gsd.isShare = json.optBoolean("isShare");
        gsd.kfUid = getString(json, "kfUid");
        gsd.kfShow = getString(json, "kfShow");
        gsd.kfIcon = getString(json, "kfIcon");
        gsd.supplierName = getString(json, "supplierName");
        gsd.goodsUrl = getString(json, "goodsUrl");
        // dgdAtt and dgdRec stay null when their keys are missing, but become empty arrays when
        // the key holds [].
        JSONArray array = json.optJSONArray("dgdAtt");
        if (array != null) {
            gsd.dgdAtt = new DataGoodsDetailAttr[array.length()];
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);
                DataGoodsDetailAttr attr = new DataGoodsDetailAttr();
                attr.attributeName = getString(o, "attributeName");
                attr.attributeValue = getString(o, "attributeValue");
                gsd.dgdAtt[i] = attr;
            }
        }
        // The array variable is reused for the second list; the attribute array has already been
        // fully copied by this point.
        array = json.optJSONArray("dgdRec");
        if (array != null) {
            gsd.dgdRec = new DataGoodsDetailRec[array.length()];
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);
                DataGoodsDetailRec rec = new DataGoodsDetailRec();
                rec.gsId = getString(o, "gsId");
                rec.imgurl = getString(o, "imgurl");
                gsd.dgdRec[i] = rec;
            }
        }
        return gsd;
    }

    /**
     * The specs under "norms"; never null.
     */
    public static DataGoodsNorms[] parseDataGoodsNorms(JSONObject json) {
        JSONArray array = json.optJSONArray("norms");
        // A missing "norms" key gives an empty array, never null.
        int size = array == null ? 0 : array.length();
        DataGoodsNorms[] norms = new DataGoodsNorms[size];
        for (int i = 0; i < size; i++) {
            JSONObject o = array.optJSONObject(i);
            DataGoodsNorms norm = new DataGoodsNorms();
            norm.goods_id = getString(o, "goods_id");
            norm.goods_name = getString(o, "goods_name");
            norm.buydown_num = o.optInt("buydown_num");
            norm.buyup_num = o.optInt("buyup_num");
            norm.sizes = getStrings(o, "sizes");
            norm.colors = getStrings(o, "colors");
            JSONArray attrs = o.optJSONArray("attrs");
            // attrs is always a non-null array, empty when the key is missing, so spec lookups
            // find nothing instead of meeting null.
            norm.attrs = new DataGoodsNorms.Attr[attrs == null ? 0 : attrs.length()];
            for (int j = 0; j < norm.attrs.length; j++) {
                JSONObject a = attrs.optJSONObject(j);
                DataGoodsNorms.Attr attr = new DataGoodsNorms.Attr();
                // A missing specId reads as 0, not the -1 that OrderItem uses for no chosen spec.
                attr.specId = a.optInt("specId");
                attr.size = getString(a, "size");
                attr.color = getString(a, "color");
                attr.price = (float) a.optDouble("price", 0);
                norm.attrs[j] = attr;
            }
            norms[i] = norm;
        }
        return norms;
    }

    /**
     * The specs of the bag's goods, as the cart reply carries them; null when it has none.
     */
    public static DataGoodsNorms[] parseDataOrderGoods(CartItemResponce response) {
        // A null reply and a reply without norms both give null, unlike parseDataGoodsNorms, which
        // always returns an array.
        if (response == null || response.getNorms() == null) {
            return null;
        }
        return response.getNorms().toArray(new DataGoodsNorms[response.getNorms().size()]);
    }

    /**
     * Adds the cart reply's promotions to dops.
     */
    public static void parseDataOrderPromotions(CartItemResponce response, List<DataPromotion> dops) {
        // Appends only when there are promotions; dops is never cleared, so two calls on one list
        // hold the promotions twice.
        if (response != null && response.getActivitys() != null) {
            dops.addAll(response.getActivitys());
        }
    }

    /**
     * The big images under "imgUrl"; null when there is no such key.
     */
    public static DataImages parseDataImages(JSONObject json) {
        // A missing key or JSON null gives null, but an empty array gives a DataImages whose
        // imgUrl is null, because getStrings maps empty to null.
        if (json.isNull("imgUrl")) {
            return null;
        }
        DataImages images = new DataImages();
        images.imgUrl = getStrings(json, "imgUrl");
        return images;
    }

    /**
     * The filter groups of the reply; null when it has none.
     */
    public static DataFilter[] parseDataFilter(TypeSelectionResponce response) {
        // The response itself has to be non-null; only a null data list is handled, and it gives
        // null.
        if (response.getData() == null) {
            return null;
        }
        return response.getData().toArray(new DataFilter[response.getData().size()]);
    }

    private static String getString(JSONObject json, String key) {
        // The isNull check comes first because optString would return "" for a missing key and the
        // text "null" for a JSON null; both come back as null here.
        return json.isNull(key) ? null : json.optString(key);
    }

    /**
     * A string array; null when the key is missing or the array is empty.
     */
    private static String[] getStrings(JSONObject json, String key) {
        // optJSONArray returns null when the key is missing or holds something other than an
        // array.
        JSONArray array = json.optJSONArray(key);
        if (array == null || array.length() == 0) {
            return null;
        }
        String[] strings = new String[array.length()];
        for (int i = 0; i < strings.length; i++) {
            // Entries that are not strings are turned into their text form, so 3 becomes "3".
            strings[i] = array.optString(i);
        }
        return strings;
    }
}

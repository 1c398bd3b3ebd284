/*
 * Handles the cart reply for OrderNewActivityOld and, on the first load only, rebuilds the
 * activity's promotion list, its goods-to-activity pairs and the order view. The screen is then
 * built from one of three sources: a JSON object stashed in MainApp, an empty order list, or a
 * follow-up attrinfo request whose AttrinfoResponseHandler finishes the job. Later replies only
 * refresh the no-pay view.
 */
package com.app.shanjiang.main;

import android.content.Context;
import android.view.View;

import com.app.shanjiang.bean.AttrinfoResponce;
import com.app.shanjiang.bean.CartItemResponce;
import com.app.shanjiang.bean.DataPromotion;
import com.app.shanjiang.bean.GoodsData;
import com.app.shanjiang.data.OrderItem;
import com.app.shanjiang.data.ParseJsonData;
import com.app.shanjiang.net.FastJsonHttpResponseHandler;
import com.app.shanjiang.net.JsonRequest;
import com.app.shanjiang.tool.Util;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

class CartItemResponseHandler extends FastJsonHttpResponseHandler {

    final OrderNewActivityOld activity;

    CartItemResponseHandler(OrderNewActivityOld activity, Context context, Class clazz) {
        super(context, clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, Object responseBody) {
        handleCartResponse(statusCode, headers, (CartItemResponce) responseBody);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        // Clearing isFirst on failure means the next successful reply takes the updateNoPay-only
        // branch instead of the full rebuild.
        activity.isFirst = false;
        super.onFailure(statusCode, headers, responseBody, error);
    }

    public void handleCartResponse(int statusCode, Header[] headers, CartItemResponce cartItemResponce) {
        // Read before the branch and cleared after use, so a stashed object drives only one
        // rebuild.
        JSONObject jsonObject = MainApp.getAppInstance().getJSONObjectTmp();
        if (activity.isFirst) {
            activity.isFirst = false;
            activity.dops.clear();
            ParseJsonData.parseDataOrderPromotions(cartItemResponce, activity.dops);
            // Sort promotions by group, highest first
            for (int j = 0; j < activity.dops.size(); j++) {
                // Bubble sort that swaps only strictly smaller groups, so equal groups keep their
                // parsed order; e.g. groups 1,3,2 become 3,1,2 and then 3,2,1 in the first pass.
                for (int i = 0; i < activity.dops.size() - 1 - j; i++) {
                    if (activity.dops.get(i).group < activity.dops.get(i + 1).group) {
                        DataPromotion dop = activity.dops.get(i);
                        activity.dops.set(i, activity.dops.get(i + 1));
                        activity.dops.set(i + 1, dop);
                    }
                }
            }

            // crazyCoin and coupon always start unselected. Other promotions take the cached value
            // stored under "activityid" plus their id, where "1" means selected, and keep their
            // parsed flag when nothing is cached.
            for (DataPromotion dop : activity.dops) {
                if (dop.activityId.equals("crazyCoin")) {
                    dop.isSele = false;
                } else if (dop.activityId.equals("coupon")) {
                    dop.isSele = false;
                } else {
                    String value = MainApp.getAppInstance().mCache.getAsString("activityid" + dop.activityId);
                    if (value != null) {
                        dop.isSele = value.equals("1");
                    }
                }
            }

            try {
                // A null goods list or any exception is caught and printed, which can leave
                // gsActIds empty or partly filled, and the screen load still continues.
                List<GoodsData> listDatas = cartItemResponce.getGoods();
                activity.gsActIds.clear();
                for (int i = 0, size = listDatas.size(); i < size; i++) {
                    if (!Util.isEmpty(listDatas.get(i).getActivityId())) {
                        OrderNewActivityOld.GoodsActivityPair goodsActivity = activity.new GoodsActivityPair();
                        goodsActivity.goodsId = listDatas.get(i).getGoodsId();
                        goodsActivity.activityId = listDatas.get(i).getActivityId();
                        activity.gsActIds.add(goodsActivity);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (jsonObject != null) {
                activity.parseJson(jsonObject, cartItemResponce);
                MainApp.getAppInstance().setJSONObjectTmp(null);
            } else if (MainApp.getAppInstance().getOrderList().isEmpty()) {
                activity.scrollView.setVisibility(View.VISIBLE);
                activity.updateNoPay(cartItemResponce);
                activity.layoutContent.setVisibility(View.GONE);
                activity.layoutPayBottom.setVisibility(View.GONE);
            } else {
                // Builds a comma-separated id list with no trailing comma, e.g. items 12, 34 and
                // 56 give "12,34,56". The break on the last index skips the final separator.
                StringBuilder goodsIds = new StringBuilder();
                for (int i = 0; i < MainApp.getAppInstance().getOrderList().size(); i++) {
                    goodsIds.append(MainApp.getAppInstance().getOrderList().get(i).gsId);
                    if (i == MainApp.getAppInstance().getOrderList().size() - 1) {
                        break;
                    } else {
                        goodsIds.append(',');
                    }
                }
                StringBuffer url = new StringBuffer();
                url.append(JsonRequest.HOST)
                        .append("m=Goods")
                        .append("&a=attrinfo")
                        .append("&goods_id=").append(goodsIds.toString())
                        .append("&user_id=").append(MainApp.getAppInstance().getUser_id());
                // This reply is handed to the attrinfo handler so that parseJson later gets both
                // replies.
                JsonRequest.get(activity, url.toString(),
                        new AttrinfoResponseHandler(this, activity, AttrinfoResponce.class, cartItemResponce));
            }
        } else {
            activity.updateNoPay(cartItemResponce);
        }
    }
}

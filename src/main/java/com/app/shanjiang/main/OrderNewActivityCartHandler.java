/*
 * Cart reply handler for OrderNewActivity, a simpler form of CartItemResponseHandler. On the first
 * load it parses promotions through CartController with no sorting and no cache lookup, then
 * rebuilds the goods-to-activity pairs. It builds the screen locally instead of sending an
 * attrinfo request, and later replies only call updateNoPay.
 */
package com.app.shanjiang.main;

import android.content.Context;
import android.view.View;

import com.app.shanjiang.bean.CartItemResponce;
import com.app.shanjiang.bean.GoodsData;
import com.app.shanjiang.controller.CartController;
import com.app.shanjiang.net.FastJsonHttpResponseHandler;
import com.app.shanjiang.tool.Util;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

class OrderNewActivityCartHandler extends FastJsonHttpResponseHandler {

    final OrderNewActivity activity;

    OrderNewActivityCartHandler(OrderNewActivity activity, Context context, Class clazz) {
        super(context, clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, Object responseBody) {
        parseCartResponse(statusCode, headers, (CartItemResponce) responseBody);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        // A failed first request clears isFirst, so the next reply only refreshes through
        // updateNoPay.
        activity.isFirst = false;
        super.onFailure(statusCode, headers, responseBody, error);
    }

    public void parseCartResponse(int statusCode, Header[] headers, CartItemResponce cartItemResponce) {
        // Only whether this object is present matters here: parseJson receives just the cart
        // reply, and the stashed object is cleared afterwards.
        JSONObject jsonObject = MainApp.getAppInstance().getJSONObjectTmp();
        if (activity.isFirst) {
            activity.isFirst = false;
            activity.dops.clear();
            CartController.parseDataOrderPromotions(cartItemResponce, activity.dops);

            try {
                // A null goods list or any failure is caught and printed, and screen building
                // continues with whatever pairs were added.
                List<GoodsData> listDatas = cartItemResponce.getGoods();
                activity.gsActIds.clear();
                for (int i = 0, size = listDatas.size(); i < size; i++) {
                    if (!Util.isEmpty(listDatas.get(i).getActivityId())) {
                        OrderNewActivity.GoodsActivity goodsActivity = activity.new GoodsActivity();
                        goodsActivity.gsId = listDatas.get(i).getGoodsId();
                        goodsActivity.activityId = listDatas.get(i).getActivityId();
                        activity.gsActIds.add(goodsActivity);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A stashed object and a non-empty order list end in the same parseJson call. Only an
            // empty order list shows the no-pay layout, with the content and pay bar hidden.
            if (jsonObject != null) {
                activity.parseJson(cartItemResponce);
                MainApp.getAppInstance().setJSONObjectTmp(null);
            } else if (MainApp.getAppInstance().getOrderList().isEmpty()) {
                activity.scrollView.setVisibility(View.VISIBLE);
                activity.updateNoPay(cartItemResponce);
                activity.layoutContent.setVisibility(View.GONE);
                activity.layoutPayBottom.setVisibility(View.GONE);
            } else {
                activity.parseJson(cartItemResponce);
            }
        } else {
            activity.updateNoPay(cartItemResponce);
        }
    }
}

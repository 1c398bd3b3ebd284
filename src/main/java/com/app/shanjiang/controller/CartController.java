/*
 * Builds the cart request URL from the app-wide bag list and user id, and asks the server whether
 * proxy pay is offered, then shows or hides a label from the answer. It also forwards cart
 * promotions to ParseJsonData. getShareState sends the request, and its handler passes a "0" or
 * "1" string to showShare on success or failure alike. The class keeps no state of its own beyond
 * what MainApp holds.
 */
package com.app.shanjiang.controller;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.shanjiang.bean.CartItemResponce;
import com.app.shanjiang.bean.DataPromotion;
import com.app.shanjiang.bean.PaymentResponce;
import com.app.shanjiang.data.OrderItem;
import com.app.shanjiang.data.ParseJsonData;
import com.app.shanjiang.main.MainApp;
import com.app.shanjiang.net.FastJsonHttpResponseHandler;
import com.app.shanjiang.net.JsonRequest;

import org.apache.http.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests and parsing of the bag page.
 */
public class CartController {

    /** The cart request for the goods in the bag: ids, nums and specs comma-joined. */
    public static String getRequestBagUrl() {
        // Three parallel lists keep the bag's order, so the nth id, num and spec belong to one
        // item; e.g. items (a, 2, 5) and (b, 1, -1) give goods_id=a,b, num=2,1 and spec_id=5,-1.
        StringBuilder sbId = new StringBuilder();
        StringBuilder sbNum = new StringBuilder();
        StringBuilder sbSpec = new StringBuilder();
        List<OrderItem> orderList = MainApp.getAppInstance().getOrderList();
        for (int i = 0; i < orderList.size(); i++) {
            OrderItem orderItem = orderList.get(i);
            sbId.append(orderItem.gsId);
            sbNum.append(orderItem.num);
            sbSpec.append(orderItem.specId);
            // The comma goes only between items, never after the last; an empty bag leaves all
            // three values empty.
            if (i < orderList.size() - 1) {
                sbId.append(',');
                sbNum.append(',');
                sbSpec.append(',');
            }
        }
        // add_cart repeats the same three lists joined by '|', so the example above gives
        // add_cart=a,b|2,1|5,-1.
        return new StringBuilder(JsonRequest.HOST)
                .append("m=Cart&a=cartItem")
                .append("&goods_id=").append(sbId)
                .append("&num=").append(sbNum)
                .append("&spec_id=").append(sbSpec)
                .append("&user_id=").append(MainApp.getAppInstance().getUser_id())
                .append("&add_cart=").append(sbId).append("|").append(sbNum).append("|").append(sbSpec)
                .toString();
    }

    /** Shows tvOtherPay when the server offers proxy pay, hides it otherwise. */
    public static void getShareState(Context context, final TextView tvOtherPay) {
        JsonRequest.get(context, JsonRequest.HOST + "m=Other&a=payment",
                new FastJsonHttpResponseHandler<PaymentResponce>(context, PaymentResponce.class) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, PaymentResponce response) {
                        // A null reply or any result other than "1" is treated as "0", which hides
                        // the label; only with result "1" does the proxy value decide.
                        showShare(tvOtherPay, response != null && "1".equals(response.getResult()) ? response.getProxy() : "0");
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                        // A failed request hides the label too, so it is never left showing on
                        // error.
                        showShare(tvOtherPay, "0");
                    }
                });
    }

    /**
     * Only "0" and "1" change the view; any other value, null included, leaves visibility as it
     * was, and "0" uses INVISIBLE, so the label keeps its layout space.
     */
    static void showShare(TextView tvOtherPay, String isOpen) {
        if ("0".equals(isOpen)) {
            tvOtherPay.setVisibility(View.INVISIBLE);
        } else if ("1".equals(isOpen)) {
            tvOtherPay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends to dops without clearing it, so repeated calls on one list accumulate promotions.
     */
    public static void parseDataOrderPromotions(CartItemResponce response, ArrayList<DataPromotion> dops) {
        ParseJsonData.parseDataOrderPromotions(response, dops);
    }
}

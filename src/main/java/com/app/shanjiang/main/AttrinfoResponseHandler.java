/*
 * Second step of the cart load in OrderNewActivityOld. When the goods-attribute reply arrives, its
 * invoice value is wrapped in a new JSONObject under the key "invoice". That object goes to the
 * activity's parseJson together with the cart reply captured at construction, reaching the
 * activity through the CartItemResponseHandler that created this handler.
 */
package com.app.shanjiang.main;

import android.content.Context;

import com.app.shanjiang.bean.AttrinfoResponce;
import com.app.shanjiang.bean.CartItemResponce;
import com.app.shanjiang.net.FastJsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class AttrinfoResponseHandler extends FastJsonHttpResponseHandler {

    final CartItemResponseHandler parent;
    /**
     * Cart reply from the first request, kept so that parseJson receives both replies together.
     */
    private final CartItemResponce cartResponse;

    AttrinfoResponseHandler(CartItemResponseHandler parent, Context context, Class clazz, CartItemResponce cartResponse) {
        super(context, clazz);
        this.parent = parent;
        this.cartResponse = cartResponse;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, Object responseBody) {
        handleAttrinfo(statusCode, headers, (AttrinfoResponce) responseBody);
    }


    public void handleAttrinfo(int statusCode, Header[] headers, AttrinfoResponce response) {
        // A null reply skips parseJson entirely.
        if (response != null) {
            JSONObject json = new JSONObject();
            try {
                json.put("invoice", response.invoice);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            parent.activity.parseJson(json, cartResponse);
        }
    }
}

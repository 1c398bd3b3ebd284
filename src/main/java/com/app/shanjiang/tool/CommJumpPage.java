package com.app.shanjiang.tool;

import android.content.Context;
import android.content.Intent;

import com.app.shanjiang.data.DataSpeciallist;
import com.app.shanjiang.data.JumpPageData;
import com.app.shanjiang.main.ClassifyActivity;
import com.app.shanjiang.main.GoodsDetailActivity;
import com.app.shanjiang.main.PromotionDetailActivity;
import com.app.shanjiang.main.SpecialGoodsActivity;

/**
 * Opens the page a tapped tile leads to, by its type: 0 special goods (linkId is the special),
 * 1 promotion web page (activeUrl, else linkId), 2 and 100 (crazy buy) goods detail (linkId is the
 * goods), 3 category (linkId is the category). Other types open nothing.
 */
public class CommJumpPage {

    public static void JumpTo(Context context, JumpPageData data, DataSpeciallist dataSpeciallist) {
        // The title comes only from dataSpeciallist; without one, the target screens get a null
        // title.
        String title = dataSpeciallist != null ? dataSpeciallist.spTitle : null;
        Intent intent;
        switch (data.getType()) {
        case 0:
            intent = new Intent(context, SpecialGoodsActivity.class);
            intent.putExtra("SpecialGoodsActivity_gsId", data.getLinkId());
            intent.putExtra("SpecialGoodsActivity_title", title);
            break;
        case 1:
            intent = new Intent(context, PromotionDetailActivity.class);
            // A missing or empty activeUrl falls back to linkId as the page URL.
            intent.putExtra("PromotionDetailActivity_activeUrl",
                    dataSpeciallist != null && !Util.isEmpty(dataSpeciallist.activeUrl) ? dataSpeciallist.activeUrl : data.getLinkId());
            break;
        case 2:
        // Type 100 opens the same goods detail page as type 2.
        case 100:
            intent = new Intent(context, GoodsDetailActivity.class);
            intent.putExtra("GoodsDetailActivity_gsId", data.getLinkId());
            break;
        case 3:
            intent = new Intent(context, ClassifyActivity.class);
            intent.putExtra("ClassifyActivity_cartId", data.getLinkId());
            intent.putExtra("ClassifyActivity_title", title);
            break;
        default:
            // Unknown types return before startActivity, so the tap opens nothing.
            return;
        }
        context.startActivity(intent);
    }
}

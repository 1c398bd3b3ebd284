package com.app.shanjiang.main;

import android.content.Intent;
import android.view.View;

import com.app.shanjiang.tool.Util;

/**
 * Opens the goods dialog in mode 0, asking for login first when needed
 */
class GoodsDetailBuyNowClickListener implements View.OnClickListener {
    final GoodsDetailActivity activity;

    GoodsDetailBuyNowClickListener(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored entirely until the activity sets isCanClick.
        if (activity.isCanClick) {
            if (!Util.getLoginStatus(activity)) {
                Intent i = new Intent(activity, LoginActivity.class);
                i.putExtra("type", 1);
                // Request code 101 tells the login result apart from the add-to-bag (103) and gift
                // (102) flows.
                activity.startActivityForResult(i, GoodsDetailActivity.BUYRETURN);
            } else {
                // Already logged in: the dialog opens in mode 0 at once.
                activity.showGoodDialog(0);
            }
        }
    }
}

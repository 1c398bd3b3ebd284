/*
 * Add-to-bag tap handler that does nothing unless isCanClick is set. A logged-out user goes to
 * login under request code BAGRETURN, and a logged-in one gets dialog mode 2.
 */
package com.app.shanjiang.main;

import android.content.Intent;
import android.view.View;

import com.app.shanjiang.tool.Util;

/**
 * Opens the goods dialog in mode 2, asking for login first when needed
 */
class GoodsDetailAddBagClickListener implements View.OnClickListener {
    final GoodsDetailActivity activity;

    GoodsDetailAddBagClickListener(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // No flag is cleared here, so each tap while logged out opens login again.
        if (activity.isCanClick) {
            if (!Util.getLoginStatus(activity)) {
                Intent i = new Intent(activity, LoginActivity.class);
                i.putExtra("type", 1);
                activity.startActivityForResult(i, GoodsDetailActivity.BAGRETURN);
            } else {
                activity.showGoodDialog(2);
            }
        }
    }
}

/*
 * While isReturn is set, a logged-out user is sent to login with request code ACTIONRETURN.
 * Otherwise, or once logged in, the dialog opens directly.
 */
package com.app.shanjiang.main;

import android.content.Intent;
import android.view.View;

import com.app.shanjiang.tool.Util;

/**
 * Opens the goods dialog in mode 1, asking for login first when needed
 */
class GoodsDetailActionClickListener implements View.OnClickListener {
    final GoodsDetailActivity activity;

    GoodsDetailActionClickListener(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isReturn) {
            if (!Util.getLoginStatus(activity)) {
                Intent i = new Intent(activity, LoginActivity.class);
                i.putExtra("type", 1);
                activity.startActivityForResult(i, GoodsDetailActivity.ACTIONRETURN);
                // Clearing isReturn makes the next tap skip the login check and open the dialog at
                // once, even if login was cancelled.
                activity.isReturn = false;
            } else {
                activity.showGoodDialog(1);
            }
        } else {
            activity.showGoodDialog(1);
        }
    }
}

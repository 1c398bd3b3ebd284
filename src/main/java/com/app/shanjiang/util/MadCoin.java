package com.app.shanjiang.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.shanjiang.tool.Util;

/**
 * The coin tip of the home page: the coin of the day is collected once a day, after that the
 * user's wealth is shown.
 */
public class MadCoin {

    /** The coin stops blinking once today's coin is collected; the count shows only when logged in. */
    public static void setIsShowCoinAnim(Context context, TextView tvCoin, TextView txtCoinDay) {
        // The status is per day and per user, so after that the coin is treated as not collected
        // again.
        if (SharedSetting.getCoinStatus(context) >= 1) {
            tvCoin.clearAnimation();
        }
        // The count shows only while logged in.
        txtCoinDay.setVisibility(Util.getLoginStatus(context) ? View.VISIBLE : View.GONE);
    }

    public static void getMainCoin(Context context, TextView txtCoinDay) {
        // Marks today's coin as collected by the current user, then shows the wealth.
        SharedSetting.setCoinStatus(context, 1);
        showCoinNum(context, txtCoinDay);
    }

    public static void showCoinNum(Context context, TextView txtCoinDay) {
        txtCoinDay.setText(SharedSetting.getMyWealth(context));
    }
}

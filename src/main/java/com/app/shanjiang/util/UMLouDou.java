/*
 * Each method writes one info line under the UMLouDou tag and never reads the context; the goods
 * page line also names the page it was opened from.
 */
package com.app.shanjiang.util;

import android.content.Context;
import android.util.Log;

/**
 * Page-view statistics, written to the log.
 */
public class UMLouDou {

    private static final String TAG = "UMLouDou";

    public static void goodsPageShow(Context context, String fromPage) {
        Log.i(TAG, "goodsPage fromPage=" + fromPage);
    }

    public static void cartPageShow(Context context) {
        Log.i(TAG, "cartPage");
    }

    public static void orderPageShow(Context context) {
        Log.i(TAG, "orderPage");
    }
}

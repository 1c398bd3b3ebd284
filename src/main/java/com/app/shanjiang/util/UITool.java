/*
 * Passes the dp value straight to Util.dip2px and returns its pixel result.
 */
package com.app.shanjiang.util;

import android.content.Context;

import com.app.shanjiang.tool.Util;

/**
 * Layout helpers.
 */
public class UITool {

    public static int dip2px(Context context, int dpValue) {
        return Util.dip2px(context, dpValue);
    }
}

package com.app.shanjiang.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.shanjiang.tool.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Values kept between runs, one preference key each. The user's own values are in the user
 * preferences, the rest in the settings preferences.
 */
public class SharedSetting {

    /**
     * Holds values that are not the user's own: check-in, coin day, notice codes and flags.
     */
    private static final String SETTINGS = "com.app.shanjiang.setting";

    private static SharedPreferences settings(Context context) {
        return context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
    }

    private static SharedPreferences user(Context context) {
        // The same file VersionManage writes the skipped version to.
        return context.getSharedPreferences(Util.USER_PREFS, Context.MODE_PRIVATE);
    }

    public static String getUser_id(Context context, String def) {
        // def comes back when no user id is stored.
        return user(context).getString("user_id", def);
    }

    /** Never null. */
    public static String getUserChatName(Context context) {
        return user(context).getString("userChatName", "");
    }

    public static String getMyWealth(Context context) {
        return user(context).getString("myWealth", "");
    }

    public static void setMyWealth(Context context, String myWealth) {
        // commit writes synchronously, so the value is saved when the call returns. Every setter
        // here does the same.
        user(context).edit().putString("myWealth", myWealth).commit();
    }

    /** The stock message of a new user, shown once on the home page. */
    public static String getNewStock(Context context) {
        return user(context).getString("newStock", "");
    }

    public static void setNewStock(Context context, String newStock) {
        user(context).edit().putString("newStock", newStock).commit();
    }

    /** Today (yyyy-MM-dd, the format of the check-in signDate) and the user: "date/userId". */
    public static String getNowDayAndUserid(Context context) {
        // Locale.US keeps the date digits in ASCII whatever the device locale is. With no stored
        // user id, the part after the slash is empty.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()) + "/" + getUser_id(context, "");
    }

    /** The last check-in, stored as "signDate/userId". */
    public static String getNowDay(Context context) {
        return settings(context).getString("nowDay", "");
    }

    public static void setNowDay(Context context, String nowDay) {
        settings(context).edit().putString("nowDay", nowDay).commit();
    }

    /** 1 once today's coin has been collected by this user, else 0. */
    public static int getCoinStatus(Context context) {
        // The key holds both the day and the user, so it stops matching on a new day or for
        // another user without any write.
        return getNowDayAndUserid(context).equals(settings(context).getString("coinDay", "")) ? 1 : 0;
    }

    public static void setCoinStatus(Context context, int status) {
        // A status of 0 or less clears the key; 1 or more stores today and the user.
        settings(context).edit().putString("coinDay", status >= 1 ? getNowDayAndUserid(context) : "").commit();
    }

    public static String getTopNoticeCode(Context context) {
        return settings(context).getString("topNoticeCode", "");
    }

    public static void setTopNoticeCode(Context context, String code) {
        settings(context).edit().putString("topNoticeCode", code).commit();
    }

    public static String getNoticeCode(Context context) {
        return settings(context).getString("noticeCode", "");
    }

    public static void setNoticeCode(Context context, String code) {
        settings(context).edit().putString("noticeCode", code).commit();
    }

    /** Whether the user has answered the push-notice question. */
    public static boolean isNoticeShow(Context context, boolean def) {
        // def is returned until an answer is stored.
        return settings(context).getBoolean("noticeShow", def);
    }

    public static void setNoticeShow(Context context, boolean show) {
        settings(context).edit().putBoolean("noticeShow", show).commit();
    }

    /** The user info dialog was submitted; isInfoSubmit reads the same key. */
    public static void setUserInfoSubmit(Context context, boolean submit) {
        settings(context).edit().putBoolean("infoSubmit", submit).commit();
    }

    public static boolean isInfoSubmit(Context context) {
        return settings(context).getBoolean("infoSubmit", false);
    }
}

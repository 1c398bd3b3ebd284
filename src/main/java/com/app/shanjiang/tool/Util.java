package com.app.shanjiang.tool;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;
import android.widget.Toast;

import com.app.shanjiang.R;
import com.app.shanjiang.bean.PayTypeResponce;
import com.app.shanjiang.main.MainApp;
import com.app.shanjiang.net.JsonRequest;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Small helpers shared by the screens.
 */
public class Util {

    /** The user preferences; "user_id" is "" when logged out. */
    public static final String USER_PREFS = "com.app.shanjiang.main.user";

    private static final String WX_PACKAGE = "com.tencent.mm";
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /** A null context uses the application's display metrics. */
    public static int dip2px(Context context, float dpValue) {
        // A null context falls back to the application instance.
        final float scale = (context == null ? MainApp.getAppInstance() : context)
                .getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, which gives 5.
        return (int) (dpValue * scale + 0.5f);
    }

    /** A price with two decimals, e.g. 100 gives "100.00". */
    public static String floatTrans(float f) {
        // Locale.US keeps the decimal separator a dot on every device; 3.456 gives "3.46".
        return new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US)).format(f);
    }

    public static boolean getLoginStatus(Context context) {
        // A missing key counts as logged out, the same as the "" stored by loginout.
        return !isEmpty(context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE).getString("user_id", ""));
    }

    /** Logs the user out: the stored user id and the session cookies are dropped. */
    public static void loginout(Context context) {
        // commit writes synchronously, so the id is gone before the cookies are cleared.
        context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE).edit().putString("user_id", "").commit();
        MainApp.getAppInstance().isLogin = false;
        JsonRequest.clearCookie(context);
    }

    /** A device id made once and kept. */
    public static String getUUID(Context context) {
        SharedPreferences sp = context.getSharedPreferences("com.app.shanjiang", Context.MODE_PRIVATE);
        String uuid = sp.getString("uuid", "");
        // The id is generated on the first call and returned unchanged afterwards while the
        // preferences are kept.
        if (isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString("uuid", uuid).commit();
        }
        return uuid;
    }

    public static void putRegistrationId(Context context, String registrationId) {
        context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE).edit()
                .putString("registrationId", registrationId).commit();
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // When the package cannot be found, the version is "".
            return "";
        }
    }

    /** True when version newVersion is newer than oldVersion ("1.10" is newer than "1.9"). */
    public static boolean compare_version(String newVersion, String oldVersion) {
        // Split on a literal dot. "1.10" against "1.9" compares 10 with 9, giving true. Missing
        // parts count as 0, so "1.0" and "1" are equal.
        String[] n = newVersion.split("\\.");
        String[] o = oldVersion.split("\\.");
        for (int i = 0; i < Math.max(n.length, o.length); i++) {
            int a = i < n.length ? versionPart(n[i]) : 0;
            int b = i < o.length ? versionPart(o[i]) : 0;
            if (a != b) {
                // The first differing part decides.
                return a > b;
            }
        }
        // Equal versions are not newer.
        return false;
    }

    private static int versionPart(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            // A part that is not a number, such as "2b", counts as 0.
            return 0;
        }
    }

    /** Sets text on tv with the style style on the characters start..end. */
    public static void setTextSpan(Context context, TextView tv, String text, int start, int end, int style) {
        SpannableString span = new SpannableString(text);
        // start and end must lie within text or setSpan throws. With exclusive ends, text later
        // inserted at either edge is not styled.
        span.setSpan(new TextAppearanceSpan(context, style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(span, TextView.BufferType.SPANNABLE);
    }

    /** Tells the user to install WeChat when it is missing or too old. */
    public static boolean isWXAppInstalledAndSupported(Context context, IWXAPI api) {
        // This is also false when WeChat is installed but too old for the SDK's API.
        boolean supported = api.isWXAppInstalled() && api.isWXAppSupportAPI();
        if (!supported) {
            Toast.makeText(context, R.string.net_wx_not_installed, Toast.LENGTH_SHORT).show();
        }
        return supported;
    }

    /** Whether QQ is installed. */
    public static boolean checkApkExist(Context context) {
        return isInstalled(context, QQ_PACKAGE);
    }

    /** type 2 QQ, otherwise WeChat; tells the user to install it when it is missing. */
    public static boolean isExistWxOrQQ(Context context, int type) {
        // Only installation is checked here, not the version.
        boolean exist = isInstalled(context, type == 2 ? QQ_PACKAGE : WX_PACKAGE);
        if (!exist) {
            Toast.makeText(context, type == 2 ? R.string.net_qq_not_installed : R.string.net_wx_not_installed,
                    Toast.LENGTH_SHORT).show();
        }
        return exist;
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // NameNotFoundException is how the package manager answers "not installed".
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Remembers the pay type last used, when it is one of the offered ones, as the next default. */
    public static void putLastPayType(Context context, int payType, List<PayTypeResponce.PayData> payDatas) {
        if (payDatas == null) {
            return;
        }
        for (PayTypeResponce.PayData payData : payDatas) {
            // An id not in payDatas changes nothing, so the previous default stays.
            if (payData.getPayId() == payType) {
                context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE).edit()
                        .putInt("lastPayType", payType).commit();
                // Both the default and the current choice are set to the pay id.
                MainApp.getAppInstance().default_pos = MainApp.getAppInstance().cur_pos = payType;
            }
        }
    }
}

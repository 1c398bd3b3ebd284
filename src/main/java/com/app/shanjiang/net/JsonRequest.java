package com.app.shanjiang.net;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

/**
 * Sends the API requests. Every request goes through one shared client whose cookies are kept in
 * a PersistentCookieStore, so the user_id cookie set at login identifies the user.
 */
public class JsonRequest {

    /** The API base, ending in "index.php?"; MainApp sets it from config.xml. */
    public static String HOST;

    private static AsyncHttpClient client;
    private static PersistentCookieStore cookieStore;

    /**
     * synchronized so concurrent first calls build one client and one cookie store. The store
     * takes the application context so it holds no activity.
     */
    public static synchronized AsyncHttpClient getClient(Context context) {
        if (client == null) {
            cookieStore = new PersistentCookieStore(context.getApplicationContext());
            client = new AsyncHttpClient();
            client.setCookieStore(cookieStore);
        }
        return client;
    }

    /** Drops the stored cookies (logout). */
    public static void clearCookie(Context context) {
        // Ensures cookieStore exists before it is cleared.
        getClient(context);
        cookieStore.clear();
    }

    public static void get(Context context, String url, FastJsonHttpResponseHandler<?> handler) {
        getClient(context).get(context, url, handler);
    }

    public static void get(Context context, String url, com.loopj.android.http.JsonHttpResponseHandler handler) {
        getClient(context).get(context, url, handler);
    }

    public static void post(Context context, String url, RequestParams params, FastJsonHttpResponseHandler<?> handler) {
        getClient(context).post(context, url, params, handler);
    }
}

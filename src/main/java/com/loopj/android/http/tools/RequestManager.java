/*
 * Sends GET requests and turns each text reply into a JSONObject for a RequestListener. A
 * ListenerHandler is made per request and carries the URL, listener, cache flag and caller's id.
 * When caching is on, a reply that parses is stored under its URL. A failed request or an
 * unparsable reply falls back to the stored reply, or to null data, with an error message. The
 * cache lives in one preferences file shared by every request of the single instance.
 */
package com.loopj.android.http.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.shanjiang.net.FastJsonHttpResponseHandler;
import com.app.shanjiang.net.JsonRequest;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests whose reply is handed to a RequestListener as a JSONObject, over the shared client of
 * JsonRequest. With useCache the last good reply of a URL is kept and handed on when the request
 * fails.
 */
public class RequestManager {

    private static RequestManager instance;
    private Context context;
    private SharedPreferences cache;

    private RequestManager(Context context) {
        this.context = context;
        cache = context.getSharedPreferences("com.loopj.android.http.tools.cache", Context.MODE_PRIVATE);
    }

    public static synchronized RequestManager getInstance(Context context) {
        if (instance == null) {
            // Keeping the application context rather than the caller's lets the single instance
            // outlive any one screen.
            instance = new RequestManager(context.getApplicationContext());
        }
        return instance;
    }

    public void get(String url, RequestParams params, RequestListener listener, boolean useCache, int id) {
        JsonRequest.getClient(context).get(context, url, params, new ListenerHandler(url, listener, useCache, id));
    }

    /**
     * No params and no cache, so a failure hands on null data.
     */
    public void get(String url, RequestListener listener, int id) {
        get(url, null, listener, false, id);
    }

    public void post(Context context, String url, RequestParams params, FastJsonHttpResponseHandler<?> handler) {
        JsonRequest.post(context, url, params, handler);
    }

    private class ListenerHandler extends TextHttpResponseHandler {
        final String url;
        final RequestListener listener;
        final boolean useCache;
        final int id;

        ListenerHandler(String url, RequestListener listener, boolean useCache, int id) {
            this.url = url;
            this.listener = listener;
            this.useCache = useCache;
            this.id = id;
        }

        @Override
        public void onStart() {
            listener.onStart();
        }

        @Override
        public void onProgress(long bytesWritten, long totalSize) {
            // Sizes are cut to int. The percent is worked in long first and is 0 when the total is
            // unknown or zero: 512 of 2048 bytes gives 25.
            listener.onProgress((int) bytesWritten, (int) totalSize,
                    totalSize > 0 ? (int) (bytesWritten * 100 / totalSize) : 0);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            JSONObject data;
            try {
                data = new JSONObject(responseString);
            } catch (Exception e) {
                // A successful reply that is not a JSON object is handled like a failure, and that
                // reply is not cached.
                completeFromCache(statusCode, e.getMessage());
                return;
            }
            if (useCache) {
                // Stored only after parsing succeeded, so the cache holds parsable text; commit
                // writes before returning.
                cache.edit().putString(url, responseString).commit();
            }
            listener.onCompleted(statusCode, data, null, id);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // The throwable's message is preferred over the reply body as the error text.
            completeFromCache(statusCode, throwable != null ? throwable.getMessage() : responseString);
        }

        private void completeFromCache(int statusCode, String errorMsg) {
            JSONObject data = null;
            // An unparsable cached entry leaves data null, and the listener is still called once.
            String cached = useCache ? cache.getString(url, null) : null;
            if (cached != null) {
                try {
                    data = new JSONObject(cached);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            listener.onCompleted(statusCode, data, errorMsg, id);
        }
    }
}

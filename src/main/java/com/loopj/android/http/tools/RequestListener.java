package com.loopj.android.http.tools;

import org.json.JSONObject;

/**
 * Callbacks of a RequestManager request, on the main thread. data is null when the request failed
 * and no cached reply could stand in.
 */
public interface RequestListener {

    void onStart();

    /**
     * percent is 0 when the total size is unknown (0 or less).
     */
    void onProgress(int cur, int amount, int percent);

    /**
     * errorMsg is null on success; id is the one passed to get, so one listener can tell requests
     * apart.
     */
    void onCompleted(int statusCode, JSONObject data, String errorMsg, int id);
}

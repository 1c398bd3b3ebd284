package com.app.shanjiang.net;

/**
 * Delivers the reply as an org.json JSONObject (onSuccess(int, Header[], JSONObject)), with no
 * loading UI.
 */
public class JsonObjectHttpResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {

    public JsonObjectHttpResponseHandler() {
        // Overrides nothing, so the library's own parsing and callbacks apply.
        super();
    }
}

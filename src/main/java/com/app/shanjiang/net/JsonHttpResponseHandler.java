package com.app.shanjiang.net;

import android.app.Dialog;

/**
 * Delivers the reply as an org.json JSONObject (onSuccess(int, Header[], JSONObject)) and shows
 * the progress dialog while the request runs.
 */
public class JsonHttpResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {

    private Dialog progressDialog;

    /**
     * A null dialog means no loading UI.
     */
    public JsonHttpResponseHandler(Dialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void onStart() {
        // The isShowing checks keep a shared dialog from being shown twice or dismissed when
        // already gone.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void onFinish() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}

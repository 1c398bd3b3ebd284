/*
 * Handles the reply to clearing the browse history. On success it reloads the list through
 * getHistory, shows a short toast, shows the empty layout and hides the delete-all button.
 */
package com.app.shanjiang.main;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.app.shanjiang.data.HistoryData;
import com.app.shanjiang.net.FastJsonHttpResponseHandler;

import org.apache.http.Header;

class HistoryClearResponseHandler
        extends
        FastJsonHttpResponseHandler {

    final HistoryActivity activity;

    HistoryClearResponseHandler(HistoryActivity activity,
            final Context context, final Class<?> clz) {
        super(context, clz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(final int status, final Header[] headers,
            final Object model) {
        handleClearResult(status, headers, (HistoryData) model);

    }

    public void handleClearResult(int status, Header[] headers,
            HistoryData resp) {
        // A reply that is null or not successful does nothing here; only onFailure shows the
        // failure toast.
        if (resp != null && resp.success()) {
            activity.getHistory();
            Toast.makeText(activity, "最近浏览清除成功", Toast.LENGTH_SHORT).show();
            activity.emptyLayout.setVisibility(View.VISIBLE);
            activity.imgDelAll.setVisibility(View.GONE);

        }
    }

    @Override
    public void onFailure(final int statusCode, final Header[] headers,
            final String responseString, final Throwable throwable) {
        // Unlike the history load handler, this override does not call the superclass.
        Toast.makeText(activity, "最近浏览清除失败", Toast.LENGTH_SHORT).show();
    }
}

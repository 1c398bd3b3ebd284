/*
 * Handles the browse-history load. Each reply, success or failure, goes through handleHistory,
 * which stops a pending pull refresh. On success it also replaces the activity's list and switches
 * between the empty layout and the list. onFailureClick reloads by calling getHistory again.
 */
package com.app.shanjiang.main;

import android.content.Context;
import android.view.View;

import com.app.shanjiang.adapter.HistoryAdapter;
import com.app.shanjiang.data.HistoryData;
import com.app.shanjiang.net.FastJsonHttpResponseHandler;

import org.apache.http.Header;

class HistoryResponseHandler extends FastJsonHttpResponseHandler {
    final HistoryActivity activity;

    HistoryResponseHandler(HistoryActivity activity, final Context context, final Class<?> clz, final View containerView) {
        super(context, clz, containerView);
        this.activity = activity;
    }

    @Override
    public void onSuccess(final int status, final Header[] headers, final Object model) {
        handleHistory(status, headers, (HistoryData) model);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        // handleHistory runs first with null, so the pull header is closed before the superclass
        // handles the failure.
        handleHistory(statusCode, headers, null);
        super.onFailure(statusCode, headers, responseBody, error);
    }

    @Override
    public void onFailureClick() {
        activity.getHistory();
    }

    public void handleHistory(int status, Header[] headers, HistoryData resp) {
        // isHeaderRefresh 1 marks a pull refresh, so the header spinner is stopped, whatever the reply.
        if (activity.isHeaderRefresh == 1) {
            activity.mPullToRefreshView.onHeaderRefreshComplete();
        }
        // isHeaderRefresh is reset on every reply, so only the first reply after a pull closes the
        // header.
        activity.isHeaderRefresh = 0;
        if (resp != null && resp.success()) {
            // The list is cleared and refilled in place, so an existing adapter built on it sees
            // the new items after notifyDataSetChanged.
            activity.historylist.clear();
            activity.historylist.addAll(resp.getGoods());
            activity.totalNum = activity.historylist.size();
            if (activity.totalNum == 0) {
                activity.emptyLayout.setVisibility(View.VISIBLE);
                activity.imgDelAll.setVisibility(View.GONE);
                // With zero items the adapter is dropped, so the next non-empty reply builds a
                // fresh one and shows the list again.
                activity.listView.setAdapter(null);
                activity.historyadapter = null;
            } else if (activity.historyadapter == null) {
                activity.historyadapter = new HistoryAdapter(activity, activity.historylist);
                activity.listView.setAdapter(activity.historyadapter);
                activity.imgDelAll.setVisibility(View.VISIBLE);
                activity.emptyLayout.setVisibility(View.GONE);
            } else {
                activity.historyadapter.notifyDataSetChanged();
            }
        }
    }
}

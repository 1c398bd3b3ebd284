/*
 * Callback for a reload of the home data. A non-null reply replaces the fragment's homeJson and
 * rebuilds the page through updateHomePage.
 */
package com.app.shanjiang.main;

import com.loopj.android.http.tools.RequestListener;

import org.json.JSONObject;

class GoodsFragmentHomeRequestListener
        implements
        RequestListener {
    final GoodsFragment fragment;

    GoodsFragmentHomeRequestListener(final GoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted(int status, JSONObject data,
                            String errorMsg, int errorCode) {
        // A failed reload keeps the page as it was; only the pull header is closed.
        if (data == null) {
            // On a null reply headOrFoot goes back to 0; the success path leaves it unchanged
            // here.
            fragment.headOrFoot = 0;
            fragment.mPullToRefreshView.onHeaderRefreshComplete();
            return;
        }
        fragment.homeJson = data;
        fragment.updateHomePage();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(int cur, int amount, int percent) {

    }
}

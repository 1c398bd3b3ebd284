/*
 * Callback for the first load of the home data. It hides the loading view, stores the reply in
 * homeJson, shows the pull-to-refresh frame and builds the page. It then fetches the notice if the
 * app still flags one.
 */
package com.app.shanjiang.main;

import android.view.View;

import com.app.shanjiang.R;
import com.loopj.android.http.tools.RequestListener;

import org.json.JSONObject;

class GoodsFragmentLoadRequestListener
        implements
        RequestListener {
    final GoodsFragment fragment;

    GoodsFragmentLoadRequestListener(final GoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted(int statusCode, JSONObject jObj,
                            String errorMsg, int id) {
        fragment.view.findViewById(R.id.loading).setVisibility(View.GONE);
        // Unlike the reload listener, this one stores a null reply too, so homeJson can be null
        // when initUpdateData runs.
        fragment.homeJson = jObj;
        fragment.view.findViewById(R.id.pullFrame).setVisibility(View.VISIBLE);
        fragment.initUpdateData();
        // Load the notice while it still needs to be shown
        if (MainApp.getAppInstance().showNotice) {
            fragment.loadNotice();
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(int cur, int amount, int percent) {

    }

}

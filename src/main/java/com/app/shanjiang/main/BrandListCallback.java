/*
 * Handles the brand list reply for BrandWallFragment. On a successful reply with data, it stores
 * the brands in the fragment, turns them into sortable entries with filledData, sorts them with
 * the fragment's pinyinComparator and sets a new StickyLvAdapter on the list. A failed or empty
 * reply leaves the wall unchanged, and onFailureClick starts a fresh load.
 */
package com.app.shanjiang.main;

import android.content.Context;
import android.view.View;

import com.app.shanjiang.bean.AllBrandResponce;
import com.app.shanjiang.net.FastJsonHttpResponseHandler;
import com.app.shanjiang.stickylistview.StickyLvAdapter;

import org.apache.http.Header;

import java.util.Collections;

/**
 * Fills the brand wall, sorted by the pinyin of the brand names.
 */
class BrandListCallback extends FastJsonHttpResponseHandler {
    final BrandWallFragment fragment;

    BrandListCallback(BrandWallFragment fragment, Context context, Class clazz, View loadingView) {
        super(context, clazz, loadingView);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, Object responseBody) {
        AllBrandResponce resp = (AllBrandResponce) responseBody;
        if (resp != null && resp.success() && resp.getData() != null) {
            fragment.bList = resp.getData();
            fragment.SourceDateList = fragment.filledData(fragment.bList);
            Collections.sort(fragment.SourceDateList, fragment.pinyinComparator);
            fragment.stickyLvAdapter = new StickyLvAdapter(fragment.getActivity(), fragment.SourceDateList);
            fragment.sortListView.setAdapter(fragment.stickyLvAdapter);
        }
    }

    @Override
    public void onFailureClick() {
        fragment.loadBrandData();
    }
}

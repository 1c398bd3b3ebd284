/*
 * Handles the stock info reply by storing its data in newNoticeData. When the refresh flag given
 * at construction is set and the data is non-null, the data is fed to both news tickers.
 */
package com.app.shanjiang.main;

import android.content.Context;

import com.app.shanjiang.bean.StockInfoResponce;
import com.app.shanjiang.net.FastJsonHttpResponseHandler;

import org.apache.http.Header;

class GoodsFragmentStockResponseHandler
        extends
        FastJsonHttpResponseHandler {
    final GoodsFragment fragment;
    /**
     * With refresh false the data is stored without touching any view.
     */
    private final boolean refresh;

    GoodsFragmentStockResponseHandler(GoodsFragment fragment,
            final Context context, final Class<?> clz, final boolean refresh) {
        super(context, clz);
        this.fragment = fragment;
        this.refresh = refresh;
    }

    /**
     * Handles the stock info response
     */
    @Override
    public void onSuccess(final int status, final Header[] headers,
            final Object model) {
        handleStockInfo(status, headers, (StockInfoResponce) model);
    }

    public void handleStockInfo(int status, Header[] headers,
            StockInfoResponce resp) {
        if (resp != null && resp.success()) {
            // newNoticeData is overwritten on every successful reply, even with null data.
            fragment.newNoticeData = resp.getData();
            if (fragment.newNoticeData != null && this.refresh) {
                fragment.newsView.setNoticeList(fragment.newNoticeData);
                fragment.logoutNewsView.setNoticeList(fragment.newNoticeData);
                // The first list starts the tickers, as onResume would have had they existed.
                fragment.newsView.start();
                // logoutNewsView is started only while GoodsFragment.islogin is false; newsView
                // starts either way.
                if (!GoodsFragment.islogin) {
                    fragment.logoutNewsView.start();
                }
            }
        }
    }
}

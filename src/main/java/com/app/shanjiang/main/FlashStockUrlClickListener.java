package com.app.shanjiang.main;

import android.view.View;

import com.app.shanjiang.bean.StartResponce;

/**
 * Opens the flash-stock page, with the user id added to the URL's query, once the startup data is
 * loaded.
 */
class FlashStockUrlClickListener implements View.OnClickListener {
	final SpecialListFragment fragment;

	FlashStockUrlClickListener(SpecialListFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		StartResponce startData = MainApp.getAppInstance().getStartData();
		if (startData != null) {
			String url = MainApp.getAppInstance().appendHTTPUrlParamsUserId(startData.getFlashStockUrl());
			fragment.startWebViewActivity(url);
		}
	}
}

package com.app.shanjiang.main;

import android.view.View;

import com.app.shanjiang.bean.StartResponce;

/**
 * Opens the stock-take page using the URL from the startup data; before that data is loaded a tap
 * does nothing.
 */
class TakeStockClickListener implements View.OnClickListener {

	final SpecialListFragment fragment;

	TakeStockClickListener(SpecialListFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		StartResponce startData = MainApp.getAppInstance().getStartData();
		if (startData != null) {
			fragment.startWebViewActivity(startData.getTakeStockUrl());
		}
	}
}

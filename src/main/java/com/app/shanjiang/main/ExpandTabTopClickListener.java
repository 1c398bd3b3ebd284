package com.app.shanjiang.main;

import com.app.shanjiang.view.expandtab.ExpandTabView;

/**
 * The brand list has no stock or attention filter, so the bar's top toggles change nothing.
 */
class ExpandTabTopClickListener implements ExpandTabView.OnTopClickListener {
	final LikeBrandFragment fragment;

	ExpandTabTopClickListener(LikeBrandFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void updateData(boolean showStock, boolean attention, boolean isStockChange, boolean isFirst) {
	}
}

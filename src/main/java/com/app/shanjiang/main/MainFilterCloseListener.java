/*
 * When the main filter tab's close control is tapped, resets the custom filter dialog's data,
 * refreshes the goods adapter and hides the filter layout of mainExpandTabView.
 */
package com.app.shanjiang.main;

import com.app.shanjiang.view.expandtab.ExpandTabView;

class MainFilterCloseListener implements ExpandTabView.OnCloseClickListener {
	
	final SpecialGoodsFragment fragment;

	MainFilterCloseListener(SpecialGoodsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCloseClick() {
		fragment.customFilterDialog.resetData();
		fragment.imagerLoaderAdapter.notifyDataSetChanged();
		fragment.mainExpandTabView.hideFilterLayout();
	}
}

/*
 * When the header filter tab's close control is tapped, resets the custom filter dialog's data,
 * refreshes the goods adapter and hides the filter layout of headExpandTabView.
 */
package com.app.shanjiang.main;

import com.app.shanjiang.view.expandtab.ExpandTabView;

class HeadFilterCloseListener implements ExpandTabView.OnCloseClickListener {
	
	final SpecialGoodsFragment fragment;

	HeadFilterCloseListener(SpecialGoodsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCloseClick() {
		fragment.customFilterDialog.resetData();
		fragment.imagerLoaderAdapter.notifyDataSetChanged();
		fragment.headExpandTabView.hideFilterLayout();
	}
}

/*
 * When sort option i is picked, rebuilds the sort URL and sets title slot 2 of both tab bars to
 * sortTitles[i]. It then closes the dropdown on the visible bar: the header bar when the main bar
 * is GONE, otherwise the main bar.
 */
package com.app.shanjiang.main;

import android.view.View;

import com.app.shanjiang.view.expandtab.CommonViewRight;

class SortIndexListener implements CommonViewRight.OnSelectListener {
	final SpecialGoodsFragment fragment;

	SortIndexListener(SpecialGoodsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void updateIndexValue(int i) {
		fragment.updateSortUrl(i);
		// i must be a valid index into sortTitles, or this throws before any dropdown closes.
		fragment.headExpandTabView.setTopTitle(2, fragment.sortTitles[i]);
		fragment.mainExpandTabView.setTopTitle(2, fragment.sortTitles[i]);
		if(fragment.mainExpandTabView.getVisibility()==View.GONE){
			fragment.headExpandTabView.onPressBack(true);
			
		}else{
			fragment.mainExpandTabView.onPressBack(true);
		}
	}
}

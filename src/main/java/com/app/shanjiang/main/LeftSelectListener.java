/*
 * Applies the picked left-menu row to the brand list: it sets the category, shows that row's name
 * as the tab title and reloads the list.
 */
package com.app.shanjiang.main;

import com.app.shanjiang.view.expandtab.CommonViewRight;

/**
 * Category choice of the brand list; entry 0 is "全部".
 */
class LeftSelectListener implements CommonViewRight.OnSelectListener {
	final LikeBrandFragment fragment;

	LeftSelectListener(LikeBrandFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void updateIndexValue(int i) {
		// Row i maps to dataClassify[i - 1], so row 3 takes dataClassify[2].catId; row 0 sends an
		// empty catId.
		fragment.catId = i == 0 ? "" : fragment.dataClassify[i - 1].catId;
		fragment.headExpandTabView.setTopTitle(0, fragment.leftList.get(i));
		fragment.headExpandTabView.onPressBack(true);
		fragment.loadNewData(0);
	}
}

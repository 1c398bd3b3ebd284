/*
 * Writes the picked middle-tab index straight into the fragment's brandType, shows that entry of
 * middleList as the title of tab 1, calls onPressBack(true), then calls loadNewData(0).
 */
package com.app.shanjiang.main;

import com.app.shanjiang.view.expandtab.CommonViewRight;

/**
 * Brand type choice of the brand list.
 */
class MiddleSelectListener implements CommonViewRight.OnSelectListener {
	final LikeBrandFragment fragment;

	MiddleSelectListener(LikeBrandFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void updateIndexValue(int i) {
		fragment.brandType = i;
		fragment.headExpandTabView.setTopTitle(1, fragment.middleList.get(i));
		fragment.headExpandTabView.onPressBack(true);
		fragment.loadNewData(0);
	}
}

package com.app.shanjiang.main;

import com.app.shanjiang.view.expandtab.CommonViewRight;

/**
 * Sort choice of the brand list; the value sent is the matching brand_right_value entry.
 */
class RightSelectListener implements CommonViewRight.OnSelectListener {
	final LikeBrandFragment fragment;

	RightSelectListener(LikeBrandFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void updateIndexValue(int i) {
		// rightValue and rightList are read at the same index; a non-numeric rightValue entry
		// makes parseInt throw NumberFormatException.
		fragment.sortType = Integer.parseInt(fragment.rightValue[i]);
		fragment.headExpandTabView.setTopTitle(2, fragment.rightList.get(i));
		fragment.headExpandTabView.onPressBack(true);
		fragment.loadNewData(0);
	}
}

/*
 * Shows mainExpandTabView when headViewAlrHide receives true and sets it to GONE when false, so
 * the main filter bar appears only while the header is reported hidden.
 */
package com.app.shanjiang.main;

import android.view.View;

import com.manuelpeinado.quickreturnheader.QuickReturnHeaderHelper;

class HeadViewVisibilityObserver implements QuickReturnHeaderHelper.GridViewHeadViewChangeObserver {
	final SpecialGoodsFragment fragment;

	HeadViewVisibilityObserver(SpecialGoodsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void headViewAlrHide(boolean flag) {
		if (flag) {
			fragment.mainExpandTabView.setVisibility(View.VISIBLE);
		} else {
			fragment.mainExpandTabView.setVisibility(View.GONE);
		}
	}
}

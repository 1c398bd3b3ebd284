/*
 * On a tap of the sale-reminder button, sends the reminder request at once if
 * SharedSetting.isNoticeShow returns true (false is its default). Otherwise it shows the
 * fragment's dialog first.
 */
package com.app.shanjiang.main;

import android.view.View;

import com.app.shanjiang.util.SharedSetting;

class SaleRemindClickListener implements View.OnClickListener {
	
	final SpecialGoodsFragment fragment;

	SaleRemindClickListener(SpecialGoodsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (SharedSetting.isNoticeShow(fragment.mActivity, false)) {
			fragment.sendToRemind();
		} else {
			fragment.showDialog();
		}
	}
}

package com.app.shanjiang.main;

import android.content.Intent;
import android.view.View;

import com.app.shanjiang.tool.Util;

/**
 * Asks the user to log in first; request code 4097 lets the result resume this action.
 */
class FlashStockClickListener implements View.OnClickListener {

	final SpecialListFragment fragment;

	FlashStockClickListener(SpecialListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		if (!Util.getLoginStatus(fragment.mActivity)) {
			Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
			intent.putExtra("type", 1);
			// Type 1 with GET_FLASH separates this login from the plain login, which uses 0 and REG.
			fragment.startActivityForResult(intent, SpecialListFragment.GET_FLASH);
		} else {
			fragment.getFlashStock();
		}
	}
}

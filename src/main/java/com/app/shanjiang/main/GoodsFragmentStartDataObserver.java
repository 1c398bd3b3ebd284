package com.app.shanjiang.main;

import com.app.shanjiang.bean.StartResponce;

/**
 * Shows the user-info dialog once the start data arrives.
 */
class GoodsFragmentStartDataObserver
		implements
			MeFragment.StartDataObservable {
	final GoodsFragment fragment;

	GoodsFragmentStartDataObserver(GoodsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void updateStartData(final StartResponce resp) {
		fragment.showUserDialog(resp);
	}
}

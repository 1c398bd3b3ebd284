package com.app.shanjiang.main;

import com.app.shanjiang.bean.StartResponce;

/**
 * Receives start data updates; it currently takes no action on them.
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
	}
}

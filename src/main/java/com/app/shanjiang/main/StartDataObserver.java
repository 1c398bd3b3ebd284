package com.app.shanjiang.main;

import com.app.shanjiang.bean.StartResponce;

/**
 * Receives startup data but does nothing with it.
 */
class StartDataObserver implements MeFragment.StartDataObservable {
	
	final StartupActivity activity;

	StartDataObserver(StartupActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void updateStartData(StartResponce data) {
	}
}

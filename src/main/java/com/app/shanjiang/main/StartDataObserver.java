package com.app.shanjiang.main;

import com.app.shanjiang.bean.StartResponce;

/**
 * Shows the server's splash image once the startup data arrives.
 */
class StartDataObserver implements MeFragment.StartDataObservable {
	
	final StartupActivity activity;

	StartDataObserver(StartupActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void updateStartData(StartResponce data) {
		activity.showNewWelPage(data);
	}
}

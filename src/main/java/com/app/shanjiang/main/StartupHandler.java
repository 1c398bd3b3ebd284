package com.app.shanjiang.main;

import android.os.Handler;
import android.os.Message;

/**
 * Any message sent here moves on to the home page, whatever its content, unless the splash was
 * closed meanwhile.
 */
class StartupHandler extends Handler {
	
	final StartupActivity activity;

	StartupHandler(StartupActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (!activity.isFinishing()) {
			activity.toHomePage();
		}
	}
}

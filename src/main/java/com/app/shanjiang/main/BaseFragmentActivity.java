package com.app.shanjiang.main;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the activities that host support fragments. It is listed in MainApp while open, so
 * clearAllActivity can finish it.
 */
public class BaseFragmentActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered after super.onCreate and removed before super.onDestroy, so MainApp lists it
		// only between these two calls.
		MainApp.getAppInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		MainApp.getAppInstance().removeActivity(this);
		super.onDestroy();
	}
}

package com.app.shanjiang.main;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of the app's plain activities. It is listed in MainApp while open, so clearAllActivity can
 * finish it, and clearData lets a subclass drop its references when it is destroyed.
 */
public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainApp.getAppInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		// clearData runs before the removal from MainApp and before super.onDestroy.
		clearData();
		MainApp.getAppInstance().removeActivity(this);
		super.onDestroy();
	}

	protected void clearData() {
	}
}

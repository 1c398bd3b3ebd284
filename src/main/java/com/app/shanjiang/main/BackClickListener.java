package com.app.shanjiang.main;

import android.app.Activity;
import android.view.View;

/**
 * Leaves the screen: the back button of the login screen and of the other plain screens.
 */
public class BackClickListener implements View.OnClickListener {
	final Activity activity;

	public BackClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Only finishes. No result is set, so a caller waiting for one gets RESULT_CANCELED.
		activity.finish();
	}
}

package com.app.shanjiang.main;

import android.view.View;

/**
 * Leaves the login screen.
 */
class BackClickListener implements View.OnClickListener {
	final LoginActivity activity;

	BackClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

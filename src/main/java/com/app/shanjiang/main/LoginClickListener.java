/*
 * Tap handler that shows the login tab of LoginActivity through loginView(true).
 */
package com.app.shanjiang.main;

import android.view.View;

/**
 * Switches to the login tab.
 */
class LoginClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loginView(true);
	}
}

/*
 * Tap handler on the login screen that calls regView(true) on LoginActivity to show the register
 * view.
 */
package com.app.shanjiang.main;

import android.view.View;

/**
 * Switches to the register tab.
 */
class RegisterClickListener implements View.OnClickListener {
	final LoginActivity activity;

	RegisterClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.regView(true);
	}
}

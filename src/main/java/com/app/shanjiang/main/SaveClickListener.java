package com.app.shanjiang.main;

import android.view.View;

/**
 * If hasUnsavedChanges reports true a dialog is shown first; otherwise the screen closes at once.
 */
class SaveClickListener implements View.OnClickListener {
	
	final UserAddrDetailActivity activity;

	SaveClickListener(UserAddrDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.hasUnsavedChanges()) {
			activity.showDialog();
		} else
			activity.finish();
	}
}

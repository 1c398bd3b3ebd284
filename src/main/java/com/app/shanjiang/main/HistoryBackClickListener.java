/*
 * Back-button handler that finishes the history activity; it keeps no state beyond the activity
 * reference.
 */
package com.app.shanjiang.main;

import android.view.View;

class HistoryBackClickListener
		implements
			android.view.View.OnClickListener {
	final HistoryActivity activity;

	HistoryBackClickListener(final HistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

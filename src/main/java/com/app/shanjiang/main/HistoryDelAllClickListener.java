/*
 * Click handler for the delete-all button that hands the whole action to the activity's delAll
 * method.
 */
package com.app.shanjiang.main;

import android.view.View;

class HistoryDelAllClickListener
		implements
			android.view.View.OnClickListener {
	final HistoryActivity activity;

	HistoryDelAllClickListener(final HistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.delAll();
	}
}

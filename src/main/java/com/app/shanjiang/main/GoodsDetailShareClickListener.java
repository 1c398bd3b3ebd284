/*
 * Opens the goods share dialog and passes the chosen channel back into it. onClick builds a
 * ShareDialog with this listener as its callback and keeps it. onResult then hands the picked
 * state to that same dialog, together with the page's goods.
 */
package com.app.shanjiang.main;

import android.view.View;

import com.app.shanjiang.data.ShareDialog;

/**
 * Shares the goods on the channel picked in the share dialog.
 */
class GoodsDetailShareClickListener implements View.OnClickListener, ShareDialog.ShareDialogCallBack {
	final GoodsDetailActivity activity;
	private ShareDialog shareDialog;

	GoodsDetailShareClickListener(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A new dialog is built on every tap. The field must be set here before onResult runs,
		// because onResult calls into it.
		shareDialog = new ShareDialog(activity, true, 0, MainApp.getAppInstance().shareState, activity.mDataGs, null, 0, this);
	}

	public void onResult(int state) {
		shareDialog.clickMethod(activity, state, activity.mDataGs, 0, 0);
	}

	public void shareState(int state) {
	}

	public void closeDialog() {
	}
}

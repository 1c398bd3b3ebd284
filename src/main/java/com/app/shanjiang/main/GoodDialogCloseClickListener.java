/*
 * Dismisses the activity's goodDlg, whichever dialog that field holds, without any spec check or
 * order step.
 */
package com.app.shanjiang.main;

import android.view.View;

/**
 * Closes the spec dialog.
 */
class GoodDialogCloseClickListener implements View.OnClickListener {
	final GoodsDetailActivity activity;

	GoodDialogCloseClickListener(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.goodDlg.dismiss();
	}
}

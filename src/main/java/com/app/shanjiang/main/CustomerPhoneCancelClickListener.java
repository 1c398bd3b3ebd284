/*
 * Closes the customer phone dialog without dialling and leaves the activity as it is.
 */
package com.app.shanjiang.main;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the customer phone dialog.
 */
class CustomerPhoneCancelClickListener implements View.OnClickListener {
	final GoodsDetailActivity activity;
	private final Dialog dialog;

	CustomerPhoneCancelClickListener(GoodsDetailActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}

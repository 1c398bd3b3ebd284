/*
 * Forwards a tap on the phone button to GoodsDetailActivity, which shows its customer phone
 * dialog.
 */
package com.app.shanjiang.main;

import android.view.View;

/**
 * Shows the customer phone dialog.
 */
class GoodsDetailTelClickListener implements View.OnClickListener {
	final GoodsDetailActivity activity;

	GoodsDetailTelClickListener(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showCustomerPhoneDialog();
	}
}

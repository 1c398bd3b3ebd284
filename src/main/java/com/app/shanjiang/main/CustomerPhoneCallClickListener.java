/*
 * Closes the dialog and opens the dialer with "tel:" plus the customer phone from the
 * StartResponce. ACTION_DIAL only fills in the number and leaves placing the call to the user.
 */
package com.app.shanjiang.main;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.app.shanjiang.bean.StartResponce;

/**
 * Opens the dialer with the customer phone.
 */
class CustomerPhoneCallClickListener implements View.OnClickListener {
	final GoodsDetailActivity activity;
	private final StartResponce start;
	private final Dialog dialog;

	CustomerPhoneCallClickListener(GoodsDetailActivity activity, StartResponce start, Dialog dialog) {
		this.activity = activity;
		this.start = start;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + start.getCustomerPhone())));
	}
}

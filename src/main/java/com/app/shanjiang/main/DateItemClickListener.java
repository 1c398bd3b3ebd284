/*
 * Handles a pick in the delivery-time dialog by closing activity.dialog_date and copying the
 * chosen entry into editText5.
 */
package com.app.shanjiang.main;

import android.view.View;
import android.widget.AdapterView;

class DateItemClickListener implements AdapterView.OnItemClickListener {

	final UserAddrDetailActivity activity;

	DateItemClickListener(UserAddrDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.dialog_date.dismiss();
		// The position indexes arr directly, so the dialog's list must show arr's items in the
		// same order.
		activity.editText5.setText(activity.arr[position]);
	}
}

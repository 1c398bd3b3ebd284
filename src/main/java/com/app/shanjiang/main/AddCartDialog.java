package com.app.shanjiang.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.app.shanjiang.R;
import com.app.shanjiang.data.OrderItem;

/**
 * Bag changes asked for from a cart row.
 */
public class AddCartDialog {

	public enum delType {
		one
	}

	/**
	 * After a confirm, the item leaves the bag (saved), is unchecked and the price is asked again.
	 */
	public static void deleteItem(Context context, delType type, final OrderItem item, final CartItemView.ItemCallback callback) {
		// Nothing changes unless the positive button is pressed. Cancel only closes the dialog.
		new AlertDialog.Builder(context).setMessage(R.string.order_isdel)
				.setPositiveButton(R.string.widgets_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						MainApp.getAppInstance().removeOrderItem(item);
						MainApp.getAppInstance().saveUpdateOrderItemList();
						// The item is unchecked after the bag is saved, so onItemChecked reports
						// it as deselected before the price is asked again.
						item.isSele = false;
						callback.onItemChecked(item);
						callback.onPriceChanged();
					}
				}).setNegativeButton(R.string.widgets_cancel, null).show();
	}
}

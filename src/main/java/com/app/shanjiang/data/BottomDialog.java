/*
 * Shows the options of one promotion as a single-choice list docked at the bottom of the screen
 * and writes the user's pick back into that promotion's own option list. A tap first reports the
 * index through onResult and then dismisses the dialog. The dismiss listener then reports
 * closeDialog, and it fires for any dismissal, not just a tap.
 */
package com.app.shanjiang.data;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;

import com.app.shanjiang.bean.DataPromotion;

import java.util.List;

/**
 * Dialog at the bottom of the screen listing a promotion's options; choosing one makes it the only
 * chosen option and closes the dialog.
 */
public class BottomDialog {
	private final Context context;
	private final BottomDialogCallBack callBack;

	public BottomDialog(Context context, BottomDialogCallBack callBack) {
		this.context = context;
		this.callBack = callBack;
	}

	public void showDiscountDialog(DataPromotion dop) {
		final List<DataPromotion.Option> options = dop.options;
		// A null option list shows an empty list, and checked stays -1 when no option is selected,
		// so no radio button is checked; if several are selected, the last one is checked.
		int size = options == null ? 0 : options.size();
		String[] titles = new String[size];
		int checked = -1;
		for (int i = 0; i < size; i++) {
			titles[i] = options.get(i).title;
			if (options.get(i).isSele) {
				checked = i;
			}
		}
		AlertDialog dialog = new AlertDialog.Builder(context).setTitle(dop.typeName)
				.setSingleChoiceItems(titles, checked, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// This changes the DataPromotion's options in place, so the caller sees
						// the new choice in dop itself.
						for (int i = 0; i < options.size(); i++) {
							options.get(i).isSele = i == which;
						}
						callBack.onResult(which);
						dialog.dismiss();
					}
				}).create();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				callBack.closeDialog();
			}
		});
		// The gravity is applied to the created dialog's window before show, placing it at the
		// bottom.
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.show();
	}

	public interface BottomDialogCallBack {
		void onResult(int state);

		void closeDialog();
	}
}

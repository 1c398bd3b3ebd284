package com.app.shanjiang.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.app.shanjiang.R;

/**
 * Plain dialog on a given theme; createDialog makes the loading dialog (spinner and message).
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	public static CustomDialog createDialog(Context context) {
		CustomDialog dialog = new CustomDialog(context, R.style.dialog);
		// The content is set at creation so setMessage can find widgets_loading_msg. On a dialog
		// made with the plain constructor, that lookup finds no view.
		dialog.setContentView(R.layout.widgets_loading_dialog);
		return dialog;
	}

	/**
	 * Sets the loading dialog's message.
	 */
	public void setMessage(String message) {
		((TextView) findViewById(R.id.widgets_loading_msg)).setText(message);
	}
}

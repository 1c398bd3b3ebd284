/*
 * Builds an alert with a title, a message and a positive and a negative button, shows it, and
 * returns it already on screen. Each listener runs for its own button.
 */
package com.app.shanjiang.tool;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A two-button alert.
 */
public class MessageBox {

    public static AlertDialog CreateAlertDialog(String title, String message, String okText, String cancelText,
            Context context, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(okText, okListener).setNegativeButton(cancelText, cancelListener).show();
    }
}

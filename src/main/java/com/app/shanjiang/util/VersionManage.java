/*
 * Shows an AlertDialog built from a VersionInfo, with its title, its remark rendered from HTML,
 * and two buttons. The positive button starts a view intent on the version's address. The negative
 * button writes to the user preferences and closes the dialog. The dialog is attached to the
 * activity passed in, while the preferences come from the context given to the constructor.
 */
package com.app.shanjiang.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;

import com.app.shanjiang.R;
import com.app.shanjiang.data.VersionInfo;
import com.app.shanjiang.tool.Util;

/**
 * The new-version dialog. "Update" opens the download address; "later" records the version
 * (isAttetion 1 and version in the user preferences), so it is not offered again until a newer
 * one comes.
 */
public class VersionManage {

    /**
     * Read only by the later button's preferences write; the dialog itself is built on the
     * activity passed to showDialogMethod.
     */
    Context context;

    public VersionManage(Context context) {
        this.context = context;
    }

    public void showDialogMethod(final Activity activity, final VersionInfo version) {
        new AlertDialog.Builder(activity)
                .setTitle(version.getTitle())
                .setMessage(Html.fromHtml(version.getRemark()))
                .setPositiveButton(R.string.net_update_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Nothing is written on this path.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.getAddress())));
                    }
                })
                .setNegativeButton(R.string.net_update_later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both values go in one edit and are written synchronously by commit;
                        // version takes getNow(), the version being offered.
                        context.getSharedPreferences(Util.USER_PREFS, Context.MODE_PRIVATE).edit()
                                .putInt("isAttetion", 1).putString("version", version.getNow()).commit();
                        dialog.dismiss();
                    }
                })
                .show();
    }
}

package com.app.shanjiang.ui;

import android.view.View;

/**
 * A tap on the notice picture closes the notice.
 */
class PicClickListener implements View.OnClickListener {
    final NoticeDialog dialog;

    PicClickListener(NoticeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The tap only closes the notice; no jump or callback follows.
        dialog.dismiss();
    }
}

/*
 * Dismisses the notice dialog it was built with whenever the view it is set on is clicked.
 */
package com.app.shanjiang.ui;

import android.view.View;

/**
 * Closes the picture notice.
 */
class ImageCloseClickListener implements View.OnClickListener {
    final NoticeDialog dialog;

    ImageCloseClickListener(NoticeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

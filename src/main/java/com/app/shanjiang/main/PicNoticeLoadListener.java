/*
 * Image loader callback for a picture notice. The dialog is built only when loading completes,
 * using the loaded bitmap, so a failed or cancelled load shows nothing.
 */
package com.app.shanjiang.main;

import android.graphics.Bitmap;
import android.view.View;

import com.app.shanjiang.R;
import com.app.shanjiang.bean.NoticeResponce;
import com.app.shanjiang.ui.NoticeDialog;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shows the picture notice once its image has loaded.
 */
class PicNoticeLoadListener extends SimpleImageLoadingListener {
    final GoodsFragment fragment;
    final NoticeResponce notice;

    PicNoticeLoadListener(GoodsFragment fragment, NoticeResponce notice) {
        this.fragment = fragment;
        this.notice = notice;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // getActivity() is read when loading completes, not when the listener was created.
        new NoticeDialog(fragment.getActivity(), R.style.Dialog_Notice, notice, loadedImage).show();
    }
}

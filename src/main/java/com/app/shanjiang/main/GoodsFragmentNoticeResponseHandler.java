/*
 * Handles the notice reply. When the result is "1", it clears the app's showNotice flag, which
 * stops the load listener from fetching the notice again, then shows either a text notice dialog
 * or a picture notice. A notice whose again value is "0" is shown only when its code differs from
 * the one saved in SharedSetting, and its code is then saved. Any other again value shows it every
 * time.
 */
package com.app.shanjiang.main;

import android.content.Context;

import com.app.shanjiang.R;
import com.app.shanjiang.bean.NoticeResponce;
import com.app.shanjiang.net.FastJsonHttpResponseHandler;
import com.app.shanjiang.ui.NoticeDialog;
import com.app.shanjiang.util.SharedSetting;

import org.apache.http.Header;

class GoodsFragmentNoticeResponseHandler extends FastJsonHttpResponseHandler {
    final GoodsFragment fragment;

    GoodsFragmentNoticeResponseHandler(GoodsFragment fragment, final Context context, final Class<?> clz) {
        super(context, clz);
        this.fragment = fragment;
    }

    /**
     * Notice handler
     */
    @Override
    public void onSuccess(final int status, final Header[] headers, final Object model) {
        handleNotice(status, headers, (NoticeResponce) model);
    }

    public void handleNotice(int status, Header[] headers, NoticeResponce resp) {
        // getResult() must not be null here, since equals is called on it.
        if (resp != null && resp.getResult().equals("1")) {
            MainApp.getAppInstance().showNotice = false;

            // Words take precedence: a picture notice is considered only when getWords() is null.
            if (resp.getWords() != null) {
                if (resp.getWords().getAgain().equals("0")) {
                    if (!resp.getWords().getNoticeCode().equals(SharedSetting.getNoticeCode(fragment.getActivity()))) {
                        NoticeDialog noticeDialog = new NoticeDialog(fragment.getActivity(), R.style.Dialog_Notice, resp, null);
                        noticeDialog.show();
                    }
                    // The code is saved even when the dialog was skipped; with saved code "A" and
                    // a reply carrying "A", nothing shows and "A" stays saved.
                    SharedSetting.setNoticeCode(fragment.getActivity(), resp.getWords().getNoticeCode());
                } else {
                    NoticeDialog noticeDialog = new NoticeDialog(fragment.getActivity(), R.style.Dialog_Notice, resp, null);
                    noticeDialog.show();
                }
            } else if (resp.getPicture() != null) {
                if (resp.getPicture().getAgain().equals("0")) {
                    if (!resp.getPicture().getNoticeCode().equals(SharedSetting.getNoticeCode(fragment.getActivity()))) {
                        fragment.showPicNotice(resp);
                    }
                    SharedSetting.setNoticeCode(fragment.getActivity(), resp.getPicture().getNoticeCode());
                } else {
                    fragment.showPicNotice(resp);
                }
            }
        }
    }
}

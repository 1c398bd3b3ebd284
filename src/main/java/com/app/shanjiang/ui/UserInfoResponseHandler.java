package com.app.shanjiang.ui;

import android.content.Context;
import android.widget.Toast;

import com.app.shanjiang.bean.BaseBean;
import com.app.shanjiang.net.FastJsonHttpResponseHandler;
import com.app.shanjiang.util.SharedSetting;

import org.apache.http.Header;

class UserInfoResponseHandler extends FastJsonHttpResponseHandler {
    final UserDialogFragment fragment;

    UserInfoResponseHandler(UserDialogFragment userdialogfragment, Context context, Class class1) {
        super(context, class1);
        fragment = userdialogfragment;
    }

    @Override
    public void onSuccess(int i, Header aheader[], Object obj) {
        handleSuccess(i, aheader, (BaseBean) obj);
    }

    /**
     * The submitted flag is stored and the server's message shown only when the body reports
     * success. The dialog is dismissed on every success callback, even with a null or unsuccessful
     * body.
     */
    public void handleSuccess(int i, Header aheader[], BaseBean basebean) {
        if (basebean != null && basebean.success()) {
            SharedSetting.setUserInfoSubmit(fragment.getActivity(), true);
            Toast.makeText(fragment.getActivity(), basebean.getMessage(), 0).show();
        }
        fragment.dismiss();
    }
}

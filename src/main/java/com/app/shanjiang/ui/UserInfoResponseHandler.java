/*
 * Handles the server reply to the user-info post: when the parsed BaseBean reports success, it
 * records the submission in shared settings and toasts the server's message. Every onSuccess call
 * dismisses the dialog, even when the bean is null or reports failure.
 */
package com.app.shanjiang.ui;

import android.content.Context;
import android.widget.Toast;

import com.app.shanjiang.bean.BaseBean;
import com.app.shanjiang.net.FastJsonHttpResponseHandler;
import com.app.shanjiang.util.SharedSetting;

import org.apache.http.Header;

class UserInfoResponseHandler extends FastJsonHttpResponseHandler {
    final UserDialogFragment fragment;

    UserInfoResponseHandler(UserDialogFragment fragment, Context context, Class clazz) {
        super(context, clazz);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, Object obj) {
        handleSuccess(statusCode, headers, (BaseBean) obj);
    }

    public void handleSuccess(int statusCode, Header[] headers, BaseBean bean) {
        if (bean != null && bean.success()) {
            SharedSetting.setUserInfoSubmit(fragment.getActivity(), true);
            // A duration of 0 is Toast.LENGTH_SHORT.
            Toast.makeText(fragment.getActivity(), bean.getMessage(), 0).show();
        }
        fragment.dismiss();
    }
}

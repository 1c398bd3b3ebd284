/*
 * Handles the JSON reply of a login or register post. On result "1" it saves the user fields, sets
 * the app's login flag and finishes the activity with RESULT_OK. On any other result it toasts the
 * server's message, and a null reply is ignored.
 */
package com.app.shanjiang.main;

import android.app.Activity;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.app.shanjiang.net.FastJsonHttpResponseHandler;
import com.app.shanjiang.tool.Util;
import com.app.shanjiang.util.SharedSetting;

import org.apache.http.Header;

/**
 * Login/register reply: stores user_id, the user's chat name and wealth, then LoginActivity returns RESULT_OK.
 */
class LoginResponseHandler extends FastJsonHttpResponseHandler {
	final Activity activity;

	LoginResponseHandler(Activity activity, Class clazz) {
		super(activity, clazz);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, Object responseBody) {
		JSONObject resp = (JSONObject) responseBody;
		if (resp != null && "1".equals(resp.getString("result"))) {
			// Mode 0 is MODE_PRIVATE. These are the prefs that MainApp.getUser_id reads, so a
			// non-empty user_id stored here makes getLoginStatus return 1 from now on. commit
			// writes synchronously, before the activity finishes.
			activity.getSharedPreferences(Util.USER_PREFS, 0).edit()
					.putString("user_id", resp.getString("user_id"))
					.putString("userChatName", resp.getString("userChatName")).commit();
			SharedSetting.setMyWealth(activity, resp.getString("myWealth"));
			// Set by hand because MainApp derives isLogin from the prefs only in onCreate.
			MainApp.getAppInstance().isLogin = true;
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else if (resp != null) {
			Toast.makeText(activity, resp.getString("message"), Toast.LENGTH_SHORT).show();
		}
	}
}

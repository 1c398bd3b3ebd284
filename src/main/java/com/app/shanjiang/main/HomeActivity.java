/*
 * Entry activity: after MainActivity's setup, it stores the display density in the app, reads the
 * login status, and opens the user preferences. It then requests version info, resets the order
 * list for the saved user id, loads the single list, and clears the other tracked activities.
 */
package com.app.shanjiang.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import cn.jpush.android.api.JPushInterface;

import com.app.shanjiang.bean.VersionInfoResponce;
import com.app.shanjiang.main.frame.MainActivity;
import com.app.shanjiang.net.JsonRequest;
import com.app.shanjiang.tool.Util;

public class HomeActivity extends MainActivity{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		MainApp.getAppInstance().density = dm.density;
		Util.getLoginStatus(context);
		// On API 11 and later, MODE_MULTI_PROCESS makes these preferences re-read changes written
		// by other processes.
		settings = context.getSharedPreferences(Util.USER_PREFS,
				Build.VERSION.SDK_INT > 10 ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
		getVersionInfo();
		MainApp.getAppInstance().resetOrderList(settings.getString("mkf_user_id", null));
		MainApp.getAppInstance().getSingleList(0,null,null);
		MainApp.getAppInstance().clearAllActivity(this);
	}

	SharedPreferences settings;
	Context context;
	
	private void getVersionInfo() {
		
		JPushInterface.getRegistrationID(this);
		StringBuilder url = new StringBuilder();
		// The query carries the platform "android", the app version and the user id.
		url.append(JsonRequest.HOST).append("m=Other").append("&a=version")
				.append("&app=").append("android").append("&version=")
				.append(MainApp.getVersion()).append("&user_id=")
				.append(MainApp.getAppInstance().getUser_id());
		JsonRequest.get(this, url.toString(),new HomeVersionResponseHandler(this,this,VersionInfoResponce.class));
	}
}

/*
 * Stand-in for ShareSDK's authorize-page adapter (the sharing service is not rebuilt here). ShareSDK
 * itself creates the adapter for its authorize page; this keeps the hooks the app overrides.
 */
package cn.sharesdk.framework.authorize;

import android.app.Activity;

import cn.sharesdk.framework.TitleLayout;

public class AuthorizeAdapter {
	private Activity activity;
	private TitleLayout titleLayout;

	public void setActivity(Activity activity) {
		this.activity = activity;
		this.titleLayout = new TitleLayout(activity);
	}

	public Activity getActivity() {
		return activity;
	}

	public TitleLayout getTitleLayout() {
		return titleLayout;
	}

	public void onCreate() {
	}

	public void onDestroy() {
	}

	public void disablePopUpAnimation() {
	}
}

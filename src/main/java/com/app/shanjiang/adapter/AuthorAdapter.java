/*
 * Restyles the ShareSDK authorization page: no window title, a branded title bar with centred
 * brown text and a custom back icon. The second and last title-bar children are hidden, and the
 * popup animation is turned off.
 */
package com.app.shanjiang.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.sharesdk.framework.authorize.AuthorizeAdapter;

import com.app.shanjiang.R;
import com.app.shanjiang.tool.Util;

public class AuthorAdapter extends AuthorizeAdapter {

	@Override
	public void onCreate() {
		super.onCreate();
		getActivity().requestWindowFeature(Window.FEATURE_NO_TITLE);
		//标题布局
		getTitleLayout().setBackgroundResource(R.color.title_bg);
		//标题文字
		TextView tvTitle = getTitleLayout().getTvTitle();
		tvTitle.setTextColor(getActivity().getResources().getColor(R.color.text_brown));
		tvTitle.setTextSize(20);
		tvTitle.setGravity(Gravity.CENTER);
		// The 48dp right padding, converted to pixels by Util.dip2px, shifts the centred title
		// text left by that width.
		tvTitle.setPadding(0,0, Util.dip2px(getActivity(),48),0);
		//返回按钮
		int childCount = getTitleLayout().getChildCount();
		getTitleLayout().getBtnBack().setImageResource(R.drawable.sele_tit_back);
		getTitleLayout().getChildAt(1).setVisibility(View.INVISIBLE);
		// childCount - 1 picks the last child however many children the title layout holds.
		getTitleLayout().getChildAt(childCount -1).setVisibility(View.GONE);
		//关闭popup出现、消失的动画
		disablePopUpAnimation();
	}

	@Override
	public void onDestroy() {
		
		super.onDestroy();
	}
}

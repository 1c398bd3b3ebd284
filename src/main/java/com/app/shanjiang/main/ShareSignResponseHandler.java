/*
 * Handles the daily sign-in reply for SpecialListFragment. On success it shows and saves the new
 * wealth total. If the stored day key differs from today's, it records the server's sign date with
 * the user id and hides the sign button. On result "0" it hides the button and records the date
 * only when none is stored. The server message is toasted for any non-null reply.
 */
package com.app.shanjiang.main;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.app.shanjiang.bean.SharesResponce;
import com.app.shanjiang.net.FastJsonHttpResponseHandler;
import com.app.shanjiang.tool.Util;
import com.app.shanjiang.util.SharedSetting;

import org.apache.http.Header;

class ShareSignResponseHandler extends FastJsonHttpResponseHandler {
	final SpecialListFragment fragment;

	ShareSignResponseHandler(SpecialListFragment fragment, Context context, Class<?> baseParser) {
		super(context, baseParser);
		this.fragment = fragment;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, Object o) {
		SharesResponce object = (SharesResponce) o;
		handleSignResult(statusCode, headers, object);
	}
	
	public void handleSignResult(int statusCode, Header[] headers, SharesResponce sharesResponce) {
		if (sharesResponce != null) {
			if (sharesResponce.success()) {
				fragment.myWealthTv.setText(fragment.getMyWealthTextSequence(sharesResponce.getMyWealth()));
				SharedSetting.setMyWealth(fragment.getActivity(), sharesResponce.getMyWealth());
				String nowday = SharedSetting.getNowDayAndUserid(fragment.mActivity);
				String nowday2 = SharedSetting.getNowDay(fragment.mActivity);
				// The record is written only when the two SharedSetting values differ, so a
				// repeated success with matching values leaves it and the button alone.
				if (!nowday.equals(nowday2)) {
					String day = sharesResponce.getSignDate();
					String id = SharedSetting.getUser_id(fragment.mActivity, "");
					// The stored value is the sign date, a slash and the user id, so a date "D"
					// and id "7" give "D/7"; a missing id gives "D/".
					day = new StringBuilder(day).append("/").append(id).toString();
					SharedSetting.setNowDay(fragment.mActivity, day);
					fragment.sharesSignIv.setVisibility(View.GONE);
				}
			} else if ("0".equals(sharesResponce.getResult())) {
				fragment.sharesSignIv.setVisibility(View.GONE);
				// Writes only when nothing is stored yet, so an existing record survives a result
				// of "0".
				if (Util.isEmpty(SharedSetting.getNowDay(fragment.mActivity))) {
					String day = sharesResponce.getSignDate();
					String id = SharedSetting.getUser_id(fragment.mActivity, "");
					day = new StringBuilder(day).append("/").append(id).toString();
					SharedSetting.setNowDay(fragment.mActivity, day);
				}
			}
			Toast.makeText(fragment.mActivity, sharesResponce.getMessage(),
					2500).show();
		}
	}
	
}

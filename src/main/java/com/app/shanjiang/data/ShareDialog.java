package com.app.shanjiang.data;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.app.shanjiang.R;

/**
 * Share channel picker. It shows itself at once with one entry per channel id of shareState
 * (1 WeChat friends, 2 WeChat moments, 3 QQ, 4 Qzone, 5 Weibo, 6 SMS; all of them when shareState
 * is null) and reports the chosen channel as its state, the id less one.
 */
public class ShareDialog {
	/**
	 * Indexed by state, which is the channel id less one. Both WeChat channels use one app, and
	 * null marks SMS.
	 */
	private static final String[] PACKAGES = { "com.tencent.mm", "com.tencent.mm", "com.tencent.mobileqq",
			"com.qzone", "com.sina.weibo", null };
	/**
	 * Used when states is null: every channel from 1 to 6.
	 */
	private static final int[] ALL_CHANNELS = { 1, 2, 3, 4, 5, 6 };
	private final ShareDialogCallBack callBack;

	public ShareDialog(Activity activity, boolean cancelable, int type, int[] states, DataGoods goods,
			Object extra, int from, ShareDialogCallBack shareDialogCallBack) {
		callBack = shareDialogCallBack;
		final int[] shareState = states != null ? states : ALL_CHANNELS;
		String[] channels = activity.getResources().getStringArray(R.array.widgets_share_channels);
		String[] names = new String[shareState.length];
		for (int i = 0; i < shareState.length; i++) {
			// Channel id n takes entry n-1 of the resource array, so id 3 takes channels[2]. Ids
			// must lie in 1..6.
			names[i] = channels[shareState[i] - 1];
		}
		new AlertDialog.Builder(activity).setTitle(R.string.widgets_share_title).setCancelable(cancelable)
				.setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which indexes the shown list, so it maps back through shareState. With
						// states {3,5}, tapping the second entry reports 4.
						callBack.onResult(shareState[which] - 1);
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						// Only a cancel (back or a tap outside) reaches closeDialog. Choosing an
						// entry closes the list without calling it.
						callBack.closeDialog();
					}
				}).show();
	}

	/**
	 * Shares the goods' title (its name when it has none), text and link through the app of the
	 * channel (state = id - 1), or by SMS; without that app the system chooser is offered.
	 */
	public void clickMethod(Activity activity, int state, DataGoods goods, int type, int from) {
		// An empty share_title falls back to the name; a null name leaves the text to start empty.
		String title = TextUtils.isEmpty(goods.share_title) ? goods.gsName : goods.share_title;
		StringBuilder sb = new StringBuilder(title == null ? "" : title);
		// Content and link each go on their own line and are skipped when empty.
		for (String part : new String[] { goods.share_content, goods.proxyPayUrl }) {
			if (!TextUtils.isEmpty(part)) {
				sb.append('\n').append(part);
			}
		}
		String text = sb.toString();
		// state must be 0 to 5; 5 maps to null and so to SMS.
		String pkg = PACKAGES[state];
		Intent intent;
		if (pkg == null) {
			// SMS carries only the joined text, with no subject.
			intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
			intent.putExtra("sms_body", text);
		} else {
			intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, title);
			intent.putExtra(Intent.EXTRA_TEXT, text);
			intent.setPackage(pkg);
		}
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// Dropping the package lets the chooser list every app that takes plain text.
			intent.setPackage(null);
			activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.widgets_share_title)));
		}
		// Reported whether the channel's app or the chooser was opened.
		callBack.shareState(state);
	}

	public interface ShareDialogCallBack {
		void onResult(int state);

		void shareState(int state);

		void closeDialog();
	}
}

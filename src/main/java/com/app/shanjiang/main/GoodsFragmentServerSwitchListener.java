/*
 * Long-click handler that writes a new InnerOrOuter preference, shows a long toast, and starts a
 * thread running ServerSwitchRestartRunnable to restart the app.
 */
package com.app.shanjiang.main;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

class GoodsFragmentServerSwitchListener
		implements
			View.OnLongClickListener {
	final GoodsFragment fragment;
	private final int type;
	private final SharedPreferences mSettings;

	GoodsFragmentServerSwitchListener(GoodsFragment fragment,
			final int type, final SharedPreferences settings) {
		this.fragment = fragment;
		this.type = type;
		this.mSettings = settings;

	}

	public boolean onLongClick(View v) {
		int sign = 0;

		// type 1 stores 2; any other type stores 1.
		if (this.type == 1) {
			sign = 2;
		} else {
			sign = 1;
		}

		SharedPreferences.Editor editor = mSettings.edit();
		editor.putInt("InnerOrOuter", sign);
		// commit writes synchronously, so the value is saved before the restart thread kills the
		// process.
		editor.commit();
		Toast.makeText(fragment.getActivity(), "服务器切换成功，请等待App自动重启！",
				Toast.LENGTH_LONG).show();

		new Thread(new ServerSwitchRestartRunnable(this)).start();

		// Returning false leaves the long press unconsumed.
		return false;
	}
}

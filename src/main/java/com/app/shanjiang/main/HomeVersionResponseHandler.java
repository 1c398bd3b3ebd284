/*
 * Handles the version check reply. It clears the app's stored version info, then builds a
 * VersionInfo when the server's version is non-empty and differs from the installed one. The
 * VersionInfo is stored for any type other than 0, and a dialog is shown only for a type other
 * than 0 or 1 that passes the version comparisons.
 */
package com.app.shanjiang.main;

import android.content.Context;

import com.app.shanjiang.bean.VersionInfoResponce;
import com.app.shanjiang.data.VersionInfo;
import com.app.shanjiang.net.FastJsonHttpResponseHandler;
import com.app.shanjiang.tool.Util;
import com.app.shanjiang.util.VersionManage;

import org.apache.http.Header;

class HomeVersionResponseHandler
		extends
			FastJsonHttpResponseHandler {
	final HomeActivity activity;

	HomeVersionResponseHandler(HomeActivity activity,
			final Context context, final Class<?> clz) {
		super(context, clz);
		this.activity = activity;
	}

	@Override
	public void onSuccess(final int status, final Header[] header,
			final Object model) {
		handleVersion(status, header, (VersionInfoResponce) model);
	}

	public void handleVersion(int status, Header[] header,
			VersionInfoResponce resp) {
		if (resp == null || !resp.success()) {
			return;
		}
		MainApp.getAppInstance().setVersionInfo(null);
		String newVersion = resp.getData().getNow();
		if ((Util.isEmpty(newVersion))
				|| (newVersion.equalsIgnoreCase(Util.getVersionName(activity.context)))) {
			return;
		}
		// merge version "remark" info
		String remark = "";
		String[] tmpRemarks = resp.getData().getRemark();
		// Remarks are joined with "<p>" between them, so ["a","b"] gives "a<p>b"; getRemark() must
		// not return null.
		for (int i = 0; i < tmpRemarks.length; i++) {
			if (i == tmpRemarks.length - 1)
				remark += tmpRemarks[i];
			else
				remark += tmpRemarks[i] + "<p>";
		}
		final String title = resp.getData().getTitle();
		final String address = resp.getData().getAddress();
		int type = 0;
		if (resp.getData().getType() != 0) {
			type = resp.getData().getType();
		}

		final VersionInfo version = new VersionInfo();
		version.setNow(newVersion);
		version.setType(type);
		version.setTitle(title);
		version.setRemark(remark);
		version.setAddress(address);
		// Type 0 returns before storing, so the app's version info stays null.
		if (type == 0) {
			return;
		} else {
			MainApp.getAppInstance().setVersionInfo(version);
			// Returns without a dialog when isAttetion is 1 and compare_version returns false
			// against the saved version, or when it returns false against MainApp.getVersion().
			if ((activity.settings.getInt("isAttetion", 0) == 1
					&& !Util.compare_version(newVersion,
							activity.settings.getString("version",
									"")))
					|| !Util.compare_version(newVersion,
							MainApp.getVersion())) {
				return;
			}
			if (type == 1) {
				return;
			}
			new VersionManage(activity).showDialogMethod(activity,
					version);
		}
	}
}

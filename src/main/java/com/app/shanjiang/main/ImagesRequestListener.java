/*
 * Request callback that parses a non-null JSON reply into the activity's gsd, copies its imgUrl
 * into imgs and refreshes the view. A null reply or a failed parse changes nothing.
 */
package com.app.shanjiang.main;

import com.app.shanjiang.data.ParseJsonData;
import com.loopj.android.http.tools.RequestListener;

import org.json.JSONObject;

class ImagesRequestListener
		implements
			RequestListener {

	final ImagesActivity activity;

	ImagesRequestListener(ImagesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onProgress(int cur, int amount, int percent) {

	}

	@Override
	public void onCompleted(int statusCode, JSONObject jobj, String errorMsg,
			int id) {
		if (jobj != null) {
			activity.gsd = ParseJsonData.parseDataImages(jobj);
			if (activity.gsd != null) {
				activity.imgs = activity.gsd.imgUrl;
				// updateView is told whether viewList is still empty.
				activity.updateView(activity.viewList.isEmpty());
			}
		}

	}
}

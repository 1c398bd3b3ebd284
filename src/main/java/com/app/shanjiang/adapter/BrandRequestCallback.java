/*
 * Handles the reply to a brand like request: the parent handler turns the body into the given
 * class, and on success this marks the listener's brand as liked, adds one to its count and
 * redraws the grid. The server message is shown in both cases.
 */
package com.app.shanjiang.adapter;

import android.content.Context;
import android.widget.Toast;

import com.app.shanjiang.bean.BaseBean;
import com.app.shanjiang.net.FastJsonHttpResponseHandler;

import org.apache.http.Header;

/**
 * Counts the like on the brand and redraws the cells, so its cell shows it.
 */
class BrandRequestCallback extends FastJsonHttpResponseHandler {
	final LikeBrandGridAdapter.LikeClickListener listener;
	private final Context context;

	BrandRequestCallback(LikeBrandGridAdapter.LikeClickListener listener, Context context, Class clazz) {
		super(context, clazz);
		this.listener = listener;
		this.context = context;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, Object responseBody) {
		BaseBean resp = (BaseBean) responseBody;
		// A body that did not parse gives no toast and no change.
		if (resp == null) {
			return;
		}
		if (resp.success()) {
			listener.brand.setLike(true);
			listener.brand.setLikeNum(listener.brand.getLikeNum() + 1);
			listener.adapter.notifyDataSetChanged();
		}
		Toast.makeText(context, resp.getMessage(), Toast.LENGTH_SHORT).show();
	}
}

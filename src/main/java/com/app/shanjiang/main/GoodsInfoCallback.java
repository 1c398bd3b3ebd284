package com.app.shanjiang.main;

import com.app.shanjiang.data.ParseJsonData;
import com.loopj.android.http.tools.RequestListener;

import org.json.JSONObject;

/**
 * Fills the goods page from m=Goods&a=info. netState becomes 2 on failure, which allows a retry
 * from the footer pull.
 */
class GoodsInfoCallback implements RequestListener {
	final GoodsDetailActivity activity;

	GoodsInfoCallback(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onProgress(int cur, int amount, int percent) {
	}

	@Override
	public void onCompleted(int statusCode, JSONObject jObj, String errorMsg, int id) {
		// A screen opened by goods id has not built its views yet.
		if (activity.mPullView == null) {
			activity.initView();
		} else {
			activity.mPullView.onFooterRefreshComplete();
		}
		// Any reply without result "1", including none at all, leaves the page data as it was and
		// marks the load failed.
		if (jObj == null || !"1".equals(jObj.optString("result"))) {
			activity.netState = 2;
			return;
		}
		activity.netState = 0;
		activity.jsb = jObj;
		activity.gsd = ParseJsonData.parseDataGoodsDetail(jObj);
		activity.activityUrl = jObj.optString("activityUrl");
		activity.isSelectSpec = jObj.optInt("isSelectSpec");
		// Goods data handed in when the screen opened is kept; the reply fills it only when there
		// was none.
		if (activity.mDataGs == null) {
			activity.mDataGs = ParseJsonData.parseDataGoods(jObj);
		}
		activity.updateDetailView();
		activity.updateFavCount();
		activity.updateRecView();
		activity.updateImgsView();
		activity.getGoodsAttr(jObj);
		activity.updateStockNum();
		activity.updateSaleType();
		activity.initWeviewData();
	}
}

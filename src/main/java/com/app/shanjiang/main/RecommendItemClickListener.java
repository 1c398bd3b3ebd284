/*
 * Opens GoodsDetailActivity for the recommended goods at the tapped position, tagging the source
 * page.
 */
package com.app.shanjiang.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.app.shanjiang.data.DataGoodsDetailRec;

/**
 * Opens the tapped recommended goods.
 */
class RecommendItemClickListener implements AdapterView.OnItemClickListener {
	final GoodsDetailActivity activity;
	private final DataGoodsDetailRec[] recs;

	RecommendItemClickListener(GoodsDetailActivity activity, DataGoodsDetailRec[] recs) {
		this.activity = activity;
		this.recs = recs;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, GoodsDetailActivity.class);
		// position indexes recs directly, so the adapter must show recs in the same order and
		// count.
		intent.putExtra("GoodsDetailActivity_gsId", recs[position].gsId);
		// fromPage tells the detail screen where the user came from; SearchActivity passes its own
		// label the same way.
		intent.putExtra("fromPage", "相关推荐");
		activity.startActivity(intent);
	}
}

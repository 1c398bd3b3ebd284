package com.app.shanjiang.main;

import android.content.Intent;

import com.app.shanjiang.tool.Util;
import com.app.shanjiang.ui.MyViewPager;

/**
 * Opens the picture viewer at the tapped top picture; the cover page, when there is one, comes
 * first and opens the first picture.
 */
class GoodsDetailPagerItemClickListener implements MyViewPager.OnItemClickListener {
	final GoodsDetailActivity activity;

	GoodsDetailPagerItemClickListener(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(int position) {
		// With a cover the pager has one extra page in front, so position 1 is picture 0; the
		// cover, position 0, also opens picture 0.
		int index = Util.isEmpty(activity.mDataGs.coverurl) ? position : Math.max(0, position - 1);
		Intent intent = new Intent(activity, ImagesActivity.class);
		intent.putExtra("ImagesActivity_index", index);
		intent.putExtra("ImagesActivity_thumbs", activity.mDataGs.topImgUrl);
		intent.putExtra("ImagesActivity_gsId", activity.mDataGs.gsId);
		activity.startActivity(intent);
	}
}

package com.app.shanjiang.main;

import android.view.View;

/**
 * Opens the picture viewer at the first picture.
 */
class GoodsDetailMoreClickListener implements View.OnClickListener {
	final GoodsDetailActivity activity;

	GoodsDetailMoreClickListener(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Reuses the pager's tap handling; position 0 opens picture 0 whether or not there is a
		// cover page.
		new GoodsDetailPagerItemClickListener(activity).onItemClick(0);
	}
}

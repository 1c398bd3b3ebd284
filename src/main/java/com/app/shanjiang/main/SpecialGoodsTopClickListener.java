/*
 * Reloads the goods list from page 1 when the stock toggle changed and either attention is set or
 * the fragment has flagged a right-position change. In every case it then copies the header tab's
 * stock status to the main tab bar.
 */
package com.app.shanjiang.main;

import com.app.shanjiang.view.expandtab.ExpandTabView;

class SpecialGoodsTopClickListener implements ExpandTabView.OnTopClickListener {
	
	final SpecialGoodsFragment fragment;

	SpecialGoodsTopClickListener(SpecialGoodsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void updateData(boolean showStock, boolean attention,
			boolean isStockChange, boolean isFirst) {
		// For example, isStockChange true with attention false and isChangeRightPosArr false skips
		// the reload, and only the status copy below runs.
		if (isStockChange && (attention || fragment.isChangeRightPosArr)) {
			// On the first pick the filter URL is cleared, and so is the category id when
			// isAttention is set.
			if (isFirst) {
				fragment.fliterUrl = "";
				if (fragment.isAttention) {
					fragment.mCatId = "";
				}
			}
			fragment.nowpage = 1;
			fragment.showStock = showStock;
			fragment.loadBigPage(false);
			// Clearing the flag means the next stock change reloads only if attention is set or
			// the flag is raised again.
			fragment.isChangeRightPosArr = false;
		}
		fragment.mainExpandTabView.setShowStockStatus(fragment.headExpandTabView
				.getShowStockStatus());
	}
}

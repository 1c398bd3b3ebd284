package com.app.shanjiang.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.app.shanjiang.sortview.SortModel;

/**
 * Opens the goods page for the brand that was tapped, flagged as coming from the brand wall.
 */
class BrandItemClickListener implements AdapterView.OnItemClickListener {
	
	final BrandWallFragment fragment;

	BrandItemClickListener(BrandWallFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> paramAdapterView,
			View paramView, int paramInt, long paramLong) {
		Intent localIntent = new Intent(fragment.getActivity(), SpecialGoodsActivity.class);
		localIntent.putExtra("fromType", "品牌墙");
		localIntent.putExtra("SpecialGoodsActivity_isBrand", true);
		// The id and the title are both read from the adapter item at the tapped position, so they
		// always match.
		localIntent.putExtra("SpecialGoodsActivity_gsId",
				((SortModel) fragment.stickyLvAdapter.getItem(paramInt)).getId());
		localIntent.putExtra("SpecialGoodsActivity_title", ((SortModel) fragment.stickyLvAdapter.getItem(paramInt)).getName());
		fragment.getActivity().startActivity(localIntent);
	}
}

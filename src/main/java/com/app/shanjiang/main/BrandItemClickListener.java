/*
 * Opens the goods list for a tapped brand on the brand wall. It reads the SortModel at the tapped
 * position from the fragment's sticky list adapter and passes its id and name to
 * SpecialGoodsActivity. The intent is marked as a brand query and carries a fixed fromType label.
 */
package com.app.shanjiang.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.app.shanjiang.sortview.SortModel;

class BrandItemClickListener implements AdapterView.OnItemClickListener {
	
	final BrandWallFragment fragment;

	BrandItemClickListener(BrandWallFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		Intent intent = new Intent(fragment.getActivity(), SpecialGoodsActivity.class);
		intent.putExtra("fromType", "品牌墙");
		intent.putExtra("SpecialGoodsActivity_isBrand", true);
		intent.putExtra("SpecialGoodsActivity_gsId",
				((SortModel) fragment.stickyLvAdapter.getItem(position)).getId());
		intent.putExtra("SpecialGoodsActivity_title", ((SortModel) fragment.stickyLvAdapter.getItem(position)).getName());
		// The activity is started through the fragment's host activity, so the fragment must be
		// attached when the tap arrives.
		fragment.getActivity().startActivity(intent);
	}
}

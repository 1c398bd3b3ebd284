/*
 * On a tap of the grid's index control, sets the pressed background and scrolls the grid to its
 * first item. It then schedules an IndexRevealTask with the given view to run 300 ms later.
 */
package com.app.shanjiang.main;

import android.view.View;

import com.app.shanjiang.R;

class IndexClickListener implements View.OnClickListener {
	final SpecialGoodsFragment fragment;
	private final View view;
	
	IndexClickListener(SpecialGoodsFragment fragment, View view) {
		this.fragment = fragment;
		this.view = view;
	}
	
	@Override
	public void onClick(View v) {
		fragment.gvIndexRelay.setBackgroundResource(R.drawable.list_numb_press);
		
		// The scroll is skipped while gridView is null, but the delayed task is still posted.
		if (fragment.gridView != null) {
			fragment.gridView.setSelection(0);
		}
		MainApp.getAppInstance().mHandler.postDelayed(new IndexRevealTask(this, view), 300);
	}
}

/*
 * Switches the grid index badge to its counter display. It sets the pressed background again,
 * makes the index divider line, the index text and the total text visible, and hides gvIndexTop.
 */
package com.app.shanjiang.main;

import android.view.View;

import com.app.shanjiang.R;

/**
 * Posted to the main handler to run 300 ms after the tap.
 */
class IndexRevealTask implements Runnable {
	final IndexClickListener listener;
	private final View view;
	
	IndexRevealTask(IndexClickListener listener, View view) {
		this.listener = listener;
		this.view = view;
	}
	
	@Override
	public void run() {
		listener.fragment.gvIndexRelay.setBackgroundResource(R.drawable.list_numb_press);
		// The divider is looked up inside the view passed from IndexClickListener, so that view
		// must contain gs_gridview_index_line.
		view.findViewById(R.id.gs_gridview_index_line).setVisibility(View.VISIBLE);
		listener.fragment.gvIndexTv.setVisibility(View.VISIBLE);
		listener.fragment.gvtotalTv.setVisibility(View.VISIBLE);
		listener.fragment.gvIndexTop.setVisibility(View.GONE);
	}
}

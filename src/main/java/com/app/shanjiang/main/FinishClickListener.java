/*
 * Closes the TabListFragment's host activity by calling finish() when the bound view is tapped.
 */
package com.app.shanjiang.main;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

	final TabListFragment fragment;

	FinishClickListener(TabListFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		fragment.getActivity().finish();
	}
}

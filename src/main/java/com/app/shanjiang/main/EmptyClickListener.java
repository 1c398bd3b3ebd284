/*
 * Click listener for a TabListFragment whose onClick is empty, so a tap on its view has no effect.
 */
package com.app.shanjiang.main;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
	
	final TabListFragment fragment;

	EmptyClickListener(TabListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		
	}
}

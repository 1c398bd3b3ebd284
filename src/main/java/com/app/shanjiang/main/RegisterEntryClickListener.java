package com.app.shanjiang.main;

import android.content.Intent;
import android.view.View;

/**
 * Opens the register form (login screen type 0); the result comes back under request code 4096.
 */
class RegisterEntryClickListener implements View.OnClickListener {
	
	final SpecialListFragment fragment;

	RegisterEntryClickListener(SpecialListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		Intent i = new Intent(fragment.mActivity, LoginActivity.class);
		// Type 0 opens the register tab. The result returns to the fragment's onActivityResult
		// under REG.
		i.putExtra("type", 0);
		fragment.startActivityForResult(i, SpecialListFragment.REG);
	}
}

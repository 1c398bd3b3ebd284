package com.app.shanjiang.main.frame;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Base of the tab pages held by the home frame (brand wall, liked brands, tab lists).
 */
public class ContentFragment extends Fragment {

	/**
	 * The support library in use has no child fragment managers, so the pages a tab page holds
	 * are kept by the activity's manager.
	 */
	public FragmentManager getChildFragmentManager() {
		// Pages added through this manager belong to the activity, so they are not removed or
		// hidden along with this page.
		return getFragmentManager();
	}
}

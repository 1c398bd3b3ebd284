package com.app.shanjiang.main.frame;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.app.shanjiang.R;
import com.app.shanjiang.main.BaseFragmentActivity;
import com.app.shanjiang.main.BrandWallFragment;
import com.app.shanjiang.main.GoodsFragment;
import com.app.shanjiang.main.LikeBrandFragment;
import com.app.shanjiang.main.MainApp;
import com.app.shanjiang.main.MeFragment;
import com.app.shanjiang.ui.UserDialogFragment;

/**
 * The home frame: the home page, the brand pages and the account page, switched by the bottom
 * tab bar.
 */
public class MainActivity extends BaseFragmentActivity implements View.OnClickListener {

	private GoodsFragment goodsFragment;
	private Fragment[] tabs;
	private View[] tabViews;
	/**
	 * -1 means no page is shown yet, so the first showTab has nothing to hide.
	 */
	private int curTab = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The pages are built anew below, so none is restored (LikeBrandFragment has no
		// no-argument constructor).
		super.onCreate(null);
		setContentView(R.layout.main_frame);
		// Only the entry from the start screen shows the popup notice.
		MainApp.getAppInstance().showNotice = getIntent().getBooleanExtra("upable", false);
		// Kept in its own field so onActivityResult can reach its user dialog.
		goodsFragment = new GoodsFragment(this);
		tabs = new Fragment[]{goodsFragment, new LikeBrandFragment(this), new BrandWallFragment(), new MeFragment()};
		tabViews = new View[]{findViewById(R.id.main_tab_home), findViewById(R.id.main_tab_like),
				findViewById(R.id.main_tab_wall), findViewById(R.id.main_tab_me)};
		for (View v : tabViews) {
			v.setOnClickListener(this);
		}
		showTab(0);
	}

	/** MainApp.goHome brings this frame back with a new intent. */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		showTab(0);
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < tabViews.length; i++) {
			if (tabViews[i] == v) {
				// Tab views are distinct, so at most one matches.
				showTab(i);
			}
		}
	}

	void showTab(int index) {
		// Tapping the current tab, or onNewIntent while home is shown, changes nothing.
		if (index == curTab) {
			return;
		}
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (curTab >= 0) {
			// Pages are hidden and shown rather than replaced, so each keeps its views and state
			// between switches.
			ft.hide(tabs[curTab]);
		}
		if (tabs[index].isAdded()) {
			ft.show(tabs[index]);
		} else {
			ft.add(R.id.main_content, tabs[index]);
		}
		ft.commit();
		// Runs the commit at once, so isAdded is true on the next switch and a page is never added
		// twice.
		getSupportFragmentManager().executePendingTransactions();
		for (int i = 0; i < tabViews.length; i++) {
			tabViews[i].setSelected(i == index);
		}
		curTab = index;
	}

	/**
	 * UserDialogFragment starts the province picker on this activity with 4096, so that result
	 * arrives here as 4096 and goes to the dialog only. A login started by a fragment with 4096
	 * comes back with the fragment's index in the upper bits and goes on to that fragment.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		UserDialogFragment userFragment = goodsFragment.getUserFragment();
		// A 4096 result while the dialog is not added goes on to super. A cancelled picker is
		// dropped.
		if (requestCode == 4096 && userFragment != null && userFragment.isAdded()) {
			if (resultCode == RESULT_OK) {
				userFragment.updateChooseName(data);
			}
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}

/*
 * Mirrors a ViewPager as a row of tab text views. notifyDataSetChanged rebuilds one equal-width
 * tab per adapter page, titled by getPageTitle, and selects the pager's current one. The strip
 * registers itself as the pager's page change listener, keeps the selection in step in
 * onPageSelected, and passes every page event on to an optional listener. setViewPager must come
 * before setCurrentItem or notifyDataSetChanged, since both use the pager, and the pager must
 * already have an adapter.
 */
package com.app.shanjiang.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.shanjiang.R;

/**
 * Tab strip over a ViewPager: one equal-width tab per page titled by the adapter, the current
 * page's tab selected. Tapping a tab shows its page.
 */
public class TabPageLogin extends LinearLayout implements PageIndicator {
	ViewPager mViewPager;
	OnTabReselectedListener mTabReselectedListener;
	private ViewPager.OnPageChangeListener mListener;
	/**
	 * One listener instance is shared by every tab, and each TabView keeps its own index so a
	 * click can tell which page it belongs to.
	 */
	private final View.OnClickListener mTabClickListener = new TabClickListener(this);

	public TabPageLogin(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setOnTabReselectedListener(OnTabReselectedListener l) {
		mTabReselectedListener = l;
	}

	@Override
	public void setViewPager(ViewPager view) {
		mViewPager = view;
		// This replaces any page change listener already set on the pager, so other code should
		// listen through setOnPageChangeListener here instead.
		view.setOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		// The pager moves first and then the tabs are marked, so the strip shows the item even
		// before onPageSelected arrives.
		setCurrentItem(initialPosition);
	}

	@Override
	public void setCurrentItem(int item) {
		mViewPager.setCurrentItem(item);
		select(item);
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	@Override
	public void notifyDataSetChanged() {
		// All tabs are discarded and made anew, so any title set earlier with setTitleText is lost
		// on a rebuild.
		removeAllViews();
		PagerAdapter adapter = mViewPager.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			TabView tab = new TabView(getContext(), i);
			tab.setText(adapter.getPageTitle(i));
			tab.setOnClickListener(mTabClickListener);
			// Width 0 with weight 1 splits the strip equally, so three pages on 300 px give three
			// 100 px tabs.
			addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		select(mViewPager.getCurrentItem());
	}

	@Override
	public void setTitleText(CharSequence title, int position) {
		((TextView) getChildAt(position)).setText(title);
	}

	private void select(int item) {
		for (int i = 0; i < getChildCount(); i++) {
			// Exactly one tab is selected when item is in range, and an item out of range leaves
			// none selected.
			getChildAt(i).setSelected(i == item);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (mListener != null) {
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		select(position);
		if (mListener != null) {
			mListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (mListener != null) {
			mListener.onPageScrollStateChanged(state);
		}
	}

	class TabView extends TextView {
		private final int index;

		TabView(Context context, int index) {
			super(context);
			this.index = index;
			setGravity(android.view.Gravity.CENTER);
			// The text colour comes from a colour state list, which is how the selected state set
			// in select changes the tab's look.
			setTextColor(getResources().getColorStateList(R.color.widgets_tab_text));
		}

		int getIndex() {
			return index;
		}
	}

	public interface OnTabReselectedListener {
		void onTabReselected(int position);
	}
}

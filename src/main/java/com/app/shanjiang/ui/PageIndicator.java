package com.app.shanjiang.ui;

import android.support.v4.view.ViewPager;

/**
 * Indicator that follows a ViewPager and receives its page change events.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
	/**
	 * Bind the indicator to a ViewPager.
	 * 
	 * @param view
	 */
	public void setViewPager(ViewPager view);

	/**
	 * Binds the indicator to a ViewPager and starts it at initialPosition.
	 */
	public void setViewPager(ViewPager view, int initialPosition);

	/**
	 * Bind the indicator to a ViewPager.
	 * 
	 * @param view
	 * @param initialPosition
	 */

	/**
	 * <p>Set the current page of both the ViewPager and indicator.</p>
	 * 
	 * <p>This <strong>must</strong> be used if you need to set the page before
	 * the views are drawn on screen (e.g., default start page).</p>
	 * 
	 * @param item
	 */
	public void setCurrentItem(int item);

	/**
	 * Set a page change listener which will receive forwarded events.
	 * 
	 * @param listener
	 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

	/**
     * Notify the indicator that the fragment list has changed.
     */
    public void notifyDataSetChanged();
 
    /**
     * Replaces the title shown for the page at position.
     */
    public void setTitleText(CharSequence title, int position);
}

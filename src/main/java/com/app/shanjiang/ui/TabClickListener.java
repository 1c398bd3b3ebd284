/*
 * Tab click handler: it moves the pager to the tapped tab's index and, if that tab was already
 * current and a reselect listener is set, reports the reselection. Any exception, such as a view
 * that is not a TabView, is printed and ignored.
 */
package com.app.shanjiang.ui;

import android.view.View;

class TabClickListener implements android.view.View.OnClickListener {
    final TabPageLogin page;

    TabClickListener(TabPageLogin page) {
        super();
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        try {
            TabPageLogin.TabView tabview = (TabPageLogin.TabView) view;
            // The current item is read before setCurrentItem so that a tap on the tab already
            // shown can be told apart.
            int current = page.mViewPager.getCurrentItem();
            int tapped = tabview.getIndex();
            page.mViewPager.setCurrentItem(tapped);
            if (current == tapped && page.mTabReselectedListener != null) {
                page.mTabReselectedListener.onTabReselected(tapped);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

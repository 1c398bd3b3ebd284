package com.app.shanjiang.ui;

import android.view.View;

class TabClickListener implements android.view.View.OnClickListener {
    final TabPageLogin page;

    TabClickListener(TabPageLogin pagerslidingtabstrip) {
        super();
        page = pagerslidingtabstrip;
    }

    @Override
    public void onClick(View view) {
        try {
            // The current item is read before setCurrentItem, so tapping the tab that is already
            // shown also notifies the reselect listener. Exceptions here are only logged.
            TabPageLogin.TabView tabview = (TabPageLogin.TabView) view;
            int i = page.mViewPager.getCurrentItem();
            int j = tabview.getIndex();
            page.mViewPager.setCurrentItem(j);
            if (i == j && page.mTabReselectedListener != null) {
                page.mTabReselectedListener.onTabReselected(j);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

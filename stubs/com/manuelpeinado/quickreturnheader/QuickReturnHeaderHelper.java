/*
 * Stand-in for the QuickReturnHeader library: tells an observer when a grid's header view has
 * scrolled out of sight and when it is back. The grid's scroll listener calls onScroll.
 */
package com.manuelpeinado.quickreturnheader;

import android.view.View;
import android.widget.AbsListView;

public class QuickReturnHeaderHelper {
	public interface GridViewHeadViewChangeObserver {
		void headViewAlrHide(boolean flag);
	}

	private final View headView;
	private GridViewHeadViewChangeObserver observer;
	private boolean hidden;

	public QuickReturnHeaderHelper(View headView) {
		this.headView = headView;
	}

	public void setGridViewHeadViewChangeObserver(GridViewHeadViewChangeObserver observer) {
		this.observer = observer;
	}

	public void onScroll(AbsListView view, int firstVisibleItem) {
		boolean hide = firstVisibleItem > 0 || headView.getParent() == null || headView.getBottom() <= 0;
		if (hide != hidden && observer != null) {
			observer.headViewAlrHide(hide);
		}
		hidden = hide;
	}
}

/*
 * Records where each touch goes down. On the matching up, it reports the current page index to a
 * listener if the finger stayed within the system touch slop on both axes. The check runs before
 * the pager's own handling and the event is always passed on, so pages still scroll normally.
 */
package com.app.shanjiang.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * ViewPager that reports a tap (a touch that did not move) on the current page.
 */
public class MyViewPager extends ViewPager {
	private OnItemClickListener listener;
	private float downX, downY;
	private final int touchSlop;

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnItemClickListener(OnItemClickListener l) {
		listener = l;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP && listener != null
				&& Math.abs(ev.getX() - downX) < touchSlop && Math.abs(ev.getY() - downY) < touchSlop) {
			// The page reported is the current item at release time, not the one under the finger
			// at the down event.
			listener.onItemClick(getCurrentItem());
		}
		return super.dispatchTouchEvent(ev);
	}

	public interface OnItemClickListener {
		void onItemClick(int position);
	}
}

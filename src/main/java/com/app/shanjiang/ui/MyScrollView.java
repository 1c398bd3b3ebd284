/*
 * Passes every scroll offset to a listener and turns a burst of scroll changes into one start call
 * and one stop call. The view itself is the posted runnable: each change re-posts it 100 ms out,
 * so the stop fires only once changes have paused that long.
 */
package com.app.shanjiang.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports its scroll position, and when scrolling starts and stops (no change for
 * 100 ms).
 */
public class MyScrollView extends ScrollView implements Runnable {
	private ScrollViewListener listener;
	private boolean scrolling;

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollViewListener(ScrollViewListener l) {
		listener = l;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Without a listener no stop is ever scheduled, and run relies on this because it calls
		// the listener without a null check.
		if (listener == null) {
			return;
		}
		listener.onScrollChanged(t);
		if (!scrolling) {
			scrolling = true;
			listener.scrollStart();
		}
		// Cancelling the pending stop first keeps only one queued. Changes at 0, 40 and 80 ms give
		// a single stop at 180 ms.
		removeCallbacks(this);
		postDelayed(this, 100);
	}

	@Override
	public void run() {
		scrolling = false;
		listener.scrollStop();
	}

	public interface ScrollViewListener {
		void onScrollChanged(int y);

		void scrollStop();

		void scrollStart();
	}
}

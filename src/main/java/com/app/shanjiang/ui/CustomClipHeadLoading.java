package com.app.shanjiang.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Clip loading view whose level follows the progress set from outside instead of cycling.
 */
public class CustomClipHeadLoading extends CustomClipLoading {

	public CustomClipHeadLoading(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Replaces the parent's cycling handler with one that follows mProgress.
		handler = new ClipHeadLoadingHandler(this);
	}

	@Override
	void start() {
		// Every call starts a new thread; unlike the parent, running is left unchanged.
		runnable = new ClipHeadLoadingRunnable(this);
		thread = new Thread(runnable);
		thread.start();
	}

	/**
	 * progress runs from 0 (empty) to 10000 (full).
	 */
	public void setProgress(int progress) {
		// 5000 is half full.
		mProgress = progress;
		start();
	}
}

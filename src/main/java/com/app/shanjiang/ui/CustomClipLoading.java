package com.app.shanjiang.ui;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.app.shanjiang.R;

/**
 * Loading view: a clip drawable that fills up again and again while the view is shown. The
 * thread runs the runnable, which raises mProgress; the handler copies it into the clip level.
 */
public class CustomClipLoading extends FrameLayout {
	ClipDrawable mClipDrawable;
	int mProgress;
	/**
	 * volatile because the worker thread reads it while the UI thread clears it.
	 */
	volatile boolean running;
	Handler handler;
	Thread thread;
	Runnable runnable;

	public CustomClipLoading(Context context, AttributeSet attrs) {
		super(context, attrs);
		View.inflate(context, R.layout.widgets_clip_loading, this);
		// The image in the layout must hold a ClipDrawable, or this cast throws.
		mClipDrawable = (ClipDrawable) ((ImageView) findViewById(R.id.widgets_clip_image)).getDrawable();
		handler = new ClipLoadingHandler(this);
	}

	void start() {
		running = true;
		runnable = new ClipLoadingProgressRunnable(this);
		thread = new Thread(runnable);
		thread.start();
	}

	public void stop() {
		running = false;
		if (thread != null) {
			// The stopping work runs on its own thread, off the UI thread.
			new Thread(new ClipLoadingStopRunnable(this)).start();
		}
	}

	private void sync() {
		// isShown is true only when this view and all its ancestors are visible and attached, so
		// the animation runs only while it can be seen.
		if (isShown() && !running) {
			start();
		} else if (!isShown() && running) {
			stop();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		sync();
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		sync();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Detaching stops the thread so it does not go on after the view is gone.
		if (running) {
			stop();
		}
	}
}

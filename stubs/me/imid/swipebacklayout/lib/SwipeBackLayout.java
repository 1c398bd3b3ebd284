/*
 * Stand-in for the SwipeBackLayout library: wraps an activity's window content; a drag that starts
 * at the enabled edge moves the content along and, past a third of the width, closes the activity.
 */
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {
	public static final int EDGE_LEFT = 1;

	private final Activity activity;
	private int edgeFlags = EDGE_LEFT;
	private int scrimColor = 0x99000000;
	private float downX;
	private View content;

	public SwipeBackLayout(Activity activity) {
		super(activity);
		this.activity = activity;
		setWillNotDraw(false);
	}

	public void attachToActivity() {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		content = decor.getChildAt(0);
		decor.removeView(content);
		addView(content);
		decor.addView(this);
	}

	public void setScrimColor(int color) {
		scrimColor = color;
		invalidate();
	}

	public void setEdgeTrackingEnabled(int edgeFlags) {
		this.edgeFlags = edgeFlags;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
		}
		return (edgeFlags & EDGE_LEFT) != 0 && downX < 20 * getResources().getDisplayMetrics().density
				&& ev.getAction() == MotionEvent.ACTION_MOVE && ev.getX() > downX;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float dx = Math.max(0, ev.getX() - downX);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			content.setTranslationX(dx);
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Here, a release past a third of the width finishes the activity at once, and a
			// shorter drag snaps back with no animation, whereas the library slides the content
			// out or back before it finishes.
			if (dx > getWidth() / 3) {
				activity.finish();
			} else {
				content.setTranslationX(0);
				invalidate();
			}
			break;
		}
		return true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (content != null && content.getTranslationX() > 0) {
			canvas.save();
			canvas.clipRect(0, 0, content.getTranslationX(), getHeight());
			canvas.drawColor(scrimColor);
			canvas.restore();
		}
		super.dispatchDraw(canvas);
	}
}

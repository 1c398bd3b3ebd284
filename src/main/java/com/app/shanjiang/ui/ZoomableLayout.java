/*
 * Linear layout that zooms its children with a pinch, from 1x to 3x, and pans them sideways with
 * one finger while zoomed. The zoom is drawn by scaling the canvas about the pinch's x focus at
 * the top edge. So that the enclosing ScrollView can reach the enlarged content, an empty spacer
 * of (scale − 1) × the original height is kept as the last child, and the scroll is moved as it
 * grows. setParentView must be called before any pinch, because scale uses the ScrollView.
 */
package com.app.shanjiang.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class ZoomableLayout extends LinearLayout {

    /**
     * X of the pinch focus taken at pinch start; the canvas scales about (mPivotX, 0).
     */
    private float mPivotX;
    private float mScaleFactor = 1.f;// 缩放比例
    private ScrollView scrollView;
    /**
     * Empty spacer child whose height gives the scroll view room for the scaled content.
     */
    private View view = new View(getContext());
    private ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(getContext(), new ScaleListener());
    private int statusBarHeight;
    private float downX;

    public ZoomableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoomableLayout(Context context) {
        super(context);
    }

    /**
     * Horizontal pan in pixels; limitOffsetX clamps it on every draw.
     */
    private float offsetX;

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Translate followed by scale means the content is scaled about the pivot first and then
        // shifted, so offsetX is in unscaled screen pixels.
        canvas.save(Canvas.MATRIX_SAVE_FLAG);
        limitOffsetX();
        canvas.translate(offsetX, 0);
        canvas.scale(mScaleFactor, mScaleFactor, mPivotX, 0);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    public void setParentView(ScrollView scrollView, int statusBarHeight) {
        this.scrollView = scrollView;
        this.statusBarHeight = statusBarHeight;
    }

    /**
     * Keeps the scaled content covering the view: at scale s about pivot px, the left edge sits at
     * −(s−1)·px, so right shifts are capped at (s−1)·px and left shifts at (s−1)·(origW−px).
     * Example: s=2, px=300, origW=1000 gives offsetX within [−700, 300]; at s=1 it is forced to 0.
     */
    private void limitOffsetX() {
        float maxMoveRight = (mScaleFactor - 1) * mPivotX;
        float maxMoveLeft =  (mScaleFactor - 1) * (origW - mPivotX);
        if(offsetX > maxMoveRight) {
            offsetX = maxMoveRight;
        } else if(offsetX < -maxMoveLeft) {
            offsetX = -maxMoveLeft;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 捕获缩放
        float beaforeY = event.getY();
        float beaforeX = event.getX();
        // The detector is fed raw screen coordinates, which is why scale subtracts the view's
        // screen y and the status bar height from focusY; the local coordinates are then restored
        // for the panning code below.
        event.setLocation(event.getRawX(), event.getRawY());
        scaleGestureDetector.onTouchEvent(event);
        event.setLocation(beaforeX, beaforeY);
        // When one of two fingers lifts, panning goes on from where the other one is.
        if(event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getPointerCount() == 2) {
            // With pointers at indices 0 and 1, 1 − actionIndex picks the finger that stays down.
            downX = event.getX(1 - event.getActionIndex());
        }
        // Panning needs a single finger and a zoom above 1, and a move only counts while canMove
        // is true, which is from 50 ms after a pinch ends until the next pinch begins.
        if(event.getPointerCount() == 1 && mScaleFactor > 1) {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
            } else if(event.getAction() == MotionEvent.ACTION_MOVE && canMove) {
                float moveX = event.getX();
                // Example: a finger moving from x 200 to 230 adds 30 to offsetX, and the next draw
                // clamps the total.
                offsetX += moveX - downX;
                downX = moveX;
                invalidate();
            }
        }

        if(event.getPointerCount() > 1) {
            // Keeps the parent from intercepting a gesture that uses more than one finger.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Every event is consumed so that later moves keep arriving here.
        return true;
    }

    boolean canMove;
    private int origW = 0, origH;
    /**
     * Adds the detector's step (its scale factor − 1) to the zoom, clamps the zoom to [1, 3] and
     * resizes the spacer to (zoom − 1) × origH. It then scrolls by the spacer's growth times the
     * focus's fraction of startH. Example: with origH 1000 and zoom going from 1.5 to 1.6, the
     * spacer grows from 500 to 600; a focus 400 px down with startH 1500 scrolls by 100 ×
     * 400/1500, about 26 px.
     */
    private void scale(float scale, float focusX, float focusY) {
        mScaleFactor += scale;
        if(mScaleFactor < 1.f) {
            mScaleFactor = 1.f;
        } else if(mScaleFactor > 3.f) {
            mScaleFactor = 3.f;
        }
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.height = (int) ((mScaleFactor - 1) * origH);
        view.setLayoutParams(lp);
        // The spacer is removed and added again so it ends up as the last child with its new
        // params.
        removeView(view);
        addView(view);
        float pivotY = focusY - screenXY[1] - statusBarHeight;
        int scrollY = (int) ((lp.height - lastHeight) * (pivotY / startH));
        scrollView.scrollBy(0, scrollY);
        lastHeight = lp.height;
        invalidate();
    }

    private int startH;
    Runnable delayRun = new EnableMoveRunnable(this);

    /**
     * Spacer height after the previous step, so each step scrolls only by the change.
     */
    private int lastHeight;
    private int[] screenXY = new int[2];

    private class ScaleListener extends
            ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // The size is taken only once, before any spacer is added, so later pinches keep the
            // unzoomed measurements.
            if(origW==0) {
                origW = getMeasuredWidth();
                origH = getMeasuredHeight();
            }
            canMove = false;
            getLocationOnScreen(screenXY);
            // Content height at pinch start, used as the denominator for the focus fraction in
            // scale.
            startH = (int) (origH*mScaleFactor);
            mPivotX = detector.getFocusX();
            return true;
        }

        /**
         * 缩放的范围
         */
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            scale(detector.getScaleFactor()-1, detector.getFocusX(), detector.getFocusY());
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            // Panning is re-enabled 50 ms after the pinch ends.
            postDelayed(delayRun, 50);
        }
    }
}

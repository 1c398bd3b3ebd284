/*
 * onMeasure measures every child with its margins, then runs place without positioning anything to
 * get the width and height used. onLayout runs the same place with the final width to position the
 * children, so both passes wrap at the same points. The layout-params overrides give every child
 * MarginLayoutParams, which place casts to.
 */
package com.app.shanjiang.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and wraps to a new line when the width is used up.
 */
public class FlowLayout extends ViewGroup {

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		for (int i = 0; i < getChildCount(); i++) {
			measureChildWithMargins(getChildAt(i), widthMeasureSpec, 0, heightMeasureSpec, 0);
		}
		// The available width is the spec size minus horizontal padding; resolveSize then fits the
		// padded result to the spec's mode.
		int[] size = place(MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight(), false);
		setMeasuredDimension(resolveSize(size[0] + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(size[1] + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		place(r - l - getPaddingLeft() - getPaddingRight(), true);
	}

	/**
	 * Walks the children line by line, placing them when layout is true; returns the width and
	 * height used.
	 */
	private int[] place(int maxWidth, boolean layout) {
		int lineWidth = 0, lineHeight = 0, width = 0, top = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			// A child that does not fit starts a new line unless the line is empty, so a child
			// wider than the row sits alone; with maxWidth 300, a line at 200 and a child of 150,
			// 350 > 300 moves it down by the line's height.
			if (lineWidth > 0 && lineWidth + cw > maxWidth) {
				width = Math.max(width, lineWidth);
				top += lineHeight;
				lineWidth = 0;
				lineHeight = 0;
			}
			if (layout) {
				int left = getPaddingLeft() + lineWidth + lp.leftMargin;
				int childTop = getPaddingTop() + top + lp.topMargin;
				child.layout(left, childTop, left + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
			}
			lineWidth += cw;
			lineHeight = Math.max(lineHeight, ch);
		}
		// The last line is never closed inside the loop, so its width and height are added here.
		return new int[] { Math.max(width, lineWidth), top + lineHeight };
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected LayoutParams generateLayoutParams(LayoutParams p) {
		return new MarginLayoutParams(p);
	}

	@Override
	protected boolean checkLayoutParams(LayoutParams p) {
		// addView converts any other params through generateLayoutParams(LayoutParams), which
		// keeps the cast in place valid.
		return p instanceof MarginLayoutParams;
	}
}

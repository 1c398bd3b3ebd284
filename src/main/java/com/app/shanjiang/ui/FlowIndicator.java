/*
 * Draws one dot per page in a row centred in the view, the selected dot in red and the rest light
 * grey. setCount resets the selection to the first dot, and both setters trigger a redraw.
 */
package com.app.shanjiang.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of page dots centred in the view; the selected page's dot is highlighted.
 */
public class FlowIndicator extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius, space;
	private int count, selection;

	public FlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		// The dot radius (3 dp) and the gap (8 dp) are fixed at construction from the display
		// density.
		radius = 3 * density;
		space = 8 * density;
	}

	public void setCount(int count) {
		this.count = count;
		selection = 0;
		invalidate();
	}

	public void setSelection(int selection) {
		this.selection = selection;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float step = 2 * radius + space;
		// The row is count dots plus count-1 gaps wide, which is step*count - space. Half the
		// leftover width is the left margin, and adding a radius reaches the first centre. With
		// width 100 px, density 1 and count 3: step 14, row 34, x = 33 + 3 = 36, so the centres
		// are 36, 50 and 64.
		float x = (getWidth() - step * count + space) / 2 + radius;
		for (int i = 0; i < count; i++) {
			paint.setColor(i == selection ? 0xfff9444b : Color.LTGRAY);
			canvas.drawCircle(x + i * step, getHeight() / 2f, radius, paint);
		}
	}
}

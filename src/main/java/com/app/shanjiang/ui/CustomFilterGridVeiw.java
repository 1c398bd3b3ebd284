package com.app.shanjiang.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tag grid of one filter group, at full height inside the filter list.
 */
public class CustomFilterGridVeiw extends ImgGridView {

	/**
	 * The full height comes from ImgGridView's measuring; nothing is overridden here.
	 */
	public CustomFilterGridVeiw(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

/*
 * Lays out one child view per adapter item and keeps each child's selected state in step with the
 * adapter's chosen set. setAdapter rebuilds the children, links the adapter back to this layout
 * and wires each tap to toggle. toggle edits the adapter's set, repaints through showSelected and
 * then tells the listener. TagAdapter.setSelectedList repaints through the same showSelected.
 */
package com.app.shanjiang.view.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.app.shanjiang.R;

import java.util.HashSet;
import java.util.Set;

/**
 * FlowLayout of tags from a TagAdapter. A tap toggles the tag (chosen tags are setSelected(true))
 * and reports the chosen positions; with a max select count of 1 (app:max_select="1" in the
 * layout, or setMaxSelectCount) a new choice replaces the old.
 */
public class TagFlowLayout extends FlowLayout {
	private TagAdapter mAdapter;
	private OnSelectListener mOnSelectListener;
	private int mMaxSelect;

	public TagFlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
		// Defaults to 0 when the attribute is absent; toggle checks only for 1, so any other value
		// lets any number of tags be chosen.
		mMaxSelect = a.getInt(R.styleable.TagFlowLayout_max_select, 0);
		a.recycle();
	}

	@SuppressWarnings("unchecked")
	public void setAdapter(TagAdapter adapter) {
		mAdapter = adapter;
		adapter.layout = this;
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			View tag = adapter.getView(this, i, adapter.getItem(i));
			final int position = i;
			tag.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					toggle(position);
				}
			});
			addView(tag);
		}
		showSelected();
	}

	public TagAdapter getAdapter() {
		return mAdapter;
	}

	public void setMaxSelectCount(int max) {
		mMaxSelect = max;
	}

	public void setOnSelectListener(OnSelectListener l) {
		mOnSelectListener = l;
	}

	private void toggle(int position) {
		Set<Integer> selected = mAdapter.selected;
		// remove returns false when the tap is on an unchosen tag. With a max of 1 the set is
		// emptied first: with {2} chosen, a tap on 4 gives {4}, and a second tap on 4 gives {}.
		if (!selected.remove(position)) {
			if (mMaxSelect == 1) {
				selected.clear();
			}
			selected.add(position);
		}
		showSelected();
		if (mOnSelectListener != null) {
			// The listener gets a copy, so changes it makes leave the adapter's set untouched.
			mOnSelectListener.onSelected(new HashSet<Integer>(selected));
		}
	}

	void showSelected() {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(mAdapter.selected.contains(i));
		}
	}

	public interface OnSelectListener {
		void onSelected(Set<Integer> set);
	}
}

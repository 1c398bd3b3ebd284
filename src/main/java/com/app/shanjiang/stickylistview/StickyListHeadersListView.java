/*
 * Wraps a ListView in a FrameLayout and overlays a single header view for the section of the first
 * visible row. The header is created lazily on the first scroll over a non-empty adapter and is
 * added above the list. When the first row's section id changes, the adapter rebinds that header.
 * When the next row starts a new section, the header is shifted up by how much it overlaps that
 * row. Listeners are told of header changes, offset changes and header taps.
 */
package com.app.shanjiang.stickylistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * A list whose current section header stays pinned at the top; the next section's first row
 * pushes it up as it arrives.
 */
public class StickyListHeadersListView extends FrameLayout implements AbsListView.OnScrollListener {
	/**
	 * The list that actually scrolls; selection, click and touch setters are passed on to it.
	 */
	private final ListView mList;
	private StickyLvAdapter mAdapter;
	private View mHeader;
	/**
	 * -1 forces a header bind on the next scroll; setAdapter resets it so a new adapter's first
	 * section gets bound.
	 */
	private long mHeaderId = -1;
	private int mHeaderPosition;
	/**
	 * The current translation of the header, never above 0.
	 */
	private int mHeaderOffset;
	private boolean mSticky = true;
	/**
	 * When false, onLayout places the list below the header.
	 */
	private boolean mDrawUnder = true;
	private OnHeaderClickListener mOnHeaderClickListener;
	private OnStickyHeaderChangedListener mOnStickyHeaderChangedListener;
	private OnStickyHeaderOffsetChangedListener mOnStickyHeaderOffsetChangedListener;

	public StickyListHeadersListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mList = new ListView(context);
		mList.setOnScrollListener(this);
		addView(mList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setAdapter(StickyLvAdapter adapter) {
		mAdapter = adapter;
		mHeaderId = -1;
		mList.setAdapter(adapter);
	}

	public void setSelection(int position) {
		mList.setSelection(position);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
		mList.setOnItemClickListener(l);
	}

	@Override
	public void setOnTouchListener(OnTouchListener l) {
		mList.setOnTouchListener(l);
	}

	public void setAreHeadersSticky(boolean sticky) {
		mSticky = sticky;
		if (mHeader != null) {
			mHeader.setVisibility(sticky ? VISIBLE : GONE);
		}
	}

	/**
	 * false lays the list out below the pinned header instead of under it.
	 */
	public void setDrawingListUnderStickyHeader(boolean drawUnder) {
		mDrawUnder = drawUnder;
		requestLayout();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (!mDrawUnder && mHeader != null) {
			// Runs after the frame's own layout, so the list's top is moved down to the header's
			// measured height.
			mList.layout(0, mHeader.getMeasuredHeight(), right - left, bottom - top);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// No header exists until the adapter has rows and sticky mode is on.
		if (mAdapter == null || mAdapter.getCount() == 0 || !mSticky) {
			return;
		}
		long id = mAdapter.getSectionForPosition(firstVisibleItem);
		if (id != mHeaderId) {
			// The existing header is passed in so the adapter can rebind it; only the first
			// returned view is ever added.
			View header = mAdapter.getHeaderView(firstVisibleItem, mHeader);
			if (mHeader == null) {
				mHeader = header;
				addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				mHeader.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mOnHeaderClickListener != null) {
							// Reports the position where the current section was first seen, its
							// id, and true.
							mOnHeaderClickListener.onHeaderClick(StickyListHeadersListView.this, mHeader, mHeaderPosition, mHeaderId, true);
						}
					}
				});
			}
			mHeaderId = id;
			mHeaderPosition = firstVisibleItem;
			if (mOnStickyHeaderChangedListener != null) {
				mOnStickyHeaderChangedListener.onStickyHeaderChanged(this, mHeader, firstVisibleItem, id);
			}
		}
		int offset = 0;
		// Child 1 is the row after the first visible one. With header height 40 and that row's top
		// at 30, the offset is -10; at 50 it is 0.
		View next = mList.getChildAt(1);
		if (next != null && mAdapter.getSectionForPosition(firstVisibleItem + 1) != id) {
			offset = Math.min(0, next.getTop() - mHeader.getHeight());
		}
		if (offset != mHeaderOffset) {
			mHeaderOffset = offset;
			mHeader.setTranslationY(offset);
			if (mOnStickyHeaderOffsetChangedListener != null) {
				// The listener gets the distance pushed up as a positive number, for example 10.
				mOnStickyHeaderOffsetChangedListener.onStickyHeaderOffsetChanged(this, mHeader, -offset);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	public void setOnHeaderClickListener(OnHeaderClickListener l) {
		mOnHeaderClickListener = l;
	}

	public void setOnStickyHeaderChangedListener(OnStickyHeaderChangedListener l) {
		mOnStickyHeaderChangedListener = l;
	}

	public void setOnStickyHeaderOffsetChangedListener(OnStickyHeaderOffsetChangedListener l) {
		mOnStickyHeaderOffsetChangedListener = l;
	}

	public interface OnHeaderClickListener {
		void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky);
	}

	public interface OnStickyHeaderChangedListener {
		void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition, long headerId);
	}

	public interface OnStickyHeaderOffsetChangedListener {
		void onStickyHeaderOffsetChanged(StickyListHeadersListView l, View header, int offset);
	}
}

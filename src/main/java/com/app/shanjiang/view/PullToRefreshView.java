/*
 * Touches are first watched in onInterceptTouchEvent. A move past the touch slop, while no refresh
 * is running and the content cannot scroll further that way, is taken over. onTouchEvent then
 * moves the header's top margin at half the finger's speed so the header or the footer slides into
 * view, and flips the state text between pull and release at one view height. A release past that
 * height calls refresh; a shorter one springs back. Header and footer keep separate states, which
 * setState uses to pick a line from a string array.
 */
package com.app.shanjiang.view;

import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.shanjiang.R;

import java.io.IOException;

/**
 * Vertical layout around one scrolling child (list, grid or scroll view): pulling down at the top
 * shows the header and refreshes, pulling up at the bottom shows the footer and loads more. The
 * header and footer are moved through the header's top margin.
 */
public class PullToRefreshView extends LinearLayout {
	/**
	 * States double as indexes into the widgets_refresh_head and widgets_refresh_foot string
	 * arrays, so their order must match the arrays.
	 */
	private static final int PULL = 0, RELEASE = 1, REFRESHING = 2;

	private View mHeaderView, mFooterView, mContent;
	private int mViewHeight;
	private final int mTouchSlop;
	private int mStartY;
	// 1 while the header is pulled, -1 while the footer is pulled
	private int mPulling;
	/**
	 * -1 matches no state, so the first setState calls in onFinishInflate always write the text.
	 */
	private int mHeaderState = -1, mFooterState = -1;
	private boolean mFootEnabled = true;
	private boolean mExtend;
	private IsCanRefresh mIsCanRefresh;
	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// Height of the header and the footer, and also the pull distance that arms a refresh.
		mViewHeight = getResources().getDimensionPixelSize(R.dimen.widgets_refresh_height);
		mHeaderView = View.inflate(context, R.layout.widgets_refresh_view, null);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, mViewHeight);
		// A top margin of minus one height keeps the header just above the visible area.
		lp.topMargin = -mViewHeight;
		addView(mHeaderView, lp);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Child 0 is the header added in the constructor, so the first XML child sits at index 1;
		// the footer is appended after it.
		mContent = getChildAt(1);
		mContent.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mFooterView = View.inflate(getContext(), R.layout.widgets_refresh_view, null);
		addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, mViewHeight));
		setState(true, PULL);
		setState(false, PULL);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		int y = (int) e.getRawY();
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			// Each gesture starts fresh; mStartY is the base for the slop check.
			mStartY = y;
			mPulling = 0;
		} else if (e.getAction() == MotionEvent.ACTION_MOVE) {
			// Returning true takes the rest of the gesture from the content and sends it to
			// onTouchEvent.
			return canPull(y);
		}
		return false;
	}

	private boolean canPull(int y) {
		int dy = y - mStartY;
		if (Math.abs(dy) < mTouchSlop || mHeaderState == REFRESHING || mFooterState == REFRESHING
				|| (mIsCanRefresh != null && !mIsCanRefresh.isCanRefresh())) {
			return false;
		}
		// canScrollVertically(-1) false means the content is at its top; (1) false means it is at
		// its bottom.
		if (dy > 0 && mOnHeaderRefreshListener != null && !mContent.canScrollVertically(-1)) {
			mPulling = 1;
		} else if (dy < 0 && mFootEnabled && mOnFooterRefreshListener != null && !mContent.canScrollVertically(1)) {
			mPulling = -1;
		} else {
			return false;
		}
		// The base moves to the point where the pull began, so the slop is not counted in the pull
		// distance.
		mStartY = y;
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		int y = (int) e.getRawY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mStartY = y;
			mPulling = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			// A move the child did not consume can still start a pull here.
			if (mPulling == 0 && !canPull(y)) {
				break;
			}
			// the pull moves the views at half the finger speed
			int dist = (y - mStartY) / 2;
			// With a height of 100, a finger 250 px down gives dist 125, so the state becomes
			// RELEASE and the margin goes to 25.
			if (mPulling == 1) {
				dist = Math.max(dist, 0);
				setState(true, dist >= mViewHeight ? RELEASE : PULL);
			} else {
				// For the footer the margin drops below minus one height, which pulls the whole
				// column up so the footer comes into view.
				dist = Math.min(dist, 0);
				setState(false, -dist >= mViewHeight ? RELEASE : PULL);
			}
			setHeaderTopMargin(dist - mViewHeight);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mPulling != 0) {
				boolean head = mPulling == 1;
				// A pull that ended short of one height does not refresh.
				if ((head ? mHeaderState : mFooterState) == RELEASE) {
					refresh(head);
				} else {
					setHeaderTopMargin(-mViewHeight);
				}
			}
			mPulling = 0;
			break;
		}
		return true;
	}

	/**
	 * In extend mode the listener is only told and the views spring back; otherwise the header or
	 * footer stays shown until the matching complete call.
	 */
	private void refresh(boolean head) {
		if (mExtend) {
			setState(head, PULL);
			setHeaderTopMargin(-mViewHeight);
		} else {
			setState(head, REFRESHING);
			// 0 shows the header; minus two heights shifts the column up by one height so the
			// footer stays in view.
			setHeaderTopMargin(head ? 0 : -2 * mViewHeight);
		}
		if (head) {
			mOnHeaderRefreshListener.onHeaderRefresh(this);
		} else {
			mOnFooterRefreshListener.onFooterRefresh(this);
		}
	}

	private void setHeaderTopMargin(int top) {
		LayoutParams lp = (LayoutParams) mHeaderView.getLayoutParams();
		lp.topMargin = top;
		mHeaderView.setLayoutParams(lp);
	}

	private void setState(boolean head, int state) {
		// Returns early when the state is unchanged, so repeated moves do not rewrite the text on
		// every event.
		if ((head ? mHeaderState : mFooterState) == state) {
			return;
		}
		View v = head ? mHeaderView : mFooterView;
		if (head) {
			mHeaderState = state;
		} else {
			mFooterState = state;
		}
		((TextView) v.findViewById(R.id.widgets_refresh_text)).setText(getResources().getStringArray(
				head ? R.array.widgets_refresh_head : R.array.widgets_refresh_foot)[state]);
		// Once setLoadGIF has shown the picture, it takes the place of the progress bar.
		boolean gif = v.findViewById(R.id.widgets_refresh_gif).getVisibility() == VISIBLE;
		v.findViewById(R.id.widgets_refresh_progress).setVisibility(state == REFRESHING && !gif ? VISIBLE : GONE);
	}

	public void onHeaderRefreshComplete() {
		setState(true, PULL);
		setHeaderTopMargin(-mViewHeight);
	}

	public void onFooterRefreshComplete() {
		setState(false, PULL);
		// The footer is shown through the header's margin, so resetting that margin hides it.
		setHeaderTopMargin(-mViewHeight);
	}

	public void setIsCanRefresh(IsCanRefresh isCanRefresh) {
		mIsCanRefresh = isCanRefresh;
	}

	/**
	 * Turns the footer pull off, for lists that load more on their own.
	 */
	public void setNotOnFoot() {
		mFootEnabled = false;
		// GONE also takes the footer out of the layout.
		mFooterView.setVisibility(GONE);
	}

	/**
	 * Puts the footer back to its default: shown and pullable.
	 */
	public void setDefOnFoot() {
		mFootEnabled = true;
		mFooterView.setVisibility(VISIBLE);
		// Resets the footer text to its pull state.
		setState(false, PULL);
	}

	public void setIsExtend(boolean isExtend) {
		mExtend = isExtend;
	}

	public void setRefreshHeadBackground(int colorRes) {
		mHeaderView.setBackgroundColor(getResources().getColor(colorRes));
	}

	/**
	 * The header shows this picture in place of the spinner, animated where the system can play
	 * GIFs (API 28+).
	 */
	public void setLoadGIF(int drawableRes) {
		ImageView gif = (ImageView) mHeaderView.findViewById(R.id.widgets_refresh_gif);
		// The resource is set first, so the picture shows below API 28 or when decoding fails.
		gif.setImageResource(drawableRes);
		if (Build.VERSION.SDK_INT >= 28) {
			try {
				Drawable d = ImageDecoder.decodeDrawable(ImageDecoder.createSource(getResources(), drawableRes));
				gif.setImageDrawable(d);
				// Only an animated result is started; a still drawable is shown as it is.
				if (d instanceof Animatable) {
					((Animatable) d).start();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		gif.setVisibility(VISIBLE);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener l) {
		mOnHeaderRefreshListener = l;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener l) {
		mOnFooterRefreshListener = l;
	}

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}
}

package com.app.shanjiang.view.expandtab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.shanjiang.R;

import java.util.ArrayList;

/**
 * Filter bar: one tab per title, each opening its view in a popup under the bar, and an optional
 * stock toggle at the end. Closing a popup that is not a plain list (the filter panel) by a tap outside
 * it counts as the filter's close.
 */
public class ExpandTabView extends LinearLayout implements View.OnClickListener, PopupWindow.OnDismissListener {
	private final ArrayList<TextView> mTabs = new ArrayList<TextView>();
	private ArrayList<View> mViews;
	private TextView mStockView;
	private final FrameLayout mPopupContent;
	private final PopupWindow mPopup;
	private int mStyle;
	private boolean mShowStock, mAttention, mFirst, mClosing;
	private OnTopClickListener mOnTopClickListener;
	private OnCloseClickListener mOnCloseClickListener;

	public ExpandTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setBackgroundColor(Color.WHITE);
		mPopupContent = new FrameLayout(context);
		// Focusable, so back and outside taps reach the popup. The background lets an outside tap
		// dismiss it.
		mPopup = new PopupWindow(mPopupContent, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		mPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mPopup.setOutsideTouchable(true);
		mPopup.setOnDismissListener(this);
	}

	/**
	 * 1: tabs show their text only; otherwise an arrow follows the text. Set before setValue.
	 */
	public void setStyle(int style) {
		mStyle = style;
	}

	/**
	 * Tab i opens views.get(i). With a stockText the bar ends in a stock toggle with that label,
	 * starting at showStock (null: no toggle); attention is handed back in every updateData.
	 */
	public void setValue(ArrayList<View> views, String[] titles, boolean showStock, String stockText, boolean attention) {
		// Closed first; closePopup marks the close so it does not count as the filter's close.
		closePopup();
		removeAllViews();
		mTabs.clear();
		mViews = views;
		mAttention = attention;
		// The next stock toggle reports isFirst true.
		mFirst = true;
		for (int i = 0; i < titles.length; i++) {
			TextView tab = newItem();
			// The tag is the index into views, so views needs at least titles.length entries.
			tab.setTag(i);
			addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
			mTabs.add(tab);
			setTopTitle(i, titles[i]);
		}
		mStockView = newItem();
		mStockView.setText(stockText);
		// The toggle is always added, only hidden without a label.
		mStockView.setVisibility(stockText != null ? VISIBLE : GONE);
		addView(mStockView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		setShowStockStatus(showStock);
	}

	private TextView newItem() {
		TextView tv = (TextView) View.inflate(getContext(), R.layout.widgets_tab_item, null);
		tv.setOnClickListener(this);
		return tv;
	}

	public void setTopTitle(int index, String title) {
		// Any style other than 1 appends a down triangle to the title.
		mTabs.get(index).setText(mStyle == 1 ? title : title + " \u25BE");
	}

	public void setShowStockStatus(boolean showStock) {
		mShowStock = showStock;
		mStockView.setSelected(showStock);
	}

	public boolean getShowStockStatus() {
		return mShowStock;
	}

	@Override
	public void onClick(View v) {
		if (v == mStockView) {
			setShowStockStatus(!mShowStock);
			if (mOnTopClickListener != null) {
				// attention is passed back as given to setValue.
				mOnTopClickListener.updateData(mShowStock, mAttention, true, mFirst);
			}
			mFirst = false;
			return;
		}
		View content = mViews.get((Integer) v.getTag());
		// the same view may have been shown by another bar
		if (content.getParent() != null) {
			((ViewGroup) content.getParent()).removeView(content);
		}
		// The popup holds one view at a time.
		mPopupContent.removeAllViews();
		mPopupContent.addView(content);
		v.setSelected(true);
		// Anchored under the whole bar.
		mPopup.showAsDropDown(this);
	}

	@Override
	public void onDismiss() {
		// All tabs are cleared, since any one of them may have been open.
		for (TextView tab : mTabs) {
			tab.setSelected(false);
		}
		// Closes through closePopup (setValue, back, hideFilterLayout) are silent. An outside tap,
		// or a dismiss from elsewhere, of content that is not a CommonViewRight calls
		// onCloseClick.
		if (!mClosing && mOnCloseClickListener != null && !(mPopupContent.getChildAt(0) instanceof CommonViewRight)) {
			mOnCloseClickListener.onCloseClick();
		}
		// Reset so the next outside close is reported.
		mClosing = false;
	}

	private boolean closePopup() {
		boolean showing = mPopup.isShowing();
		if (showing) {
			// Set before dismiss, because the dismiss listener runs during dismiss.
			mClosing = true;
			mPopup.dismiss();
		}
		return showing;
	}

	/**
	 * Tells whether a popup is open, closing it when close is true.
	 */
	public boolean onPressBack(boolean close) {
		return close ? closePopup() : mPopup.isShowing();
	}

	public void hideFilterLayout() {
		closePopup();
	}

	public void setOnTopClickListener(OnTopClickListener l) {
		mOnTopClickListener = l;
	}

	public void setOnCloseClickListener(OnCloseClickListener l) {
		mOnCloseClickListener = l;
	}

	public interface OnTopClickListener {
		/**
		 * Called by the stock toggle; isFirst is true for the first call after setValue.
		 */
		void updateData(boolean showStock, boolean attention, boolean isStockChange, boolean isFirst);
	}

	public interface OnCloseClickListener {
		void onCloseClick();
	}
}

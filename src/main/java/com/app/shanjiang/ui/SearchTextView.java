/*
 * An EditText that shows its right-hand compound drawable as a clear button only while the field
 * has text, and empties the field when a touch ends over that drawable. The constructor captures
 * the four drawables set in XML, computes the width of the tap zone, hides the button, and
 * attaches a text watcher and a touch listener that both act on this view. A static ClearCallBack,
 * shared by all instances, is notified on every touch down.
 */
package com.app.shanjiang.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class SearchTextView extends EditText{
	private Drawable[] compoundDrawables;
	private Drawable clearDrawable;
	private int clearDrawableWidth;
	static ClearCallBack callbackImpl;
	
	public SearchTextView(Context context,AttributeSet attrs){
		super(context,attrs);
		compoundDrawables=getCompoundDrawables();
		// A right drawable must be set in XML; otherwise the next line fails with a null
		// reference.
		clearDrawable=compoundDrawables[2];
		// The tap zone covers the drawable plus the right padding and the drawable padding. For
		// example, 40 + 16 + 8 = 64 px.
		clearDrawableWidth=clearDrawable.getBounds().width()+getPaddingRight()+getCompoundDrawablePadding();
		
		displayClearDrawable(false);
		addTextChangedListener(new DisplayClearDrawableListener(this));
		setOnTouchListener(new ClickClearDrawableListener(this));
	}
	
	/**
	 * Show/Hide the clear drawable
	 */
	private void displayClearDrawable(boolean display){
		// The drawable array captured at construction is kept, so the clear drawable can be put
		// back after being removed.
		setCompoundDrawablesWithIntrinsicBounds(compoundDrawables[0],compoundDrawables[1],
				display ? compoundDrawables[2] : null,compoundDrawables[3]);
	}
	
	public static void setClearCallBack(ClearCallBack callback){
		callbackImpl=callback;
	}
	
	public static interface ClearCallBack{
		public void clearAllUi();
	}
	
	//editout view has text,so add drawable
	public static class DisplayClearDrawableListener implements TextWatcher{
		private final SearchTextView txt;
		DisplayClearDrawableListener(final SearchTextView txt){
			this.txt=txt;
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The check runs after every edit, including the setText("") in the touch listener,
			// which hides the button again.
			if(txt.getText().length()>0){
				txt.displayClearDrawable(true);
			}
			else{
				txt.displayClearDrawable(false);
			}
		}
	}

	
	/**
	 * Click the clearDrawable to clear the text
	 *
	 */
	public static class ClickClearDrawableListener implements OnTouchListener{
		private final SearchTextView txt;
		ClickClearDrawableListener(final SearchTextView txt){
			this.txt=txt;
		}
		
		@Override
		public boolean onTouch(View v,MotionEvent event){
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Fires on every touch down anywhere in the field, not only on the clear drawable.
				if(callbackImpl!=null){
					callbackImpl.clearAllUi();
				}
				break;
			case MotionEvent.ACTION_UP:
				// With a 600 px wide view and a 64 px zone, a release at any x greater than 536
				// counts as a tap on the clear drawable.
				boolean clearDrawableEvent=(int)event.getX()>(v.getWidth()-txt.clearDrawableWidth);
				if(clearDrawableEvent) {
					if(!TextUtils.isEmpty(txt.getText())){
						txt.setText("");
						int type=txt.getInputType();
						// The input type is set to TYPE_NULL while the release event is passed to
						// the view's own handler, then the saved type is restored.
						txt.setInputType(InputType.TYPE_NULL);
						txt.onTouchEvent(event);
						txt.setInputType(type);
					}
				}
				break;
			}
			// Returning false lets EditText's normal touch handling run as well.
			return false;
		}
		
	}
	
}

/*
 * Builds an ArrayAdapter over the given strings with single choice mode, so the activated row
 * layout marks the checked entry. A click reports only the row position to the listener.
 */
package com.app.shanjiang.view.expandtab;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * One-choice list shown in an ExpandTabView popup; the first entry starts chosen.
 */
public class CommonViewRight extends ListView implements AdapterView.OnItemClickListener {
	private OnSelectListener mOnSelectListener;

	public CommonViewRight(Context context, ArrayList<String> items) {
		super(context);
		setBackgroundColor(Color.WHITE);
		setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_activated_1, items));
		setChoiceMode(CHOICE_MODE_SINGLE);
		// Position 0 is checked before any click, so the list first shows the first entry as
		// chosen.
		setItemChecked(0, true);
		setOnItemClickListener(this);
	}

	public void setOnSelectListener(OnSelectListener l) {
		mOnSelectListener = l;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// With no listener set, a click still moves the check but reports nothing.
		if (mOnSelectListener != null) {
			mOnSelectListener.updateIndexValue(position);
		}
	}

	public interface OnSelectListener {
		void updateIndexValue(int i);
	}
}

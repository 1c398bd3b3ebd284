package com.app.shanjiang.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.app.shanjiang.R;
import com.app.shanjiang.adapter.FilterLvAdapter;
import com.app.shanjiang.data.DataFilter;

/**
 * Filter panel of the special goods bar: the filter groups with their tags, a reset button that
 * puts every group back to "all", and a confirm button that hands over the chosen filter.
 */
public class CustomFilterDialog extends LinearLayout implements View.OnClickListener {
	private final DataFilter[] dfs;
	private final boolean isAttention;
	private final OnFilterListener listener;
	private final ListView listView;
	private FilterLvAdapter adapter;

	public CustomFilterDialog(Context context, DataFilter[] dfs, boolean isAttention, OnFilterListener listener) {
		super(context);
		this.dfs = dfs;
		this.isAttention = isAttention;
		this.listener = listener;
		setOrientation(VERTICAL);
		View.inflate(context, R.layout.widgets_filter_panel, this);
		listView = (ListView) findViewById(R.id.widgets_filter_list);
		findViewById(R.id.widgets_filter_reset).setOnClickListener(this);
		findViewById(R.id.widgets_filter_ok).setOnClickListener(this);
		// The adapter is built in the constructor, so confirm always has one to read from.
		resetData();
	}

	public void resetData() {
		// a new FilterLvAdapter clears every group's choice back to position 0
		adapter = new FilterLvAdapter(getContext(), dfs, isAttention);
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.widgets_filter_reset) {
			resetData();
		} else {
			listener.onFilter(adapter.getSelectFilterData());
		}
	}

	public interface OnFilterListener {
		void onFilter(String selectFilterData);
	}
}

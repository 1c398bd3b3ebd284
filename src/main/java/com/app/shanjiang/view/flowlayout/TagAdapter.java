package com.app.shanjiang.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Data of a TagFlowLayout: one tag view per item, and the positions currently chosen.
 */
public abstract class TagAdapter<T> {
	private final List<T> mDatas;
	/**
	 * Holds positions, not items. It lives in the adapter, so a choice made before setAdapter
	 * shows once the adapter is set.
	 */
	final Set<Integer> selected = new HashSet<Integer>();
	/**
	 * Set by TagFlowLayout.setAdapter. Until then, setSelectedList only stores the positions.
	 */
	TagFlowLayout layout;

	public TagAdapter(List<T> datas) {
		mDatas = datas;
	}

	public int getCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	public T getItem(int position) {
		return mDatas.get(position);
	}

	public abstract View getView(FlowLayout parent, int position, T t);

	/**
	 * Marks these positions chosen, without telling the select listener.
	 */
	public void setSelectedList(int... positions) {
		// Replaces the whole previous choice. Positions are not checked against getCount or the
		// max select count.
		selected.clear();
		for (int p : positions) {
			selected.add(p);
		}
		if (layout != null) {
			layout.showSelected();
		}
	}
}

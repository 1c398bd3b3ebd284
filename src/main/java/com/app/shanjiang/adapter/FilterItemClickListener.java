package com.app.shanjiang.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.app.shanjiang.data.DataFilter;

import java.util.List;

/**
 * Ticks or unticks a filter tag of one group. Tag 0 is "all" and clears the others; the
 * attention mode allows one tag only. The chosen ids and names follow the ticked positions.
 */
class FilterItemClickListener implements AdapterView.OnItemClickListener {
	final FilterLvAdapter adapter;
	private final int lvPosition;
	private final FilterGvAdapter gvAdapter;

	FilterItemClickListener(FilterLvAdapter adapter, int lvPosition, FilterGvAdapter gvAdapter) {
		this.adapter = adapter;
		this.lvPosition = lvPosition;
		this.gvAdapter = gvAdapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DataFilter df = adapter.dfs[lvPosition];
		List<Integer> sel = df.selectPosition;
		if (position == 0 || adapter.isAttention) {
			sel.clear();
			sel.add(position);
		} else if (sel.contains(position)) {
			// Integer.valueOf makes this remove by value; remove(int) would remove by index.
			sel.remove(Integer.valueOf(position));
			if (sel.isEmpty()) {
				sel.add(0);
			}
		} else {
			// E.g. [0] tap 3 gives [3]; tap 5 gives [3,5]; tap 3 gives [5]; tap 5 gives [0].
			sel.remove(Integer.valueOf(0));
			sel.add(position);
		}
		df.selectTypeId.clear();
		df.selectNameForTypeId.clear();
		for (int p : sel) {
			// Tag 0 adds no id or name, so "all" leaves both lists empty.
			if (p != 0) {
				df.selectTypeId.add(String.valueOf(df.typeId[p]));
				df.selectNameForTypeId.add(df.typeName[p]);
			}
		}
		gvAdapter.updateData(null, sel);
	}
}

/*
 * Base class for adapters that split row creation from row reuse. getView calls initView when no
 * view is recycled and rebuildView otherwise, then calls updateView, which does nothing unless
 * overridden.
 */
package com.app.shanjiang.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class  ImageLoaderAdapter extends BaseAdapter
{
	private static final String TAG = "ImageLoaderAdapter";
	public static final float hh_ww = 1.40625f;
	/**
	 * Static, so one height is shared by every subclass instance; GoodAdapter's constructor writes
	 * it.
	 */
	static int gs_height = 0; // 高度
	public abstract List dataProvider();

	public void clear() {
		// Empties whatever list the subclass returns, which may be the caller's own list.
		dataProvider().clear();
	}

	public abstract View  initView(int i, View content, ViewGroup parent);
	public abstract View  rebuildView(int i, View content, ViewGroup parent);
	public void updateView(int i, View content) {	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View content = convertView;
		if (content == null) {
			content = initView(position, convertView, parent);
		} else {
			content = rebuildView(position, convertView, parent);
		}
		updateView(position, content);
		return content;
	}

}

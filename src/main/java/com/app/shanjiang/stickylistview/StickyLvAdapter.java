/*
 * Lists brands for a sticky-header list, each row showing a brand's name and icon and, on the
 * first row of each letter, that letter. A section is the character code of an item's first sort
 * letter. getPositionForSection scans the list for the first item in a section, and getView
 * compares that position with the row's own to decide whether the letter shows. getHeaderView
 * fills the sticky header with the letter of a given position.
 */
package com.app.shanjiang.stickylistview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.shanjiang.R;
import com.app.shanjiang.net.APIManager;
import com.app.shanjiang.sortview.SortModel;

import java.util.List;

/**
 * Brands sorted by letter; the first brand of each letter shows the letter above it, and the
 * letter is the section (header id) of every brand.
 */
public class StickyLvAdapter extends BaseAdapter {
	private final Context context;
	private final List<SortModel> list;

	public StickyLvAdapter(Context context, List<SortModel> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.widgets_brand_item, null);
		}
		SortModel model = list.get(position);
		TextView letter = (TextView) convertView.findViewById(R.id.widgets_sticky_letter);
		letter.setText(model.getSortLetters());
		// The letter shows only on the first row of its section. With rows "A", "A", "B", row 1
		// maps to section 'A', whose first position is 0, not 1, so its letter is hidden. Each
		// call scans the list from the start.
		letter.setVisibility(getPositionForSection(getSectionForPosition(position)) == position ? View.VISIBLE : View.GONE);
		((TextView) convertView.findViewById(R.id.widgets_brand_name)).setText(model.getName());
		APIManager.loadUrlImage(model.getBrandIcon(), (ImageView) convertView.findViewById(R.id.widgets_brand_icon));
		return convertView;
	}

	View getHeaderView(int position, View convertView) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.widgets_sticky_header, null);
		}
		((TextView) convertView).setText(list.get(position).getSortLetters());
		return convertView;
	}

	public int getSectionForPosition(int position) {
		// The section is the first character's code, so 'B' gives 66. An empty sort-letter string
		// makes charAt(0) throw.
		return list.get(position).getSortLetters().charAt(0);
	}

	/**
	 * The first position listed under the letter, or -1 when there is none.
	 */
	public int getPositionForSection(int section) {
		// This is a linear scan, so each lookup costs up to the list size, and getView pays it on
		// every row it binds.
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getSortLetters().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}
}

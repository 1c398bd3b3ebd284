/*
 * Shows an array of image URLs as full-width pictures, one per list position; getItem and
 * getItemId return fixed values, so only the position matters.
 */
package com.app.shanjiang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.app.shanjiang.main.MainApp;
import com.app.shanjiang.net.APIManager;
import com.app.shanjiang.tool.Util;

public class GsDetailImgAdapter extends BaseAdapter
{
	String[] imgs;
	Context mAc;

	public GsDetailImgAdapter(String[] imgs, Context mAc)
	{
		super();
		this.imgs = imgs;
		this.mAc = mAc;
	}

	@Override
	public int getCount() {
		return imgs.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A view is created when none is recycled; either way it loads this position's image.
		if (convertView == null) {
			final float hh_ww = 1.6420233f;
			ImageView iv = new ImageView(mAc);

			// 屏幕宽度减去12dp
			int wh_pl = MainApp.getAppInstance().getScreenWidth() - Util.dip2px(null, 12);
			// Width is the screen width minus 12dp, and height is width divided by hh_ww; a
			// 1000-pixel width gives 1000 / 1.6420233, truncated to 609.
			iv.setLayoutParams(new AbsListView.LayoutParams(wh_pl, (int) (wh_pl / hh_ww)));
			// FIT_XY stretches every picture to exactly that box.
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			convertView = iv;
		}
		APIManager.loadUrlImage(imgs[position], (ImageView) convertView);
		return convertView;
	}

}

/*
 * Shows product images in a swipeable full-screen pager with a page indicator. onCreate reads the
 * start page, mode flag, thumbnail URLs and goods id from the launching intent. In order mode the
 * full image URLs also come from the intent; otherwise the thumbnails stand in and a goods image
 * request is sent. updateView builds a page for each URL, loading a thumbnail and a zoomable photo
 * into it, then binds the pager.
 */
package com.app.shanjiang.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.app.shanjiang.R;
import com.app.shanjiang.adapter.MyViewPagerAdapter;
import com.app.shanjiang.data.DataImages;
import com.app.shanjiang.net.APIManager;
import com.app.shanjiang.net.JsonRequest;
import com.app.shanjiang.ui.FlowIndicator;
import com.app.shanjiang.ui.HackyViewPager;
import com.loopj.android.http.tools.RequestManager;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

// 图片轮播
public class ImagesActivity extends BaseActivity {
	private HackyViewPager mViewPager;
	/**
	 * Page opened first, taken from the intent extra; defaults to 0.
	 */
	private int index;
	boolean isShowOrder;
	FlowIndicator mIndicator;

	/**
	 * Holds one inflated page per URL, in URL order; the adapter shows these, and
	 * updateView(false) reuses them by position.
	 */
	List<View> viewList = new ArrayList<View>();

	String[] imgs, thumbImgs;
	String gsId;
	DataImages gsd;

	@Override
	protected void clearData() {
		mViewPager = null;
		mIndicator = null;
		viewList = null;

		gsd = null;

		imgs = null;
		thumbImgs = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.images_view);

		Intent intent = getIntent();
		index = intent.getIntExtra("ImagesActivity_index", 0);
		isShowOrder = intent.getBooleanExtra("ImagesActivity_show", false);
		thumbImgs = intent.getStringArrayExtra("ImagesActivity_thumbs");
		gsId = intent.getStringExtra("ImagesActivity_gsId");

		if (isShowOrder) {
			imgs = intent.getStringArrayExtra("ImagesActivity_imgs");
		} else {
			imgs = thumbImgs;
		}

		mViewPager = (HackyViewPager) findViewById(R.id.viewpager);
		mIndicator = (FlowIndicator) findViewById(R.id.mIndicator);

		// Outside order mode the pages start with the thumbnails passed in, until the reply comes.
		mIndicator.setCount(0);
		updateView(true);

		if (!isShowOrder) {
			RequestManager.getInstance(this).get(
					JsonRequest.HOST + "m=Goods&a=image&goods_id=" + gsId, null,
					new ImagesRequestListener(this), true, 0);
		}
	}

	/**
	 * With isCreate true, inflates a page per URL, appends it to viewList and then binds
	 * indicator, adapter and listener; with false, it reloads images into the existing pages, so
	 * imgs must have no more entries than viewList.
	 */
	final void updateView(boolean isCreate) {
		int size;

		// 非订单模式下图片地址由网络请求返回，此时可能尚未获取
		size = imgs != null ? imgs.length : 0;
		for (int i = 0; i < size; i++) {
			View view = null;

			if (isCreate) {
				view = View.inflate(this, R.layout.loadimgs_view, null);
			} else {
				view = viewList.get(i);
			}

			final ImageView thumb = (ImageView) view.findViewById(R.id.thumb);
			APIManager.urlImageNoIcon(imgs[i], thumb,// 加载缩略图
					new ThumbLoadCallback(this, view, thumb, isCreate));

			PhotoView mImv = (PhotoView) view.findViewById(R.id.imv);
			mImv.setScaleType(ImageView.ScaleType.CENTER_CROP);

			// No photo load is started for a null URL.
			if (imgs != null && imgs[i] != null) {
				APIManager.urlImage(imgs[i], mImv,
						new PhotoLoadCallback(this, view, thumb, isCreate, mImv));
			}

			if (isCreate) {
				viewList.add(view);
			}
		}

		if (isCreate) {
			mIndicator.setCount(viewList.size());
			mViewPager.setAdapter(new MyViewPagerAdapter(viewList, this));
			mViewPager.setOnPageChangeListener(new PageChangeListener(this));
			// For example, index 2 with five URLs opens on the third page.
			mViewPager.setCurrentItem(index, true);
		}
	}

}

/*
 * Multi-select photo picker over the device's images, which are read from MediaStore once in
 * onCreate, newest first. Taps toggle a path in the selected list, up to MainApp.topPicNum
 * entries. Each tap refreshes the done label and redraws the grid. The adapter reads both the
 * photos list and the selected list, so a selected cell gets a coloured frame. The done button
 * returns the selection as the "paths" string list with RESULT_OK.
 */
package com.app.shanjiang.photo;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.shanjiang.R;
import com.app.shanjiang.main.BackClickListener;
import com.app.shanjiang.main.BaseActivity;
import com.app.shanjiang.main.MainApp;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/*
 * 相册多选，最多 MainApp.topPicNum 张，返回所选图片路径 "paths"
 */
public class SelectPhotoActivity extends BaseActivity {

	/**
	 * Filled once in onCreate; a grid position indexes straight into this list.
	 */
	ArrayList<String> photos = new ArrayList<String>();
	/**
	 * Kept in tap order; a path is never added twice, because tapping a selected path removes it.
	 */
	ArrayList<String> selected = new ArrayList<String>();
	TextView tvDone;
	PhotoAdapter adapter;
	int cellSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_photo_view);
		// Square cells a third of the screen wide; for example, 1080 px gives 360 px cells.
		cellSize = MainApp.getAppInstance().getScreenWidth() / 3;
		tvDone = (TextView) findViewById(R.id.btn_right);
		findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(this));
		tvDone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				// An empty selection still returns RESULT_OK with an empty list.
				data.putStringArrayListExtra("paths", selected);
				setResult(RESULT_OK, data);
				finish();
			}
		});
		// Only the DATA column is asked for, so getString(0) reads the file path. A null cursor
		// leaves the grid empty.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				photos.add(cursor.getString(0));
			}
			cursor.close();
		}
		GridView gridView = (GridView) findViewById(R.id.photo_gv);
		adapter = new PhotoAdapter();
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String path = photos.get(position);
				// With a cap of 9, tapping a tenth new photo only shows the toast; tapping a
				// selected photo always removes it.
				if (selected.contains(path)) {
					selected.remove(path);
				} else if (selected.size() < MainApp.topPicNum) {
					selected.add(path);
				} else {
					Toast.makeText(SelectPhotoActivity.this, String.format(getString(R.string.screens_photo_max), MainApp.topPicNum),
							Toast.LENGTH_SHORT).show();
				}
				updateDone();
				// The whole grid is redrawn so the frames follow the new selection.
				adapter.notifyDataSetChanged();
			}
		});
		updateDone();
	}

	final void updateDone() {
		// The format takes the selected count and the cap, for example 3 and 9.
		tvDone.setText(String.format(getString(R.string.screens_photo_done), selected.size(), MainApp.topPicNum));
	}

	class PhotoAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return photos.size();
		}

		@Override
		public Object getItem(int position) {
			return photos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled cells are reused. Background and image are set again below, so a cell never
			// keeps another photo's frame.
			ImageView iv = (ImageView) convertView;
			if (iv == null) {
				iv = new ImageView(SelectPhotoActivity.this);
				iv.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
				iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// The padding lets the background colour show as a 6 px frame around the picture.
				iv.setPadding(6, 6, 6, 6);
			}
			String path = photos.get(position);
			// 选中的图片加色框
			iv.setBackgroundColor(selected.contains(path) ? Color.parseColor("#f9444b") : Color.TRANSPARENT);
			ImageLoader.getInstance().displayImage("file://" + path, iv);
			return iv;
		}
	}
}

/*
 * First step of a return request: the user adds proof pictures and then goes on to
 * ReturnReasonActivity. The add button opens a source chooser handled by
 * AskForReturnDialogListener. Picked or captured paths come back through onActivityResult into
 * pathList, and showPics redraws the strip from that list. The next button passes the incoming
 * extras and a copy of the paths on, then finishes this screen.
 */
package com.app.shanjiang.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.shanjiang.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/*
 * 申请退货第一步：上传凭证图片（拍照或相册）
 */
public class AskForReturnActivity extends BaseActivity {

	Context context;
	String localTempImgDir;
	String localTempImgFileName;
	String mCurrentPhotoPath;
	String photoPath;
	List<String> pathList = new ArrayList<String>();
	LinearLayout picLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ask_for_return_view);
		context = this;
		localTempImgDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
		picLayout = (LinearLayout) findViewById(R.id.return_pic_layout);
		findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(this));
		findViewById(R.id.return_add_pic).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(context).setItems(R.array.screens_photo_source, new AskForReturnDialogListener(AskForReturnActivity.this)).show();
			}
		});
		findViewById(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ReturnReasonActivity.class);
				if (getIntent().getExtras() != null) {
					intent.putExtras(getIntent().getExtras());
				}
				intent.putStringArrayListExtra("paths", new ArrayList<String>(pathList));
				startActivity(intent);
				// Because this screen finishes here, pressing back on the reason screen does not
				// return to it.
				finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 1 adds the single photoPath, and request 0 adds every path in the result's
		// "paths" list. A cancelled result changes nothing.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				pathList.add(photoPath);
			} else if (requestCode == 0 && data != null) {
				pathList.addAll(data.getStringArrayListExtra("paths"));
			}
			showPics();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	final void showPics() {
		// All thumbnails are rebuilt each time, so earlier ones are not kept alongside the new
		// set.
		picLayout.removeAllViews();
		for (String path : pathList) {
			ImageView iv = new ImageView(this);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			iv.setLayoutParams(UIHelper.getReturnPicHeight());
			picLayout.addView(iv);
			ImageLoader.getInstance().displayImage("file://" + path, iv);
		}
	}
}

/*
 * Shows a notice popup in one of two modes chosen from the response: a text panel with title and
 * body when the response carries words, otherwise a picture panel sized from the bitmap given to
 * the constructor. The constructors only store their arguments. Inflating and filling the layout
 * happens in onStart through init, which binds the view fields in initView, then attaches the
 * click listeners, then picks the mode. Because of that order, the view fields are null until the
 * dialog has started.
 */
package com.app.shanjiang.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.shanjiang.R;
import com.app.shanjiang.bean.NoticeResponce;
import com.app.shanjiang.main.MainApp;

import java.io.IOException;

public class NoticeDialog extends Dialog {
	 /**
	  * Used for inflation in init, not only passed to the superclass, so every constructor stores
	  * it.
	  */
	 Context  context;
	 NoticeResponce noticeResponce;
	 private TextView contentTv,titleTv;
	 private ImageView imageNoticeIv,close,imageClose;
	 private Bitmap picNotice;
	 private LinearLayout contentLin,picLin;
	public NoticeDialog(Context context,NoticeResponce noticeResponce) {
		 super(context);
	 	this .context = context;
	 	this.noticeResponce = noticeResponce;
	 
	 }
	 public NoticeDialog(Context context,  int theme,NoticeResponce noticeResponce,Bitmap picNotice) {
	        super(context, theme);
	        this .context = context;
		 	this.noticeResponce = noticeResponce;
		 	this.picNotice = picNotice;
	 }

	 public NoticeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
	        super(context, cancelable, cancelListener);
	        this .context = context;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// IOException is caught and printed here, so a failure inside init is not passed on from
		// onStart.
		try {
			init();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	 
	

	 public void init() throws IOException {
	        LayoutInflater inflater = LayoutInflater.from(context);
	        View popupView = inflater.inflate(R.layout.dialog_notice, null);
	        setContentView(popupView);
	        setCanceledOnTouchOutside(true);
	        getWindow().setWindowAnimations(0);
	        // initView must run before initListener and the mode branch, because both use the view
	        // fields it assigns.
	        initView(popupView);
	        initListener();
	        // Text mode is chosen by a non-null words object. In that mode the picture panel is
	        // removed and the text panel's close button stays visible.
	        if(noticeResponce.getWords() != null){
	        	titleTv.setText(noticeResponce.getWords().getTitle());
	        	contentTv.setText(noticeResponce.getWords().getContent());
	        	picLin.setVisibility(View.GONE);
	        } else {
	        	// Picture mode hides the text panel and its close button. The picture panel has
	        	// its own close view, imageClose.
	        	contentLin.setVisibility(View.GONE);
	        	close.setVisibility(View.GONE);
	        	picLin.setVisibility(View.VISIBLE);
	        	// With no bitmap, the picture panel is shown with its layout defaults and no image
	        	// set here.
	        	if(null != picNotice){
	        		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	            	int screenWidth = MainApp.getAppInstance().getScreenWidth();
	            	// The width is 80% of the screen and the height keeps the bitmap's aspect
	            	// ratio. For example, a 1080 px screen gives 864 px, and a 600x400 bitmap
	            	// gives 864*400/600 = 576 px. Multiplying before dividing keeps the integer
	            	// result exact here.
	            	params.width = (int) (screenWidth * 0.8);
	            	params.height = params.width * picNotice.getHeight() / picNotice.getWidth();
	        		// FIT_XY fills the computed box, which already has the bitmap's proportions,
	        		// so the image is not stretched out of shape.
	        		imageNoticeIv.setScaleType(ImageView.ScaleType.FIT_XY);
	        		imageNoticeIv.setLayoutParams(params);
	        		imageNoticeIv.setImageBitmap(picNotice);
	        	}
	        }
	    }
	 
	private void initListener() {
		// Each listener receives this dialog instance.
		close.setOnClickListener(new CloseClickListener(NoticeDialog.this));
		imageClose.setOnClickListener(new ImageCloseClickListener(NoticeDialog.this));
		imageNoticeIv.setOnClickListener(new PicClickListener(NoticeDialog.this));
	}

	 /**
	  * Fields are looked up by id inside the inflated notice layout.
	  */
	 protected void initView(View popupView) {
		 contentTv = (TextView) popupView.findViewById(R.id.dialog_notice_text);
		 titleTv = (TextView) popupView.findViewById(R.id.dialog_notice_title);
		 close = (ImageView) popupView.findViewById(R.id.dialog_notice_close);
		 imageNoticeIv = (ImageView) popupView.findViewById(R.id.dialog_notice_pic);
		 contentLin = (LinearLayout) popupView.findViewById(R.id.dialog_notice_text_lin);
		 picLin = (LinearLayout) popupView.findViewById(R.id.dialog_notice_pic_lin);
		 imageClose = (ImageView) popupView.findViewById(R.id.dialog_notice_pic_close);
	 }
}

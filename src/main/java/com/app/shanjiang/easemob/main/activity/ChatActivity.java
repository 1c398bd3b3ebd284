package com.app.shanjiang.easemob.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.shanjiang.R;
import com.app.shanjiang.main.BaseActivity;
import com.app.shanjiang.net.APIManager;

/*
 * 客服咨询：显示所咨询的商品；在线客服服务不在本应用内，发送时提示不可用
 */
public class ChatActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_view);
		((TextView) findViewById(R.id.btn_title)).setText(getIntent().getStringExtra("supplierName"));
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.chat_goods_name)).setText(getIntent().getStringExtra("gsName"));
		((TextView) findViewById(R.id.chat_goods_price)).setText(getIntent().getStringExtra("price"));
		APIManager.loadUrlImage(getIntent().getStringExtra("image"), (ImageView) findViewById(R.id.chat_goods_img));
		findViewById(R.id.chat_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(ChatActivity.this, R.string.screens_chat_unavailable, Toast.LENGTH_SHORT).show();
			}
		});
	}
}

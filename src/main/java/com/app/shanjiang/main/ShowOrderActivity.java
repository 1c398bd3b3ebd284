package com.app.shanjiang.main;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.shanjiang.R;

/*
 * 晒单
 */
public class ShowOrderActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screens_text_view);
		((TextView) findViewById(R.id.btn_title)).setText(R.string.screens_show_order_title);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Object isBask = getIntent().getExtras() == null ? null : getIntent().getExtras().get("ShowOrderActivity_isBask");
		((TextView) findViewById(R.id.screens_text)).setText(String.format(getString(R.string.screens_show_order_text),
				getIntent().getStringExtra("ShowOrderActivity_gsId"), String.valueOf(isBask)));
	}
}

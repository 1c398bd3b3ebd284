/*
 * Payment-success screen built on the shared text layout. It sets the title, wires the back button
 * and fills the message format with the pay_no extra.
 */
package com.app.shanjiang.main;

import android.os.Bundle;
import android.widget.TextView;

import com.app.shanjiang.R;

/*
 * 支付成功
 */
public class OrderDealOkActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// screens_text_view is also used by OtherPaySuccessActivity; only the title and message
		// strings differ.
		setContentView(R.layout.screens_text_view);
		((TextView) findViewById(R.id.btn_title)).setText(R.string.screens_pay_ok_title);
		findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(this));
		((TextView) findViewById(R.id.screens_text)).setText(String.format(getString(R.string.screens_pay_ok_text),
				getIntent().getStringExtra("pay_no")));
	}
}

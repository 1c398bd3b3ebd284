/*
 * Screen shown once a proxy-pay order has been created. It reuses the shared text layout and fills
 * the message with the order number, amount and proxy-pay URL taken from the intent.
 */
package com.app.shanjiang.main;

import android.os.Bundle;
import android.widget.TextView;

import com.app.shanjiang.R;

/*
 * 代付订单已生成
 */
public class OtherPaySuccessActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The screens_other_pay_text format must take its three arguments in the order order_no,
		// payamount, proxyPayUrl.
		setContentView(R.layout.screens_text_view);
		((TextView) findViewById(R.id.btn_title)).setText(R.string.screens_other_pay_title);
		findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(this));
		((TextView) findViewById(R.id.screens_text)).setText(String.format(getString(R.string.screens_other_pay_text),
				getIntent().getStringExtra("order_no"), getIntent().getStringExtra("payamount"),
				getIntent().getStringExtra("proxyPayUrl")));
	}
}

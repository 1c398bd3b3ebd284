/*
 * Edits the order remark and the invoice choice. onCreate prefills the remark, title and checkbox
 * from the intent, while the personal or company radio comes from the stored invoice preference.
 * save() writes the result to preferences and returns it to the caller as RESULT_OK.
 */
package com.app.shanjiang.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import com.app.shanjiang.R;
import com.app.shanjiang.tool.Util;

/*
 * 订单备注与发票
 */
public class RemarkActivity extends BaseActivity {

	EditText etRemark;
	EditText etInvoice;
	CheckBox cbInvoice;
	RadioButton rbCompany;
	RadioButton rbPersonal;
	SharedPreferences settings;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.remark_view);
		settings = getSharedPreferences(Util.USER_PREFS, MODE_PRIVATE);
		etRemark = (EditText) findViewById(R.id.remark_et);
		etInvoice = (EditText) findViewById(R.id.invoice_title_et);
		cbInvoice = (CheckBox) findViewById(R.id.invoice_cb);
		rbCompany = (RadioButton) findViewById(R.id.rb_company);
		rbPersonal = (RadioButton) findViewById(R.id.rb_personal);

		Intent it = getIntent();
		etRemark.setText(it.getStringExtra("remark"));
		etInvoice.setText(it.getStringExtra("invoice"));
		// Only is_invoice 1 checks the box; a missing extra or any other value leaves it
		// unchecked.
		cbInvoice.setChecked(it.getIntExtra("is_invoice", 0) == 1);
		// Only a stored 2 picks company. Both 0 and 1 show personal, because 0 stores no type at
		// all.
		if (settings.getInt("invoice", 0) == 2) {
			rbCompany.setChecked(true);
		} else {
			rbPersonal.setChecked(true);
		}

		findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(this));
		findViewById(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
	}

	/**
	 * invoice 偏好：0 不开发票，1 个人，2 单位抬头
	 */
	final void save() {
		String remark = etRemark.getText().toString().trim();
		int isInvoice = cbInvoice.isChecked() ? 1 : 0;
		// The type is worked out even when the box is unchecked; the caller always gets it in
		// invoice_type, while the preference stores 0 in that case.
		int invoiceType = rbCompany.isChecked() ? 2 : 1;
		// The title is kept only for company invoices, whatever the checkbox says. Example: box
		// unchecked with company chosen gives preference invoice 0, str_invoice set to the typed
		// title, is_invoice 0 and invoice_type 2.
		String invoice = invoiceType == 2 ? etInvoice.getText().toString().trim() : "";

		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("invoice", isInvoice == 0 ? 0 : invoiceType);
		editor.putString("str_invoice", invoice);
		editor.putString("str_remark", remark);
		// commit() writes synchronously, so the preferences are updated before finish().
		editor.commit();

		Intent data = new Intent();
		data.putExtra("remark", remark);
		data.putExtra("invoice", invoice);
		data.putExtra("is_invoice", isInvoice);
		data.putExtra("invoice_type", invoiceType);
		setResult(RESULT_OK, data);
		finish();
	}
}

/*
 * Second step of a return request. The user picks a reason from a fixed string array and adds a
 * note. submit() posts these, together with the order, goods and proof images from the intent, to
 * askForReturn. The server's message is always shown, and the screen closes only when the server
 * reports success.
 */
package com.app.shanjiang.main;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.app.shanjiang.R;
import com.app.shanjiang.bean.BaseBean;
import com.app.shanjiang.net.FastJsonHttpResponseHandler;
import com.app.shanjiang.net.JsonRequest;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/*
 * 申请退货第二步：退货原因与说明，连同凭证图片提交
 */
public class ReturnReasonActivity extends BaseActivity {

	/**
	 * Index into strList that submit() reads; it is 0 by default, which sends the first reason.
	 */
	int selectPosition;
	TextView returnReasonTV;
	List<String> strList;
	EditText etContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.return_reason_view);
		returnReasonTV = (TextView) findViewById(R.id.return_reason_tv);
		etContent = (EditText) findViewById(R.id.return_content_et);
		// strList also backs the spinner, so a spinner position indexes it directly.
		strList = Arrays.asList(getResources().getStringArray(R.array.screens_return_reasons));
		Spinner spinner = (Spinner) findViewById(R.id.return_reason_sp);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, strList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new ReturnReasonSelectedListener(this));
		findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(this));
		findViewById(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	final void submit() {
		RequestParams params = new RequestParams();
		params.put("order_no", getIntent().getStringExtra("order_no"));
		params.put("goods_id", getIntent().getStringExtra("goods_id"));
		params.put("reason", strList.get(selectPosition));
		params.put("content", etContent.getText().toString().trim());
		// Images are sent as img0, img1 and so on, in list order. A missing file is logged and
		// skipped, which leaves a gap in the numbering, e.g. img0 and img2.
		ArrayList<String> paths = getIntent().getStringArrayListExtra("paths");
		if (paths != null) {
			for (int i = 0; i < paths.size(); i++) {
				try {
					params.put("img" + i, new File(paths.get(i)));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		JsonRequest.post(this, JsonRequest.HOST + "m=Order&a=askForReturn", params,
				new FastJsonHttpResponseHandler<BaseBean>(this, BaseBean.class) {
					@Override
					public void onSuccess(int statusCode, Header[] headers, BaseBean response) {
						// A null parsed response does nothing, and the screen stays open.
						if (response == null) {
							return;
						}
						// The server's message is shown either way; only a success closes the
						// screen.
						Toast.makeText(ReturnReasonActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
						if (response.success()) {
							finish();
						}
					}
				});
	}
}

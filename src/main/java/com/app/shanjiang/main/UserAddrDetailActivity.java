/*
 * Edits one delivery address or creates a new one. When the intent carries a map row, its
 * address_id selects the address and AddressLoadResponseHandler loads it; otherwise addressId
 * stays 0. The region field opens ProvinceActivity, whose result sets province and clears city and
 * district, and the time field picks from a preset list. save checks the form and posts every
 * field. On success it returns the entered values, with the server's address id, as addressInfo.
 */
package com.app.shanjiang.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.app.shanjiang.R;
import com.alibaba.fastjson.JSONObject;
import com.app.shanjiang.net.APIManager;
import com.app.shanjiang.net.FastJsonHttpResponseHandler;
import com.app.shanjiang.net.JsonRequest;
import com.app.shanjiang.tool.Util;
import com.app.shanjiang.ui.CustomDialog;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

import java.util.HashMap;

/*
 * 新增/编辑收货地址；编辑时 extra "list" 为地址列表的那一行
 */
public class UserAddrDetailActivity extends BaseActivity {

	/**
	 * Request code that onActivityResult uses to recognise the province picker's result.
	 */
	private static final int PROVINCE = 4096;
	/**
	 * 0 marks a new address; a loaded row replaces it.
	 */
	String addressId = "0";
	/**
	 * Values as loaded. hasUnsavedChanges compares the form against them, and olddistrict is
	 * compared with the region field editText2.
	 */
	String consignee = "", olddistrict = "", address = "", mobile = "", best_time = "";
	int province, city;
	String district = "";
	int set_default;
	EditText editText1, editText2, editText3, editText4, editText5;
	Dialog dialog_date;
	String[] arr;
	Dialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_addr_detail_view);
		editText1 = (EditText) findViewById(R.id.editText1);
		editText2 = (EditText) findViewById(R.id.editText2);
		editText3 = (EditText) findViewById(R.id.editText3);
		editText4 = (EditText) findViewById(R.id.editText4);
		editText5 = (EditText) findViewById(R.id.editText5);
		arr = getResources().getStringArray(R.array.screens_best_time);
		progressDialog = CustomDialog.createDialog(this);

		findViewById(R.id.btn_back).setOnClickListener(new SaveClickListener(this));
		findViewById(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
		editText2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(UserAddrDetailActivity.this, ProvinceActivity.class), PROVINCE);
			}
		});
		editText5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDateDialog();
			}
		});

		// Anything other than a HashMap, including a missing extra, is treated as a new address.
		Object row = getIntent().getSerializableExtra("list");
		if (row instanceof HashMap) {
			addressId = String.valueOf(((HashMap<?, ?>) row).get("address_id"));
			JsonRequest.get(this, APIManager.HTTPS + "m=Safe&a=addrinfo&address_id=" + addressId,
					new AddressLoadResponseHandler(this, progressDialog));
		}
	}

	final void showDateDialog() {
		ListView lv = new ListView(this);
		lv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, arr));
		lv.setOnItemClickListener(new DateItemClickListener(this));
		dialog_date = new Dialog(this);
		dialog_date.setTitle(R.string.screens_best_time_title);
		dialog_date.setContentView(lv);
		dialog_date.show();
	}

	/**
	 * 表单与载入（或新建时为空）的值不同即为有未保存的修改
	 */
	boolean hasUnsavedChanges() {
		// For a new address every stored value is empty, so typing just a name makes this true.
		return !editText1.getText().toString().equals(consignee)
				|| !editText2.getText().toString().equals(olddistrict)
				|| !editText3.getText().toString().equals(address)
				|| !editText4.getText().toString().equals(mobile)
				|| !editText5.getText().toString().equals(best_time);
	}

	void showDialog() {
		new AlertDialog.Builder(this).setMessage(R.string.screens_address_save_ask)
				.setPositiveButton(R.string.screens_save, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						save();
					}
				}).setNegativeButton(R.string.screens_discard, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).show();
	}

	final void save() {
		final String name = editText1.getText().toString().trim();
		final String region = editText2.getText().toString().trim();
		final String addr = editText3.getText().toString().trim();
		final String phone = editText4.getText().toString().trim();
		final String time = editText5.getText().toString().trim();
		// Best time is optional; the other four fields must be non-blank after trimming, otherwise
		// nothing is sent.
		if (Util.isEmpty(name) || Util.isEmpty(region) || Util.isEmpty(addr) || Util.isEmpty(phone)) {
			Toast.makeText(this, R.string.screens_address_incomplete, Toast.LENGTH_SHORT).show();
			return;
		}
		RequestParams params = new RequestParams();
		params.put("address_id", addressId);
		params.put("consignee", name);
		// province, city and district are sent from fields, not from editText2, whose text only
		// names the region.
		params.put("province", String.valueOf(province));
		params.put("city", String.valueOf(city));
		params.put("district", district);
		params.put("address", addr);
		params.put("mobile", phone);
		params.put("best_time", time);
		params.put("default", String.valueOf(set_default));
		JsonRequest.post(this, APIManager.HTTPS + "m=Safe&a=saveAddress", params,
				new FastJsonHttpResponseHandler<JSONObject>(this, JSONObject.class, progressDialog) {
					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						if (response == null) {
							return;
						}
						// A result of 1 means saved; anything else shows the server message and
						// keeps the form open.
						if (!"1".equals(response.getString("result"))) {
							Toast.makeText(UserAddrDetailActivity.this, response.getString("message"), Toast.LENGTH_SHORT).show();
							return;
						}
						Intent data = new Intent();
						// Five values in order: name, region plus street, phone, time and the
						// server's id, the same layout UserAddrsActivity returns for a picked row.
						data.putExtra("addressInfo", new String[] { name, region + addr, phone, time, response.getString("address_id") });
						setResult(RESULT_OK, data);
						finish();
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == PROVINCE && resultCode == RESULT_OK && data != null) {
			// Integer.parseInt throws if the extra is missing or not a number; a new province also
			// clears city and district.
			province = Integer.parseInt(data.getStringExtra("proviceId"));
			city = 0;
			district = "";
			editText2.setText(data.getStringExtra("proviceName"));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}

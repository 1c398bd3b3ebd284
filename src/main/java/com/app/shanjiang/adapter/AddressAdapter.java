/*
 * Shows a list of delivery addresses, where each row is a HashMap with consignee, address,
 * best_time and address_id entries. Each row shows either an edit icon or a delete icon, chosen by
 * the app-wide change flag read from MainApp. Editing opens AddressSecBuyActivity with the row's
 * map. Deleting asks for confirmation, removes the row locally, redraws the list and then sends a
 * delete request for that address id.
 */
package com.app.shanjiang.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.shanjiang.R;
import com.app.shanjiang.main.AddressSecBuyActivity;
import com.app.shanjiang.main.MainApp;
import com.app.shanjiang.net.JsonRequest;
import com.app.shanjiang.tool.MessageBox;
import com.app.shanjiang.tool.Util;
import com.loopj.android.http.tools.RequestManager;

import java.util.HashMap;
import java.util.List;

public class AddressAdapter extends CommonAdapter<HashMap<String, Object>> {
	private int cur_pos;
	/**
	 * Every buildHolder call overwrites this field, so it refers to the icon of the most recently
	 * inflated row, not to any particular address.
	 */
	ImageView item_check;

	public AddressAdapter(Context context, List<HashMap<String, Object>> data,
			int cur_pos) {
		super(context, data);
		this.cur_pos = cur_pos;
	}

	/**
	 * Set from the confirmed row just before del_address is called. All rows share this one field.
	 */
	int addressId = 0;
	int change = 0;

	/**
	 * Caches a row's views so that findViewById runs only once for each inflated row.
	 */
	public class ViewHolder {


		ImageView item_icon;
		TextView item_name;
		TextView item_address;
		TextView item_date;
		ImageView item_edit;
		ImageView img_delete;

	}
	@Override
	public View buildConvertView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.address_item, null);
	}

	@Override
	public Object buildHolder(View convertView) {
		ViewHolder holder = new ViewHolder();
		holder.item_icon = (ImageView) convertView
				.findViewById(R.id.imageView1);
		holder.item_name = (TextView) convertView.findViewById(R.id.text_name);
		holder.item_address = (TextView) convertView.findViewById(R.id.text_address);
		holder.item_date = (TextView) convertView.findViewById(R.id.text_date);
		holder.item_edit = (ImageView) convertView.findViewById(R.id.eidt_image);
		holder.img_delete = (ImageView) convertView.findViewById(R.id.img_delete);
		item_check = holder.item_icon;
		return holder;
	}

	@Override
	public void bindViewData(Object holder, List<HashMap<String, Object>> list,
			final int index) {
		ViewHolder viewholder = (ViewHolder) holder;
		viewholder.item_icon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {


			}
		});
		// A change value of 1 means delete mode, in which the delete icon replaces the edit icon.
		// Both branches set both views because a recycled row may still carry the other mode's
		// visibility.
		if(((MainApp) context.getApplicationContext()).getChange() ==1){
			viewholder.img_delete.setVisibility(View.VISIBLE);
			viewholder.item_edit.setVisibility(View.GONE);
		}else{
			viewholder.img_delete.setVisibility(View.GONE);
			viewholder.item_edit.setVisibility(View.VISIBLE);
		}


		// Every row map must hold consignee, address and best_time entries; a missing key makes
		// toString throw a NullPointerException.
		Util.isEmpty(list.get(index).get("consignee").toString());
		viewholder.item_name.setText(list.get(index).get("consignee").toString());

		Util.isEmpty(list.get(index).get("address").toString());
		viewholder.item_address.setText(list.get(index).get("address").toString());

		Util.isEmpty(list.get(index).get("best_time").toString());
		viewholder.item_date.setText(list.get(index).get("best_time").toString());

		// The listener reads list.get(index) when tapped, not when bound, so it sees the list as
		// it stands at click time.
		viewholder.item_edit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(context,
						AddressSecBuyActivity.class);
				i.putExtra("list", list.get(index));
				context.startActivity(i);

			}

		});

		// The dialog names the consignee, and only the confirming button's listener deletes
		// anything.
		viewholder.img_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				MessageBox.CreateAlertDialog(


								"提示", "确认删除"+list.get(index).get("consignee").toString()+"收货地址?",

								"删除",
								"取消", context, new OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
														int which) {


										// The id is read before list.remove because removal shifts
										// later rows to lower indices. address_id must parse as an
										// int, or NumberFormatException is thrown.
										addressId = Integer.parseInt(list.get(index).get("address_id").toString());
										list.remove(index);
										AddressAdapter.this.notifyDataSetChanged();
										del_address(addressId
												);
									}
								}, new OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0,
														int arg1) {

										// The cancel button only dismisses the dialog and leaves
										// the list untouched.
										arg0.dismiss();
									}
								});

			}

		});


	}

	/**
	 * Sends a GET request to JsonRequest.HOST with the address id in the query. The row has
	 * already left the list before this request is made, whatever its outcome.
	 */
	final void del_address(int addressId) {

		RequestManager.getInstance(context).get(
				JsonRequest.HOST + "m=Address&a=del&address_id=" + addressId,
				new AddressDelListener(this), 0);


	}



}

/*
 * Lists the user's delivery addresses and reloads them on every resume. In order mode, a tapped
 * row or a newly added address is returned to the caller as a five-value addressInfo array and the
 * screen closes; otherwise taps do nothing. The manage button toggles a change flag kept in
 * MainApp between 0 and 1 and refreshes the adapter. The flag is reset to 0 on create and on
 * destroy.
 */
package com.app.shanjiang.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.shanjiang.R;
import com.app.shanjiang.adapter.AddressAdapter;
import com.app.shanjiang.bean.AddressData;
import com.app.shanjiang.bean.AddrlistResponce;
import com.app.shanjiang.net.APIManager;
import com.app.shanjiang.net.FastJsonHttpResponseHandler;
import com.app.shanjiang.net.JsonRequest;

import org.apache.http.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
 * 收货地址列表；isOrder 时点选一条返回给订单页
 */
public class UserAddrsActivity extends BaseActivity {

	private static final int ADD_ADDRESS = 200;
	boolean isOrder;
	ListView listView;
	View emptyView;
	TextView tvManage;
	AddressAdapter adapter;
	/**
	 * Rows are keyed address_id, consignee, address, mobile and best_time; address is province,
	 * city, district and street joined without separators.
	 */
	List<HashMap<String, Object>> addressList = new ArrayList<HashMap<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_addrs_view);
		isOrder = getIntent().getBooleanExtra("isOrder", false);
		listView = (ListView) findViewById(R.id.addr_lv);
		emptyView = findViewById(R.id.addr_empty);
		tvManage = (TextView) findViewById(R.id.btn_right);
		// Starts out of delete mode, whatever value an earlier screen left in the shared flag.
		MainApp.getAppInstance().setChange(0);
		adapter = new AddressAdapter(this, addressList, 0);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (isOrder) {
					// The array order matches the detail screen's result: name, address, phone,
					// time, id.
					HashMap<String, Object> map = addressList.get(position);
					Intent data = new Intent();
					data.putExtra("addressInfo", new String[] { map.get("consignee").toString(),
							map.get("address").toString(), map.get("mobile").toString(), map.get("best_time").toString(),
							map.get("address_id").toString() });
					setResult(RESULT_OK, data);
					finish();
				}
			}
		});
		findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(this));
		tvManage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 切换删除状态
				boolean del = MainApp.getAppInstance().getChange() == 1;
				// For example, change 1 (deleting) becomes 0 and the button reads manage again.
				MainApp.getAppInstance().setChange(del ? 0 : 1);
				tvManage.setText(del ? R.string.screens_manage : R.string.screens_done);
				adapter.notifyDataSetChanged();
			}
		});
		findViewById(R.id.add_address_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(UserAddrsActivity.this, UserAddrDetailActivity.class), ADD_ADDRESS);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on resume also shows addresses added or edited in the detail screen.
		loadAddress();
	}

	@Override
	protected void onDestroy() {
		MainApp.getAppInstance().setChange(0);
		super.onDestroy();
	}

	final void loadAddress() {
		JsonRequest.get(this, APIManager.HTTPS + "m=Safe&a=addrlist&nowpage=1",
				new FastJsonHttpResponseHandler<AddrlistResponce>(this, AddrlistResponce.class, findViewById(R.id.loading)) {
					@Override
					public void onSuccess(int statusCode, Header[] headers, AddrlistResponce response) {
						// A failed or unsuccessful response keeps the current list.
						if (response == null || !response.success()) {
							return;
						}
						// Cleared before refilling so repeated loads do not duplicate rows.
						addressList.clear();
						if (response.getData() != null) {
							for (AddressData ad : response.getData()) {
								HashMap<String, Object> map = new HashMap<String, Object>();
								map.put("address_id", ad.getAddressId());
								map.put("consignee", ad.getConsignee());
								map.put("address", ad.getProvinceText() + ad.getCityText() + ad.getDistrictText() + ad.getAddress());
								map.put("mobile", ad.getMobile());
								map.put("best_time", ad.getBestTime());
								addressList.add(map);
							}
						}
						// The empty view appears only when the server returned no addresses.
						emptyView.setVisibility(addressList.isEmpty() ? View.VISIBLE : View.GONE);
						adapter.notifyDataSetChanged();
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 订单页进来时，新增的地址直接返回
		if (requestCode == ADD_ADDRESS && resultCode == RESULT_OK && isOrder) {
			// The detail screen's result is forwarded unchanged.
			setResult(RESULT_OK, data);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}

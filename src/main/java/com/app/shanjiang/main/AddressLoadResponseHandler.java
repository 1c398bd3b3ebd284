/*
 * Fills the address-detail screen from a server reply. When the JSON "result" is 1, it copies the
 * consignee, region, street address, mobile and delivery time into the activity's fields and its
 * five text boxes. It also stores the province and city ids, the district value and the default
 * flag. A null response or any other result leaves the screen as it was.
 */
package com.app.shanjiang.main;

import android.app.Dialog;

import com.app.shanjiang.net.JsonHttpResponseHandler;
import com.app.shanjiang.tool.Util;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class AddressLoadResponseHandler extends JsonHttpResponseHandler {

	final UserAddrDetailActivity activity;

	AddressLoadResponseHandler(UserAddrDetailActivity activity, Dialog progressDialog) {
		super(progressDialog);
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(int statusCode,
			Header[] headers,
			JSONObject response) {
		try {
			if (response != null) {
				if (response.getInt("result") == 1) {
					JSONObject data = response
							.getJSONObject("data");
					activity.consignee = data.getString("consignee")
							.toString();
					String tempCityText = data.getString("cityText")
							.toString();
					// If Util.isEmpty reports the city text empty, it is set to "" so the
					// concatenation below adds nothing for the city.
					if (Util.isEmpty(tempCityText)) {
						tempCityText = "";
					}
					// The region text joins province, city and district with no separator, so "A",
					// "B" and "C" give "ABC".
					activity.olddistrict = data.getString("provinceText")
							.toString() + tempCityText + data.getString("districtText")
							.toString();
					activity.address = data.getString("address")
							.toString();
					activity.mobile = data.getString("mobile").toString();
					activity.best_time = data.getString("bestTime").toString();
					activity.editText1.setText(activity.consignee);
					activity.editText2.setText(activity.olddistrict);
					activity.editText3.setText(activity.address);
					activity.editText4.setText(activity.mobile);
					activity.editText5.setText(activity.best_time);
					activity.province = data.getInt("province");
					activity.city = data.getInt("city");
					// The district is read with get().toString(), so a number or a string both
					// become text; province and city must parse as ints.
					activity.district = (data.get("district").toString());
					activity.set_default = data.getInt("default");
				}
			}
		} catch (JSONException e) {
			// A missing key or wrong type throws partway through, so fields assigned before the
			// throw keep their new values.
			e.printStackTrace();
		}
	}
}

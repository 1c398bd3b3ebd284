/*
 * Applies the server's answer to a sale-reminder request. The remindType given at construction is
 * the request that was sent, and a reply of "1" moves the button and the fragment's remindType
 * into the matching state. A reply of "2" puts the button in the reminded look. The server message
 * is toasted for every non-null reply.
 */
package com.app.shanjiang.main;

import android.content.Context;
import android.widget.Toast;

import com.app.shanjiang.R;
import com.app.shanjiang.bean.BaseBean;
import com.app.shanjiang.net.FastJsonHttpResponseHandler;

import org.apache.http.Header;

class SaleRemindResponseHandler extends FastJsonHttpResponseHandler {

	final SpecialGoodsFragment fragment;
	/**
	 * On success, 1 leads to the reminded look and 0 to the plain look; any other value changes
	 * nothing.
	 */
	private final int remindType;
	
	SaleRemindResponseHandler(SpecialGoodsFragment fragment, Context context, Class<?> baseParser, int remindType) {
		super(context, baseParser);
		this.fragment = fragment;
		this.remindType = remindType;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, Object o) {
		BaseBean object = (BaseBean) o;
		handleRemindResult(statusCode, headers, object);
	}

	
	public void handleRemindResult(int statusCode, Header[] headers, BaseBean base) {
		if (base != null) {
			// "1" means the request worked, so the button flips to match the requested remindType; the
			// fragment's remindType 0 means a reminder is now set.
			if (base.getResult().equals("1")) {
				if (remindType == 1) {
					fragment.tvSaleRemind
							.setBackgroundResource(R.drawable.sale_reminded_selector);
					fragment.tvSaleRemind.setText("已设提醒");
					fragment.remindType = 0;
				} else if (remindType == 0) {
					fragment.tvSaleRemind
							.setBackgroundResource(R.drawable.sale_remind_selector);
					fragment.tvSaleRemind.setText("开售提醒");
					fragment.remindType = 1;
				}
			} else if (base.getResult().equals("2")) {
				fragment.tvSaleRemind
						.setBackgroundResource(R.drawable.sale_reminded_selector);
				fragment.tvSaleRemind.setText("已设提醒");
				fragment.remindType = 0;
			}
			// Shown for any result value, including ones that change nothing above.
			Toast.makeText(fragment.mActivity, base.getMessage(), Toast.LENGTH_SHORT)
					.show();
		}
	}
}

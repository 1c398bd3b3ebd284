package com.app.shanjiang.main;

import android.view.View;
import android.widget.Toast;

import com.app.shanjiang.R;

/**
 * Confirms the spec dialog: goes on with the buy, bag or gift action once a spec is chosen.
 */
class GoodDialogTitleClickListener implements View.OnClickListener {
	final GoodsDetailActivity activity;
	private final int type;

	GoodDialogTitleClickListener(GoodsDetailActivity activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void onClick(View v) {
		// A spec counts as chosen when specId is 0 or more. In mode 1, isSelectSpec equal to 1 is
		// enough as well.
		if (activity.item.specId > -1 || (type == 1 && activity.isSelectSpec == 1)) {
			activity.goodDlg.dismiss();
			activity.entraceOrderView(type);
			activity.commitAttrInfo(1);
		} else {
			Toast.makeText(activity, R.string.choose_spec_hint, Toast.LENGTH_SHORT).show();
		}
	}
}

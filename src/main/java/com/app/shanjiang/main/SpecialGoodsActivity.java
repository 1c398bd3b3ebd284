/*
 * Hosts a SpecialGoodsFragment for one special or brand listing. The intent's id, source type and
 * brand flag are passed to the fragment, and the intent title is shown first. The fragment may
 * later replace that title through setParentTitleImg.
 */
package com.app.shanjiang.main;

import android.os.Bundle;
import android.widget.TextView;

import com.app.shanjiang.R;
import com.app.shanjiang.tool.Util;

/*
 * 专场/品牌商品列表页面
 */
public class SpecialGoodsActivity extends BaseFragmentActivity implements SpecialGoodsFragment.UpdateTitleImpl {

	private TextView tvTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.special_goods_activity);
		String fromType = getIntent().getStringExtra("fromType");
		String gsId = getIntent().getStringExtra("SpecialGoodsActivity_gsId");
		boolean isBrand = getIntent().getBooleanExtra("SpecialGoodsActivity_isBrand", false);
		tvTitle = (TextView) findViewById(R.id.btn_title);
		tvTitle.setText(getIntent().getStringExtra("SpecialGoodsActivity_title"));
		findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(this));
		// The last argument false makes the fragment build its URLs from gsId and isBrand instead
		// of from the user's attention list.
		SpecialGoodsFragment fragment = new SpecialGoodsFragment(gsId, fromType, isBrand, false);
		fragment.updateTitleImpl = this;
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment, fragment).commit();
	}

	@Override
	public void setParentTitleImg(String title) {
		// Empty titles are ignored, so the title taken from the intent stays.
		if (!Util.isEmpty(title)) {
			tvTitle.setText(title);
		}
	}
}

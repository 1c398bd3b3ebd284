/*
 * Shows the goods of followed brands by hosting a SpecialGoodsFragment built with the label "关注".
 * It sits under a titled bar whose back button closes the screen.
 */
package com.app.shanjiang.main;

import android.os.Bundle;
import android.widget.TextView;

import com.app.shanjiang.R;

/*
 * 我的关注：已关注品牌的商品
 */
public class AttentionActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.special_goods_activity);
		((TextView) findViewById(R.id.btn_title)).setText(R.string.screens_attention_title);
		findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(this));
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fragment, new SpecialGoodsFragment(null, "关注", false, true)).commit();
	}
}

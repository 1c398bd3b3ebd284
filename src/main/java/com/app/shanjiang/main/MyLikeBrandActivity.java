/*
 * Shows the brands the current user has liked, in a grid. onCreate binds the adapter to brandList
 * and then requests myLikeBrand for the app's user id. The response handler refills that same list
 * in place and toggles the empty view, so the adapter only needs notifyDataSetChanged.
 */
package com.app.shanjiang.main;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.app.shanjiang.R;
import com.app.shanjiang.adapter.LikeBrandGridAdapter;
import com.app.shanjiang.bean.BrandData;
import com.app.shanjiang.bean.LikeBrandData;
import com.app.shanjiang.net.FastJsonHttpResponseHandler;
import com.app.shanjiang.net.JsonRequest;

import org.apache.http.Header;

import java.util.ArrayList;
import java.util.List;

/*
 * 我赞过的品牌；在此页面内 LikeBrandGridAdapter 全部显示为已赞，不能再点赞
 */
public class MyLikeBrandActivity extends BaseFragmentActivity {

	List<BrandData> brandList = new ArrayList<BrandData>();
	LikeBrandGridAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_like_brand_view);
		findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(this));
		// The adapter is handed brandList itself, so the list must be changed in place with clear
		// and addAll rather than replaced by a new list.
		adapter = new LikeBrandGridAdapter(this, brandList, getSupportFragmentManager());
		((GridView) findViewById(R.id.like_gv)).setAdapter(adapter);
		final View emptyView = findViewById(R.id.screens_empty);
		JsonRequest.get(this, JsonRequest.HOST + "m=Brand&a=myLikeBrand&user_id=" + MainApp.getAppInstance().getUser_id(),
				new FastJsonHttpResponseHandler<LikeBrandData>(this, LikeBrandData.class, findViewById(R.id.loading)) {
					@Override
					public void onSuccess(int statusCode, Header[] headers, LikeBrandData response) {
						// A null parsed response leaves the list and the empty view as they were.
						if (response == null) {
							return;
						}
						brandList.clear();
						if (response.getBrands() != null) {
							brandList.addAll(response.getBrands());
						}
						// Shown when the response has no brands, including when getBrands() is
						// null.
						emptyView.setVisibility(brandList.isEmpty() ? View.VISIBLE : View.GONE);
						adapter.notifyDataSetChanged();
					}
				});
	}
}

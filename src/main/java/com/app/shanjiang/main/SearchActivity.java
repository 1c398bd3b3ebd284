/*
 * Searches goods by keyword and shows the results in a grid. Both the search button and the
 * keyboard search action call search(). search() trims the text, URL-encodes it and asks for page
 * 1. On success the goods list is refilled in place, and each item carries the keyword for the
 * adapter to highlight.
 */
package com.app.shanjiang.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.app.shanjiang.R;
import com.app.shanjiang.adapter.GoodAdapter;
import com.app.shanjiang.bean.SpecialGoodsResponce;
import com.app.shanjiang.data.DataGoods;
import com.app.shanjiang.net.FastJsonHttpResponseHandler;
import com.app.shanjiang.net.JsonRequest;
import com.app.shanjiang.tool.Util;
import com.app.shanjiang.ui.SearchTextView;

import org.apache.http.Header;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/*
 * 搜索商品，结果中关键字标红
 */
public class SearchActivity extends BaseActivity {

	SearchTextView etSearch;
	View emptyView;
	/**
	 * Backs both the adapter and the click handler, so a grid position indexes this list.
	 */
	List<DataGoods> goods = new ArrayList<DataGoods>();
	GoodAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_view);
		etSearch = (SearchTextView) findViewById(R.id.search_et);
		emptyView = findViewById(R.id.screens_empty);
		GridView gridView = (GridView) findViewById(R.id.search_gv);
		adapter = new GoodAdapter(this, goods);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(SearchActivity.this, GoodsDetailActivity.class);
				intent.putExtra("fromPage", "搜索");
				intent.putExtra("GoodsDetailActivity_gsId", goods.get(position).gsId);
				startActivity(intent);
			}
		});
		findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(this));
		findViewById(R.id.search_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search();
			}
		});
		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the IME search action is consumed; other actions return false and get the
				// default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					search();
					return true;
				}
				return false;
			}
		});
	}

	final void search() {
		// Kept final so the response handler can put the raw, unencoded keyword onto each result.
		final String key = etSearch.getText().toString().trim();
		// Input that is empty after trimming sends no request.
		if (Util.isEmpty(key)) {
			return;
		}
		String word;
		try {
			// Encoding keeps spaces and non-ASCII text, such as Chinese keywords, valid inside the
			// query string.
			word = URLEncoder.encode(key, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			word = key;
		}
		// Only nowpage=1 is requested, and its results replace the grid rather than being added to
		// it.
		JsonRequest.get(this, JsonRequest.HOST + "m=Goods&a=search&keyword=" + word + "&nowpage=1",
				new FastJsonHttpResponseHandler<SpecialGoodsResponce>(this, SpecialGoodsResponce.class, findViewById(R.id.loading)) {
					@Override
					public void onSuccess(int statusCode, Header[] headers, SpecialGoodsResponce response) {
						// A failed or unparsed response keeps the previous results and empty view
						// as they were.
						if (response == null || !response.success()) {
							return;
						}
						goods.clear();
						if (response.getGoods() != null) {
							for (DataGoods dg : response.getGoods()) {
								// key is the trimmed input as typed, not the encoded word.
								dg.key = key;
								goods.add(dg);
							}
						}
						// The empty view shows only when a search succeeded with no goods.
						emptyView.setVisibility(goods.isEmpty() ? View.VISIBLE : View.GONE);
						adapter.notifyDataSetChanged();
					}
				});
	}
}

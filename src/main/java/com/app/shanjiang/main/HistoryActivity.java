/*
 * Shows the user's browsing history. onCreate binds the views and listeners, then requests
 * "historyTrail" for the current user id; the response handler gets the loading view. A
 * pull-to-refresh sets isHeaderRefresh and repeats the same request, and the delete-all icon calls
 * "clearHistory". Tapping a row opens the goods detail for the matching historylist entry.
 */
package com.app.shanjiang.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.app.shanjiang.R;
import com.app.shanjiang.adapter.HistoryAdapter;
import com.app.shanjiang.data.HistoryData;
import com.app.shanjiang.data.HistoryInfo;
import com.app.shanjiang.net.JsonRequest;
import com.app.shanjiang.view.IsCanRefresh;
import com.app.shanjiang.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends BaseActivity implements
		PullToRefreshView.OnHeaderRefreshListener, IsCanRefresh {
	private Context context;
	private ImageView imgBack;
	ImageView imgDelAll;
	PullToRefreshView mPullToRefreshView;
	ImageView emptyLayout;
	ListView listView;
	private HistoryInfo info = new HistoryInfo();
	/**
	 * The click listener indexes this list by row position, so it must match the rows the adapter
	 * shows.
	 */
	List<HistoryInfo> historylist = new ArrayList<HistoryInfo>();
	int totalNum, isHeaderRefresh;
	HistoryAdapter historyadapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_view);
		initView();
		initListener();
		// initView must run before initListener, which attaches listeners to the views it finds.
		getHistory();
	}

	private void initView() {
		context = this;
		imgBack = (ImageView) findViewById(R.id.btn_back);
		imgDelAll = (ImageView) findViewById(R.id.delete_all);
		listView = (ListView) findViewById(R.id.history_lv);
		emptyLayout = (ImageView) findViewById(R.id.no_history);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.history_sv);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setIsCanRefresh(this);
	}

	private void initListener() {
		listView.setOnItemClickListener(new ItemClickListener());
		imgBack.setOnClickListener(new HistoryBackClickListener(this));
		imgDelAll.setOnClickListener(new HistoryDelAllClickListener(this));
	}

	public void getHistory() {
		// The loading view is passed to the handler along with this activity.
		View loadingLayout = findViewById(R.id.loading);
		
		StringBuffer url = new StringBuffer();
		url.append(JsonRequest.HOST)
				.append("m=Goods")
				.append("&a=historyTrail")
				.append("&user_id=")
				.append(((MainApp) getApplication())
						.getUser_id());
		JsonRequest.get(context, url.toString(),
				new HistoryResponseHandler(this, context, HistoryData.class, loadingLayout));
	}

	/**
	 * Sends the clear request for the current user id to a separate response handler.
	 */
	public void delAll() {
		StringBuffer url = new StringBuffer();
		url.append(JsonRequest.HOST)
				.append("m=Goods")
				.append("&a=clearHistory")
				.append("&user_id=")
				.append(((MainApp) getApplication())
						.getUser_id());
		JsonRequest.get(context, url.toString(),
				new HistoryClearResponseHandler(this, context, HistoryData.class));
	}

	@Override
	public boolean isCanRefresh() {
		// Pull-to-refresh is allowed only while totalNum is 0; for example, totalNum 5 returns
		// false.
		return totalNum == 0;
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// isHeaderRefresh is set to 1 so the response handler can treat this load as a refresh rather than
		// the initial load.
		isHeaderRefresh = 1;
		getHistory();
	}

	private class ItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			Intent intent = new Intent(context, GoodsDetailActivity.class);
			intent.putExtra("fromPage", "历史记录");
			// The row position is used directly as the list index.
			intent.putExtra("GoodsDetailActivity_gsId",
					historylist.get(position).getGoodsId());
			startActivity(intent);
		}
	}

}

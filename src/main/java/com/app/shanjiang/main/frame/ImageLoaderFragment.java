package com.app.shanjiang.main.frame;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.app.shanjiang.R;
import com.app.shanjiang.adapter.ImageLoaderAdapter;
import com.app.shanjiang.view.PullToRefreshView;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

/**
 * Base of the paged image grids: a grid with header and footer inside a pull-to-refresh view,
 * the position badge, and page counting. Pulling the header reloads page 1 through loadBigPage;
 * pulling the footer or scrolling to the end loads the next page through loadMorePage.
 */
public class ImageLoaderFragment extends Fragment implements AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener, PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {

	/**
	 * Lets a caller finish the pull state itself after a page arrived.
	 */
	public interface CallBackExternal {
		void callBack(int state);
	}

	public Activity mActivity;
	/** The inflated root, kept across onCreateView calls. */
	public View view;
	/** True when this is the visible page when it is inflated. */
	public boolean hasShow;
	/** 0 none, 1 header refresh, 2 footer load. */
	public int headOrFoot;
	public PullToRefreshView mPullToRefreshView;
	public GridViewWithHeaderAndFooter gridView;
	public ImageLoaderAdapter imagerLoaderAdapter;
	/**
	 * Pages count from 1.
	 */
	public int nowpage = 1;
	/** The page to go back to when a request brings nothing. */
	public int lastnowpage = 1;
	public int totalNum;
	/** The next page the server offers, "" when there is none; null when only totals are sent. */
	public String nextPage;

	public View gvIndexAll;
	public View gvIndexRelay;
	public View gvIndexTop;
	public TextView gvIndexTv;
	public TextView gvtotalTv;

	/**
	 * view and imagerLoaderAdapter must be set. The header and footer go in before the adapter.
	 */
	public void init() {
		gridView = (GridViewWithHeaderAndFooter) view.findViewById(R.id.gridView);
		mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.scrollView1);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		gridView.setOnScrollListener(this);
		gridView.setOnItemClickListener(this);
		addHeadView();
		addFootView();
		gridView.setAdapter(imagerLoaderAdapter);
	}

	public void initGvIndex() {
		gvIndexAll = view.findViewById(R.id.gvIndexAll);
		gvIndexRelay = view.findViewById(R.id.gvIndexRelay);
		gvIndexTop = view.findViewById(R.id.gvIndexTop);
		gvIndexTv = (TextView) view.findViewById(R.id.gvIndexTv);
		gvtotalTv = (TextView) view.findViewById(R.id.gvtotalTv);
	}

	public void addHeadView() {
	}

	public void addFootView() {
	}

	/** Loads page nowpage from scratch; pages with data override it. */
	public void loadBigPage() {
	}

	/** Loads page nowpage and appends it; pages with data override it. */
	public void loadMorePage() {
	}

	protected void scrollEndLoad() {
		mPullToRefreshView.onFooterRefreshComplete();
	}

	/**
	 * nextPage, when present, decides: "" means the last page. When it is null, the loaded count
	 * is compared with totalNum, e.g. 40 loaded of 45 means more.
	 */
	private boolean hasMorePage() {
		if (nextPage != null) {
			return !TextUtils.isEmpty(nextPage);
		}
		return imagerLoaderAdapter.getCount() < totalNum;
	}

	/**
	 * headOrFoot 2 blocks further loads until the page handling the reply sets it back to 0. This
	 * class never resets it. lastnowpage lets that page roll back if nothing arrives.
	 */
	private void loadNextPage() {
		headOrFoot = 2;
		lastnowpage = nowpage;
		nowpage++;
		loadMorePage();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		headOrFoot = 1;
		lastnowpage = nowpage;
		// At page 3 a header pull sets nowpage 1 and lastnowpage 3.
		nowpage = 1;
		loadBigPage();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// While a load is running, or when there is no further page, the pull is only closed.
		if (headOrFoot == 0 && hasMorePage()) {
			loadNextPage();
		} else {
			view.onFooterRefreshComplete();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Reaching the last row loads the next page, as a pull on the footer does.
		if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
				&& headOrFoot == 0 && hasMorePage()) {
			loadNextPage();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}

/*
 * Shows a grid of brands with three dropdown filters above it and pull-to-refresh paging. The root
 * view is built once: initView finds the widgets, initChoseData fills the three filter lists and
 * hands them to the ExpandTabView, initListener attaches the select listeners, and loadData sends
 * the first request. loadData builds the list URL from the filter fields and nextPage. updataView
 * takes a parsed reply, ends any pending pull gesture, appends the brands and shows either the
 * grid or the empty layout. loadNewData decides whether a load restarts at page one or appends.
 */
package com.app.shanjiang.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.shanjiang.R;
import com.app.shanjiang.adapter.LikeBrandGridAdapter;
import com.app.shanjiang.bean.BrandData;
import com.app.shanjiang.bean.LikeBrandData;
import com.app.shanjiang.data.DataHomeType;
import com.app.shanjiang.main.frame.ContentFragment;
import com.app.shanjiang.net.APIManager;
import com.app.shanjiang.net.JsonRequest;
import com.app.shanjiang.view.IsCanRefresh;
import com.app.shanjiang.view.PullToRefreshView;
import com.app.shanjiang.view.expandtab.CommonViewRight;
import com.app.shanjiang.view.expandtab.ExpandTabView;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.List;

public class LikeBrandFragment extends ContentFragment implements IsCanRefresh,
		PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {
	/**
	 * Request code 4097; a RESULT_OK reply with it opens MyLikeBrandActivity.
	 */
	public static final int MY_LIKE = 4096 + 1;// 我的关注
	private GridViewWithHeaderAndFooter gridView;
	private View topView;
	private LikeBrandGridAdapter adapter;
	private PullToRefreshView mPullToRefreshView;
	private ImageView topViewIv;
	String catId;//分类id
	private CommonViewRight viewLeft;
	private CommonViewRight viewMiddle;
	private CommonViewRight viewRight;
	/**
	 * Labels for the category dropdown: when classification data exists, index 0 is the all entry
	 * and index i+1 is dataClassify[i].
	 */
	ArrayList<String> leftList = new ArrayList<String>();
	ArrayList<String> middleList = new ArrayList<String>();
	ArrayList<String> rightList = new ArrayList<String>();
	private ArrayList<View> mViewArray = new ArrayList<View>();
	private String[] brandTypes;
	DataHomeType[] dataClassify;

	/**
	 * Read from brand_right_value alongside the brand_right labels that fill rightList.
	 */
	String[] rightValue;
	ExpandTabView headExpandTabView;
	View layout_no;

	private View view;
	Activity mActivity;

	/**
	 * Records which pull gesture a pending load came from: 1 header, 2 footer, 0 none; -1 only
	 * before the first load. initRefreshInfo reads it and resets it.
	 */
	private int headOrFoot = -1;
	/**
	 * Page sent as nowpage; an empty value makes isCanRefresh return false.
	 */
	String nextPage = "1";
	int brandType = 0;
	int sortType = 0;
	private List<BrandData> brandList = new ArrayList<BrandData>();

	public LikeBrandFragment(Activity mActivity) {
		this.mActivity = mActivity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root;
		// The inflated view is cached across onCreateView calls so that data and scroll state
		// survive; it is first detached from its old parent, if it still has one, because a view
		// cannot be attached to two parents.
		if (view != null) {
			if (view.getParent() != null) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			root = view;
		} else {
			root = inflater.inflate(R.layout.like_brand_view, container, false);
			view = root;
			// The three init calls must run in this order: initChoseData needs headExpandTabView
			// from initView, and initListener needs the three filter views that initChoseData
			// creates.
			initView();
			initChoseData();
			initListener();
			loadData(false);
		}

		return root;
	}

	private void initView() {
		layout_no = view.findViewById(R.id.layout_no);
		topView = View.inflate(mActivity, R.layout.like_brand_top_view, null);
		topViewIv = (ImageView) topView.findViewById(R.id.iv);

		headExpandTabView = (ExpandTabView) view.findViewById(R.id.expandtab_view);

		gridView = (GridViewWithHeaderAndFooter) view.findViewById(R.id.gridView);
		mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.scrollView1);
		mPullToRefreshView.setIsCanRefresh(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setDefOnFoot();
	}

	private void initListener(){
		headExpandTabView.setOnTopClickListener(new ExpandTabTopClickListener(this));

		viewLeft.setOnSelectListener(new LeftSelectListener(this));

		viewMiddle.setOnSelectListener(new MiddleSelectListener(this));

		viewRight.setOnSelectListener(new RightSelectListener(this));

		view.findViewById(R.id.iv_mybrand).setOnClickListener(new MyBrandClickListener(this));
	}

	//ExpandTabView方面筛选
	private void initChoseData() {
		brandTypes = getResources().getStringArray(R.array.brand_types);

		dataClassify = MainApp.getAppInstance().getDataClassify();
		if (dataClassify != null) {
			leftList.add("全部");
			for (int i = 0; i < dataClassify.length; ++i) {
				leftList.add(dataClassify[i].catName);
			}
		}

		String[] tempArray = getResources().getStringArray(R.array.brand_middle);
		int tempSize = tempArray.length;
		for (int i = 0; i < tempSize; i++) {
			middleList.add(tempArray[i]);
		}

		tempArray = getResources().getStringArray(R.array.brand_right);
		tempSize = tempArray.length;
		for (int i = 0; i < tempSize; i++) {
			rightList.add(tempArray[i]);
		}
		rightValue = getResources().getStringArray(R.array.brand_right_value);

		viewLeft = new CommonViewRight(mActivity, leftList);
		viewMiddle = new CommonViewRight(mActivity, middleList);
		viewRight = new CommonViewRight(mActivity, rightList);

		mViewArray.add(viewLeft);
		mViewArray.add(viewMiddle);
		mViewArray.add(viewRight);

		headExpandTabView.setStyle(1);// 设置头部类型：纯文本或文本图标
		headExpandTabView.setValue(mViewArray, brandTypes, true, null, false);//设置初始选项
	}

	@Override
	public boolean isCanRefresh() {
		return !TextUtils.isEmpty(nextPage);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		loadNewData(2);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		loadNewData(1);
	}

	/**
	 * Types 0 and 1 clear the list and restart at page 1, with 0 showing the loading view and 1
	 * coming from a header pull. Type 2 keeps the list and asks for the current nextPage. Other
	 * values do nothing.
	 */
	final void loadNewData(int type) {
		if (type == 0) {
			brandList.removeAll(brandList);
			headOrFoot = 0;
			nextPage = "1";
			loadData(false);
		} else if (type == 1) {
			brandList.removeAll(brandList);
			headOrFoot = 1;
			nextPage = "1";
			loadData(true);
		} else if (type == 2) {
			headOrFoot = 2;
			loadData(true);
		}
	}

	final void loadData(boolean isRefresh) {
		View loadView = null;
		// Only a non-refresh load hands the loading view to the listener; pull refreshes pass
		// null.
		if (!isRefresh) {
			loadView = view.findViewById(R.id.loading);
		}

		StringBuffer sb = new StringBuffer();
		// With brand type 0, sort type 0 and page 1 this yields HOST +
		// m=Brand&a=likeBrandlist&cat_id=<catId>&brand_type=0&sort_type=0&nowpage=1.
		sb.append(JsonRequest.HOST)
				.append("m=Brand&a=likeBrandlist")
				.append("&cat_id=").append(catId)
				.append("&brand_type=").append(brandType)
				.append("&sort_type=").append(sortType)
				.append("&nowpage=").append(nextPage);
		final String url = sb.toString();
		JsonRequest.get(mActivity, url, new LikeBrandResponseListener(this, mActivity, LikeBrandData.class, loadView));
	}

	final void updataView(LikeBrandData response) {

		// The pending pull gesture is ended first, whether or not the reply holds brands.
		initRefreshInfo();

		if (response.getBrands() != null && response.getBrands().size() > 0) {
			brandList.addAll(response.getBrands());
		}

		// The empty layout depends on the whole accumulated list, so a footer page with no brands
		// leaves the earlier brands on screen.
		if (brandList != null && brandList.size() != 0) {
			layout_no.setVisibility(View.GONE);
			// The first non-empty reply sets the banner, adds it as the grid header and creates
			// the adapter. Later replies only notify, so the header is added once.
			if (adapter == null) {
				if (response.getTitle() != null && !"".equals(response.getTitle())) {
					topViewIv.setVisibility(View.VISIBLE);
					APIManager.loadUrlImage(response.getTitle(), topViewIv);
				} else {
					// A missing or empty title falls back to the bundled banner.
					topViewIv.setImageDrawable(getResources().getDrawable(R.drawable.collection_banner));
				}

				adapter = new LikeBrandGridAdapter(mActivity, brandList, getFragmentManager());
				gridView.addHeaderView(topView);
				gridView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
		} else {
			layout_no.setVisibility(View.VISIBLE);
		}
	}

	private void initRefreshInfo() {
		// A header refresh also resets the footer state, because loadNewData(1) restarted the list
		// at page 1.
		if (headOrFoot == 1) {
			mPullToRefreshView.onHeaderRefreshComplete();
			mPullToRefreshView.setDefOnFoot();
		} else if (headOrFoot == 2) {
			mPullToRefreshView.onFooterRefreshComplete();
		}

		headOrFoot = 0;
	}

	final void startMyLikeActivity() {
		startActivity(new Intent(mActivity, MyLikeBrandActivity.class));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK replies are handled; super is still called for every result.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case MY_LIKE://我的收藏
						startMyLikeActivity();
					break;
				default:
					break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}

/*
 * Shows goods in a grid with a header picture, a sale-reminder button and category, filter and
 * sort bars, either for one special or brand listing or, when isAttention is set, for the user's
 * attention goods. onCreateView inflates the view only once and calls initGoodsData to fetch the
 * first page; loadTopImg and initListData then fill the header and the list, and initListData also
 * requests the categories. Category, filter and sort choices all rebuild the goods URL from
 * mCatId, sortType, showStock and fliterUrl and reload from page one through loadBigPage, while
 * loadMorePage fetches further pages. The header bar and the floating main bar get the same tab
 * titles and the same filter panel.
 */
package com.app.shanjiang.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.shanjiang.R;
import com.app.shanjiang.adapter.GoodAdapter;
import com.app.shanjiang.bean.BaseBean;
import com.app.shanjiang.bean.SpecialGoodsResponce;
import com.app.shanjiang.bean.TypeSelectionResponce;
import com.app.shanjiang.data.DataFilter;
import com.app.shanjiang.data.DataGoods;
import com.app.shanjiang.data.DataHomeType;
import com.app.shanjiang.main.frame.ImageLoaderFragment;
import com.app.shanjiang.net.JsonRequest;
import com.app.shanjiang.tool.Util;
import com.app.shanjiang.ui.CustomFilterDialog;
import com.app.shanjiang.util.SharedSetting;
import com.app.shanjiang.view.expandtab.CommonViewRight;
import com.app.shanjiang.view.expandtab.ExpandTabView;
import com.manuelpeinado.quickreturnheader.QuickReturnHeaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 专场/品牌商品列表
 */
public class SpecialGoodsFragment extends ImageLoaderFragment {

	/**
	 * Lets the hosting activity take over the title text; SpecialGoodsActivity registers itself
	 * here.
	 */
	public interface UpdateTitleImpl {
		void setParentTitleImg(String title);
	}

	String gsId;
	String fromType;
	boolean isBrand;
	/**
	 * When true, every URL is built from the user id instead of gsId and isBrand, and the filter
	 * result is sent as a type_id parameter.
	 */
	boolean isAttention;
	UpdateTitleImpl updateTitleImpl;

	SpecialGoodsResponce spGoodsResponce;
	String topImgUrl;
	Bitmap topBmp;
	View layoutLoading;
	View mHeader;
	TextView tvSaleRemind;
	/** 1 = no reminder set (a tap sets one), 0 = reminder set (a tap cancels it) */
	int remindType = 1;
	/**
	 * Sale start in milliseconds, copied from the response in setSaleRemind after
	 * phpFormatJavaDate has converted the server's seconds.
	 */
	long startTime;

	ExpandTabView headExpandTabView;
	ExpandTabView mainExpandTabView;
	String[] sortTitles;
	int sortType;
	DataHomeType[] classifys;
	/**
	 * An empty string means all categories; the value is also the key into catFilterMap.
	 */
	String mCatId = "";
	String catTitle;
	/**
	 * Filter definitions cached per category id, so getTypeSeleType requests each category's
	 * filters only once.
	 */
	Map<String, DataFilter[]> catFilterMap = new HashMap<String, DataFilter[]>();
	CustomFilterDialog customFilterDialog;
	boolean isChangeRightPosArr = true;
	boolean showStock;
	/**
	 * Query text appended last to the goods URL; it is cleared when the category changes because
	 * filters belong to one category.
	 */
	String fliterUrl = "";
	boolean loading;

	int visibleItem;
	boolean isScrollStop = true;
	private QuickReturnHeaderHelper headerHelper;
	private List<DataGoods> goods = new ArrayList<DataGoods>();

	/**
	 * Handles message 100: it hides gvIndexRelay, and shows gvIndexTop only if the last visible
	 * item is past 8 and scrolling has stopped; onScrollStateChanged starts a DelayedMessageThread
	 * when scrolling goes idle.
	 */
	Handler delayHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 100) {
				gvIndexRelay.setVisibility(View.INVISIBLE);
				if (visibleItem > 8 && isScrollStop) {
					gvIndexTop.setVisibility(View.VISIBLE);
				}
			}
		}
	};

	/**
	 * No-argument form; gsId, fromType and the flags keep their default values.
	 */
	public SpecialGoodsFragment() {
	}

	public SpecialGoodsFragment(String gsId, String fromType, boolean isBrand, boolean isAttention) {
		this.gsId = gsId;
		this.fromType = fromType;
		this.isBrand = isBrand;
		this.isAttention = isAttention;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sortTitles = getResources().getStringArray(R.array.special_goods_sort);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root view is kept across view re-creation. It is detached from its old parent before
		// being returned again, because a view can have only one parent, and the data is not
		// reloaded.
		if (view != null) {
			if (view.getParent() != null) {
				((ViewGroup) view.getParent()).removeView(view);
			}
		} else {
			mActivity = getActivity();
			view = inflater.inflate(R.layout.special_goods_view, container, false);
			layoutLoading = view.findViewById(R.id.loading);
			mainExpandTabView = (ExpandTabView) view.findViewById(R.id.main_expandtab_view);
			imagerLoaderAdapter = new GoodAdapter(mActivity, goods);
			initGvIndex();
			gvIndexAll.setOnClickListener(new IndexClickListener(this, view));
			initGoodsData();
		}
		return view;
	}

	/**
	 * Example: special id 12, not a brand, all categories, sort 0, stock off, page 3 gives HOST +
	 * m=Goods&a=specialGoods&id=12&is_brand=0&cat_id=&sort_type=0&show_stock=0&nowpage=3, followed
	 * by any fliterUrl.
	 */
	private String getGoodsUrl(int page) {
		StringBuilder sb = new StringBuilder(JsonRequest.HOST);
		if (isAttention) {
			sb.append("m=Goods&a=attentionGoods&user_id=").append(MainApp.getAppInstance().getUser_id());
		} else {
			sb.append("m=Goods&a=specialGoods&id=").append(gsId).append("&is_brand=").append(isBrand ? 1 : 0);
		}
		sb.append("&cat_id=").append(mCatId).append("&sort_type=").append(sortType)
				.append("&show_stock=").append(showStock ? 1 : 0).append("&nowpage=").append(page)
				.append(fliterUrl);
		return sb.toString();
	}

	/**
	 * Identifies the listing for the category, filter and reminder requests; the attention form
	 * sends attention=1 with the user id instead of an id and brand flag.
	 */
	private String getParamsUrl() {
		if (isAttention) {
			return "&attention=1&user_id=" + MainApp.getAppInstance().getUser_id();
		}
		return "&id=" + gsId + "&is_brand=" + (isBrand ? 1 : 0);
	}

	/**
	 * 头部数据（标题、头图），头图加载完后再显示列表
	 */
	void initGoodsData() {
		// Resets paging so the first response is treated as page 1 and replaces the list.
		nowpage = 1;
		JsonRequest.get(mActivity, getGoodsUrl(1), new TopGoodsResponseHandler(this, mActivity, SpecialGoodsResponce.class, layoutLoading));
	}

	void loadTopImg(String url) {
		ImageLoader.getInstance().loadImage(url, new GoodsImageLoadListener(this));
	}

	/**
	 * Requires spGoodsResponce to be set already; it fills the grid, updates the reminder button,
	 * then requests the category list.
	 */
	void initListData() {
		handlerLoader(spGoodsResponce);
		setSaleRemind();
		JsonRequest.get(mActivity, JsonRequest.HOST + "m=Goods&a=specialCate" + getParamsUrl(), new ClassifyResponseHandler(this));
	}

	@Override
	public void addHeadView() {
		mHeader = View.inflate(mActivity, R.layout.special_goods_head, null);
		ImageView topImg = (ImageView) mHeader.findViewById(R.id.sg_top_img);
		if (topBmp != null) {
			int width = MainApp.getAppInstance().getScreenWidth();
			// Scales the picture to screen width while keeping its aspect ratio; for example, a
			// 640x320 bitmap on a 1080-pixel screen gets a height of 1080*320/640 = 540, with the
			// multiply done before the integer divide.
			topImg.setLayoutParams(new LinearLayout.LayoutParams(width, width * topBmp.getHeight() / topBmp.getWidth()));
			topImg.setImageBitmap(topBmp);
		} else {
			topImg.setVisibility(View.GONE);
		}
		tvSaleRemind = (TextView) mHeader.findViewById(R.id.sg_sale_remind);
		tvSaleRemind.setOnClickListener(new SaleRemindClickListener(this));
		headExpandTabView = (ExpandTabView) mHeader.findViewById(R.id.sg_head_expandtab);
		headExpandTabView.setOnTopClickListener(new SpecialGoodsTopClickListener(this));
		headExpandTabView.setOnCloseClickListener(new HeadFilterCloseListener(this));
		// The header copy of the bar starts hidden until showExpandTabView is called with true.
		headExpandTabView.setVisibility(View.GONE);
		mainExpandTabView.setOnTopClickListener(new SpecialGoodsTopClickListener(this));
		mainExpandTabView.setOnCloseClickListener(new MainFilterCloseListener(this));
		gridView.addHeaderView(mHeader);
		// The helper is driven by scroll events passed from onScroll.
		headerHelper = new QuickReturnHeaderHelper(headExpandTabView);
		headerHelper.setGridViewHeadViewChangeObserver(new HeadViewVisibilityObserver(this));
	}

	/**
	 * 服务器时间为秒
	 */
	void phpFormatJavaDate(SpecialGoodsResponce responce) {
		// Converts seconds to milliseconds so the value can be compared with
		// System.currentTimeMillis in setSaleRemind; it must run only once per response.
		responce.setStartTime(responce.getStartTime() * 1000L);
	}

	void handlerLoader(SpecialGoodsResponce responce) {
		// headOrFoot 1 ends a pull-down refresh and 2 ends footer loading; it is reset to 0
		// afterwards.
		if (headOrFoot == 1) {
			mPullToRefreshView.onHeaderRefreshComplete();
		} else if (headOrFoot == 2) {
			scrollEndLoad();
		}
		headOrFoot = 0;
		totalNum = responce.getTotals();
		nextPage = responce.getNextPage();
		// The first page empties the adapter before the new goods are appended; later pages are
		// added after the existing ones.
		if (nowpage == 1) {
			imagerLoaderAdapter.clear();
		}
		List<DataGoods> list = responce.getGoods();
		if (list != null && !list.isEmpty()) {
			goods.addAll(list);
		} else {
			// If a page comes back empty or missing, nowpage goes back to lastnowpage instead of
			// keeping a page that returned nothing.
			nowpage = lastnowpage;
		}
		imagerLoaderAdapter.notifyDataSetChanged();
	}

	/**
	 * 未开售时显示开售提醒
	 */
	void setSaleRemind() {
		// startTime is recorded even before the header exists; the button is updated only once
		// addHeadView has created tvSaleRemind.
		startTime = spGoodsResponce.getStartTime();
		if (tvSaleRemind == null) {
			return;
		}
		// For a future start the button is shown, and the server's remind flag picks its state: 1
		// means already set, so remindType becomes 0 and the next tap cancels the reminder.
		if (startTime > System.currentTimeMillis()) {
			tvSaleRemind.setVisibility(View.VISIBLE);
			if (spGoodsResponce.getRemind() == 1) {
				tvSaleRemind.setBackgroundResource(R.drawable.sale_reminded_selector);
				tvSaleRemind.setText("已设提醒");
				remindType = 0;
			} else {
				tvSaleRemind.setBackgroundResource(R.drawable.sale_remind_selector);
				tvSaleRemind.setText("开售提醒");
				remindType = 1;
			}
		} else {
			tvSaleRemind.setVisibility(View.GONE);
		}
	}

	/**
	 * If the user is not logged in, this opens login with type 1 and sends nothing. Otherwise it
	 * sends remindType, and SaleRemindResponseHandler receives the same type.
	 */
	void sendToRemind() {
		if (!Util.getLoginStatus(mActivity)) {
			Intent intent = new Intent(mActivity, LoginActivity.class);
			intent.putExtra("type", 1);
			startActivity(intent);
			return;
		}
		JsonRequest.get(mActivity, JsonRequest.HOST + "m=Goods&a=saleRemind" + getParamsUrl() + "&type=" + remindType
				+ "&user_id=" + MainApp.getAppInstance().getUser_id(),
				new SaleRemindResponseHandler(this, mActivity, BaseBean.class, remindType));
	}

	/**
	 * Confirming saves the notice setting and then sends the reminder; Cancel does nothing.
	 */
	void showDialog() {
		new AlertDialog.Builder(mActivity).setTitle("开启推送").setMessage("第一时间获取开售提醒")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						SharedSetting.setNoticeShow(mActivity, true);
						sendToRemind();
					}
				}).setNegativeButton("取消", null).show();
	}

	/**
	 * Cached filters are shown straight away; otherwise the showExpand flag is handed to
	 * FilterResponseHandler along with the request.
	 */
	void getTypeSeleType(boolean showExpand) {
		if (catFilterMap.containsKey(mCatId)) {
			showExpandTabView(showExpand);
			return;
		}
		JsonRequest.get(mActivity, JsonRequest.HOST + "m=Goods&a=typeSelection" + getParamsUrl() + "&cat_id=" + mCatId,
				new FilterResponseHandler(this, mActivity, TypeSelectionResponce.class, showExpand));
	}

	/**
	 * 分类、筛选、排序三栏，头部一份、顶部悬浮一份
	 */
	void showExpandTabView(boolean showExpand) {
		// A category with no filters gets an empty array, so the panel can still be built.
		DataFilter[] dfs = catFilterMap.get(mCatId);
		if (dfs == null) {
			dfs = new DataFilter[0];
		}
		// 头部栏与悬浮栏共用一个筛选面板
		customFilterDialog = new CustomFilterDialog(mActivity, dfs, isAttention, new FilterListener());
		String[] tabs = getResources().getStringArray(R.array.special_goods_tabs);
		// a rebuilt bar keeps showing the chosen category and sort
		if (catTitle != null) {
			tabs[0] = catTitle;
		}
		if (sortType > 0) {
			tabs[2] = sortTitles[sortType];
		}
		setExpandTabValue(headExpandTabView, tabs);
		setExpandTabValue(mainExpandTabView, tabs);
		if (showExpand) {
			headExpandTabView.setVisibility(View.VISIBLE);
		}
	}

	private void setExpandTabValue(ExpandTabView tabView, String[] tabs) {
		ArrayList<String> cats = new ArrayList<String>();
		// Index 0 is the all entry, and category i maps to classifys[i - 1], which
		// CatSelectListener relies on.
		cats.add("全部");
		if (classifys != null) {
			for (DataHomeType dt : classifys) {
				cats.add(dt.catName);
			}
		}
		ArrayList<String> sorts = new ArrayList<String>();
		for (String s : sortTitles) {
			sorts.add(s);
		}
		CommonViewRight catView = new CommonViewRight(mActivity, cats);
		catView.setOnSelectListener(new CatSelectListener());
		CommonViewRight sortView = new CommonViewRight(mActivity, sorts);
		sortView.setOnSelectListener(new SortIndexListener(this));
		ArrayList<View> views = new ArrayList<View>();
		views.add(catView);
		views.add(customFilterDialog);
		views.add(sortView);
		tabView.setStyle(1);
		tabView.setValue(views, tabs, showStock, getString(R.string.widgets_stock), isAttention);
	}

	/**
	 * Stores the sort index that is sent as sort_type, then reloads from page one.
	 */
	void updateSortUrl(int i) {
		sortType = i;
		isChangeRightPosArr = true;
		nowpage = 1;
		loadBigPage(false);
	}

	private class CatSelectListener implements CommonViewRight.OnSelectListener {
		@Override
		public void updateIndexValue(int i) {
			// Index 0 clears the category; for example, i = 2 picks classifys[1].
			catTitle = i == 0 ? "全部" : classifys[i - 1].catName;
			mCatId = i == 0 ? "" : classifys[i - 1].catId;
			headExpandTabView.setTopTitle(0, catTitle);
			mainExpandTabView.setTopTitle(0, catTitle);
			// Closes whichever bar is on screen: the header copy when the floating bar is hidden.
			if (mainExpandTabView.getVisibility() == View.GONE) {
				headExpandTabView.onPressBack(true);
			} else {
				mainExpandTabView.onPressBack(true);
			}
			// Filters of the old category are dropped before reloading; the new category's filters
			// are then fetched without opening the bar.
			fliterUrl = "";
			isChangeRightPosArr = true;
			nowpage = 1;
			loadBigPage(false);
			getTypeSeleType(false);
		}
	}

	private class FilterListener implements CustomFilterDialog.OnFilterListener {
		@Override
		public void onFilter(String selectFilterData) {
			// The attention listing wraps the selection as type_id and sends nothing for an empty
			// selection; other listings append the selection string as given.
			fliterUrl = isAttention ? (Util.isEmpty(selectFilterData) ? "" : "&type_id=" + selectFilterData) : selectFilterData;
			isChangeRightPosArr = true;
			headExpandTabView.hideFilterLayout();
			mainExpandTabView.hideFilterLayout();
			nowpage = 1;
			loadBigPage(false);
		}
	}

	@Override
	public void loadBigPage() {
		loadBigPage(false);
	}

	/**
	 * Always reloads page 1. Only a big-page load passes layoutLoading, so other reloads show no
	 * loading view.
	 */
	void loadBigPage(boolean bigPage) {
		nowpage = 1;
		lastnowpage = 1;
		JsonRequest.get(mActivity, getGoodsUrl(1),
				new GoodsPageResponseHandler(this, mActivity, SpecialGoodsResponce.class, bigPage ? layoutLoading : null, bigPage));
	}

	@Override
	public void loadMorePage() {
		loading = true;
		JsonRequest.get(mActivity, getGoodsUrl(nowpage), new GoodsMoreResponseHandler(this, mActivity, SpecialGoodsResponce.class));
	}

	/**
	 * Ends whichever refresh indicator was active, the same way handlerLoader starts, but leaves
	 * the goods untouched.
	 */
	public void handlerNetError() {
		if (headOrFoot == 1) {
			mPullToRefreshView.onHeaderRefreshComplete();
		} else if (headOrFoot == 2) {
			scrollEndLoad();
		}
		headOrFoot = 0;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (headerHelper != null) {
			headerHelper.onScroll(view, firstVisibleItem);
		}
		// The last visible position is reduced by one to account for the header added in
		// addHeadView.
		changeShowMove(gridView.getLastVisiblePosition() - 1, totalItemCount);
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Any state change first hides gvIndexTop. Touch scrolling past item 8 shows gvIndexRelay
		// and marks scrolling as not stopped, and going idle starts DelayedMessageThread so
		// delayHandler decides later.
		gvIndexTop.setVisibility(View.INVISIBLE);
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			if (visibleItem > 8) {
				gvIndexRelay.setVisibility(View.VISIBLE);
				isScrollStop = false;
			}
		} else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			if (visibleItem > 8) {
				isScrollStop = true;
			}
			new DelayedMessageThread(this).start();
		}
	}

	/**
	 * Shown values are halved. For example, lastVisibleItem 20 of 44 total shows 10 of (44 - 4) /
	 * 2 = 20; within the last four positions the current value is pinned to that total.
	 */
	void changeShowMove(int lastVisibleItem, int totalItemCount) {
		visibleItem = lastVisibleItem;
		gvIndexRelay.setVisibility(lastVisibleItem > 8 ? View.VISIBLE : View.GONE);
		if (lastVisibleItem >= totalItemCount - 4) {
			gvIndexTv.setText((totalItemCount - 4) / 2 + "");
		} else {
			gvIndexTv.setText(lastVisibleItem / 2 + "");
		}
		gvtotalTv.setText((totalItemCount - 4) / 2 + "");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object tag = view.getTag();
		// Only cells tagged with DataGoods open a detail page; other clicks are ignored.
		if (!(tag instanceof DataGoods)) {
			return;
		}
		if (!isBrand && !isAttention) {
			// Only a plain special listing records its id in the app; brand and attention listings
			// do not.
			MainApp.getAppInstance().setSpecial_id(gsId);
		}
		Intent intent = new Intent(mActivity, GoodsDetailActivity.class);
		intent.putExtra("fromPage", fromType);
		intent.putExtra("GoodsDetailActivity_gsId", ((DataGoods) tag).gsId);
		// Attention items are passed on as brand items.
		intent.putExtra("SpecialGoodsActivity_isBrand", isBrand || isAttention);
		startActivity(intent);
	}
}

/*
 * Builds the home goods screen. The first time its view is created it inflates the layout, wires
 * the header icons, loads the startup data, and then either requests the home JSON from
 * "m=Goods&a=home" or builds the list from a cached homeJson. Once homeJson is present,
 * updateHomePage parses the category types and templates, fills the header template view, builds
 * the horizontal category tab strip, and shows a top notice keyed by hintCode. Scroll callbacks
 * toggle the sticky tab strip and the position index overlay. onResume and onPause start or pause
 * the notice tickers and refresh the coin and wealth areas. The root view, adapter and homeJson
 * survive view recreation unless the app's isLogin flag forces a rebuild.
 */
package com.app.shanjiang.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.shanjiang.R;
import com.app.shanjiang.bean.HomeResponce;
import com.app.shanjiang.bean.NoticeResponce;
import com.app.shanjiang.bean.StartResponce;
import com.app.shanjiang.bean.StockInfoResponce;
import com.app.shanjiang.data.DataHomeType;
import com.app.shanjiang.data.ParseJsonData;
import com.app.shanjiang.net.APIManager;
import com.app.shanjiang.net.JsonRequest;
import com.app.shanjiang.tool.Util;
import com.app.shanjiang.ui.UserDialogFragment;
import com.app.shanjiang.util.MadCoin;
import com.app.shanjiang.util.SharedSetting;
import com.app.shanjiang.view.HomeTemplatesView;
import com.app.shanjiang.view.NoticeView;
import com.app.shanjiang.view.PullToRefreshView;
import com.loopj.android.http.tools.RequestManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Also serves as the sale-number callback: onCreateView stores this instance in the inherited
 * updateImpl field, so updates can reach updateSaleNum.
 */
public class GoodsFragment extends SpecialListFragment implements SpecialListFragment.IUpdateSaleNum {

	private HorizontalScrollView tabScrollView;
	private LinearLayout typesLayout;
	JSONObject homeJson;
	View mHeader;
	private TextView showTip;
	private String saleNum;
	private String saleText;
	/**
	 * Time in milliseconds of the last banner text change. It starts at 0, so the first visible
	 * update always sets the text.
	 */
	private long showTime;
	/**
	 * Minimum milliseconds between banner text changes; every updateSaleNum call replaces it with
	 * the server's value.
	 */
	private long time = 600000L;

	/**
	 * The framework recreates fragments through a public no-argument constructor. getActivity() is
	 * still null at this point, so onCreateView and addHeadView fill mActivity in later.
	 */
	public GoodsFragment(){
		mActivity = getActivity();
		initImgData();
	}//必须无参,必须
	
	/**
	 * Lets the caller supply the activity up front; initImgData sets the layout id and request URL
	 * in both constructors.
	 */
	public GoodsFragment(Activity c){
		mActivity = c;
		initImgData();
	}
	
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// When the app sets isLogin, dropping the cached view, homeJson and adapter makes the code
		// below inflate and load from scratch. Clearing the flag means this happens once each time
		// it is set.
		if(MainApp.getAppInstance().isLogin){
			view = null;
			homeJson = null;
			MainApp.getAppInstance().isLogin = false;
			mAdapter = null;
		}
		if (view != null) {
			// 缓存的rootView需要判断是否已经被加过parent
			// 如果有parent需要从parent删除
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		} else {
			// Order matters here: initView finds the header icons before initListner attaches
			// clicks to them, and initGvIndex runs before initListner, which uses gvIndexAll.
			view = inflater.inflate(R.layout.goods_list, container, false);
			initView();
			initGvIndex();
			initListner();
			if(mActivity == null){
				mActivity = (Activity) inflater.getContext();
			}
			// Registers this fragment as the IUpdateSaleNum receiver before any data is loaded.
			updateImpl = this;
			loadStartData();
			// With no cached homeJson a network request is sent; otherwise the list is rebuilt
			// from the cached JSON at once.
			if(homeJson == null){
				 initHomeData();
			}else{
				initUpdateData();
			}
		}
		return view;
	}
	
	private TextView tvCoin;
	private TextView txtCoinDay;
	private ImageView ivFav;
	private ImageView ivFocus;
	private ImageView ivSearch;
	
	LinearLayout tabLayuout;
	TextView tvTopNotice;
	/**
	 * The rlt variable is reused, so both the top bar and scrollView1 get the yellow background.
	 */
	private void initView() {
		showTip = (TextView) view.findViewById(R.id.tip_goods);
		tvTopNotice = (TextView) view.findViewById(R.id.tv_top_notice);
		
		tvCoin = (TextView)view.findViewById(R.id.tv_coin);
		txtCoinDay = (TextView)view.findViewById(R.id.txt_coin_day);
		tabLayuout = (LinearLayout)view.findViewById(R.id.tabLayout);
		tabScrollView = (HorizontalScrollView)view.findViewById(R.id.tabScrollView);
		View rlt = view.findViewById(R.id.rlt);
		rlt.setBackgroundColor(getResources().getColor(R.color.yellow_bg));
		ivFav = (ImageView) view.findViewById(R.id.iv_fav);
		ivFocus = (ImageView) view.findViewById(R.id.iv_allfocus);
		ivSearch = (ImageView) view.findViewById(R.id.iv_search);
		rlt = view.findViewById(R.id.scrollView1);
		rlt.setBackgroundColor(getResources().getColor(R.color.yellow_bg));
	}
	/**
	 * 定位到最顶部
	 */
	public void scrollTo() {
		// Resets the scroll view to its top-left corner.
		View content = view.findViewById(R.id.scrollView1);
		content.scrollTo(0, 0);
	}
	/**
	 * gvIndexAll must already be assigned by initGvIndex, or the last call throws a
	 * NullPointerException.
	 */
	private void initListner() {
		ivFav.setOnClickListener(new GoodsFragmentFavClickListener(this));
		ivFocus.setOnClickListener(new GoodsFragmentAttentionClickListener(this));
		ivSearch.setOnClickListener(new GoodsFragmentSearchClickListener(this));
		gvIndexAll.setOnClickListener(new GoodsFragmentIndexClickListener(this));
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are dispatched, but super.onActivityResult is called in every
		// case.
		if(resultCode == Activity.RESULT_OK)
		switch (requestCode) {
		// REG refreshes the wealth area after a login; GET_FLASH reloads stock info.
		case REG:
			super.setMyWealthLayout(Util.getLoginStatus(mActivity));
			myWealthTv.setText(getMyWealthTextSequence(SharedSetting.getMyWealth(mActivity)));
			break;
		case GET_FLASH://拿到库存信息
			super.getFlashStock();
			break;
		// REL_LIKE is this class's own request code; when that result comes back OK, the
		// favourites screen is opened.
		case REL_LIKE:
			startActivity(new Intent(getActivity(),FavActivity.class));
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Sets the layout id and the relative query string that initHomeData appends to
	 * JsonRequest.HOST.
	 */
	private void initImgData() {
		this.layoutId = R.layout.goods_list;
		this.url = "m=Goods&a=home";
	}
	HashMap<String,Integer> defaultImgId = new HashMap<String,Integer>();
	private void initHomeData() {
		// The full URL is JsonRequest.HOST followed by "m=Goods&a=home", and the response goes to
		// a listener holding this fragment.
		StringBuilder url = new StringBuilder((JsonRequest.HOST));
		url.append(this.url);
		RequestManager.getInstance(mActivity).get(url.toString(), null,new GoodsFragmentLoadRequestListener(this),false,0);
	}
	
	private void initInnerState() {
		// Only when INNER_STATE is non-zero does a long press on the title install the
		// server-switch listener. That listener receives the stored "InnerOrOuter" value (default
		// 1) and the preferences object.
		if(MainApp.INNER_STATE != 0){

			FragmentActivity context = getActivity();
			SharedPreferences mySharedPreferences = context.getSharedPreferences(
					"mainappmkf", 
					Context.MODE_PRIVATE);
			int t = mySharedPreferences.getInt("InnerOrOuter", 1);
			view.findViewById(R.id.iv_title).setOnLongClickListener(new GoodsFragmentServerSwitchListener(this, t, mySharedPreferences));
		}
	}
	
	public void initUpdateData(){
		initInnerState();
		// The adapter is assigned before super.init() runs; pull-to-refresh is then set up with no
		// footer loading and a yellow header and GIF.
		imagerLoaderAdapter = new GoodsAdapter();
		super.init();
		mPullToRefreshView.setNotOnFoot();
		mPullToRefreshView.setRefreshHeadBackground(R.color.yellow_bg);
		mPullToRefreshView.setLoadGIF(R.drawable.yellow_flash_loaing);
		updateHomePage();
	}
	
	DataHomeType[] mTypes;
	List<HomeResponce.Templates> templates;
	/**
	 * Does nothing while homeJson is null. Otherwise it parses types and templates, shares the
	 * types with the app, and feeds the list through handlerLoader. Then it renders templates into
	 * typesLayout, which addHeadView assigns, rebuilds the tab strip from mTypes, and checks for a
	 * top notice.
	 */
	final void updateHomePage() {
		if (homeJson != null) {
			mTypes = ParseJsonData.parseDataHomeTypes(homeJson);
			templates = ParseJsonData.parseDataTemplates(homeJson);
			MainApp.getAppInstance().setDataClassify(mTypes);
			handlerLoader(homeJson, null);
			new HomeTemplatesView(mActivity, typesLayout, templates);
			updateFootView();
			loadTopNotice(homeJson);
		}
	}
	
	/**
	 * 根据选中的跳入不同页面
	 * @param dt
	 */
	final void goClassifyAct(DataHomeType dt){
		// Type 1 opens the promotion page and passes catId as the active URL; every other type
		// opens the classify page with catId and catName.
		Intent it = null;
		if(dt.type == 1){
			it = new Intent(mActivity,PromotionDetailActivity.class);
			it.putExtra("PromotionDetailActivity_activeUrl", dt.catId);
		}else{
			it = new Intent(mActivity,ClassifyActivity.class);
			it.putExtra("ClassifyActivity_cartId", dt.catId);
			it.putExtra("ClassifyActivity_title", dt.catName);
		}
		mActivity.startActivity(it);
	
	}
	
	void showTabLayout(boolean isShow){
		// Clears any running animation first so a hide and a show do not overlap. Visibility
		// changes at once, and the animation only plays over it.
		tabScrollView.clearAnimation();
		tabScrollView.setVisibility(isShow?View.VISIBLE:View.INVISIBLE);
		Animation tipAnim = AnimationUtils.loadAnimation(mActivity, isShow?R.anim.tip_good_start:R.anim.tip_good_close);
		tabScrollView.setAnimation(tipAnim);
		tipAnim.start();
	}
	void updateFootView(){
		// Builds mTypes.length + 1 tabs, and tab 0 is always the home tab.
		tabLayuout.removeAllViews();
		LinearLayout.LayoutParams lLyParams = null;
		// More than 4 types gives fixed tabs of screenWidth/6, so the strip scrolls. For example,
		// width 1080 with 6 types gives 7 tabs of 180, which is 1260 in all. With 4 or fewer types
		// each tab gets width/(n+1) and weight 1; for example, 3 types gives 4 tabs of 270 that
		// fill the row.
		if(mTypes.length>4){
			lLyParams = new LinearLayout.LayoutParams(MainApp.getAppInstance().getScreenWidth()/6,Util.dip2px(mActivity, -1f));
		}else{
			lLyParams = new LinearLayout.LayoutParams(MainApp.getAppInstance().getScreenWidth()/(mTypes.length+1),LinearLayout.LayoutParams.MATCH_PARENT,1);
		}
		lLyParams.gravity = Gravity.CENTER_VERTICAL;
		// The bound is inclusive because index 0 is the home tab; tab i shows mTypes[i-1].
		for(int i = 0;i<=mTypes.length;i++){
			View footItem = View.inflate(mActivity, R.layout.foot_item, null);
			tabLayuout.addView(footItem,lLyParams);
			
			TextView footTxtView = (TextView)footItem.findViewById(R.id.foot_txt);
			ImageView footImgView = (ImageView)footItem.findViewById(R.id.foot_img);
			if(i>0){
				DataHomeType dcc = mTypes[i-1];
				// Type 0 tabs show the category name. Other tabs hide the text and show an icon,
				// which is loaded only when the icon string starts with "http".
				if(dcc.type == 0){
					footTxtView.setText(dcc.catName);
				}else{
					footTxtView.setVisibility(View.GONE);
					footImgView.setVisibility(View.VISIBLE);
					String icon = dcc.icon;
					if(icon != null && icon.startsWith("http")){
						APIManager.loadUrlIcon(dcc.icon, footImgView);
					}
				}
				// The tag carries the DataHomeType for the click listener; the home tab has no
				// tag.
				footItem.setTag(dcc);
			}else{
				footTxtView.setText("首页");
				View viewLeft = footItem.findViewById(R.id.foot_leftLine);
				viewLeft.setVisibility(View.VISIBLE);
				viewLeft.setBackgroundColor(mActivity.getResources().getColor(R.color.text_brown));
				footTxtView.setTextColor(mActivity.getResources().getColor(R.color.text_brown));
				
			}
				footItem.setOnClickListener(footClik);
		}
	}
	
	View.OnClickListener footClik = new GoodsFragmentTabClickListener(this);
	Handler delayHandler = new GoodsFragmentDelayHandler(this);
	@Override
	public void addHeadView() {
		if(mActivity == null)
			mActivity = getActivity();
		mHeader = View.inflate(mActivity, R.layout.top_stock, null);
		this.typesLayout = (LinearLayout)mHeader.findViewById(R.id.top_types);
		initHeadView(mHeader);
		
		gridView.addHeaderView(mHeader);
		newsView.setNotify(new NoticeViewListener());
		loadNewsStockInfo(true);
	}
	
	/**
	 * isFirst is true only for the load started by addHeadView; refills requested by the ticker
	 * through extractData pass false.
	 */
	private void loadNewsStockInfo(boolean isFirst) {
		StringBuffer stockUrl = new StringBuffer();
		stockUrl.append(JsonRequest.HOST).append("m=Stock").append("&a=userStockInfo");
		JsonRequest.get(mActivity, stockUrl.toString(), new GoodsFragmentStockResponseHandler(this, mActivity, StockInfoResponce.class, isFirst));
		
	}
	

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			gvIndexTop.setVisibility(View.INVISIBLE);
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {// 手指在屏上滚动
				if (visibleItem > 8) {
					gvIndexRelay.setVisibility(View.VISIBLE);
					isScrollStop=false;
				}
				gvIndexTop.setVisibility(View.INVISIBLE);
			} else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {// 静止状态
				if(visibleItem > 8){
					isScrollStop=true;
				}
				new GoodsFragmentDelayThread(this).start();
			}
			changeShowTab(view);
		}
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// headOrFoot = 1 marks this as a header refresh. The request reuses the home URL but with
		// a different listener.
		headOrFoot = 1;
		RequestManager.getInstance(mActivity).get(new StringBuilder((JsonRequest.HOST)).append("m=Goods").append("&a=home").toString(), null,new GoodsFragmentHomeRequestListener(this),false,0);
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		changeShowTab(view);
		// One is subtracted from the last visible position because the header added in addHeadView
		// takes a list position.
		changeShowMove(gridView.getLastVisiblePosition()-1, totalItemCount);
	}
	
	/**
	 * totalY is how far the first child is scrolled past the top. When that child is a
	 * LinearLayout, the header height is added to it. The strip shows once totalY passes the
	 * header height minus 22dp. For example, a 600px header with 22dp at 66px gives a threshold of
	 * 534, so a first child at top -540 shows the strip.
	 */
	void changeShowTab(AbsListView view){
		View firstItem = view.getChildAt(0);
		if(firstItem != null){
			if(mHeader != null){
				int totalY = -firstItem.getTop();
				if(firstItem instanceof LinearLayout)
					totalY += mHeader.getHeight();
				
				if(totalY > mHeader.getHeight() -Util.dip2px(null, 22f))
				{
					// Toggles only on an actual change, so the animation is not restarted on every
					// scroll event.
					if(tabScrollView.getVisibility() == View.INVISIBLE){
						showTabLayout(true);
					}
				}else {
					if(tabScrollView.getVisibility() == View.VISIBLE)
						showTabLayout(false);
				}
			}
		}
	}
	
	void changeShowMove(int lastVisibleItem, int totalItemCount){
		visibleItem=lastVisibleItem;
		// Past item 8 the relay index shows and isShowTop is set, which coinMethod reads. Only the
		// logged-out branch also hides gvIndexTop near the top.
		if(!islogin){
			if(lastVisibleItem > 8){
				gvIndexRelay.setVisibility(View.VISIBLE);
				tvCoin.setVisibility(View.GONE);
				isShowTop=true;
			}else{
				gvIndexRelay.setVisibility(View.GONE);//顶部导航栏
				gvIndexTop.setVisibility(View.GONE);
				tvCoin.setVisibility(View.GONE);
				isShowTop=false;
			}
		}else{
			tvCoin.setVisibility(View.GONE);
			if (lastVisibleItem > 8) {
				gvIndexRelay.setVisibility(View.VISIBLE);//顶部导航栏
				isShowTop=true; 
			}else{
				gvIndexRelay.setVisibility(View.GONE);
				isShowTop=false;
			}
		}
		// Worked through: with total 50 and last visible 20, the index reads 10 of 23; with last
		// visible 47 (>= 46) it is clamped to 23.
		if(lastVisibleItem>=totalItemCount-4){
			gvIndexTv.setText((totalItemCount-4)/2+"");
		}else{
			gvIndexTv.setText(lastVisibleItem/2+"");
			}
		gvtotalTv.setText((totalItemCount-4)/2+"");
	}
	
	/* 金币部分  */
	private void coinMethod() {
		if (Util.getLoginStatus(getActivity())) {
			if(view!=null){
				tvCoin.setVisibility(View.GONE);
			}
		}
		if(tvCoin!=null){
			MadCoin.setIsShowCoinAnim(getActivity(), tvCoin, txtCoinDay);
			if((!Util.getLoginStatus(getActivity())&&!isShowTop) ){
				
					Animation tipAnim = AnimationUtils.loadAnimation(mActivity, R.anim.alpha_anim);
					tvCoin.setVisibility(View.VISIBLE);
					tvCoin.startAnimation(tipAnim);
			}else{
				{
					tvCoin.setVisibility(View.GONE);
					//更新金币的计数
					if(!SharedSetting.getNowDayAndUserid(getActivity()).equals(SharedSetting.getNowDay(mActivity)) && SharedSetting.getCoinStatus(mActivity)<1){
						MadCoin.getMainCoin(mActivity,txtCoinDay);
					}else{
						MadCoin.showCoinNum(mActivity,txtCoinDay);
					}
				}
			}
		}
	}
	/**
	 * Static, so every instance shares it; onResume refreshes it from the stored login state.
	 */
	public static boolean islogin = false;
	private boolean isShowTop;
	boolean isScrollStop=true;
	int visibleItem;
	@Override
	public void onResume() {
		// Login state is read first because setMyWealthLayout, coinMethod and the ticker choice
		// below all depend on it.
		islogin = Util.getLoginStatus(mActivity);
		super.setMyWealthLayout(islogin);
		showNewUserGetStockInfo();
		coinMethod();
		// Resets the tab strip so only the home tab (index 0) has the brown line and text colour;
		// the rest get the dark text and no line.
		if(tabLayuout!=null){
			int c = tabLayuout.getChildCount();
			for(int j=0;j<c;j++){
				View vi = tabLayuout.getChildAt(j);
				View viewLeft = vi.findViewById(R.id.foot_leftLine);
				TextView footTxtView = (TextView)vi.findViewById(R.id.foot_txt);
				ImageView footImgView = (ImageView)vi.findViewById(R.id.foot_img);
				if(j==0){
					viewLeft.setVisibility(View.VISIBLE);
					viewLeft.setBackgroundColor(mActivity.getResources().getColor(R.color.text_brown));
					footTxtView.setTextColor(mActivity.getResources().getColor(R.color.text_brown));
				}else{
					viewLeft.setVisibility(View.INVISIBLE);
					footTxtView.setTextColor(Color.parseColor("#3b0303"));
				}
			}
		}
		tabScrollView.scrollTo(0, 0);
		tvTopNotice.setVisibility(View.GONE);
		super.onResume();
		if (newsView != null) {
			newsView.start();
		}
		if(logoutNewsView != null){
			// The logged-out ticker runs only for logged-out users; newsView is always restarted.
			if(islogin){
				logoutNewsView.pause();
			}else {
				logoutNewsView.start();
			}
		}
	}
	
	private UserDialogFragment userfragment;
	
	 /**首页展示新人送的股票信息*/
	private void showNewUserGetStockInfo() {
		// The message is shown once and then cleared in shared settings, so a later resume shows
		// nothing.
		String info = SharedSetting.getNewStock(getActivity());
		if(info != null && !"".equals(info)){
			Toast.makeText(mActivity, info, Toast.LENGTH_SHORT).show();
			SharedSetting.setNewStock(getActivity(), "");
		}
		
	}

	@Override
	public void onPause() {
		super.onPause();
		if (newsView != null) {
			newsView.pause();
		}
		// For logged-in users onResume has already paused it, so only the logged-out case is
		// paused here.
		if(logoutNewsView != null && !islogin){
			logoutNewsView.pause();
		}
	}
	
	void showTopNoticeAnim(String s){
		tvTopNotice.setText(s);
		tvTopNotice.setVisibility(View.VISIBLE);
		Animation tipAnim = AnimationUtils.loadAnimation(mActivity, R.anim.home_notice_start);
		tvTopNotice.setAnimation(tipAnim);
		tipAnim.setAnimationListener(new NoticeAnimationListener(this));
		tipAnim.start();
	}
	
	/**
	 * A hint is shown only when hintCode is non-empty and differs from the stored code, and any
	 * code present is saved either way. For example, stored "a1" and new "a2" shows the hint and
	 * saves "a2"; a later "a2" shows nothing. JSON errors are swallowed, so no notice appears.
	 */
	private void loadTopNotice(JSONObject j) {
		try {
			String hint = null;
			if(!j.isNull("hintMsg")){
				hint = j.getString("hintMsg");
			}
			if(!j.isNull("hintCode")){
				String code = j.getString("hintCode");
				if(!TextUtils.isEmpty(code) && !code.equals(SharedSetting.getTopNoticeCode(getActivity()))){
					showTopNoticeAnim(hint);
				}
				SharedSetting.setTopNoticeCode(getActivity(), code);
			}
		} catch (Exception e) {
			
		}
		
	}

	/**
	 * Connects the ticker to the data: each refresh pushes newNoticeData to newsView, and to the
	 * logged-out ticker only while logged out. A null or empty list is ignored.
	 */
	private class NoticeViewListener implements NoticeView.Notify{
		
		@Override
		public void notifyDataSetChanged() {
			if(newNoticeData == null || newNoticeData.isEmpty()){
				return;
			}
			newsView.setUpdateList(newNoticeData);
			if(!islogin){
				logoutNewsView.setUpdateList(newNoticeData);
			}
		}

		@Override
		public void extractData() {
			// The ticker asks for more data, which reloads stock info with isFirst false.
			loadNewsStockInfo(false);
		}

	}
	
	/**
	 * Requests the notice for the current user id; NoticeResponce is the type the handler
	 * receives.
	 */
	final void loadNotice() {
		StringBuilder url = new StringBuilder();
		url.append(JsonRequest.HOST).append("m=Other").append("&a=notice").append("&user_id=")
			.append(((MainApp)getActivity().getApplication()).getUser_id());
		JsonRequest.get(getActivity(), url.toString(), new GoodsFragmentNoticeResponseHandler(this, getActivity(), NoticeResponce.class));
	}

	final void showPicNotice(NoticeResponce n){
		// The image is loaded from the notice's picture URL, and the listener is given both the
		// fragment and the notice.
		ImageLoader.getInstance().loadImage(n.getPicture().getImgUrl(), new PicNoticeLoadListener(this, n));
	}
	
	private void loadStartData() {
		// If start data is not loaded yet, the observer is registered before the load starts so
		// the result reaches this fragment; otherwise the dialog check runs at once.
		if(MainApp.getAppInstance().getStartData() == null){
			MainApp.getAppInstance().setStartDataObservable(new GoodsFragmentStartDataObserver(this));
			MainApp.getAppInstance().loadStartData();
		}else{
			showUserDialog(MainApp.getAppInstance().getStartData());
		}
	}
	
	void showUserDialog(StartResponce data) {
		// The info dialog appears only when the start data is not collected and nothing was
		// submitted locally. If the state is already saved, show throws IllegalStateException,
		// which is logged and the dialog is skipped.
		if(!data.isCollect() && !SharedSetting.isInfoSubmit(mActivity)){
			try {
				userfragment = UserDialogFragment.newInstance(2f, data);
				userfragment.show(getFragmentManager(), "userInfoDialog");
			} catch (IllegalStateException e) {
				Log.e("dialogFragment", "Can not perform this action after onSaveInstanceState", e);
			}
		}
	}

	private static final String TAG = "GoodsFragment";
	private static final int WAIT_SHOW = 100;
	public static final int REL_LIKE=104;
	
	private boolean isShow;

	/**
	 * Shows the sale-number banner while the server turns it on; its text is renewed at most once
	 * per the server's interval.
	 */
	@Override
	public void updateSaleNum(boolean visibility, String saleNum, String saleText, long time) {
		this.saleNum = saleNum;
		this.saleText = saleText;
		this.time = time;
		isShow = visibility;
		// With time 600000 and the last change at T, an update at T+300000 keeps the old text and
		// one at T+600000 renews it. Visibility is applied on every call.
		if (isShow && System.currentTimeMillis() - showTime >= this.time) {
			showTime = System.currentTimeMillis();
			showTip.setText(saleNum + saleText);
		}
		showTip.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

	public UserDialogFragment getUserFragment() {
		return userfragment;
	}
	
}

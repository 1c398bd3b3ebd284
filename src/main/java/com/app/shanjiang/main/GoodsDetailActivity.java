/*
 * A product detail screen that takes a goods summary handed over once through the app-wide MainApp
 * instance, or a goods id from the intent, and requests the full detail from the server. When the
 * detail arrives, gsd is filled and the update* methods build the image pager, price and name
 * text, the attribute and recommendation sections, the description images and the favorite count.
 * Buying, adding to the bag and the activity button all go through showGoodDialog. It either acts
 * at once or opens a spec-choosing dialog, and it adds items to the app-wide order list subject to
 * a per-goods purchase limit. Flash and limited sales register updater objects with the app timer,
 * and each tick recomputes the countdown text and the flags (isCanClick, isCanBillClick) that the
 * click listeners read.
 */
package com.app.shanjiang.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Movie;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ant.liao.GifView;
import com.app.shanjiang.R;
import com.app.shanjiang.adapter.GsDetailImgAdapter;
import com.app.shanjiang.adapter.MyViewPagerAdapter;
import com.app.shanjiang.bean.BaseResponce;
import com.app.shanjiang.bean.StartResponce;
import com.app.shanjiang.data.DataGoods;
import com.app.shanjiang.data.DataGoodsDetail;
import com.app.shanjiang.data.DataGoodsDetailAttr;
import com.app.shanjiang.data.DataGoodsDetailRec;
import com.app.shanjiang.data.DataGoodsNorms;
import com.app.shanjiang.data.OrderItem;
import com.app.shanjiang.data.ParseJsonData;
import com.app.shanjiang.easemob.main.activity.ChatActivity;
import com.app.shanjiang.net.APIManager;
import com.app.shanjiang.net.JsonRequest;
import com.app.shanjiang.tool.Util;
import com.app.shanjiang.ui.CustomDialog;
import com.app.shanjiang.ui.FlowIndicator;
import com.app.shanjiang.ui.ImgGridView;
import com.app.shanjiang.ui.MyScrollView;
import com.app.shanjiang.ui.MyViewPager;
import com.app.shanjiang.ui.ZoomableLayout;
import com.app.shanjiang.util.SharedSetting;
import com.app.shanjiang.util.UMLouDou;
import com.app.shanjiang.view.IsCanRefresh;
import com.app.shanjiang.view.PullToRefreshView;
import com.loopj.android.http.tools.RequestManager;
import com.nineoldandroids.view.animation.AnimatorProxy;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class GoodsDetailActivity extends SwipeBackActivity implements View.OnTouchListener,
		MainApp.OnOrderListSizeChangeListener, MyScrollView.ScrollViewListener,
		IsCanRefresh, PullToRefreshView.OnFooterRefreshListener {
	/**
	 * Loading animation shown over the attribute area until getGoodsAttr hides it.
	 */
	GifView loadAttrGif;
	/**
	 * Goods summary; comes from MainApp's temporary slot or is filled by the info request, and
	 * most update methods return early or skip work while it is null.
	 */
	DataGoods mDataGs;
	/**
	 * Full goods detail from the info request; updateStockNum, updateFavCount, updateRecView and
	 * the timer updaters dereference it without a null check, so they must run only after it is
	 * set.
	 */
	DataGoodsDetail gsd;
	Context context;
	ImageView btnCollect;
	/**
	 * The order entry being configured: goods id, image and description are copied from mDataGs in
	 * getGoodsAttr, and spec and quantity are chosen in the attribute views.
	 */
	OrderItem item;
	OrderItemView oiv;
	/**
	 * Every norm parsed from the attribute JSON; norm is the one whose id matches this goods.
	 */
	DataGoodsNorms[] dgns;
	private LinearLayout bagLayout;
	private ImageView iv_bag;
	GifImageView top_gif;
	ImageView img_cover;
	private TextView tvAddBag;//添加到购物车
	private TextView tvCheapBuy;//自购省钱
	ViewGroup anim_mask_layout;
	Animation anim;
	boolean collect;

	/**
	 * Request codes for onActivityResult; FAVRETURN is handled whenever the user is logged in, and
	 * the others need RESULT_OK.
	 */
	static final int ACTIONRETURN = 102;
	static final int BUYRETURN = 101;
	static final int FAVRETURN = 100;
	static final int LOGIN_SUCCESS = 104;
	static final int BAGRETURN = 103;
	static final int LOGIN_SUCCESS_FOR_CHAT=105;  //客服聊天


	int netState;
	private String goodsId;
	GifDrawable gdrawable = null;
	private MyViewPager mViewPager;
	FlowIndicator mIndicator;
	ZoomableLayout mImgLayout;
	private View flashTimeLayout;
	private TextView flashTimeTv;
	private TextView flashTimeHintTv;

	/**
	 * Read by the buy and bag click listeners; cleared outside the open window of a timed sale and
	 * when stock is gone.
	 */
	boolean isCanClick = true;
	private WebView detailWvTop;
	private WebView detailWvBottom;

	/* 是否可以点击发送清单按钮 */
	boolean isCanBillClick = true;

	ImageView iv_top;

	private LinearLayout layoutDesc;
	private LinearLayout layoutRecommend;
	LimitTimeUpdater limitTime;
	FlashSaleUpdater refreshTime;
	ImageView iv_activity;

	/**
	 * Guards AddOrderItem and onOrderListSizeChange: an add-to-bag call clears it, so badge
	 * updates pause until it is set back to true.
	 */
	boolean isAdd = true;

	/**
	 * JSON handed to MainApp.setJSONObjectTmp after a successful add to the order list.
	 */
	JSONObject jsb;

	LinearLayout attrLayout;

	String activityUrl;

	String title;

	String content;

	long currentTime;

	/**
	 * Shared MATCH_PARENT (-1) width and WRAP_CONTENT (-2) height params for the chooser dialog's
	 * content view.
	 */
	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);

	/**
	 * Pages of the top image pager: an optional cover page first, then one page per top image.
	 */
	private List<View> viewList = new ArrayList<View>();

	PullToRefreshView mPullView;
	//标识是否可以刷新
	boolean isRefresh = true;
	boolean isReturn = true;
	LinearLayout serviceLin;			//服务
	private int curScrollY;				//当前滑动距离
	MyScrollView mscroll;
	private SwipeBackLayout mSwipeBackLayout;
	/**
	 * Height in pixels of the bottom bar, from R.dimen.gsd_bottom_h; also the height of the strip
	 * that setBlurImg captures.
	 */
	private int bottomBarHeight;

	OrderItemView attrIv;

	/* 商品信息 */
	DataGoodsNorms norm;

	/**
	 * When it equals 1, an activity purchase (type 1) skips the chooser even if no spec has been
	 * picked.
	 */
	int isSelectSpec;
	private String specialId;
	TextView tvBagNum;
	private boolean isGoOn;


	Handler rsHandler = new RsHandler(this);

	private Runnable hideViewRunnable = new HideViewRunnable(this);
	String recId;
	StartResponce startData;
	int favCount;
	AnimatorProxy mButtonProxy;
	/**
	 * Created on the first blurBitmap call and reused for every later blur.
	 */
	private RenderScript rs;
	private ScriptIntrinsicBlur script;
	/**
	 * Last blurred background; it is recycled before a new one replaces it.
	 */
	private Bitmap blurBmp;
	private View blurView;
	private ViewGroup anim_fav_layout;
	/**
	 * One hour (3,600,000) and one day (86,400,000) in milliseconds, the thresholds that pick a
	 * countdown format.
	 */
	static final int TIME_HOUR = 60 * 60 * 1000;
	static final int TIME_DAY = 24 * 60 * 60 * 1000;

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		// Sets the inherited hasView flag before the base onPostCreate runs, so the base class
		// sees it already set.
		hasView = true;
		super.onPostCreate(savedInstanceState);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// Start-up data that supplies the customer phone shown on the call button.
		startData = MainApp.getAppInstance().getStartData();
		UMLouDou.goodsPageShow(getApplicationContext(), getIntent().getStringExtra("fromPage"));
		setContentView(R.layout.gs_detail_new);
		loadAttrGif = (GifView) findViewById(R.id.attr_gif);
		loadAttrGif.setVisibility(View.VISIBLE);
		if (loadAttrGif != null) {
			// The movie is assigned only above API 10, so on older devices the view stays without
			// animation content.
			if (Build.VERSION.SDK_INT > 10) {
				Movie movie = MainApp.getAppInstance().getMovie();
				loadAttrGif.setMovie(movie);
			}
		}
		initWebview();
		iv_bag= (ImageView) findViewById(R.id.iv_bag);
		bagLayout= (LinearLayout) findViewById(R.id.layout_bag);
		tvBagNum = (TextView) findViewById(R.id.tv_bg_num);

		// Sets the pager background height to the screen width, so the pager area is square.
		findViewById(R.id.viewpager_bg).getLayoutParams().height = MainApp.getAppInstance().getScreenWidth();
		mSwipeBackLayout = getSwipeBackLayout();
		// A scrim color of 0 draws nothing behind the page while it is swiped away from the left
		// edge.
		mSwipeBackLayout.setScrimColor(0);
		mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
		layoutDesc = (LinearLayout) findViewById(R.id.layoutdesc);
		layoutRecommend = (LinearLayout) findViewById(R.id.layout_recommend);
		iv_activity = (ImageView) findViewById(R.id.iv_activity);
		tvAddBag = (TextView) findViewById(R.id.tv_add_bag);
		tvCheapBuy = (TextView) findViewById(R.id.textViewcheapbuy);
		// The summary is taken and the slot cleared at once, so it is consumed by this screen only
		// and a later detail screen starts without it.
		mDataGs = MainApp.getAppInstance().getTmpDataGoods();
		MainApp.getAppInstance().setTmpDataGoods(null);
		boolean isBrand = getIntent().getBooleanExtra("SpecialGoodsActivity_isBrand", false);
		if (MainApp.getAppInstance().getSpecial_id()!=null&&!isBrand) {
			// The app-wide special id is used unless the intent marks the caller as a brand page;
			// an empty value becomes "0".
			specialId = TextUtils.isEmpty(MainApp.getAppInstance().getSpecial_id().toString())?"0":MainApp.getAppInstance().getSpecial_id().toString();
		}
		initBg();
		// Without a summary the goods id extra must be present: an empty id finishes the screen
		// before any request is sent.
		if (mDataGs == null) {
			goodsId = getIntent().getStringExtra("GoodsDetailActivity_gsId");
			if (TextUtils.isEmpty(goodsId)) {
				finish();
			} else {
				netData(true, goodsId);
			}
		} else {
			initView();
			netData(true, null);
		}
	}

	private void initWebview() {
		detailWvTop = (WebView) findViewById(R.id.goods_detail_wv_top);
		detailWvBottom = (WebView) findViewById(R.id.goods_detail_wv_bottom);
		MainApp.getAppInstance().setWebViewSetting(detailWvTop, true);
		MainApp.getAppInstance().setWebViewSetting(detailWvBottom, true);
	}

	/**
	 * Both web views load the same cwap URL; with no URL their two containers are hidden instead.
	 */
	final void initWeviewData(){
		if(gsd!=null){
			final String cwap = gsd.cwap;
			if (TextUtils.isEmpty(cwap)) {
				findViewById(R.id.goods_detail_ll_top).setVisibility(View.GONE);
				findViewById(R.id.goods_detail_ll_bootom).setVisibility(View.GONE);
			} else {
				findViewById(R.id.goods_detail_ll_top).setVisibility(View.VISIBLE);
				findViewById(R.id.goods_detail_ll_bootom).setVisibility(View.VISIBLE);
				detailWvTop.loadUrl(cwap);
				detailWvBottom.loadUrl(cwap);
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the bag badge and the bag listener are refreshed after the user
		// returns from other screens.
		initBuyBag();
	}

	void initView() {
		bottomBarHeight = (int) getResources().getDimension(R.dimen.gsd_bottom_h);
		mPullView = (PullToRefreshView) findViewById(R.id.PullToRefreshView2);
		mPullView.setOnFooterRefreshListener(this);
		mPullView.setIsCanRefresh(this);
		mPullView.setIsExtend(true);
		flashTimeLayout = findViewById(R.id.flash_time_layout);
		flashTimeTv = (TextView)findViewById(R.id.tv_top_countdown);
		flashTimeHintTv = (TextView)findViewById(R.id.flash_time_hint_tv);
		mViewPager = (MyViewPager) findViewById(R.id.viewpager);
		mIndicator = (FlowIndicator) findViewById(R.id.mIndicator);
		mImgLayout = (ZoomableLayout) findViewById(R.id.layoutimgs);
		blurView = findViewById(R.id.relativeLayout1);
		btnCollect = (ImageView) findViewById(R.id.buttonSave);
		iv_top = (ImageView) findViewById(R.id.iv_top);
		serviceLin = (LinearLayout) findViewById(R.id.gs_detail_service_lin);
		mscroll = (MyScrollView) findViewById(R.id.scrollView1);
		Button btnTel = (Button) findViewById(R.id.btn_tel);
		String tel=getResources().getString(R.string.tel);
		if(startData!=null){
			btnTel.setText(String.format(tel,startData.getCustomerPhone()));
		}

		mscroll.setOnScrollViewListener(this);
		mscroll.setOnTouchListener(this);
		Rect frame = new Rect();
		GoodsDetailActivity.this.getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(frame);
		// The top of the window's visible frame is passed with the scroll view, which gives the
		// zoomable image layout the offset of its parent on screen.
		mImgLayout.setParentView(mscroll, frame.top);

		serviceLin.setOnClickListener(new GoodsDetailServiceClickListener(GoodsDetailActivity.this));
		tvAddBag.setOnClickListener(new GoodsDetailAddBagClickListener(GoodsDetailActivity.this));
		tvCheapBuy.setOnClickListener(new GoodsDetailBuyNowClickListener(GoodsDetailActivity.this));
		iv_activity.setOnClickListener(new GoodsDetailActionClickListener(GoodsDetailActivity.this));
		findViewById(R.id.layout_showorder).setOnClickListener(new GoodsDetailShowListClickListener(GoodsDetailActivity.this));
		findViewById(R.id.back_btn).setOnClickListener(new GoodsDetailCloseClickListener(GoodsDetailActivity.this));
		findViewById(R.id.home_btn).setOnClickListener(new GoodsDetailHomeClickListener(GoodsDetailActivity.this));
		findViewById(R.id.tv_more).setOnClickListener(new GoodsDetailMoreClickListener(GoodsDetailActivity.this));
		findViewById(R.id.share_btn).setOnClickListener(new GoodsDetailShareClickListener(GoodsDetailActivity.this));
		findViewById(R.id.btn_tel).setOnClickListener(new GoodsDetailTelClickListener(GoodsDetailActivity.this));
		mViewPager.setOnItemClickListener(new GoodsDetailPagerItemClickListener(GoodsDetailActivity.this));
		iv_top.setOnClickListener(new GoodsDetailTopClickListener(GoodsDetailActivity.this));
		findViewById(R.id.tv_more).setOnClickListener(new GoodsDetailMoreSecondClickListener(GoodsDetailActivity.this));

		// Shows what the summary already knows (break text, stock, sold count, name, discount)
		// before the detail request returns.
		if (mDataGs != null) {
			if (!TextUtils.isEmpty(mDataGs.gsBreakText)) {
				findViewById(R.id.RelativeLayout4).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.textView1))
						.setText(mDataGs.gsBreakText);
			}

			((TextView) findViewById(R.id.left_tv)).setText(getString(R.string.stock) + String.valueOf(mDataGs.gsStockNum));
			((TextView) findViewById(R.id.right_tv)).setText(getString(R.string.sold) + String.valueOf(mDataGs.baseMarketNum));
			setGoodNameText();
			setDiscountText();
		}
	}

	/**
	 * Shows a dialog with the customer phone number from the start-up data; nothing appears when
	 * that data is missing.
	 */
	final void showCustomerPhoneDialog() {
		StartResponce start = MainApp.getAppInstance().getStartData();
		if (start != null) {
			final String phone = start.getCustomerPhone();
			final Dialog dlg = new CustomDialog(GoodsDetailActivity.this,
					R.style.dialog);
			dlg.setContentView(R.layout.customer_phone_dialog);
			((TextView) dlg.findViewById(R.id.phone_tv)).setText(phone);
			dlg.show();
			dlg.findViewById(R.id.btn_call).setOnClickListener(new CustomerPhoneCallClickListener(GoodsDetailActivity.this, start, dlg));
			dlg.findViewById(R.id.btn_cancel).setOnClickListener(new CustomerPhoneCancelClickListener(GoodsDetailActivity.this, dlg));
		}
	}

	/**
	 * Sale type 3 also starts the flash countdown in updateSaleType, and here it picks the flash
	 * wording for the discount and price.
	 */
	private boolean isFlashDiscount() {
		return mDataGs != null && mDataGs.gsSaleType == 3;
	}

	private void setDiscountText() {
		if (!TextUtils.isEmpty(mDataGs.gsDiscount)) {
			TextView tv = (TextView) findViewById(R.id.right_discount);
			tv.setVisibility(View.VISIBLE);
			if (isFlashDiscount()) {
				tv.setText(String.format(getResources().getString(R.string.gs_flash_numzhe), mDataGs.gsDiscount));
			} else {
				tv.setText(String.format(getResources().getString(R.string.gs_numzhe), mDataGs.gsDiscount));
			}
		}
	}

	private void setFlashPriceText() {
		try {
			TextView  crazyPriceTv = (TextView) findViewById(R.id.crazy_price_tv);
			// The text is "￥", then the low price and, for sale type 3, the cut price; the size
			// span covers only the leading "￥", because indexOf returns 0 and the span ends at
			// index 1.
			StringBuilder flashPriceStrBuffer = new StringBuilder("￥");
			int flashPricesubIndex = -1;
			flashPriceStrBuffer.append(Util.floatTrans(mDataGs.gsLowPrice));
			if (mDataGs.gsSaleType ==3) {
				flashPriceStrBuffer.append(mDataGs.cutPrice);
				SpannableStringBuilder flashPricestyle = new SpannableStringBuilder(flashPriceStrBuffer.toString());
				flashPricesubIndex = flashPriceStrBuffer.indexOf("￥");
				// The colored span starts at the first "-" in the text; with none, nothing is
				// colored.
				int limitDiscountSubIndex = flashPriceStrBuffer.indexOf("-");

				flashPricestyle.setSpan(new AbsoluteSizeSpan(15, true), 0,
                        flashPricesubIndex+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				if (limitDiscountSubIndex >= 0) {
					flashPricestyle.setSpan(new ForegroundColorSpan(Color.parseColor("#f1148f")),
							limitDiscountSubIndex, flashPriceStrBuffer.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				}
				crazyPriceTv.setText(flashPricestyle);
			} else{
				SpannableStringBuilder flashPricestyle = new SpannableStringBuilder(flashPriceStrBuffer.toString());

				flashPricesubIndex = flashPriceStrBuffer.indexOf("￥");
				flashPricestyle.setSpan(new AbsoluteSizeSpan(15, true), 0,
						flashPricesubIndex + 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				crazyPriceTv.setText(flashPricestyle);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * When flashPrice is present it is prepended to the name and only its characters are colored;
	 * otherwise the plain name is shown.
	 */
	private void setGoodNameText() {
		if ( mDataGs.gsName != null) {
			TextView name_tv = (TextView) findViewById(R.id.goods_name_tv);
			if(!Util.isEmpty(mDataGs.flashPrice)){
				String flashPrice = mDataGs.flashPrice;
				SpannableString style = new SpannableString(new StringBuilder(flashPrice).append(mDataGs.gsName).toString());
				style.setSpan(new ForegroundColorSpan(Color.parseColor("#f1148f")), 0, flashPrice.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				name_tv.setText(style);
				name_tv.invalidate();
			}else{
				name_tv.setText(mDataGs.gsName);
				name_tv.invalidate();
			}
		}
	}

	void initBg() {
		// setLayerType exists from API 11, so the two dotted lines are switched to software
		// rendering only there.
		if (Build.VERSION.SDK_INT >= 11) {
			findViewById(R.id.dotted_line2).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			findViewById(R.id.dotted_line3).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}

	void initBuyBag() {
		anim = AnimationUtils.loadAnimation(this, R.anim.bag_start);
		// The listener is added on the first resume only and removed in onDestroy.
		if (!MainApp.getAppInstance().onChangeLis.contains(this)) {
			MainApp.getAppInstance().onChangeLis.add(this);
		}
		bagLayout.setOnClickListener(new GoodsDetailBagClickListener(GoodsDetailActivity.this));
		// The bag is shown 300 ms later on the app handler, and only when the order list has items
		// or an unpaid order is flagged.
		if (!MainApp.getAppInstance().getOrderList().isEmpty() || MainApp.getAppInstance().hasNoPay) {
			MainApp.getAppInstance().mHandler.postDelayed(new ShowBagRunnable(GoodsDetailActivity.this), 300);
		}
	}

	@Override
	public void onOrderListSizeChange(int size) {
		// The badge stays visible with an empty count when the list is empty but hasNoPay is set.
		if (isAdd) {
			findViewById(R.id.layout_bg_num).setVisibility(
					size > 0 || MainApp.getAppInstance().hasNoPay ? View.VISIBLE : View.INVISIBLE);
			tvBagNum.setText(size > 0 ? String.valueOf(size) : "");
		}
	}

	void startShowList() {
		if (mDataGs != null && gsd != null) {
			Intent it = new Intent(this, ShowOrderActivity.class);
			it.putExtra("ShowOrderActivity_gsId", mDataGs.gsId);
			it.putExtra("ShowOrderActivity_isBask", gsd.is_bask);
			startActivity(it);
		}
	}
	/**
	 * Formats a millisecond duration as a clock time in GMT, so the fields read as elapsed hours,
	 * minutes and seconds with no zone shift; hours wrap every 24 hours, which is why callers add
	 * the day count themselves.
	 */
	String getTimeStr(long ml, String format) {
		SimpleDateFormat dateFormat = new SimpleDateFormat(format);
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
		return dateFormat.format(Long.valueOf(ml));
	}

	/**
	 * Grey backgrounds for both bottom buttons, used whenever buying is disabled.
	 */
	void setBackgroundResource(){
		tvAddBag.setBackgroundColor(Color.parseColor("#e5e5e5"));
		tvCheapBuy.setBackgroundColor(Color.parseColor("#d2d2d2"));
	}
	/**
	 * Sets the bottom buttons from the summary's open and close times: before opening and after
	 * closing both flags are cleared and the buttons greyed; in between the buttons are red and
	 * enabled. With no times at all nothing changes.
	 */
	void initSaleTypeString() {
		if (mDataGs.gsOpenTime <= 0 && mDataGs.gsCloseTime <= 0) {
			return;
		}
		currentTime = System.currentTimeMillis();
		if (currentTime <= mDataGs.gsOpenTime) {
			setBackgroundResource();
			isCanClick = false;
			flashTimeHintTv.setText(getResources().getString(R.string.flash_start_label));
			isCanBillClick = false;
		} else if (currentTime <= mDataGs.gsCloseTime) {
			isCanClick = true;
			isCanBillClick = true;
			tvCheapBuy.setBackgroundResource(R.drawable.color_red_selector);
			tvAddBag.setBackgroundResource(R.drawable.other_pay_red_selector);
			flashTimeHintTv.setText(getResources().getString(R.string.flash_end_label));
		} else {
			isCanClick = false;
			setBackgroundResource();
			tvCheapBuy.setBackgroundColor(Color.parseColor("#e5e5e5"));
			isCanBillClick = false;
		}

	}
	void hideSubtract() {
		flashTimeLayout.setVisibility(View.GONE);
	}
	/**
	 * Example: 90,000,000 ms is at least TIME_DAY, so day = 1 and the GMT format of the whole
	 * interval gives 01 hours 00 minutes 00 seconds, shown after the day count.
	 */
	void setLimitHourMinStr(long interval) {
		if (interval >= TIME_DAY) {
			long day = interval / (TIME_DAY);
			flashTimeTv.setText(new StringBuilder(String.valueOf(day)).append("天").append(getTimeStr(interval, "HH时mm分ss秒")).toString());
		} else if (interval > TIME_HOUR) {
			flashTimeTv.setText(getTimeStr(interval, "HH时mm分ss秒"));
		} else {
			flashTimeTv.setText(getTimeStr(interval, "mm分ss秒"));
		}
	}

	/**
	 * Enables the buy button only with stock above zero and detail state 0; otherwise the button
	 * is greyed, labelled off shelf for state 2 or arrival notice for any other state, the inline
	 * spec grid is deselected, and the activity image stops responding. gsd must already be set.
	 */
	void updateStockNum() {
		if (mDataGs != null) {
			if (mDataGs.gsStockNum > 0 && gsd.state == 0) {
				isCanClick = true;
				tvCheapBuy.setText(R.string.gs_flashBy);
				tvCheapBuy.setBackgroundResource(R.drawable.color_red_selector);
			} else {
				isCanClick = false;
				setBackgroundResource();
				if (gsd.state == 2) {
					tvCheapBuy.setText(R.string.off_shelf);
				} else {
					tvCheapBuy.setText(R.string.gs_arrivalnotice);
				}
				if (attrIv != null) {
					attrIv.setAllGridNotSele();
				}
				iv_activity.setOnClickListener(null);
			}
			if (gsd == null) {
			}
		}
	}
	/**
	 * For sale type 3 it sets the initial button state, starts the app-wide timer and registers a
	 * FlashSaleUpdater, kept in refreshTime so onDestroy can unregister it.
	 */
	void updateSaleType() {
		if (mDataGs.gsSaleType == 3) {
			initSaleTypeString();
			MainApp.getAppInstance().startTimer();
			refreshTime = new FlashSaleUpdater();
			MainApp.getAppInstance().setUpdateTimeInterface(refreshTime);
		} else {
			flashTimeLayout.setVisibility(View.GONE);
		}
	}
	/**
	 * Fills the page from the summary once the detail is available; it also reads gsd for the
	 * customer service entries and the cover page.
	 */
	public void updateDetailView() {
		if (mDataGs != null) {

			if (!TextUtils.isEmpty(mDataGs.gsBreakText)) {
				findViewById(R.id.RelativeLayout4).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.textView1))
						.setText(mDataGs.gsBreakText);
			}
			// The service icon is shown as unavailable when a logged-in user has no chat name, or
			// when the detail has no customer service uid; the uid case also makes the entry
			// unclickable.
			if(SharedSetting.getUserChatName(GoodsDetailActivity.this).isEmpty()&&Util.getLoginStatus(GoodsDetailActivity.this)){
				((ImageView)findViewById(R.id.gs_detail_service_icon)).setImageResource(R.drawable.order_service_unable);
			}
			if(gsd.kfUid==null||gsd.kfUid.length()<1){
				findViewById(R.id.gs_detail_service_lin).setClickable(false);
				((ImageView)findViewById(R.id.gs_detail_service_icon)).setImageResource(R.drawable.order_service_unable);
			}
			// A kfShow value of "0" hides the customer service entry.
			if(gsd.kfShow!=null&&gsd.kfShow.equals("0")){
				serviceLin.setVisibility(View.GONE);
			}

			((TextView) findViewById(R.id.left_tv)).setText(getString(R.string.stock) + String.valueOf(mDataGs.gsStockNum));
			((TextView) findViewById(R.id.right_tv)).setText(getString(R.string.sold) + String.valueOf(mDataGs.baseMarketNum));

			setFlashPriceText();
			setGoodNameText();
			findViewById(R.id.view63).setVisibility(View.VISIBLE);
			setDiscountText();
			if (!TextUtils.isEmpty(mDataGs.gsBreakImg)
					&& !TextUtils.isEmpty(mDataGs.gsBreakTit)) {
				findViewById(R.id.layoutbreak).setVisibility(View.VISIBLE);
				findViewById(R.id.view_break).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.textView10))
						.setText(mDataGs.gsBreakTit);
				APIManager.loadUrlImage(mDataGs.gsBreakImg, (ImageView) findViewById(R.id.imageView1));
			}

			final String highPriceStr = Util.floatTrans(mDataGs.gsHighPrice);
			((TextView) findViewById(R.id.shop_price_tv)).setText(highPriceStr);

			//动画view

			View animView = View.inflate(GoodsDetailActivity.this,
					R.layout.gsd_gif_view, null);
			top_gif = (GifImageView) animView.findViewById(R.id.imageviewGif);
			img_cover = (ImageView) animView.findViewById(R.id.imgCover);
			animView.findViewById(R.id.layout_round).getBackground().setAlpha(90);
			// The cover page is added only when a cover URL exists, and it goes first so the top
			// images follow it.
			if(gsd!=null&&!Util.isEmpty(mDataGs.coverurl)){
				APIManager.loadUrlImage(mDataGs.coverurl, img_cover);
				viewList.add(animView);
			}


			if (mDataGs.topImgUrl != null) {
				for (int i = 0; i < mDataGs.topImgUrl.length; i++) {
					View v = View.inflate(GoodsDetailActivity.this,
							R.layout.gs_top_item, null);
					final ImageView img = (ImageView) v
							.findViewById(R.id.topImg);
					// Only the first top image is preloaded synchronously from gsImgUrl2;
					// loadImageSync blocks until it returns, and a null result falls back to the
					// default drawable before the asynchronous load of the real URL.
					if (i == 0) {
						Bitmap bitmap = ImageLoader.getInstance().loadImageSync(mDataGs.gsImgUrl2);
						if (bitmap != null) {
							img.setImageBitmap(bitmap);
						} else {
							img.setImageResource(R.drawable.ic_default);
						}
					} else {
						img.setImageResource(R.drawable.ic_default);
					}

					APIManager.urlImage(mDataGs.topImgUrl[i], img, new TopImageLoadCallback(GoodsDetailActivity.this, img));
					viewList.add(v);

				}
			}
			// The indicator count matches the number of pages, cover page included.
			mIndicator.setCount(viewList.size());
			mViewPager.setAdapter(new MyViewPagerAdapter(viewList));
			mViewPager.setOnPageChangeListener(new GoodsDetailPageChangeListener(GoodsDetailActivity.this));
		}
	}

	/**
	 * Starts the app timer with a LimitTimeUpdater, which counts down to the detail's close time.
	 */
	void updateSubtract() {
		MainApp.getAppInstance().startTimer();
		limitTime = new LimitTimeUpdater();
		MainApp.getAppInstance().setUpdateTimeInterface(limitTime);
	}

	/**
	 * For a day or more, text appears only when isStart is set; the style span runs from index 3
	 * to four characters before the end, so the formatted gsd_start text must be at least seven
	 * characters long.
	 */
	void setHourMinStr(int diffTime, boolean isStart) {
		if (diffTime >= TIME_DAY) {
			if (isStart) {
				int day = diffTime / (TIME_DAY);
				TextView tv  = ((TextView) findViewById(R.id.start_end1));
				tv.setVisibility(View.VISIBLE);
				String dayString = getString(isStart ? R.string.gsd_start : R.string.gsd_close);
				dayString = String.format(dayString, day);
				SpannableString style = new SpannableString(dayString);
 				style.setSpan(new TextAppearanceSpan(this,R.style.gsd_startclose), 3, style.length() - 4, 0);
				tv.setText(style);
			}
		} else if (diffTime > TIME_HOUR) {
			if (isStart) {
				findViewById(R.id.start_end1)
						.setVisibility(View.GONE);
				findViewById(R.id.start_end2)
						.setVisibility(View.VISIBLE);
				String time_1 = getTimeStr(diffTime, "HH:mm:ss");
				((TextView) findViewById(R.id.time_1)).setText(time_1);
			}
		} else {
			findViewById(R.id.start_end1)
					.setVisibility(View.GONE);
			findViewById(R.id.start_end2)
					.setVisibility(View.VISIBLE);
			String time_1 = getTimeStr(diffTime, "mm:ss");
			((TextView) findViewById(R.id.time_1)).setText(time_1);
		}
	}
	
	/**
	 * A count below 1 shows the collect label instead of a number.
	 */
	final void updateLikeNum(int favCount, boolean isAnim) {
		TextView numTextview = (TextView) findViewById(R.id.textViewLike);
		numTextview.setVisibility(View.VISIBLE);
		if (favCount < 1) {
			numTextview.setText(getString(R.string.collect));
		} else {
			numTextview.setText(String.valueOf(favCount));
		}
	}

	/**
	 * Copies the favorite count and favorite id from the detail; when isfav is 1 the heart is
	 * drawn pressed and collect is set, which decides whether a FAVRETURN result adds or cancels.
	 */
	final void updateFavCount() {
		updateLikeNum(gsd.favCount, false);
		favCount = gsd.favCount;
		recId = String.valueOf(gsd.fav_id);
		if (gsd.isfav == 1) {
			collect = true;
			btnCollect.setImageResource(R.drawable.det_like_press);

			((TextView) findViewById(R.id.textViewLike)).setTextColor(Color
					.parseColor("#4d4d4d"));
		}
		btnCollect
				.setOnClickListener(new GoodsDetailCollectClickListener(GoodsDetailActivity.this));
	}

	/**
	 * Errors while building the recommendations are caught here, so a bad recommendation list does
	 * not stop the attribute rows or the description.
	 */
	final void updateRecView() {
		getGsDesc(gsd.dgdAtt);
		findViewById(R.id.tv_dec).setVisibility(TextUtils.isEmpty(gsd.introduceDec) ? View.GONE : View.VISIBLE);
		((TextView) findViewById(R.id.tv_dec)).setText(gsd.introduceDec);
		try {
			getGsRecommend(gsd.dgdRec);// 相关推荐

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Turns off the footer pull, then adds one image row per detail image; with a size table the
	 * table comes first.
	 */
	final void updateImgsView() {
		if (gsd != null) {
			isRefresh = false;
			findViewById(R.id.layoutpull).setVisibility(View.VISIBLE);
			boolean isTxt = !TextUtils.isEmpty(gsd.html);

			if (isTxt) {
				final TextView txt = (TextView) findViewById(R.id.txt_gsd_det);
				txt.setVisibility(View.VISIBLE);
				txt.setText(Html.fromHtml(gsd.html));
			} else {
				findViewById(R.id.txt_gsd_det2).setVisibility(View.VISIBLE);
			}
			final boolean isSizeTable = !TextUtils.isEmpty(gsd.sizeTableUrl);
			if (gsd.imgUrl != null) {
				// Example: three image URLs plus a size table give len 4; row 0 loads the table
				// and rows 1 to 3 load imgUrl[0] to imgUrl[2]. Each callback receives its row
				// index.
				int len = isSizeTable ? gsd.imgUrl.length + 1 : gsd.imgUrl.length;
				for (int i = 0; i < len; i++) {
					View v = View.inflate(GoodsDetailActivity.this, R.layout.gs_detail_img, null);
					mImgLayout.addView(v);
					APIManager.urlImage(isSizeTable ? (i == 0 ? gsd.sizeTableUrl : gsd.imgUrl[i - 1]) : gsd.imgUrl[i],
							(ImageView) v.findViewById(R.id.imageView1), new ImageLoadCallback(GoodsDetailActivity.this, i));
				}
			}

		}
	}

	/**
	 * Splits attributes into long entries (name and value together over 10 characters) shown one
	 * per row, and short entries shown two per row, each as HTML with a dark name and a grey
	 * value.
	 */
	void getGsDesc(DataGoodsDetailAttr[] dgdAtt) {
		if (dgdAtt != null) {
			isGoOn = false;
			layoutDesc.removeAllViews();
			if (dgdAtt.length > 0) {
				findViewById(R.id.layout_arr).setVisibility(View.VISIBLE);
			}
			List<String> textListBig = new ArrayList<String>();
			List<String> textList = new ArrayList<String>();
            LinearLayout view = null;
			for (int i = 0; i < dgdAtt.length; i++) {
				DataGoodsDetailAttr dgda = dgdAtt[i];
				if (isMax((dgda.attributeName + dgda.attributeValue).length())) {
					textListBig.add("<font color=#313131>" + dgda.attributeName
							+ "</font>" + " <font color=#838383>"
							+ dgda.attributeValue + "</font>");
				} else {
					textList.add("<font color=#313131>" + dgda.attributeName
							+ "</font>" + " <font color=#838383>"
							+ dgda.attributeValue + "</font>");
				}
			}

			try {
				if (textListBig.size() == 0) {
					TextView textView1;
					TextView textView2;
					// Example with three short entries: the first row gets entries 0 and 1, the
					// second row gets entry 2, and reading entry 3 stops the loop with the second
					// row's right cell empty. The ceil check keeps an extra inflated row from
					// being added.
					for (int j=0, k = 0; k <= textList.size();) {
						view = (LinearLayout) View.inflate(this,
								R.layout.good_desc_double, null);
						if (j < Math.ceil(Double.valueOf(textList.size()) / 2)) {
							view.setId(j);
							layoutDesc.addView(view);
							j++;
						}
						textView1 = (TextView) view.findViewById(R.id.textView1);
						textView2 = (TextView) view.findViewById(R.id.textView2);
						textView1.setText(Html.fromHtml(textList.get(k)));
						k++;
						textView2.setText(Html.fromHtml(textList.get(k)));
						k++;
					}

				} else {
					TextView textView1;
					TextView textView2;
					for (int i=0, m = 0; i <= textListBig.size(); i++) {
						// When long entries exist, the short entries are laid out as double rows
						// first (on the second pass), and afterwards the long entries become
						// single rows.
						if (i != 0 && !isGoOn) {
							try {
								for (int k = 0; k <= textList.size();) {
									view = (LinearLayout) View.inflate(this,
											R.layout.good_desc_double, null);
									if (m < Math.ceil(Double.valueOf(textList.size()) / 2)) {
										view.setId(m);
										layoutDesc.addView(view);
										m++;
									}
									textView1 = (TextView) view.findViewById(R.id.textView1);
									textView2 = (TextView) view.findViewById(R.id.textView2);
									textView1.setText(Html.fromHtml(textList.get(k)));
									k++;
									textView2.setText(Html.fromHtml(textList.get(k)));
									k++;
								}
							} catch (Exception e) {
								// the double rows end by reading past the list; show the current and remaining long entries as single rows
								i--;
								isGoOn = true;
							}
						} else if (i < textListBig.size()) {
							view = (LinearLayout) View.inflate(this,
									R.layout.good_desc_single, null);
							view.setId(i);
							layoutDesc.addView(view);
							textView1 = (TextView) view
									.findViewById(R.id.textView1);
							textView1.setText(Html.fromHtml(textListBig.get(i)));
						}
					}
				}
			} catch (Exception e) {
				// the row loops stop on the first failed row
			}
		}
	}

	/**
	 * Threshold in characters on the combined attribute name and value.
	 */
	boolean isMax(int length) {
		return length > 10;
	}

	/**
	 * Shows the recommended goods as one image grid; each tap is resolved against the same array
	 * by RecommendItemClickListener.
	 */
	void getGsRecommend(DataGoodsDetailRec[] dgdRec) throws Exception {
		if (dgdRec != null) {
			layoutRecommend.removeAllViews();
			if (dgdRec.length > 0) {
				findViewById(R.id.layout_rec).setVisibility(View.VISIBLE);
			}
			String[] urls = new String[dgdRec.length];
			for (int i = 0; i < dgdRec.length; i++) {
				urls[i] = dgdRec[i].imgurl;
			}
			LinearLayout view = (LinearLayout) View.inflate(this,
					R.layout.gs_gridview_layout, null);
			ImgGridView grid = (ImgGridView) view
					.findViewById(R.id.gridView4);
			grid.setAdapter(new GsDetailImgAdapter(urls, this));
			layoutRecommend.addView(view);
			grid.setOnItemClickListener(new RecommendItemClickListener(GoodsDetailActivity.this, dgdRec));

		}
	}
	void goHome() {
		MainApp.getAppInstance().goHome();
	}

	/**
	 * Works on a mutable copy, so the input bitmap is left unchanged; the RenderScript context and
	 * blur script are created once and reused. The U8_4 element matches ARGB_8888 input such as
	 * getBitmapByView produces, and ScriptIntrinsicBlur accepts radii above 0 and up to 25.
	 */
	public Bitmap blurBitmap(Context context, Bitmap bitmap, int radius) {
		Bitmap outBitmap = bitmap.copy(bitmap.getConfig(), true);
		if (rs == null) {
			rs = RenderScript.create(context);
			script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
		}
		Allocation alloc = Allocation.createFromBitmap(rs, bitmap,
				Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
		Allocation outAllocation = Allocation.createTyped(rs, alloc.getType());
		script.setRadius(radius); /* e.g. 3.f */
		script.setInput(alloc);
		script.forEach(outAllocation);
		outAllocation.copyTo(outBitmap);
		return outBitmap;
	}

	void startOrderView() {
		Intent intent = new Intent(this, OrderNewActivity.class);
		intent.putExtra("OrderNewActivity_isShowNo", true);
		intent.putExtra("fromPage", "商品详情页");
		startActivity(intent);
	}

	/**
	 * Translating by top shifts the drawing up by -top pixels, so the bitmap holds the height rows
	 * that start -top pixels into the drawn view; for example top -1500 and height 120 give rows
	 * 1500 to 1619.
	 */
	public static Bitmap getBitmapByView(ScrollView scrollView, int top, int height) {
		Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), height,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.translate(0, top);
		scrollView.draw(canvas);
		return bitmap;
	}

	void setBlurImg() {
		// The captured strip has height bottomBarHeight, the gsd_bottom_h
		// dimension, and the offset is taken from the scroll position and height.
		Bitmap curBmp = getBitmapByView(mscroll, -mscroll.getScrollY()
				- mscroll.getHeight(), bottomBarHeight);
		if (blurBmp != null && !blurBmp.isRecycled()) {
			blurBmp.recycle();
		}
		blurBmp = blurBitmap(this, curBmp, 5);
		// The unblurred capture is recycled at once; only blurBmp is kept, as the blur view's
		// background.
		curBmp.recycle();
		blurView.setBackgroundDrawable(new BitmapDrawable(blurBmp));
	}

	/**
	 * The argument is compared with a vertical extent: it is true when the pager has more than one
	 * child and the value is above the pager's bottom edge as currently scrolled, for example
	 * below 780 with a pager height of 1080 and a scroll of 300.
	 */
	public boolean canHorizontalScroll(int x) {
		return mViewPager.getChildCount() > 1
				&& x < mViewPager.getHeight() - mscroll.getScrollY();
	}

	/**
	 * Type 0 adds the item and opens the order screen, type 1 opens the activity page with the
	 * item in its URL, and type 2 adds the item, plays the fly-to-bag animation and saves the
	 * order list.
	 */
	void entraceOrderView(int type) {
		switch (type) {
		case 0:
			AddOrderItem(type);
			startOrderView();
			break;
		case 1:
			sendGiftUrl(getParamsUrl());
			break;
		case 2:
			AddOrderItem(type);
			UMLouDou.cartPageShow(getApplicationContext());
			DisplayMetrics display = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(display);
			int screen_w =  display.widthPixels;
			int screen_h =  display.heightPixels;
			// The flying icon starts at screen center, moved 35 dp left; for example 1080 px wide
			// at density 3 gives 540 - 105 = 435.
			int w2 = screen_w / 2 - Util.dip2px(context,35);
			int h2 = screen_h / 2;
			int[] xy = new int[] { w2, h2 };
			ImageView iv = new ImageView(context);
			iv.setImageResource(R.drawable.shopping_icon);
			setAnim(iv, xy);
			MainApp.getAppInstance().saveUpdateOrderItemList();
			break;
		}
	}

	/**
	 * 将item加入order
	 * 
	 * @param type
	 */
	private void AddOrderItem(int type) {
		if (isAdd) {
			// The limit counts every entry of this goods across all specs: with buyup_num 3, two
			// already in the list and two being added, 4 > 3 blocks the add and shows the limit
			// toast.
			OrderItem itemTmp = MainApp.getAppInstance().getOrderItemByIdAndSpId(item.gsId, item.specId);
			int countNum = MainApp.getAppInstance().countnumById(item.gsId);
			boolean isNum = false;
			if (type == 2) {
				// Cleared before the limit check, so a failed add-to-bag restores it below and a
				// successful one leaves it cleared while the animation runs.
				isAdd = false;
			}
			// An existing entry with the same spec has its quantity increased; otherwise a clone
			// is added, so later edits to item do not change the stored entry.
			if (itemTmp != null && itemTmp.specId == item.specId) {
				if (countNum + item.num <= norm.buyup_num) {
					itemTmp.num += item.num;
				} else {
					isNum = true;
				}
			} else {
				if (item.num + countNum <= norm.buyup_num) {
					MainApp.getAppInstance().addOrderList(item.clone(), true);
				} else {
					isNum = true;
				}
			}
			if (isNum) {
				Toast.makeText(this, "限购" + norm.buyup_num + "件",
						Toast.LENGTH_SHORT).show();
				isAdd = true;
			} else {
				MainApp.getAppInstance().setJSONObjectTmp(jsb);
			}
		}
	}

	/**
	 * The icon is placed at xy inside a new full-window overlay, faded in over 100 ms, and then
	 * AddOrderAnimationListener takes over with the start point and the bag position.
	 */
	private void setAnim(ImageView iv, int[] xy) {
		anim_mask_layout = null;
		anim_mask_layout = createAnimLayout();
		anim_mask_layout.addView(iv);
		View view = addViewToAnimLayout(anim_mask_layout, iv, xy);

		int[] bag_location = new int[2];
		iv_bag.getLocationInWindow(bag_location);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
		alphaAnimation.setDuration(100);
		iv.startAnimation(alphaAnimation);
		alphaAnimation.startNow();
		alphaAnimation.setAnimationListener(new AddOrderAnimationListener(GoodsDetailActivity.this, xy, bag_location, view, iv));
	}

	/**
	 * Each call adds a new transparent overlay covering the decor view, so the animated views are
	 * drawn above the whole page.
	 */
	private ViewGroup createAnimLayout() {
		ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
		LinearLayout animLayout = new LinearLayout(this);
		animLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		animLayout.setId(Integer.MAX_VALUE);
		animLayout.setBackgroundResource(android.R.color.transparent);
		rootView.addView(animLayout);
		return animLayout;
	}

	/**
	 * The view is positioned by its left and top margins inside the overlay's LinearLayout.
	 */
	private View addViewToAnimLayout(final ViewGroup vg, final View view,
			int[] location) {
		int x = location[0];
		int y = location[1];
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = x;
		lp.topMargin = y;
		view.setLayoutParams(lp);

		return view;
	}

	/**
	 * Reports a spec action to the server with the given action_from value; AttrActionCallback
	 * handles the reply.
	 */
	void commitAttrInfo(int type) {
			RequestManager.getInstance(context).get(JsonRequest.HOST
					+ "m=Other&a=actionSpec&action_from=" + type, new AttrActionCallback(GoodsDetailActivity.this), 0);

	}

	/**
	 * Needs the item, the parsed norms and this goods' norm; without them only a toast appears. A
	 * chosen spec (specId above -1), or an activity purchase with isSelectSpec 1, goes straight to
	 * entraceOrderView; anything else opens the chooser.
	 */
	void showGoodDialog(int type) {
		if (item != null && dgns != null && norm != null) {
			if (item.specId > -1 || (type == 1 && isSelectSpec == 1)) {
				entraceOrderView(type);
				commitAttrInfo(0);
			} else {
				showGoodDlg(type);
			}
		} else {
			Toast.makeText(GoodsDetailActivity.this, "无商品详细信息",
					Toast.LENGTH_SHORT).show();
		}
	}

	Dialog goodDlg;
	LinearLayout mLayout;

	private void showGoodDlg(final int type) {
		// The dialog is built once and reused, sized to the full width and to the screen height
		// below the visible frame's top, and anchored to the bottom.
		if (goodDlg == null) {
			goodDlg = new Dialog(this, R.style.dialog_choose_attr);
			goodDlg.setContentView(R.layout.good_det_bg);
			setParams(goodDlg.getWindow().getAttributes());
			Window window = goodDlg.getWindow();
			window.setWindowAnimations(R.style.anim_pop_bottombar);
			window.setGravity(Gravity.BOTTOM);
			mLayout = (LinearLayout) goodDlg.findViewById(R.id.linearLayout1);
			goodDlg.findViewById(R.id.button1).setOnClickListener(new GoodDialogCloseClickListener(GoodsDetailActivity.this));
		}

		// Goods with no colors and no sizes are handled by noNormAttr without showing the dialog.
		if (!noNormAttr(type)) {
			goodDlg.findViewById(R.id.textView1).setOnClickListener(
					new GoodDialogTitleClickListener(GoodsDetailActivity.this, type));
			mLayout.removeAllViews();
			// A new chooser view is built on each show and cross-linked with the inline attrIv, so
			// addAttrIv must have run first.
			oiv = new OrderItemView(this, dgns, true, item, null, type == 1);
			mLayout.addView(oiv.view, lp);
			goodDlg.show();
			oiv.otherView = attrIv;
			attrIv.otherView = oiv;
		}
	}
	/**
	 * The parameters are appended straight to activityUrl, so it must already end where a query
	 * parameter can begin; spec_id stays empty when specId is 0 or less.
	 */
	private String getParamsUrl() {
		return new StringBuilder(String.valueOf(activityUrl))
				.append("user_id=").append(MainApp.getAppInstance().getUser_id())
				.append("&goods_id=")
				.append(item.gsId)
				.append("&num=")
				.append(item.num)
				.append("&spec_id=")
				.append(item.specId > 0 ? item.specId : "").toString();
	}
	void sendGiftUrl(String url) {
		Intent it = new Intent(this, PromotionDetailActivity.class);
		it.putExtra("PromotionDetailActivity_activeUrl", url);
		it.putExtra("WebviewActivity_isShare", gsd.isShare);
		// The goods id is stored as the app-wide special id before the activity page opens.
		MainApp.getAppInstance().setSpecial_id(mDataGs.gsId);
		startActivity(it);
	}

	void getGoodsAttr(JSONObject j) {
		item = new OrderItem();
		item.gsId = mDataGs.gsId;
		item.gsImgSmallUrl = mDataGs.gsImgSmallUrl;
		item.gsDesc = mDataGs.gsDesc;
		// Parses every norm from the JSON and picks this goods' norm; the inline chooser appears
		// only when that norm has sizes or colors, and ShowAttrRunnable runs one second later.
		dgns = ParseJsonData.parseDataGoodsNorms(j);

		norm = MainApp.getDataGoodsNormsById(item.gsId, dgns);
		findViewById(R.id.attr_gif_layout).setVisibility(View.GONE);
		loadAttrGif.setVisibility(View.GONE);
		if (norm != null && (norm.sizes != null || norm.colors != null)) {
			attrLayout = (LinearLayout) findViewById(R.id.layout_attr);
			attrLayout.setVisibility(View.VISIBLE);
			findViewById(R.id.layout_attr_total).setVisibility(View.VISIBLE);
			addAttrIv();
			attrLayout.postDelayed(new ShowAttrRunnable(GoodsDetailActivity.this),1000);
		} else {
			findViewById(R.id.attr_gif_top_line).setVisibility(View.GONE);
		}
	}

	void addAttrIv() {
		attrIv = new OrderItemView(this, dgns, false, item, gsd.sizeTableUrl, false);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				-1, -2);
		lp.topMargin = Util.dip2px(null, 0);
		lp.bottomMargin = Util.dip2px(null, 10);
		// Index 1 puts the chooser after the first child of attrLayout, so the layout must already
		// hold at least one child.
		attrLayout.addView(attrIv.view, 1, lp);
	}
	/**
	 * For goods with no colors and no sizes, the first attribute's spec and a quantity of 1 are
	 * used, and the action runs at once; it returns true only in that case.
	 */
	boolean noNormAttr(int type) {
		boolean isNo = false;
		if (norm.colors == null && norm.sizes == null) {
			item.specId = norm.attrs[0].specId;
			item.num = 1;
			switch (type) {
			case 0:
				boolean isNum = false;
				OrderItem itemTmp = MainApp.getAppInstance().getOrderItemByIdAndSpId(item.gsId, item.specId);
				int countNum = MainApp.getAppInstance().countnumById(item.gsId);
				// For type 0 the limit is checked only when an entry for this spec already exists;
				// a new entry is added with the second argument false, unlike the true used by
				// AddOrderItem.
				if (itemTmp != null && itemTmp.specId == item.specId) {
					if (countNum + item.num <= norm.buyup_num) {
						itemTmp.num += item.num;
					} else {
						isNum = true;
					}
				} else {
					MainApp.getAppInstance().addOrderList(item.clone(), false);
				}
				if (isNum) {
					Toast.makeText(this, "限购" + norm.buyup_num + "件",
							Toast.LENGTH_SHORT).show();
				} else {
					MainApp.getAppInstance().setJSONObjectTmp(jsb);
                    startOrderView();
				}
				break;
			case 1:
				sendGiftUrl(getParamsUrl());
				break;
			case 2:
				entraceOrderView(type);
				commitAttrInfo(0);
				break;
			}
			isNo = true;
		}
		return isNo;
	}

	private void setParams(WindowManager.LayoutParams lp) {
		DisplayMetrics display = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(display);
		Rect frame = new Rect();
		GoodsDetailActivity.this.getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(frame);
		lp.height = display.heightPixels - frame.top;
		lp.width = display.widthPixels;
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Retries only while no detail has arrived and netState is 2; netData sets it to 1 when a
		// request starts, so a pull during a pending request does nothing.
		if (gsd == null && netState == 2) {
			netData(false, goodsId);
		}
	}
	void netData(final boolean isInit, String goodID) {
		netState = 1; // 设置状态为正在请求
		// The summary's id, when present, takes precedence over the id argument; GoodsInfoCallback
		// receives the reply.
		RequestManager.getInstance(context).get(
				JsonRequest.HOST + "m=Goods&a=info&goods_id=" + (mDataGs != null ? mDataGs.gsId : goodID) + "&user_id=" + MainApp.getAppInstance().getUser_id()
						+ "&special_id=" + specialId, null,new GoodsInfoCallback(GoodsDetailActivity.this), false, 0);
			}

	/**
	 * 
	 * @param startTime( 开始时间 )
	 * @return
	 */
	final long getCurrentTimeMillis(long startTime) {
		long endTime = 0;
		if (startTime > System.currentTimeMillis()) {
			endTime = startTime - System.currentTimeMillis() + System.currentTimeMillis();
		} else if (startTime < System.currentTimeMillis()) {
			long leftTime = System.currentTimeMillis() - startTime;
			endTime = System.currentTimeMillis() - leftTime;
		} else {
			endTime = System.currentTimeMillis();
		}
		return endTime;
	}
	@Override
	public boolean isCanRefresh() {
		return isRefresh;
	}

	@Override
	protected void onDestroy() {
		// Unregisters the flash updater and the order-list listener before the base teardown, so
		// the app timer and order list stop calling into this screen.
		if (refreshTime != null) {
			MainApp.getAppInstance().removeUpdateTimeInterface(refreshTime);
		}
		MainApp.getAppInstance().onChangeLis.remove(this);
		super.onDestroy();
	}
	/**
	 * 加入收藏夹
	 */
	final void AddFavorites() {
		// Spec ids 0 and -1 are sent as an empty spec_id.
		String specId = item.specId == 0 || item.specId == -1 ? "" : String.valueOf(item.specId);
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(JsonRequest.HOST).append("m=Favorites")
				.append("&a=add").append("&goods_id=").append(mDataGs.gsId)
				.append("&user_id=")
				.append(MainApp.getAppInstance().getUser_id())
				.append("&spec_id=").append(specId);
		JsonRequest.get(GoodsDetailActivity.this, stringBuilder.toString(),
				new AddFavoritesCallback(GoodsDetailActivity.this,GoodsDetailActivity.this, BaseResponce.class));

	}
	/**
	 * 取消收藏夹
	 */
	final void CancelFavorites() {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(JsonRequest.HOST).append("m=Favorites")
				.append("&a=del").append("&goods_id=").append(mDataGs.gsId)
				.append("&user_id=")
				.append(MainApp.getAppInstance().getUser_id());
		JsonRequest.get(GoodsDetailActivity.this, stringBuilder.toString(),
				new CancelFavoritesCallback(GoodsDetailActivity.this, GoodsDetailActivity.this ,BaseResponce.class));

	}

	/**
	 * The heart image starts 15 dp right of the collect button, inside a new overlay.
	 */
	void setFavAnim(View animImageView) {
		animImageView.setVisibility(View.VISIBLE);
		anim_fav_layout = null;
		anim_fav_layout = createAnimLayout();
		anim_fav_layout.addView(animImageView);
		int[] btn_location = new int[2];
		btnCollect.getLocationInWindow(btn_location);
		btn_location[0] += Util.dip2px(context,15);
		btn_location[1] += 0;
		View view = addViewToAnimLayout(anim_fav_layout, animImageView, btn_location);

		// 缩放动画
		ScaleAnimation scaleAnimation = new ScaleAnimation(0.3f, 1.5f,
				0.3f, 1.5f, -1,
				0.0f, -1, 0.0f);

		scaleAnimation.setDuration(600);

		int x = -Util.dip2px(context,80);
		int y = -Util.dip2px(context,80);
		// The horizontal move is linear and the vertical move accelerates, so together they draw a
		// curve up and to the left over 80 dp each way.
		TranslateAnimation an = new TranslateAnimation(-10, x, 0, 0);
		an.setInterpolator(new LinearInterpolator());
		// 动画执行次数
		an.setRepeatCount(0);
		an.setFillAfter(true);// 如果不加，会返回到起始位置
		TranslateAnimation ya = new TranslateAnimation(0, 0, 0, y);
		ya.setInterpolator(new AccelerateInterpolator());
		ya.setRepeatCount(0);
		ya.setFillAfter(true);// 如果不加，会返回到起始位置
		// With false, each child keeps its own interpolator, while the set's 600 ms duration
		// applies to all three.
		AnimationSet animationSet = new AnimationSet(false);
		animationSet.setFillAfter(false);
		animationSet.addAnimation(scaleAnimation);
		animationSet.addAnimation(ya);
		animationSet.addAnimation(an);
		animationSet.setDuration(600);
		view.startAnimation(animationSet);
		animationSet.setAnimationListener(new FavAnimationListener(GoodsDetailActivity.this, view));
	}
	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		// Favorite results are handled whenever the user is logged in, whatever the result code;
		// all other requests need RESULT_OK.
		if (arg0 == FAVRETURN && Util.getLoginStatus(GoodsDetailActivity.this)) {
			if (!collect) {
				AddFavorites();
			} else {
				CancelFavorites();
			}
		}else {
			if (arg1 == RESULT_OK && arg0 == BUYRETURN) {
				showGoodDialog(0);
			}

			if (arg1 == RESULT_OK && arg0 == ACTIONRETURN) {
				// The detail is requested again before the activity purchase flow opens.
				netData(false, goodsId);
				showGoodDialog(1);
			}

			if (arg1 == RESULT_OK && arg0 == BAGRETURN) {
				showGoodDialog(2);
			}

			if (arg1 == RESULT_OK && arg0 == LOGIN_SUCCESS) {
				Intent it = new Intent(this, OrderNewActivity.class);
				it.putExtra("fromPage", "购物车图标");
				startActivity(it);
			}
			if (arg1 == RESULT_OK && arg0 ==LOGIN_SUCCESS_FOR_CHAT) { // 客服咨询
				if (item == null || dgns == null || norm == null) {
					Toast.makeText(GoodsDetailActivity.this, "无商品详细信息",
							Toast.LENGTH_SHORT).show();
					return;
				} else {
					if(SharedSetting.getUserChatName(GoodsDetailActivity.this).isEmpty()){
						((ImageView)findViewById(R.id.gs_detail_service_icon)).setImageResource(R.drawable.order_service_unable);
						return;
					}
					Intent intent = new Intent(this,ChatActivity.class);
					intent.putExtra("toChatUsername",gsd.kfUid);
					intent.putExtra("supplierName",gsd.supplierName);
					intent.putExtra("kfIcon",gsd.kfIcon);
					intent.putExtra("goodsUrl",gsd.goodsUrl);
					intent.putExtra("gsName",mDataGs.gsName);
					intent.putExtra("fromPage","goodsDetail");
					// The chat screen receives the first top image, so topImgUrl must hold at
					// least one entry here.
					intent.putExtra("image",mDataGs.topImgUrl[0]);
					intent.putExtra("price",Html.fromHtml("<small>￥</small>"+ Util.floatTrans(mDataGs.gsLowPrice)).toString());
					startActivity(intent);
				}
			}

			super.onActivityResult(arg0, arg1, arg2);
		}
	}

	@Override
	public void onScrollChanged(int y) {
		curScrollY = y;
		// The back-to-top button appears after 1000 px of scrolling and only while the scroll view
		// does not have focus.
		if (y > 1000 && !mscroll.isFocused()) {
			iv_top.setVisibility(View.VISIBLE);
		} else {
			iv_top.setVisibility(View.GONE);
		}
	}

	@Override
	public void scrollStop() {
	}

	@Override
	public void scrollStart() {

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Up, move and cancel each remove a pending hideViewRunnable; returning false lets the
		// scroll view go on handling the touch.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_UP:
			MainApp.getAppInstance().mHandler.removeCallbacks(hideViewRunnable);
			break;
		case MotionEvent.ACTION_MOVE:
			MainApp.getAppInstance().mHandler.removeCallbacks(hideViewRunnable);
			break;
		case MotionEvent.ACTION_CANCEL:
			MainApp.getAppInstance().mHandler.removeCallbacks(hideViewRunnable);
			break;
		}
		return false;
	}
	/**
	 * Each tick shows the time left until the detail's close time and hides the countdown once it
	 * has passed; it does nothing unless both times are above 0.
	 */
	class LimitTimeUpdater implements MainApp.UpdateTimeInterface {

		@Override
		public void updateLimitTime() {
			long currentTime = System.currentTimeMillis();
			if (gsd.gsOpenTime > 0 && gsd.gsCloseTime > 0 ) {
				if(currentTime <= gsd.gsCloseTime){// 限购中
					long remainderTime = gsd.gsCloseTime - currentTime;
					setLimitHourMinStr(remainderTime);
				} else {
					flashTimeLayout.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Each tick rebuilds the flash-sale state from the detail. State 2 shows off shelf. No stock
	 * or state 1 shows arrival notice with a countdown to close. Otherwise the sale is before
	 * opening (greyed, countdown to open), open (red, countdown to close) or over (greyed,
	 * countdown hidden).
	 */
	class FlashSaleUpdater implements MainApp.UpdateTimeInterface {

		@Override
		public void updateLimitTime() {
			if (gsd.gsOpenTime == 0 || gsd.gsCloseTime == 0) {
				return;
			}
			if(gsd.state == 2) {
				isCanClick = false;
				tvCheapBuy.setText(R.string.off_shelf);
				flashTimeLayout.setVisibility(View.GONE);
				setBackgroundResource();
			} else {
				currentTime = System.currentTimeMillis();
				if (gsd.gsStockNum < 1 || gsd.state == 1) {
					isCanClick = false;
					flashTimeLayout.setVisibility(View.VISIBLE);
					tvCheapBuy.setText(R.string.gs_arrivalnotice);

					long closeDiffTime = gsd.gsCloseTime - currentTime;
					setBackgroundResource();
					setLimitHourMinStr(closeDiffTime);
				} else {
					if (currentTime <= gsd.gsOpenTime) {
						flashTimeLayout.setVisibility(View.VISIBLE);
						long openDiffTime = gsd.gsOpenTime - currentTime;
						setBackgroundResource();
						setLimitHourMinStr(openDiffTime);
						isCanClick = false;
						isCanBillClick = false;
					} else if (currentTime <= gsd.gsCloseTime) {
						isCanClick = true;
						flashTimeLayout.setVisibility(View.VISIBLE);
						tvCheapBuy.setBackgroundResource(R.drawable.color_red_selector);
						tvAddBag.setBackgroundResource(R.drawable.other_pay_red_selector);
						long remainderTime = gsd.gsCloseTime - currentTime;
						setLimitHourMinStr(remainderTime);
						isCanBillClick = true;
					} else {
						flashTimeLayout.setVisibility(View.GONE);
						isCanClick = false;
						setBackgroundResource();
						isCanBillClick = false;
						hideSubtract();
					}
				}
			}
		}
	}
}

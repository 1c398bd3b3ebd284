/*
 * Holds app-wide state behind a singleton reached through getAppInstance. It covers the server
 * hosts chosen at start, the shopping bag saved per user in shared preferences, the pay types and
 * their picker rows, one shared countdown timer, and a list of open activities. Bag changes are
 * pushed to the registered size listeners. Three countdown registries are all driven by a single
 * Runnable on mHandler, which reposts itself each second while any of them holds an entry.
 */
package com.app.shanjiang.main;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Movie;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.app.shanjiang.R;
import com.app.shanjiang.bean.CartItemResponce;
import com.app.shanjiang.bean.PayTypeResponce;
import com.app.shanjiang.bean.StartResponce;
import com.app.shanjiang.data.DataGoods;
import com.app.shanjiang.data.DataGoodsNorms;
import com.app.shanjiang.data.DataHomeType;
import com.app.shanjiang.data.OrderItem;
import com.app.shanjiang.data.VersionInfo;
import com.app.shanjiang.net.APIManager;
import com.app.shanjiang.net.FastJsonHttpResponseHandler;
import com.app.shanjiang.net.JsonRequest;
import com.app.shanjiang.tool.Util;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.apache.http.Header;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class MainApp extends Application {

	/**
	 * Set in onCreate; getAppInstance returns null before that.
	 */
	private static MainApp instance;
	/** Non-zero wires the long-press server switch on the home title. */
	public static int INNER_STATE = 1;
	/** Most photos the picker may still add. */
	public static int topPicNum = 4;
	private static String version = "";

	/**
	 * Built while the Application object is created on the main thread, so posted runnables, the
	 * countdown tick among them, run on the UI thread.
	 */
	public Handler mHandler = new Handler();
	public Cache mCache;
	public float density = 1;
	public boolean isLogin;
	public boolean showNotice = true;
	public boolean hasNoPay;
	public String headIcon;
	public int isCheckBox;
	/**
	 * Share flags passed to ShareDialog by the goods page; filled by setOtherPayShareState.
	 */
	public int[] shareState;
	private int photoNum;
	/** 1 while the address list is in delete mode. */
	private int change;

	public List<PayTypeResponce.PayData> payList;
	/**
	 * Pay ids. cur_pos is the type picked now and default_pos the one drawn as chosen after a
	 * reset. Both stay 1 until getPayType has data.
	 */
	public int cur_pos = 1;
	public int default_pos = 1;

	public List<OnOrderListSizeChangeListener> onChangeLis = new ArrayList<OnOrderListSizeChangeListener>();

	/**
	 * The loaded user's bag. resetOrderList swaps in a new list object, so a list taken earlier
	 * from getOrderList stops tracking the bag.
	 */
	private ArrayList<OrderItem> orderList = new ArrayList<OrderItem>();
	/**
	 * User whose bag is loaded; it also names the prefs key the bag is saved under.
	 */
	private String orderUserId = "";
	private StartResponce startData;
	private MeFragment.StartDataObservable startDataObservable;
	private PaymentDataObservable paymentDataObservable;
	private DataHomeType[] dataClassify;
	private List<HashMap<String, Object>> webViewIdList = new ArrayList<HashMap<String, Object>>();
	private JSONObject jsonObjectTmp;
	private DataGoods tmpDataGoods;
	private String special_id;
	private VersionInfo versionInfo;
	private float allPrice;
	private List<Activity> activityList = new ArrayList<Activity>();
	private Movie movie;

	public interface OnOrderListSizeChangeListener {
		void onOrderListSizeChange(int size);
	}

	public interface UpdateTimeInterface {
		void updateLimitTime();
	}

	public interface RefreshViewTimeCallBack {
		void callback();
	}

	public interface PaymentDataObservable {
		void updatePaymentData(List<PayTypeResponce.PayData> data);
	}

	public static MainApp getAppInstance() {
		return instance;
	}

	public static String getVersion() {
		return version;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned before the other start-up steps so getAppInstance works from here on.
		instance = this;
		density = getResources().getDisplayMetrics().density;
		// When the package info is not found, version stays "".
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		// InnerOrOuter 2 picks the inner hosts, anything else the outer ones.
		boolean inner = getSharedPreferences("mainappmkf", Context.MODE_PRIVATE).getInt("InnerOrOuter", 1) == 2;
		JsonRequest.HOST = getString(inner ? R.string.host_inner : R.string.host_outer);
		// APIManager shares the same host, so both request paths reach one server.
		APIManager.HOST = JsonRequest.HOST;
		APIManager.HTTPS = getString(inner ? R.string.https_inner : R.string.https_outer);
		mCache = new Cache(getSharedPreferences("com.app.shanjiang.cache", Context.MODE_PRIVATE));
		// Logged in exactly when a non-empty user_id is stored.
		isLogin = getLoginStatus() == 1;
	}

	private SharedPreferences getUserPreferences() {
		// The single prefs file for user data, which LoginResponseHandler also writes.
		return getSharedPreferences(Util.USER_PREFS, Context.MODE_PRIVATE);
	}

	public String getUser_id() {
		return getUserPreferences().getString("user_id", "");
	}

	public int getLoginStatus() {
		return TextUtils.isEmpty(getUser_id()) ? 0 : 1;
	}

	public int getScreenWidth() {
		return getResources().getDisplayMetrics().widthPixels;
	}

	/* 购物袋 */

	public ArrayList<OrderItem> getOrderList() {
		return orderList;
	}

	/**
	 * Switches the bag to the given user's saved one; null means the user logged in now.
	 */
	public void resetOrderList(String userId) {
		// The bag is stored under "order_" plus the user id, so each user on the device keeps a
		// separate bag. A logged-out user, with id "", gets a key of its own too.
		orderUserId = userId == null ? getUser_id() : userId;
		String json = getSharedPreferences("com.app.shanjiang.order", Context.MODE_PRIVATE).getString("order_" + orderUserId, null);
		// A fresh list is made even when nothing is saved, so the bag then starts empty; listeners
		// are told in either case.
		orderList = new ArrayList<OrderItem>();
		if (json != null) {
			orderList.addAll(JSON.parseArray(json, OrderItem.class));
		}
		triggerOnOrderListSizeChangeListener();
	}

	public void saveUpdateOrderItemList() {
		// The whole bag is serialised to JSON and overwrites the previous value; commit writes
		// synchronously.
		getSharedPreferences("com.app.shanjiang.order", Context.MODE_PRIVATE).edit()
				.putString("order_" + orderUserId, JSON.toJSONString(orderList)).commit();
	}

	public void addOrderList(OrderItem item, boolean notify) {
		// Not saved here: a caller that wants the item kept across runs must call
		// saveUpdateOrderItemList. With notify false, no listener hears of it.
		orderList.add(item);
		if (notify) {
			triggerOnOrderListSizeChangeListener();
		}
	}

	public void removeOrderItem(OrderItem item) {
		// Unlike addOrderList, this saves and notifies at once.
		orderList.remove(item);
		saveUpdateOrderItemList();
		triggerOnOrderListSizeChangeListener();
	}

	public OrderItem getOrderItemByIdAndSpId(String gsId, int specId) {
		// Returns the first item matching both the goods id and the spec id, or null when there is
		// none.
		for (OrderItem oi : orderList) {
			if (oi.gsId.equals(gsId) && oi.specId == specId) {
				return oi;
			}
		}
		return null;
	}

	/** All units of one goods in the bag, whatever the spec. */
	public int countnumById(String gsId) {
		// Example: goods A as spec 1 with num 2 and spec 2 with num 3 gives 5.
		int count = 0;
		for (OrderItem oi : orderList) {
			if (oi.gsId.equals(gsId)) {
				count += oi.num;
			}
		}
		return count;
	}

	/**
	 * Collects into list (a new one when null) the bag items from index on, only those of gsId
	 * when it is given.
	 */
	public ArrayList<OrderItem> getSingleList(int index, String gsId, ArrayList<OrderItem> list) {
		if (list == null) {
			list = new ArrayList<OrderItem>();
		}
		// Example: bag [A, B, A] with index 1 and gsId A adds only the third item; with gsId null
		// it adds B and A.
		for (int i = index; i < orderList.size(); i++) {
			if (gsId == null || gsId.equals(orderList.get(i).gsId)) {
				list.add(orderList.get(i));
			}
		}
		return list;
	}

	/** Every item counts as chosen again. */
	public void resetOrderListSelect() {
		// Flags change in memory only; nothing is saved and no listener is told.
		for (OrderItem oi : orderList) {
			oi.isSele = true;
		}
	}

	public void triggerOnOrderListSizeChangeListener() {
		// Walking a copy lets a listener register or unregister itself during the callback without
		// a ConcurrentModificationException.
		for (OnOrderListSizeChangeListener l : new ArrayList<OnOrderListSizeChangeListener>(onChangeLis)) {
			l.onOrderListSizeChange(orderList.size());
		}
	}

	public static DataGoodsNorms getDataGoodsNormsById(String gsId, DataGoodsNorms[] norms) {
		// Returns the first norm whose goods_id equals gsId, else null.
		for (DataGoodsNorms dgn : norms) {
			if (gsId.equals(dgn.goods_id)) {
				return dgn;
			}
		}
		return null;
	}

	public void setAllprice(float allPrice) {
		this.allPrice = allPrice;
	}

	/** Writes "all-discount=￥rest" with the discount part styled, as the order screen does. */
	public void setAllPrice(TextView tv, float all, float discount) {
		String strAll = Util.floatTrans(all);
		String strDiscount = Util.floatTrans(discount);
		String text = strAll + "-" + strDiscount + "=￥" + Util.floatTrans(all - discount);
		// If floatTrans gives "100" and "20", the text is "100-20=￥80" and the span runs from
		// index 3 to 6, styling "-20".
		Util.setTextSpan(tv.getContext(), tv, text, strAll.length(), strAll.length() + 1 + strDiscount.length(), R.style.orderAllFlashNum);
	}

	public void setOtherPayShareState(CartItemResponce r) {
		shareState = r.getShareData();
	}

	public JSONObject getJSONObjectTmp() {
		return jsonObjectTmp;
	}

	public void setJSONObjectTmp(JSONObject jsonObjectTmp) {
		this.jsonObjectTmp = jsonObjectTmp;
	}

	public DataGoods getTmpDataGoods() {
		return tmpDataGoods;
	}

	public void setTmpDataGoods(DataGoods tmpDataGoods) {
		this.tmpDataGoods = tmpDataGoods;
	}

	public String getSpecial_id() {
		return special_id;
	}

	public void setSpecial_id(String special_id) {
		this.special_id = special_id;
	}

	public DataHomeType[] getDataClassify() {
		return dataClassify;
	}

	public void setDataClassify(DataHomeType[] dataClassify) {
		this.dataClassify = dataClassify;
	}

	public List<HashMap<String, Object>> getWebViewIdList() {
		return webViewIdList;
	}

	public void setVersionInfo(VersionInfo versionInfo) {
		this.versionInfo = versionInfo;
	}

	public int getChange() {
		return change;
	}

	public void setChange(int change) {
		this.change = change;
	}

	public void setPhotoNum(int photoNum) {
		this.photoNum = photoNum;
	}

	/* 启动数据 */

	public StartResponce getStartData() {
		return startData;
	}

	public void setStartDataObservable(MeFragment.StartDataObservable observable) {
		startDataObservable = observable;
	}

	public void loadStartData() {
		// State changes only for a non-null reply. startData stays readable through getStartData,
		// and the observer, when one is set, is told at once.
		JsonRequest.get(this, JsonRequest.HOST + "m=Other&a=start", new FastJsonHttpResponseHandler<StartResponce>(this, StartResponce.class) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, StartResponce response) {
				if (response != null) {
					startData = response;
					if (startDataObservable != null) {
						startDataObservable.updateStartData(response);
					}
				}
			}
		});
	}

	/* 支付方式 */

	public List<PayTypeResponce.PayData> getPaymentList() {
		return payList;
	}

	public void setPaymentDataObservable(PaymentDataObservable observable) {
		paymentDataObservable = observable;
	}

	private ViewGroup payGroup;
	private boolean payReset;

	public void getPayType() {
		JsonRequest.get(this, JsonRequest.HOST + "m=Other&a=payType", new FastJsonHttpResponseHandler<PayTypeResponce>(this, PayTypeResponce.class) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, PayTypeResponce response) {
				if (response == null || response.getData() == null) {
					return;
				}
				payList = response.getData();
				// The default, drawn chosen on the order screens, is the last pay type used while it
				// is still offered, else the first type.
				if (!payList.isEmpty()) {
					// Example with offered ids 3, 5 and 7: a stored last of 5 gives default_pos 5,
					// and a last of 9, or the 0 used when none is stored, gives 3.
					int last = getUserPreferences().getInt("lastPayType", 0);
					default_pos = payList.get(0).getPayId();
					for (PayTypeResponce.PayData pd : payList) {
						if (pd.getPayId() == last) {
							default_pos = last;
						}
					}
					// cur_pos follows the new default, replacing any pick made before the reply.
					cur_pos = default_pos;
				}
				if (paymentDataObservable != null) {
					paymentDataObservable.updatePaymentData(payList);
				}
				// Draws a layout that payLayout received before the types arrived, using the reset
				// flag stored with it.
				if (payGroup != null) {
					payLayout(payGroup, default_pos, payReset);
				}
			}
		});
	}

	/**
	 * Draws one row per pay type into layout; a tap chooses it as cur_pos. reset puts cur_pos back
	 * to defPos first. Before the types have loaded the layout is kept and drawn once they arrive.
	 */
	public void payLayout(final ViewGroup layout, int defPos, boolean reset) {
		// Kept even while payList is null, so getPayType can draw it later. The layout is emptied
		// either way.
		payGroup = layout;
		payReset = reset;
		layout.removeAllViews();
		if (payList == null) {
			return;
		}
		if (reset) {
			cur_pos = defPos;
		}
		LinearLayout rows = new LinearLayout(layout.getContext());
		rows.setOrientation(LinearLayout.VERTICAL);
		for (final PayTypeResponce.PayData pd : payList) {
			TextView row = new TextView(layout.getContext());
			row.setText(pd.getPayName());
			row.setTextSize(15);
			row.setPadding(Util.dip2px(this, 11), Util.dip2px(this, 10), Util.dip2px(this, 11), Util.dip2px(this, 10));
			row.setCompoundDrawablePadding(Util.dip2px(this, 8));
			// The chosen mark goes on the row whose pay id equals cur_pos; when no id matches, no
			// row shows it.
			row.setCompoundDrawablesWithIntrinsicBounds(pd.getPayId() == cur_pos ? R.drawable.order_select_press : R.drawable.order_select, 0, 0, 0);
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cur_pos = pd.getPayId();
					// Redrawn with reset false so the tapped id stays in cur_pos; every row is
					// rebuilt.
					payLayout(layout, default_pos, false);
				}
			});
			rows.addView(row);
		}
		layout.addView(rows, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/* 倒计时 */

	private List<UpdateTimeInterface> updateTimes = new ArrayList<UpdateTimeInterface>();
	/**
	 * Each value is [deadline in ms as Long, callback]; entries are held until their deadline
	 * passes.
	 */
	private Map<TextView, Object[]> payTimes = new HashMap<TextView, Object[]>();
	/**
	 * Weak keys let a TextView that is no longer referenced drop out. Each value is [gsId, endTime
	 * view, endView, endRes, callback].
	 */
	private Map<TextView, Object[]> viewTimes = new WeakHashMap<TextView, Object[]>();
	/**
	 * Guards against posting the tick twice.
	 */
	private boolean timerRunning;
	private Runnable timerTask = new Runnable() {
		@Override
		public void run() {
			// Walks a copy so an updateLimitTime call may remove its own listener mid-tick.
			for (UpdateTimeInterface u : new ArrayList<UpdateTimeInterface>(updateTimes)) {
				u.updateLimitTime();
			}
			refreshPayTimes();
			refreshViewTimes();
			// The tick stops once all three registries are empty, and a later registration
			// restarts it through startTimer. Because shown times come from the clock, a late tick
			// does not skew them.
			if (updateTimes.isEmpty() && payTimes.isEmpty() && viewTimes.isEmpty()) {
				timerRunning = false;
			} else {
				mHandler.postDelayed(this, 1000);
			}
		}
	};

	/** Starts the one-second tick unless it runs already. */
	public void startTimer() {
		if (!timerRunning) {
			timerRunning = true;
			mHandler.post(timerTask);
		}
	}

	public void setUpdateTimeInterface(UpdateTimeInterface u) {
		// A listener added twice is kept once.
		if (!updateTimes.contains(u)) {
			updateTimes.add(u);
		}
	}

	public void removeUpdateTimeInterface(UpdateTimeInterface u) {
		updateTimes.remove(u);
	}

	/** Counts seconds down in tv, then calls cb. */
	public void refreshLimitedPayTime(int seconds, TextView tv, RefreshViewTimeCallBack cb) {
		// Putting the same tv again replaces its deadline. Example: 90 seconds gives a deadline
		// 90000 ms ahead and a first text of "01分30秒"; 1000L keeps the product in long.
		payTimes.put(tv, new Object[]{System.currentTimeMillis() + seconds * 1000L, cb});
		// Drawn at once rather than waiting up to a second for the first tick.
		refreshPayTimes();
		startTimer();
	}

	private void refreshPayTimes() {
		long now = System.currentTimeMillis();
		Iterator<Map.Entry<TextView, Object[]>> it = payTimes.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<TextView, Object[]> e = it.next();
			long left = (Long) e.getValue()[0] - now;
			if (left > 0) {
				e.getKey().setText(getTimeStr(left));
			} else {
				// Dropped before the callback runs, so each deadline fires its callback once.
				it.remove();
				RefreshViewTimeCallBack cb = (RefreshViewTimeCallBack) e.getValue()[1];
				if (cb != null) {
					cb.callback();
				}
			}
		}
	}

	/**
	 * Shows the sale countdown of a timed goods row: inTime the time left, endTime when it starts
	 * or ends. The times come from the DataGoods the row is tagged with. When the sale is over
	 * endView gets endRes and cb is called.
	 */
	public void refreshViewTime(String gsId, TextView inTime, TextView endTime, View endView, int endRes, RefreshViewTimeCallBack cb) {
		// Registration only; the first text appears on the next tick.
		viewTimes.put(inTime, new Object[]{gsId, endTime, endView, endRes, cb});
		startTimer();
	}

	private void refreshViewTimes() {
		long now = System.currentTimeMillis();
		// Built once per tick and shared by every row.
		SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm");
		Iterator<Map.Entry<TextView, Object[]>> it = viewTimes.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<TextView, Object[]> e = it.next();
			Object[] v = e.getValue();
			DataGoods goods = null;
			ViewParent p = e.getKey().getParent();
			// Climbs the parents until one is tagged with a DataGoods, so the nearest tagged
			// ancestor wins.
			while (p instanceof View && goods == null) {
				if (((View) p).getTag() instanceof DataGoods) {
					goods = (DataGoods) ((View) p).getTag();
				}
				p = p.getParent();
			}
			// The row is not bound yet, or now shows another goods.
			if (goods == null || !goods.gsId.equals(v[0])) {
				// Such entries stay registered and are tried again on the next tick, which also
				// keeps the timer running.
				continue;
			}
			TextView endTime = (TextView) v[1];
			View endView = (View) v[2];
			// Example with open at 10:00 and close at 12:00: at 09:00 it shows the time to start
			// and the open time, at 11:00 the time left and the close time, and after 12:00 the
			// end state.
			if (now < goods.gsOpenTime) {
				e.getKey().setText("距开始 " + getTimeStr(goods.gsOpenTime - now));
				endTime.setText(format.format(new Date(goods.gsOpenTime)) + " 开抢");
			} else if (now < goods.gsCloseTime) {
				e.getKey().setText("剩余 " + getTimeStr(goods.gsCloseTime - now));
				endTime.setText(format.format(new Date(goods.gsCloseTime)) + " 结束");
			} else {
				it.remove();
				e.getKey().setText("已结束");
				endView.setBackgroundResource((Integer) v[3]);
				if (v[4] != null) {
					((RefreshViewTimeCallBack) v[4]).callback();
				}
			}
		}
	}

	/** For example 90061000 ms gives "1天01时01分01秒" and 61000 ms "01分01秒". */
	private String getTimeStr(long ms) {
		// Sub-second remainders are dropped, so 999 ms shows "00分00秒".
		long s = ms / 1000;
		long day = s / 86400, hour = s % 86400 / 3600, min = s % 3600 / 60, sec = s % 60;
		if (day > 0) {
			return String.format("%d天%02d时%02d分%02d秒", day, hour, min, sec);
		} else if (hour > 0) {
			return String.format("%02d时%02d分%02d秒", hour, min, sec);
		}
		return String.format("%02d分%02d秒", min, sec);
	}

	/* 页面 */

	void addActivity(Activity activity) {
		activityList.add(activity);
	}

	void removeActivity(Activity activity) {
		activityList.remove(activity);
	}

	/** Finishes every open activity except keep. */
	public void clearAllActivity(Activity keep) {
		// Walks a copy so the list can change while activities finish. A keep of null finishes all
		// of them.
		for (Activity a : new ArrayList<Activity>(activityList)) {
			if (a != keep) {
				a.finish();
			}
		}
	}

	/** Brings the home frame back to the front on its home tab. */
	public void goHome() {
		Intent intent = new Intent(this, HomeActivity.class);
		// NEW_TASK is required when starting from the application context. CLEAR_TOP with
		// SINGLE_TOP reuses a running HomeActivity and finishes the activities above it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

	public void setWebViewSetting(WebView webView, boolean loadImages) {
		WebSettings settings = webView.getSettings();
		// JavaScript and DOM storage are on for every web view set up here.
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		// Without images the page shows sooner; its owner turns them on when it has finished.
		settings.setLoadsImagesAutomatically(loadImages);
	}

	public String appendHTTPUrlParamsUserId(String url) {
		// Examples with user id 7: "a?x=1" becomes "a?x=1&user_id=7", "a" becomes "a?user_id=7",
		// and "a?" becomes "a?user_id=7". When logged out, the value is empty.
		String sep = url.indexOf('?') < 0 ? "?" : (url.endsWith("?") || url.endsWith("&") ? "" : "&");
		return url + sep + "user_id=" + getUser_id();
	}

	/** The loading GIF. */
	public Movie getMovie() {
		// Decoded once on first use and kept for the life of the app.
		if (movie == null) {
			movie = Movie.decodeStream(getResources().openRawResource(R.raw.core_loading));
		}
		return movie;
	}

	/**
	 * A small string cache kept across runs.
	 */
	public static class Cache {
		private final SharedPreferences sp;

		Cache(SharedPreferences sp) {
			this.sp = sp;
		}

		public void put(String key, String value) {
			// commit writes synchronously on the calling thread.
			sp.edit().putString(key, value).commit();
		}

		public String getAsString(String key) {
			// Returns null when the key is absent.
			return sp.getString(key, null);
		}

		public void remove(String key) {
			sp.edit().remove(key).commit();
		}
	}
}

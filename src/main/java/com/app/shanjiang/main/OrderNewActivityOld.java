/*
 * Runs the checkout screen for the cart items in the app-wide order list. On each resume it
 * requests item details for every item (netData); parseJson turns the reply into goods norms and
 * item views and then asks the server for prices using only the selected items and the promotion
 * flags in dops (countAllPrice). Promotion rows are linked to cart items through gsActIds, so
 * selecting one side updates the other. Submitting builds an order URL from the selected items,
 * promotions, default address, invoice choice and payment method, posts it, and on success removes
 * the selected items and starts payment or the share-to-pay flow. On pause and destroy, promotion
 * choices are written to the app cache per activity id.
 */
package com.app.shanjiang.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.shanjiang.R;
import com.app.shanjiang.bean.AddResponce;
import com.app.shanjiang.bean.AddressData;
import com.app.shanjiang.bean.AddrlistResponce;
import com.app.shanjiang.bean.CartItemResponce;
import com.app.shanjiang.bean.DataPromotion;
import com.app.shanjiang.bean.GoodsPriceResponce;
import com.app.shanjiang.bean.PaymentResponce;
import com.app.shanjiang.data.BottomDialog;
import com.app.shanjiang.data.DataGoods;
import com.app.shanjiang.data.DataGoodsNorms;
import com.app.shanjiang.data.OrderItem;
import com.app.shanjiang.data.ParseJsonData;
import com.app.shanjiang.data.ShareDialog;
import com.app.shanjiang.net.APIManager;
import com.app.shanjiang.net.JsonRequest;
import com.app.shanjiang.tool.Util;
import com.app.shanjiang.ui.CustomDialog;
import com.app.shanjiang.ui.Payment;
import com.app.shanjiang.util.PayTools;
import com.app.shanjiang.util.UMLouDou;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderNewActivityOld  extends BaseActivity implements View.OnClickListener{

	private TextView consigneeTv;
	private TextView addressTv;
	private TextView phoneTv;
	private TextView dateTv;
	private TextView commentsOnFormTv;
	private TextView receiptTv;

	private LinearLayout discountLayout;
	ArrayList<OrderItem> myOrderGsList;
	/**
	 * Goods norms parsed from the cart-item reply in parseJson; CartItemView and
	 * getDataGoodsNormsById read them, and clearData sets them to null.
	 */
	DataGoodsNorms[] dgns;
	/**
	 * Address id of the user's default address, set in successUserAddress; while it is 0,
	 * commitOrder shows a toast and sends nothing.
	 */
	private int adress_id;


	String[] doingsArr;
	boolean isShowNo;
	/**
	 * Decides whether item views show the checkbox (false) or the delete button (true) in
	 * setRecyleView.
	 */
	boolean isRecyleBack;
	/**
	 * Invoice flag, 0 or 1, computed in updateIsVoice or taken from the remark screen, and sent as
	 * the is_invoice order parameter.
	 */
	int is_invoice;
	int lastDiff;
	boolean canSele = true;
	TextView tvOtherPay;
	TextView tvNowPay;
	private View payScrollView;

	View layoutPayBottom;
	private RelativeLayout layoutPay;



	private ProgressBar progressBar1;
	private CustomDialog progressDialog;
	private ShareDialog shareDialog;



	/**
	 * Unregisters the receiver registered in onCreate. If an order was just created, commitIsOk is
	 * cleared and the selected items are removed and saved here, which is why onPause skips
	 * saveState in that case.
	 */
	@Override
	protected void onDestroy() {
		unregisterReceiver(endReceiver);
		if(commitIsOk){
			commitIsOk = false;
			removeAllSeleItem();
			saveState();
		}
		super.onDestroy();
	}


	/**
	 * Drops references to parsed data and dialogs so they can be garbage-collected.
	 */
	@Override
	protected void clearData() {
		dgns=null;
		doingsArr=null;
		progressDialog=null;
		payMent=null;
		shareDialog=null;
	}

	/**
	 * Stores "1" or "0" for each promotion under the key "activityid" plus its id (a selected
	 * "coupon" row gives "activitycoupon" = "1"); the "crazyCoin" entry is never stored. After
	 * that it persists the order list.
	 */
	void saveState(){
		for (DataPromotion dop:dops) {
			if (!dop.activityId.equals("crazyCoin")) {
				MainApp.getAppInstance().mCache.put("activityid" + dop.activityId, dop.isSele ? "1" : "0");
			}
		}
		MainApp.getAppInstance().saveUpdateOrderItemList();
	}
	/**
	 * Listens for the "EndOrderNewActivity" broadcast; registration in onCreate and unregistration
	 * in onDestroy must stay paired.
	 */
	BroadcastReceiver endReceiver = new FinishActivityReceiver(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registers the finish receiver, inflates the layout, starts the payment-config request,
		// and makes the progress dialog non-cancelable before the views are bound.
		super.onCreate(savedInstanceState);
		IntentFilter filter = new IntentFilter();
		filter.addAction("EndOrderNewActivity");
		registerReceiver(endReceiver, filter);
		setContentView(R.layout.order_view);

		getShareState();

		findViewById(R.id.btn_back).setOnClickListener(this);
		progressBar1=(ProgressBar)findViewById(R.id.progressBar1);
		progressDialog=CustomDialog.createDialog(this);
		progressDialog.setCancelable(false);



		Intent tempIntent = getIntent();
		// Unless the caller asked to show the empty state, shows the top bar; the progress bar is
		// visible only while there are items to load.
		if(tempIntent!=null&&!tempIntent.getBooleanExtra("OrderNewActivity_isShowNo", false)){
			findViewById(R.id.layout_top).setVisibility(View.VISIBLE);
			progressBar1.setVisibility(MainApp.getAppInstance().getOrderList().isEmpty()?View.GONE:View.VISIBLE);
			hideLayout();

		}
		initView();
		// The prefs hold the invoice and remark choices read in updateIsVoice; MODE_MULTI_PROCESS
		// is used above API 10 so that writes made by other processes are visible.
		init = getSharedPreferences(Util.USER_PREFS,
				Build.VERSION.SDK_INT>10?MODE_MULTI_PROCESS:MODE_PRIVATE);
	}

	LinearLayout activityItemLayout;
	private float share_reward;
	String share_text;
	boolean isFirst = true;
	/**
	 * Promotions shown on the screen. Their order matters: getUrl and countAllPrice send activity
	 * ids and check flags as parallel comma lists in this order, and addDops places group-1
	 * entries before the first group-0 entry.
	 */
	ArrayList<DataPromotion> dops = new ArrayList<DataPromotion>();
	/**
	 * Maps goods ids to activity ids; a goods id may appear more than once, but getActIdByGoodsId
	 * returns only the first match.
	 */
	ArrayList<GoodsActivityPair> gsActIds = new ArrayList<GoodsActivityPair>();
	class GoodsActivityPair{
		String goodsId;
		String activityId;
	}
  	/**
  	 * Only children tagged with a CartItemView are touched; other children of mLayout keep their
  	 * state.
  	 */
  	void setRecyleView(){

  		for (int i = 0; i < mLayout.getChildCount(); i++) {
			View v = mLayout.getChildAt(i);

				Object o = v.getTag();
				if (o instanceof CartItemView) {
					v.findViewById(R.id.checkbox1).setVisibility(isRecyleBack ? View.GONE : View.VISIBLE);
					v.findViewById(R.id.btn_del).setVisibility(isRecyleBack ? View.VISIBLE : View.GONE);
				}


		}
  	}
	IWXAPI api ;


	/**
	 * Binds views and click handlers. If the app has no payment list yet it is fetched first, and
	 * the pay selector is then drawn at the app's default position.
	 */
	void initView() {
		tvOtherPay=(TextView)findViewById(R.id.tv_other_pay);
		tvOtherPay.setOnClickListener(this);

		api = WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID");
		mLayout = (LinearLayout) findViewById(R.id.linearLayout1);
		scrollView=findViewById(R.id.scrollView1);
		payScrollView=findViewById(R.id.pay_scrollView);

		tvNowPay=(TextView)findViewById(R.id.tv_now_pay);

		layoutContent=findViewById(R.id.layout_content);
		layoutPayBottom=findViewById(R.id.layout_pay_bottom);
		layoutPay = (RelativeLayout) findViewById(R.id.pay_layout);
		if (MainApp.getAppInstance().payList==null){
			MainApp.getAppInstance().getPayType();
		}
		MainApp.getAppInstance().payLayout(layoutPay, MainApp.getAppInstance().default_pos, false);
		layoutPay.setOnClickListener(this);
		// Dashed lines are drawn in a software layer on API 11+, because the hardware renderer
		// does not draw dash path effects.
		if (Build.VERSION.SDK_INT >= 11)
			findViewById(R.id.dotted_line1).setLayerType(
					View.LAYER_TYPE_SOFTWARE, null);

		findViewById(R.id.layout_address).setOnClickListener(this);
		findViewById(R.id.layout_addads).setOnClickListener(this);
		findViewById(R.id.tv_now_pay).setOnClickListener(this);
		findViewById(R.id.mark_name).setOnClickListener(this);
		findViewById(R.id.layout_remark).setOnClickListener(this);

		consigneeTv = ((TextView) findViewById(R.id.txt_consignee));
		addressTv = ((TextView) findViewById(R.id.txt_address));
		phoneTv = ((TextView) findViewById(R.id.txt_phone));
		dateTv = ((TextView) findViewById(R.id.txt_date));
		commentsOnFormTv = ((TextView) findViewById(R.id.txt_bz));
		receiptTv = ((TextView) findViewById(R.id.txt_fp));
	}





	/**
	 * Shows the empty view only when the list is empty and there are no unpaid orders; isShowNo
	 * then stops onResume from requesting addresses.
	 */
	private void hideLayout(){
		if(MainApp.getAppInstance().getOrderList().isEmpty()&&!MainApp.getAppInstance().hasNoPay){
			isShowNo = true;
			findViewById(R.id.layout_no).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_no).setOnClickListener(this);
		}
	}
	/**
	 * When the stored invoice pref is 0, is_invoice becomes 1 only if every selected item has the
	 * cache entry "invoicegsid"+gsId equal to "1". The first selected item without it sets 0 and
	 * stops the loop: selected A with "1" and B with no entry gives 0. With no selected items it
	 * stays 0.
	 */
	void updateIsVoice(){
		if (init.getInt("invoice", 0)==0) {
			is_invoice=0;
			for (int i = 0; i < mLayout.getChildCount(); i++) {
				View v = mLayout.getChildAt(i);
				Object o = v.getTag();
				if (o instanceof CartItemView) {
					OrderItem orderItem = ((CartItemView) o).item;
					if(orderItem.isSele){
						String str=MainApp.getAppInstance().mCache.getAsString("invoicegsid"+orderItem.gsId);
						if (!TextUtils.isEmpty(str)&&str.equals("1")) {
							is_invoice =1;
						}else{
							is_invoice = 0;
							break;
						}
					}

				}
			}



		}else if (init.getInt("invoice", 0)!=0) {
			is_invoice =1;
			findViewById(R.id.layout_remark).setVisibility(View.VISIBLE);
			findViewById(R.id.mark_name).setVisibility(View.GONE);
			strRemark = init.getString("str_remark", "");
			strInvoice = init.getString("str_invoice", "");
			commentsOnFormTv.setText(Util.isEmpty(strRemark) ? getString(R.string.bill_type_null) : strRemark);

			// is_invoice was just set to 1, so the pref value alone decides: 2 shows the invoice
			// title, 1 shows the personal label, and anything else shows the empty label.
			if (is_invoice ==1&&init.getInt("invoice", 0)==2) {
				receiptTv.setText(strInvoice);
			}else if (is_invoice ==1&&init.getInt("invoice", 0)==1) {
				receiptTv.setText(getString(R.string.bill_type_personal));
			}else{
				receiptTv.setText(getString(R.string.bill_type_null));
			}
		}
	}
	/**
	 * Refreshes is_invoice first so RemarkActivity opens with current values; its result comes
	 * back under request code 300 in onActivityResult.
	 */
	void forwardTo(){
		updateIsVoice();
		Intent intent=new Intent(this , RemarkActivity.class);
		intent .putExtra("remark", strRemark);
		intent .putExtra("invoice", strInvoice);
		intent .putExtra("is_invoice", is_invoice);
		startActivityForResult(intent, 300);
	}

	/**
	 * True only when a pair has both this goods id and this activity id.
	 */
	boolean gsIdHasActId(String activityId,String gsId){
		for (GoodsActivityPair gap : gsActIds) {
			if(gsId.equals(gap.goodsId)&&activityId.equals(gap.activityId))
				return true;
		}
		return false;
	}
	/**
	 * Returns the activity of the first pair for this goods id, or null when the goods has no
	 * promotion.
	 */
	String getActIdByGoodsId(String gsId){
		for (GoodsActivityPair gap : gsActIds) {
			if (gsId.equals(gap.goodsId))
				return gap.activityId;
		}
		return null;
	}
	/**
	 * Sends every item in the order list, selected or not. Ids 11,12 with nums 1,2 and specs 5,7
	 * give goods_id=11,12&num=1,2&spec_id=5,7&add_cart=11,12|1,2|5,7. An empty list sends empty
	 * values. The reply goes to CartItemResponseHandler.
	 */
	void netData(){
		StringBuilder sbId = new StringBuilder();
		StringBuilder sbNum = new StringBuilder();
		StringBuilder sbSpec = new StringBuilder();
		int count = MainApp.getAppInstance().getOrderList().size();
		for (int i = 0; i < count; i++) {
			OrderItem orderItem = MainApp.getAppInstance().getOrderList().get(i);
			sbId.append(orderItem.gsId);
			sbNum.append(orderItem.num);
			sbSpec.append(orderItem.specId);
			if(i<MainApp.getAppInstance().getOrderList().size()-1){
				sbId.append(',');
				sbNum.append(',');
				sbSpec.append(',');
			}
		}
		StringBuffer sb = new StringBuffer();
		sb.append(JsonRequest.HOST)
		  .append("m=Cart")
		  .append("&a=cartItem")
		  .append("&goods_id=")
		  .append(sbId.toString())
		  .append("&num=")
		  .append(sbNum.toString())
		  .append("&spec_id=")
		  .append(sbSpec.toString())
		  .append("&user_id=")
		  .append(MainApp.getAppInstance().getUser_id())
		  .append("&add_cart=")
		  .append(sbId.toString()+"|"+sbNum.toString()+"|"+sbSpec.toString());

		  JsonRequest.get(this, sb.toString(),new CartItemResponseHandler(this, this, CartItemResponce.class));
	}


	/**
	 * A null json shows the failure text and stops there. Otherwise the unpaid-order banner is
	 * updated first. If the order list is now empty, the content and pay bar are hidden and no
	 * price request is made.
	 */
	public void parseJson(JSONObject json,CartItemResponce data) {

		progressBar1.setVisibility(View.GONE);
		if(json==null){
			findViewById(R.id.tv_fail).setVisibility(View.VISIBLE);
			return;
		}else{
			findViewById(R.id.tv_fail).setVisibility(View.GONE);
			findViewById(R.id.scrollView1).setVisibility(View.VISIBLE);
			updateNoPay(data);
			if(MainApp.getAppInstance().getOrderList().isEmpty()){
				findViewById(R.id.layout_content).setVisibility(View.GONE);
				findViewById(R.id.layout_pay_bottom).setVisibility(View.GONE);
				return;
			}
			// The server invoice flag is adopted only while the app's isCheckBox is below 1, so
			// once it is set, later replies do not change it.
			if (MainApp.getAppInstance().isCheckBox<1) {
				try {
					if (!json.isNull("invoice")) {
						MainApp.getAppInstance().isCheckBox = json.getInt("invoice");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		// Item views are rebuilt only when parsing produced norms, but the price request runs in
		// either case.
		dgns = ParseJsonData.parseDataOrderGoods(data);
		if(dgns!=null)
		updateView();
		countAllPrice();
		}


	}
	/**
	 * Rebuilds every promotion row from dops and hides the section when dops is empty. A selected
	 * "together" entry forces every "crazyCoin" entry to unselected. Coupon and type "4"/"5"
	 * entries take their selection from enable being "1".
	 */
	void updatePromotion(){
		LinearLayout lay =(LinearLayout) findViewById(R.id.layout_promotion);
		if(dops.isEmpty())
			lay.setVisibility(View.GONE);
		else{
			lay.setVisibility(View.VISIBLE);

		if(android.os.Build.VERSION.SDK_INT >=11)
		findViewById(R.id.dotted_line).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		if(activityItemLayout==null)
			activityItemLayout = (LinearLayout) findViewById(R.id.layout_promotion2);
		activityItemLayout.removeAllViews();
		int size = dops.size();
		for (int i = 0; i < size; i++) {
			View layoutItem = View.inflate(this, R.layout.order_promotion_view, null);
			DataPromotion dp = dops.get(i);
			if(dp.activityId.equals("together")&&dp.isSele){
				for (int i1 = 0; i1 < size; i1++) {
					DataPromotion dp2 = dops.get(i1);
					if(dp2.activityId.equals("crazyCoin")){
						dp2.isSele = false;
					}
				}
			}
			if(dops.get(i).activityId.equals("coupon"))
				dops.get(i).isSele = dops.get(i).enable.equals("1");
			if(dops.get(i).type.equals("4")||dops.get(i).type.equals("5")){
				dops.get(i).isSele = dops.get(i).enable.equals("1");
			}
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			activityItemLayout.addView(layoutItem,lp);
			layoutItem.setTag(dops.get(i));

			View imglineView=layoutItem.findViewById(R.id.line);
			// The last row hides its divider. Any other row gets a 10dp left margin on its divider
			// when the next row belongs to a different group, which marks the group boundary.
			if(i==size-1){
				imglineView.setVisibility(View.INVISIBLE);
			}else{
				if(dops.get(i).group!=dops.get(i+1).group){
					RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)imglineView.getLayoutParams();
					params.leftMargin = Util.dip2px(this,10);
				}

			}
			updatePromotionItem(layoutItem);
		}
		}
	}


	/**
	 * Reads the DataPromotion from the row's tag, so the tag must be set before this runs, as
	 * updatePromotion does.
	 */
	void updatePromotionItem(View layoutItem){
		DataPromotion dop = (DataPromotion)layoutItem.getTag();
		TextView txtTitle=((TextView)layoutItem.findViewById(R.id.tit));
		final String titStr = dop.title;
		txtTitle.setText(Html.fromHtml(titStr));
		ImageView img =((ImageView)layoutItem.findViewById(R.id.img_icon));
		APIManager.loadUrlImageNoIcon(dop.icon, img);
		ImageView imgSele = ((ImageView)layoutItem.findViewById(R.id.img_sele));
		imgSele .setImageResource(dop.isSele ? R.drawable.order_select_press : R.drawable.order_select);
		if (dop.activityId.equals("coupon")) {

			layoutItem.setOnClickListener(new LegacyCouponClickListener(this, dop));

		}
		imgSele.setOnClickListener(new LegacyPromotionSelectClickListener(this, dop, imgSele));
		// Coupon and type "4"/"5" rows show the arrow. Other rows in group 0 hide it and return
		// before any detail listeners are attached. Non-coupon rows outside group 0 get listeners
		// on both the arrow and the title.
		if(dop.activityId.equals("coupon")||dop.type.equals("4")||dop.type.equals("5"))
		layoutItem.findViewById(R.id.img_click).setVisibility(View.VISIBLE);
		else
			if(dop.group==0){
				layoutItem.findViewById(R.id.img_click).setVisibility(View.INVISIBLE);
				return;
			}
		if (!dop.activityId.equals("coupon")) {

			layoutItem.findViewById(R.id.img_click).setOnClickListener(new LegacyPromotionClickListener(this, dop));
			layoutItem.findViewById(R.id.tit).setOnClickListener(new LegacyPromotionTapListener(this, dop));

		}

	}
	/**
	 * Uses request code COUPON (110); onActivityResult reads "couponCode" from the result and
	 * selects the row held in selectBtView.
	 */
	void sendCouponUrl(String url){
		Intent intent = new Intent(this,PromotionDetailActivity.class);
		intent .putExtra("PromotionDetailActivity_activeUrl", url);
		startActivityForResult(intent, COUPON);

	}
	/**
	 * Dispatches on type: "0" opens special goods with activityId as its id, "1" opens a detail
	 * page with activityId as the URL, "2" opens goods detail, "3" acts only on the coupon entry,
	 * and "4"/"5" open the discount picker. Any other type does nothing.
	 */
	void click(DataPromotion dp){
		if(dp.type.equals("0")){
			Intent intent = new Intent(this,SpecialGoodsActivity.class);
			intent .putExtra("fromType", getString(R.string.shopping_car));

			intent .putExtra("SpecialGoodsActivity_gsId", dp.activityId);
			intent .putExtra("SpecialGoodsActivity_title", dp.typeName);
			startActivity(intent);
		}else if(dp.type.equals("1")){
			Intent intent = new Intent(this,PromotionDetailActivity.class);
			intent .putExtra("PromotionDetailActivity_activeUrl", dp.activityId);
			startActivity(intent);
		}else if(dp.type.equals("2")){
			Intent intent = new Intent(this,GoodsDetailActivity.class);
			intent .putExtra("fromPage", "购物车");
			intent .putExtra("GoodsDetailActivity_gsId", dp.activityId);
			startActivity(intent);
		}else if(dp.type.equals("3")){
			if(dp.activityId.equals("coupon")){
				sendCouponUrl(dp.url);
			}

		}else if(dp.type.equals("4")||dp.type.equals("5")){

			choseDiscount(dp);
		}
	}
	/**
	 * Pushes a selection state to every cart item view whose goods id is paired with actId in
	 * gsActIds.
	 */
	void setSeleActivityId(boolean isSele, String actId){
		for (int i = 0; i < mLayout.getChildCount(); i++) {
			View v = mLayout.getChildAt(i);
			Object o = v.getTag();
			if (o instanceof CartItemView) {
					CartItemView civ = ((CartItemView) o);
				if(gsIdHasActId(actId, civ.item.gsId)){

					civ.updateIsSele(isSele);
				}
			}
		}
	}
	LinearLayout mLayout;
	View scrollView;
	View layoutContent;
	private float allPrice=0f;

	String strRemark;
	private String strInvoice="";
	private float totalPrice;
	private int allNum;
	boolean isShare=false;
	boolean isShareReturn=false;
	/**
	 * Returns early when there is no reply or no unpaid goods. Unpaid orders are shown only when
	 * the count is above 0 and the pay time is above 0, and the order-list listeners fire only
	 * when that result changes. Integer.valueOf throws NumberFormatException if the pay time is
	 * not numeric.
	 */
	void updateNoPay(CartItemResponce r){
		if(r==null||r.getNopayGoodsNum() == 0)
			return;
		if(r.getShareData()!=null)
		initShareData(r);

		int time = Integer.valueOf(r.getPayTime());
		boolean isNoPay = r.getNopayCount()>0 &&time>0;
		if(isNoPay!=MainApp.getAppInstance().hasNoPay){
			MainApp.getAppInstance().hasNoPay = isNoPay;
			MainApp.getAppInstance().triggerOnOrderListSizeChangeListener();
		}
		if(isNoPay){
			findViewById(R.id.layout_no).setVisibility(View.GONE);
			View lay = findViewById(R.id.layout_nopay);
			lay.setVisibility(View.VISIBLE);
			lay.setOnClickListener(new GoToOrderOrHideClickListener(this, lay));
			((TextView)findViewById(R.id.txt_title)).setText(String.format(getString(R.string.nopay_data), r.getNopayCount()));
			TextView txtTime = (TextView)findViewById(R.id.txt_tv);
			if(time>0)
			MainApp.getAppInstance().refreshLimitedPayTime(time,txtTime, new RefreshTimeCallback(this, txtTime));

			else
				timeEnd(txtTime);
		}else{
			findViewById(R.id.layout_nopay).setVisibility(View.GONE);
		}
	}
	/**
	 * Share state is taken from the reply only when the app has none yet, so the first reply wins.
	 */
	private void initShareData(CartItemResponce r) {
			if(MainApp.getAppInstance().shareState==null)
				MainApp.getAppInstance().setOtherPayShareState(r);

	}

	/**
	 * Ends the countdown: isGo is cleared, the timer text is replaced with a fixed label at 13dp,
	 * and order-list listeners are notified.
	 */
	void timeEnd(TextView txtTime){

		isGo = false;
		txtTime.setText("已结束");
		txtTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		MainApp.getAppInstance().triggerOnOrderListSizeChangeListener();
	}
	boolean isGo = true;

	/**
	 * Linear search by goods id that returns null when nothing matches; dgns must not be null,
	 * because iterating a null array throws NullPointerException.
	 */
	public DataGoodsNorms getDataGoodsNormsById(String goods_id){
		for (DataGoodsNorms dgn : dgns) {
			if(goods_id.equals(dgn.goods_id)){
				return dgn;
			}
		}
		return null;
	}


	@Override
	protected void onResume() {
		
		super.onResume();
		// After a direct payment was started, this opens the order page (tab 2) and finishes;
		// finish() does not return, so the refresh below still runs.
		if(isToWaitPay){
			UIHelper.toOrderActivity(this, 2, null);
			finish();
			
		}
		netData();
		hideLayout();


		// The address request is skipped while the empty view is shown.
		if(!isShowNo)
		getUseAddress();
	}

	boolean commitIsOk;
	/**
	 * type 0 pays now with the app's cur_pos; type 1 is the share-to-pay flow with pos as the
	 * chosen share target. getUrl already shows its own toasts for region and spec problems, so a
	 * null URL here returns silently, and a missing address returns with a toast.
	 */
	final void commitOrder(int type,int pos){
		
		progressDialog.setMessage(getString(R.string.create_ordering));
		String url = getUrl(type, pos);
		String remark = strRemark;
		RequestParams par = new RequestParams();

		par.add("invoice_title", strInvoice);
		par.add("remark", remark);
		if(TextUtils.isEmpty(url))
			return;
		if (adress_id==0) {
			Toast.makeText(this, getString(R.string.no_address), Toast.LENGTH_SHORT).show();
			return;
		}

		JsonRequest.post(this, url, par, new CommitOrderResponseHandler(this, this, AddResponce.class, progressDialog, type, pos));
	}
	/**
	 * Clears commitIsOk and returns null, which blocks the order, when the address starts with one
	 * of the three region strings, when totalPrice is effectively zero, or when any selected item
	 * still has specId -1.
	 */
	private String getUrl(int type, int pos){
		commitIsOk = false;
		String address = addressTv.getText().toString();
		if(address.startsWith(getString(R.string.Hong_Kong))||address.startsWith(getString(R.string.Aomen))||address.startsWith(getString(R.string.Taiwan))){
			Toast.makeText(this, getString(R.string.change_address), Toast.LENGTH_LONG).show();
			return null;
		}

		// totalPrice stays 0 until the first price reply reaches upatePrice, so submitting before
		// that returns null without a toast.
		if(totalPrice<0.0001){
			return null;
		}

		StringBuffer sbId = new StringBuffer();
		StringBuffer sbNum = new StringBuffer();
		StringBuffer sbSpec = new StringBuffer();
		StringBuffer sbAcId = new StringBuffer();
		StringBuffer sbNo = new StringBuffer();
		boolean tip = false;
		// Unlike netData, each list keeps a trailing comma, and only selected items are sent:
		// selected ids 11 and 13 give goods_id=11,13,.
		for (OrderItem orderItem : MainApp.getAppInstance().getOrderList()) {
			if(orderItem.isSele){
	 			sbId.append(orderItem.gsId);sbId.append(',');
	 			sbNum.append(orderItem.num);sbNum.append(',');
	 			sbSpec.append(orderItem.specId);sbSpec.append(',');
	 			if(orderItem.specId == -1) tip = true;
			}
		}
		if(tip){
			Toast.makeText(this, R.string.order_tipnosel, Toast.LENGTH_LONG).show();
			return null;
		}
		// Every promotion is sent, selected or not, paired with a 1/0 flag: coupon selected and
		// together not gives activity_id=coupon,together,&check=1,0,.
		for (DataPromotion dop : dops) {
			sbAcId.append(dop.activityId);sbAcId.append(',');
			sbNo.append(dop.isSele?'1':'0');sbNo.append(',');
		}
			String invoiceEnter;
		if (strRemark==null) {
			strRemark="";
		}
			invoiceEnter = "&is_invoice="+is_invoice;

		String url = JsonRequest.HOST
				+ "m=Order&a=add&address_id="
						+adress_id
				+ "&amount="+Util.floatTrans(totalPrice)
				+ "&goods_id=" + sbId.toString()
				+ "&num=" + sbNum.toString()
				+ "&spec_id=" + sbSpec.toString()
				+ "&activity_id=" + sbAcId.toString()
				+ "&check=" + sbNo.toString()
				+ invoiceEnter
				+ "&share_reward="+share_reward;
				// Only the first coupon entry is checked; its code is appended only if that entry
				// is selected.
				for (DataPromotion dop : dops) {

					if(dop.activityId.equals("coupon")){
						if(dop.isSele){
							url+="&coupon_code="+couponCode;
						}
						break;
					}
				}


				// Share-to-pay sends proxy_type as pos plus one (pos 0 gives proxy_type=1) and
				// fixes payment_id at 2; direct payment sends the app's cur_pos.
				if (type==1) {
					url+= "&proxy_type=" + (pos+1);
					url+= "&payment_id=" +2;
				}else{

					url+= "&payment_id=" + MainApp.getAppInstance().cur_pos;
				}
			        url+= "&share_count=";
		return url;
	}

	String couponCode;
	private static final int COUPON = 110;
	private String orderNum;
	private String orderPrice;
	private String proxyPayUrl;//第三方支付提交地址
	/**
	 * Removes the selected items and disables the buttons first. Type 1 with a proxy pay URL
	 * stores the order number, amount and pay time, opens the share dialog, then the success page,
	 * which finishes this screen. Otherwise isToWaitPay is set so onResume redirects, and the
	 * PayTools call matching cur_pos 1, 3 or 2 starts payment.
	 */
	final void successCreatOrder(int type, int pos ,AddResponce responce){
		UMLouDou.orderPageShow(getApplicationContext());
		AddResponce.AddData data = responce.getData();

		final String orderNo = data.getOrderNo();
		final String orderName = data.getOrderName();
		// Float.valueOf throws NumberFormatException if the amount string is not numeric.
		final float orderAmount = Float.valueOf(data.getOrderAmount());
		updateCommitUI();
		if (type==1) {
			if(!TextUtils.isEmpty(data.getProxyPayUrl())){
				orderNum =orderNo;
				orderPrice = data.getOrderAmount();
				// Integer.parseInt throws NumberFormatException if the pay time is missing or not
				// numeric.
				payTime = Integer.parseInt(data.getPayTime());

				proxyPayUrl = data.getProxyPayUrl();

				getOtherPayInfo(proxyPayUrl,pos);
				toOtherPaySuccess();
			}
		}else{
			isToWaitPay = true;
			if(MainApp.getAppInstance().cur_pos==1)
			PayTools.alipayClientPay(this, orderNo, progressDialog, getString(R.string.shopping_car), MainApp.getAppInstance().cur_pos);

			else if(MainApp.getAppInstance().cur_pos==3)
				PayTools.weixinPay(this, progressDialog, orderNo, orderName, orderAmount, getString(R.string.shopping_car), MainApp.getAppInstance().cur_pos);

			else if(MainApp.getAppInstance().cur_pos==2)

				PayTools.alipayWebPay(this, orderNo, getString(R.string.shopping_car), MainApp.getAppInstance().cur_pos);

		}
		// Set last, so onPause skips saveState and onDestroy clears the selected items.
		commitIsOk = true;
	}
	/**
	 * isCommit becomes false here and updateIsCommit greys both buttons, so a second submit is
	 * ignored until a price reply sets isCommit again.
	 */
	private void updateCommitUI(){

		isShare = true;
		deleOrderItem();
		updateView();
		isCommit = false;
		updateIsCommit();
	}
	/**
	 * Uses shareDialog, which is only assigned in otherPayInfo, so this needs that dialog to exist
	 * already; the formatted share text includes orderPrice, so that must be set first.
	 */
	private void getOtherPayInfo(String url,int pos) {
		DataGoods gs = new DataGoods();
		gs.gsImgSmallUrl = "http://static.mall.example/wapsite/default/images/logo.png";
		gs.share_title= getResources().getString(R.string.share_otherpay_title);
		gs.share_content=String.format(getString(R.string.share_otherpay_context),orderPrice);
		gs.proxyPayUrl=url;
		shareDialog.clickMethod(this, pos, gs, 0, 1);
	}

	/**
	 * Passes the stored order number, amount, proxy URL and pay time to the success page, then
	 * finishes this screen.
	 */
	private void toOtherPaySuccess() {
		Intent intent = new Intent(this, OtherPaySuccessActivity.class);
		intent.putExtra("order_no", orderNum);
		intent.putExtra("order_id", "");
		intent.putExtra("goods_id", "");
		intent.putExtra("goods_name", "");
		intent.putExtra("payamount", orderPrice);
		intent.putExtra("proxyPayUrl", proxyPayUrl);

		intent.putExtra("endTime", payTime);
		intent.putExtra("fromPage", "commitOrderPager");
		startActivity(intent);
		finish();
	}
	private int payTime;
	boolean isCommit = true;
	/**
	 * isSale equal to 1 enables both commit buttons. The text has the form all-flash=￥total. If
	 * floatTrans gives "100", "20" and "80", the string is "100-20=￥80" and the style span covers
	 * characters 3 to 6, which is "-20".
	 */
	void upatePrice(GoodsPriceResponce gpr){

		isCommit = gpr.getIsSale()==1;
		allPrice = (float) gpr.getGoodsPrice();
		allNum = gpr.getNum();
		totalPrice = (float) gpr.getTotalPrice();
		updateIsCommit();
		float flash = (float) gpr.getFlashPrice();
		((TextView) findViewById(R.id.txt_allnum)).setText(String.format(getString(R.string.cart_allnum), allNum));
		MainApp.getAppInstance().setAllprice(allPrice);
		String str = Util.floatTrans(allPrice)+"-"+Util.floatTrans(flash)+"="+"￥"+Util.floatTrans(totalPrice);
		
		Util.setTextSpan(this, (TextView) findViewById(R.id.txt_allprice), str, Util.floatTrans(allPrice).length(), 
				(Util.floatTrans(allPrice)+"-"+Util.floatTrans(flash)).length(), R.style.orderAllFlashNum);
		String str2 = getString(R.string.cart_free);
		// Styles the last two characters of the free-shipping string.
		Util.setTextSpan(this, (TextView) findViewById(R.id.txt_free), getString(R.string.cart_free), str2.length()-2, 
				str2.length(), R.style.orderAllFlashNum);
		
		
		String totalText = Util.floatTrans(totalPrice);
		String prices=String.format(getString(R.string.order_allPromotionPrice), totalText);
		SpannableString largeSpan = new SpannableString(prices);
		
		// If the formatted string ends with the total, the span covers the total plus the one
		// character before it; with total "80" in "...￥80", it covers "￥80".
		largeSpan.setSpan(new TextAppearanceSpan(this, R.style.orderAllPriceNum), 
				prices.length()-1-totalText.length(), prices.length(), 0);
		((TextView) findViewById(R.id.txt_allPromotionPrice)).setText(largeSpan);
	}

	/**
	 * Shared callback that each CartItemView built in updateView reports back through.
	 */
	CartItemView.ItemCallback cartcb = new OrderNewCartItemCallback(this);
	/**
	 * Sends only the selected items, all promotions with their 1/0 flags, user_cntl from
	 * isDiscontHand, and the coupon code when it is non-empty. The reply goes to
	 * GoodsPriceResponseHandler.
	 */
	void countAllPrice(){
		StringBuilder sbId = new StringBuilder();
		StringBuilder sbNum = new StringBuilder();
		StringBuilder sbSpec = new StringBuilder();
		StringBuilder sbAcId = new StringBuilder();
		StringBuilder sbNo = new StringBuilder();
		int count = MainApp.getAppInstance().getOrderList().size();
		for (int i = 0; i < count; i++) {
			OrderItem oi = MainApp.getAppInstance().getOrderList().get(i);
			if (oi.isSele) {

				sbId.append(oi.gsId);
				sbNum.append(oi.num);
				sbSpec.append(oi.specId);
				sbId.append(',');
				sbNum.append(',');
				sbSpec.append(',');
			}

		}

		for (DataPromotion dop : dops) {
			sbAcId.append(dop.activityId);
			sbAcId.append(',');
			sbNo.append(dop.isSele ? '1' : '0');
			sbNo.append(',');

		}
		StringBuffer sb = new StringBuffer();
		sb.append(JsonRequest.HOST)
		  .append("m=Cart")
		  .append("&a=goodsPrice")
		  .append("&goods_id=")
		  .append(sbId.toString())
		  .append("&num=")
		  .append(sbNum.toString())
		  .append("&spec_id=")
		  .append(sbSpec.toString())
		  .append("&user_id=")
		  .append(MainApp.getAppInstance().getUser_id())
		  .append("&activity_id=")
		  .append(sbAcId.toString())
		  .append("&user_cntl=")
		  .append(isDiscontHand)
		  .append("&check=").append(sbNo.toString());
		if(couponCode!=null&&couponCode.length()>0){
			sb.append("&coupon_code=")
			  .append(couponCode);
		}
		  JsonRequest.get(this, sb.toString(),new GoodsPriceResponseHandler(this, this, GoodsPriceResponce.class));
		// Reset right after sending, so a manual discount choice marks only the one price request
		// that follows discountBack.
		isDiscontHand="0";
	}
	
	/**
	 * A group-1 entry goes just before the first group-0 entry: groups [1,1,0,0] insert it at
	 * index 2. Entries of other groups, or a list without group 0, are appended.
	 */
	void addDops(DataPromotion dp){
		if(dp.group==1){
			for (int i = 0; i < dops.size(); i++) {
				if(dops.get(i).group==0){
					dops.add(i, dp);
					return;
				}
			}
		}
		
		dops.add(dp);
	}


	/*
	 * 获取列表中相同组、相同活动的活动，没有则返回null
	 */
	DataPromotion findGroupActId(int group, String actId,List<DataPromotion> dopsAll){
		for(DataPromotion dp2 :dopsAll){
			if (dp2.group == group && dp2.activityId.equals(actId))
				return dp2;
		}
		return null;
	}
	/**
	 * Same first-match search as findGroupActId, for an ArrayList argument.
	 */
	DataPromotion findGroupActIdInList(int group,String actId,ArrayList<DataPromotion> dopsAll){
		for(DataPromotion dp2 :dopsAll){
			if (dp2.group == group && dp2.activityId.equals(actId))
				return dp2;
		}
		return null;
	}
	/**
	 * Goods with no promotion are ignored. Unselecting an item always unselects its promotion.
	 * Selecting one selects the promotion only if every other item view with the same activity id
	 * is also selected: A and B share "x", B unselected, selecting A leaves "x" unchanged.
	 */
	void updateActIdBySele(OrderItem oi){
		String actId = getActIdByGoodsId(oi.gsId);
		if(actId==null)return;
		if(oi.isSele){//如果商品选中
			for (int i = 0; i < mLayout.getChildCount(); i++) {
				View v = mLayout.getChildAt(i);
				Object o = v.getTag();
				if (o instanceof CartItemView) {
					OrderItem oi2 = ((CartItemView) o).item;
					if(oi2==oi)
						continue;
					String actId2 = getActIdByGoodsId(oi2.gsId);
					if(actId2 == null) continue;
					if (actId.equals(actId2)&&!oi2.isSele) {
						return;
					}
				}
			}
			setActIdIsSele(actId,true);
		}else{//如果商品未选中
			setActIdIsSele(actId,false);
		}
	}
	
	/**
	 * Works on the rendered rows, so activityItemLayout must already be set by updatePromotion;
	 * every row with this activity id is updated.
	 */
	void setActIdIsSele(String actId,boolean isSele){
		int count = activityItemLayout.getChildCount();
		for (int j = 0; j < count; j++) {
			View view = activityItemLayout.getChildAt(j);
			DataPromotion dp = (DataPromotion) view.getTag();
			if(dp.activityId.equals(actId)){
				dp.isSele = isSele;
				ImageView imgSele=((ImageView)view.findViewById(R.id.img_sele));
				imgSele.setImageResource(isSele ? R.drawable.order_select_press : R.drawable.order_select);

			}
		}
	}
	
	/**
	 * Each view is added at index 0, so the list is shown in reverse order, with the last order
	 * item at the top.
	 */
	void updateView() {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mLayout.removeAllViews();
		for (OrderItem orderItem : MainApp.getAppInstance().getOrderList()) {
			CartItemView civ=new CartItemView(this, dgns, orderItem, cartcb);
			mLayout.addView(civ.view,0, lp);
		}
		updateIsCommit();
		updateIsVoice();
	}
	void updateIsCommit(){
		findViewById(R.id.tv_now_pay).setBackgroundResource(isCommit?R.drawable.color_red_selector:R.drawable.btn_not_comit_now);
		tvOtherPay.setBackgroundResource(isCommit?R.drawable.color_yellow_selector:R.drawable.btn_not_comit_other);
	}
	
	
	/**
	 * j is stepped back after each removal so the element that moves into the freed slot is still
	 * checked.
	 */
	private void deleOrderItem() {
		List<OrderItem> shopList = MainApp.getAppInstance().getOrderList();
		if (shopList != null) {
			for (int j = 0; j < shopList.size(); j++) {
				if(shopList.get(j).isSele){
					MainApp.getAppInstance().removeOrderItem(shopList.get(j));
					j--;
				}
			}
		}
		myOrderGsList = MainApp.getAppInstance().getOrderList();
	}
	
	/**
	 * Asks for confirmation; the confirm listener gets the item and its view, and cancel only
	 * dismisses the dialog.
	 */
	void showDialog(final View view,final OrderItem orderItem){
		final Dialog dialog = new CustomDialog(this, R.style.dialog);
		dialog.setContentView(R.layout.custom_dialog);
		((TextView)dialog.findViewById(R.id.txt_content)).setText(R.string.order_isdel);
		dialog.show();
		
		dialog.findViewById(R.id.btn_sure).setOnClickListener(new OrderItemRemoveClickListener(this, orderItem, view, dialog));
		dialog.findViewById(R.id.btn_cancel).setOnClickListener(new DismissDialogClickListener(this, dialog));
	}
	
	/**
	 * Removes the cached selection for every promotion before clearing the list, so no stale flags
	 * are restored later; updatePromotion then hides the section.
	 */
	void removeAllDopsIsSele(){
		for (DataPromotion dp : dops) {
			MainApp.getAppInstance().mCache.remove("activityid"+dp.activityId);
		}
		dops.clear();
		updatePromotion();

	}
	
	/**
	 * Runs after the item is gone from the order list. The promotion row is dropped, and its cache
	 * entry removed, only when no remaining item maps to the same activity id.
	 */
	void removeDopByOrderItem(OrderItem oi){


		String actId = getActIdByGoodsId(oi.gsId);
		if(actId==null)return;

		boolean isOtherActId = false;
		for (OrderItem oi2 : MainApp.getAppInstance().getOrderList()) {
			String actId2 = getActIdByGoodsId(oi2.gsId);
			if(actId2==null)
				continue;
			if (actId.equals(actId2)) {
				isOtherActId = true;
				break;
			}
		}
		if(!isOtherActId){

			Iterator<DataPromotion> it = dops.iterator();
			while (it.hasNext()) {
				DataPromotion dp = it.next();
				if (dp.activityId.equals(actId)) {
					it.remove();
					MainApp.getAppInstance().mCache.remove("activityid"+dp.activityId);
				}
			}
			updatePromotion();
		}
	}
	
	/**
	 * i is stepped back after each removeView so the next child is not skipped. An empty list
	 * hides the middle section and drops all promotions; otherwise prices are requested again. The
	 * invoice and remark prefs are reset in both cases.
	 */
	void removeAllSeleItem(){
		for (int i = 0; i < mLayout.getChildCount(); i++) {
			View view = mLayout.getChildAt(i);
			Object o = view.getTag();
			if (o instanceof CartItemView) {
				OrderItem oi = ((CartItemView)o).item;
				if(oi.isSele){
					MainApp.getAppInstance().removeOrderItem(oi);
					mLayout.removeView(view);
					i--;
					removeDopByOrderItem(oi);
				}
			}
		}
		if(mLayout.getChildCount()==0){
			findViewById(R.id.layout_middle).setVisibility(View.INVISIBLE);
			removeAllDopsIsSele();
		}else{
			countAllPrice();
		}
		SharedPreferences.Editor edit = init.edit();
		edit.putInt("invoice", 0);
		edit.putString("str_invoice", "");
		edit.putString("str_remark", "");
		edit.commit();
	}




	private SharedPreferences init;
	Handler mHandler = new Handler();


	private boolean isToWaitPay;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A coupon result stores the code, selects the row held in selectBtView, unselects any
		// selected "crazyCoin" row, pushes false to items linked to the coupon's activity, and
		// requests new prices.
		if(requestCode == COUPON&&resultCode== Activity.RESULT_OK){
			couponCode = data.getStringExtra("couponCode");
		DataPromotion dp = (DataPromotion)selectBtView.getTag();
		ImageView imgSele=((ImageView)selectBtView.findViewById(R.id.img_sele));
		dp.isSele = true;
		updateDopSelectStatus("crazyCoin");
		imgSele.setImageResource(R.drawable.order_select_press);
		setSeleActivityId(false,dp.activityId);
			countAllPrice();

		}else if(requestCode == 200&&resultCode == Activity.RESULT_OK){
			// The address screen returns consignee, address, phone and delivery time in that order
			// at indexes 0 to 3.
			if(data==null)return;
			String[] str = data.getStringArrayExtra("addressInfo");
			if(str!=null){
				consigneeTv.setText(str[0]);
				addressTv.setText(str[1]);
				phoneTv.setText(str[2]);
				dateTv.setText(str[3]);
			}
			findViewById(R.id.layout_addads).setVisibility(View.GONE);
			findViewById(R.id.layout_address).setVisibility(View.VISIBLE);
		}else if(requestCode == 300&&resultCode==Activity.RESULT_OK){
			if(data==null)return;
			Bundle extras = data.getExtras();
			if(extras!=null){
				// invoice_type 2 shows the invoice title, 1 shows the personal label, and anything
				// else shows the empty label; the remark row is revealed when any remark, invoice
				// text or invoice flag came back.
				int titleType=extras.getInt("invoice_type");
				if(!Util.isEmpty(extras.getString("remark"))||!Util.isEmpty(extras.getString("invoice"))
						||extras.getInt("is_invoice") == 1){
					findViewById(R.id.layout_remark).setVisibility(View.VISIBLE);
					findViewById(R.id.mark_name).setVisibility(View.GONE);
				}
				strRemark=extras.getString("remark");
				strInvoice=extras.getString("invoice");
				is_invoice=extras.getInt("is_invoice");
				commentsOnFormTv.setText(Util.isEmpty(strRemark) ? getString(R.string.bill_type_null) : strRemark);

				if (is_invoice ==1&&titleType==2) {
					receiptTv.setText(strInvoice);
				}else if (is_invoice ==1&&titleType==1) {
					receiptTv.setText(getString(R.string.bill_type_personal));
				}else{
					receiptTv.setText(getString(R.string.bill_type_null));
				}
			}


		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Unselects only the first selected row with this activity id, resets its image, pushes false
	 * to the linked items, and stops; if no such row is selected, nothing changes.
	 */
	final void updateDopSelectStatus(String activityId){
		int count = activityItemLayout.getChildCount();
		for (int j = 0; j < count; j++) {
			View view = activityItemLayout.getChildAt(j);
			DataPromotion dp = (DataPromotion) view.getTag();
			if(dp.activityId.equals(activityId)){
				if(dp.isSele){
					dp.isSele = !dp.isSele;
					((ImageView)view.findViewById(R.id.img_sele)).setImageResource(R.drawable.order_select);
					setSeleActivityId(false, dp.activityId);
					return;
				}
			}
		}
	}
	/**
	 * "1" after the user picks a discount in discountBack, sent once as user_cntl and then reset
	 * by countAllPrice.
	 */
	String isDiscontHand = "0";
	/**
	 * Requests only the first page of the user's address list; the reply goes to
	 * AddressListResponseHandler.
	 */
	private void getUseAddress() {
		StringBuffer strBuffer = new StringBuffer();
		strBuffer.append(APIManager.HTTPS)
				 .append("m=Safe&a=addrlist&nowpage=1");
		JsonRequest.get(this, strBuffer.toString(),	new AddressListResponseHandler(this, this, AddrlistResponce.class));
	}
	//判断地址列表
	final void successUserAddress(AddrlistResponce data){
		// A total of "0" shows the add-address row. Otherwise every entry marked default is
		// applied, so if several are marked the last one wins; with none marked, adress_id and the
		// texts keep their earlier values.
		if (data.getTotals().equals("0")) {
			findViewById(R.id.layout_address).setVisibility(View.GONE);
			findViewById(R.id.layout_addads).setVisibility(View.VISIBLE);

		} else {
			findViewById(R.id.layout_address).setVisibility(View.VISIBLE);
			findViewById(R.id.layout_addads).setVisibility(View.GONE);
			List<AddressData> arrayData = data.getData();
			for (int i = 0; i < arrayData.size(); i++) {
				AddressData item = arrayData.get(i);
				if (item.getDefaultAddress().equals("1")) {
					adress_id = Integer.parseInt(item.getAddressId());
					consigneeTv.setText(item.getConsignee());
					
					String cityText = item.getCityText();
					// An empty city is replaced with "" so the joined address has no gap text.
					if(Util.isEmpty(cityText)){
						cityText = "";
					}
					addressTv.setText(item.getProvinceText()+cityText+item.getDistrictText()+item.getAddress());
					phoneTv.setText(item.getMobile());
					dateTv.setText(item.getBestTime());
					((TextView) findViewById(R.id.txt_phone)).setText(item.getMobile());
				}
			}
		}
	}
	@Override
	protected void onPause() {
		// Dismisses the progress dialog so it is not left attached to a paused window.
		if(progressDialog!=null)
		progressDialog.dismiss();
		super.onPause();
		// After a successful commit, saving is left to onDestroy, which first removes the ordered
		// items.
		if(!commitIsOk)
			saveState();
	}
	Payment payMent;

	/**
	 * Falls back to a fixed default share-state array when none came from the server, then creates
	 * the share dialog that getOtherPayInfo later uses.
	 */
	private void otherPayInfo() {
		if(MainApp.getAppInstance().shareState==null)
		MainApp.getAppInstance().shareState = new int[]{1,3,6};

		DataGoods gs = new DataGoods();
		shareDialog = new ShareDialog(this,true,0,MainApp.getAppInstance().shareState,gs,null,1,new ShareDialogCallback(this));


	}
	/**
	 * Creates the bottom dialog once and reuses it, so its callback stays the same across
	 * openings.
	 */
	private void choseDiscount(DataPromotion dop){
		if(bottomDialog==null)
			bottomDialog=new BottomDialog(this,new BottomDialogCallback(this));
		bottomDialog.showDiscountDialog(dop);
	}
	private BottomDialog bottomDialog;


	/**
	 * For each type "4"/"5" promotion, the selection is reset and then set from its options: any
	 * selected option marks the entry selected and replaces its activityId with that option's
	 * couponId, and the last selected option wins. Prices are then requested with the manual flag.
	 */
	final void discountBack(){
		if(dops!=null){
			for (DataPromotion dop:dops) {
				if(dop.type.equals("4")||dop.type.equals("5")) {
					dop.isSele=false;
					List<DataPromotion.Option> options=dop.options;
					if(options!=null){
					for (DataPromotion.Option op :options ) {
						if(op.isSele){
							dop.activityId=op.couponId;
							dop.isSele=true;

						}
					}
					}
				}
			}
			isDiscontHand="1";
			countAllPrice();
				}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_no:
				MainApp.getAppInstance().goHome();
				break;
			case R.id.layout_addads:
				startActivityForResult(new Intent(OrderNewActivityOld.this, UserAddrDetailActivity.class), 200);
				break;
			case R.id.layout_address:
				Intent intent2=new Intent(this, UserAddrsActivity.class);
				intent2.putExtra("isOrder", true);
				startActivityForResult(intent2, 200);
				break;
			case R.id.mark_name:

				forwardTo();
				break;
			case R.id.layout_remark:

				forwardTo();
				break;
			case R.id.tv_other_pay:

				if(isCommit)
				otherPayInfo();
				break;
			case R.id.tv_now_pay:
				// The pay-now button does nothing while isCommit is false; with cur_pos 3 the
				// order is sent only when Util.isWXAppInstalledAndSupported passes.
				if (!isCommit) {
					return;
				}
				if(MainApp.getAppInstance().cur_pos==3&&!Util.isWXAppInstalledAndSupported(this, api))
					break;
				commitOrder(0, -1);
				break;
		default:
			break;
		}
	}
	View selectBtView;
	/**
	 * Requests the payment config at screen start; the reply goes to PaymentResponseHandler.
	 */
	private void getShareState(){
		StringBuffer sb = new StringBuffer();
		sb.append(JsonRequest.HOST).append("m=Other&a=payment");

		JsonRequest.get(this, sb.toString(), new PaymentResponseHandler(this, this, PaymentResponce.class));
	}

	/**
	 * "0" hides the share-to-pay button and "1" shows it; any other value leaves it as it is.
	 */
	final void showShare(String isOpen){
		if(isOpen.equals("0")){
		tvOtherPay.setVisibility(View.INVISIBLE);
		}else if(isOpen.equals("1")){
			tvOtherPay.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Sizes the window to the full screen width and to the screen height minus the top of the
	 * visible frame: 1920 pixels high with a visible top of 72 gives 1848.
	 */
	private void setParams(WindowManager.LayoutParams params) {

		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		Rect outrect= new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(outrect);
		int height=outrect.top;
		params.height = outMetrics.heightPixels-height;
		params.width = outMetrics.widthPixels;
	}
	//for discount
	Dialog goodDlg;


	/**
	 * Builds the bottom-anchored dialog only once; the title listener is set again and the
	 * discount list is cleared on every show.
	 */
	private void showDiscountDlg() {

			if (goodDlg == null) {
				goodDlg = new Dialog(this, R.style.dialog_choose_attr);
				goodDlg.setContentView(R.layout.discount_det_bg);
				setParams(goodDlg.getWindow().getAttributes());
				Window window = goodDlg.getWindow();
				window.setWindowAnimations(R.style.anim_pop_bottombar);
				window.setGravity(Gravity.BOTTOM);
				discountLayout = (LinearLayout) goodDlg.findViewById(R.id.linearLayout1);
				goodDlg.findViewById(R.id.button1).setOnClickListener(new DismissGoodDialogClickListener(this));

			}
			goodDlg.findViewById(R.id.textView1).setOnClickListener(new GoodDialogDismissClickListener(this));
			discountLayout.removeAllViews();

			goodDlg.show();

	}
}

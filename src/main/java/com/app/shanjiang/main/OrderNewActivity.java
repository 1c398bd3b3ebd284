/*
 * Runs the order-confirmation screen: it lists the selected cart items, shows promotions, address,
 * remark and invoice, asks the server for the price, and then creates the order and starts
 * payment. onResume calls netData for the cart and, while no address is chosen, getUseAddress; a
 * cart reply goes through parseJson, which rebuilds the item rows and calls countAllPrice, and a
 * price reply goes through upatePrice, which sets the totals and isCommit. The tv_now_pay button
 * calls commitOrder, which posts the URL built by getUrl; a created order then goes through
 * successCreatOrder. The item list lives in MainApp and is shared with other screens, while dops,
 * gsActIds, couponCode and the invoice fields hold this screen's state between requests.
 */
package com.app.shanjiang.main;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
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
import android.view.ViewGroup;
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
import com.app.shanjiang.bean.PayTypeResponce;
import com.app.shanjiang.controller.CartController;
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
import com.loopj.android.http.tools.RequestManager;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 提交订单界面
 */
public class OrderNewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * WeChat API handle; it is used only to check that WeChat is installed and supported before
     * pay type 3 is submitted.
     */
    IWXAPI api;

    private ProgressBar progressBar1;
    private CustomDialog progressDialog;
    /**
     * Goods price from the last price reply; a zero value disables both pay buttons in upatePrice.
     */
    private float allPrice = 0;
    private int allNum;
    /**
     * Amount the order is submitted with; getUrl refuses to build a URL when it is below 0.0001.
     */
    private float totalPrice;

    /**
     * Amount string of the created order, kept for the share text in getOtherPayInfo and the
     * payamount extra in toOtherPaySuccess.
     */
    private String orderPrice; //订单价格
    TextView tvOtherPay;
    TextView tvNowPay;
    LinearLayout mLayout;
    View scrollView;
    View selectBtView;

    // 提交订单时必须传递
    int is_invoice;
    /**
     * Promotion row container, looked up lazily in updatePromotion; it stays null until at least
     * one promotion has been drawn, and setActIdIsSele and updateDopSelectStatus read it.
     */
    LinearLayout activityItemLayout;
    private TextView consigneeTv;
    private TextView addressTv;
    private TextView phoneTv;
    private TextView dateTv;// 日期
    private TextView commentsOnFormTv; // 备注
    private TextView receiptTv;// 发票
    /**
     * Address id sent with the order; 0 means no address is chosen, which makes commitOrder refuse
     * to submit and makes onResume fetch the default address.
     */
    private int adress_id;
    private String strInvoice = "";// 发票抬头
    /**
     * Sent unchanged as the share_reward query value of every order URL.
     */
    private float share_reward;// 分享的金额
    String share_text;
    /**
     * Set to true once an order has been created (see updateCommitUI).
     */
    boolean isShare = false;
    boolean isShareReturn = false;
    String strRemark;// 备注

    View layoutContent;
    View layoutPayBottom;

    /**
     * Order number of a third-party (proxy) order, passed to OtherPaySuccessActivity.
     */
    private String orderNum;//订单号
    /**
     * When true, the next onResume opens the order list on tab 2 and finishes this screen; it is
     * set after a normal payment has been started.
     */
    private boolean isToWaitPay;//是否跳转到未完成为待付款

    private ShareDialog shareDialog;

    //防多次提交
    boolean commitIsOk;

    /**
     * Set when the empty-cart view has been shown; onResume then stops requesting the address.
     */
    boolean isShowNo;

    //是否是从回收站进入的
    boolean isRecyleBack;
    /**
     * Holds the payment rows and the separators between them.
     */
    private LinearLayout layoutPay;

    Payment payMent;
    /**
     * Pay type id that is sent as payment_id and decides the payment call in successCreatOrder: 1
     * is the Alipay client, 2 is the Alipay web page and 3 is WeChat.
     */
    int selectPayType = MainApp.getAppInstance().cur_pos;

    /**
     * Goods norms parsed from the last cart reply; getDataGoodsNormsById iterates it, so it must
     * be set before that method is called.
     */
    DataGoodsNorms[] dgns;

    /**
     * Promotions shown on the screen; their order fixes the order of the activity_id and check
     * lists in both the price and the order URLs, which the server pairs by position.
     */
    ArrayList<DataPromotion> dops = new ArrayList<>();
    List<DataPromotion> initDops = new ArrayList<>();
    /**
     * Order list as it stands after the selected items were removed on order creation.
     */
    ArrayList<OrderItem> myOrderGsList;

    /**
     * Request code for the coupon page; onActivityResult uses it to read back couponCode.
     */
    private static final int COUPON = 110;
    /**
     * Coupon code returned by the coupon page; it is sent with price requests whenever it is
     * non-empty.
     */
    String couponCode;
    /**
     * Goods-to-activity pairs searched linearly by gsIdHasActId and getActIdByGoodsId; when a
     * goods id appears more than once, the first pair wins.
     */
    ArrayList<GoodsActivity> gsActIds = new ArrayList<>();
    private int payTime;
    private String proxyPayUrl;
    /**
     * User preferences that hold the saved invoice choice ("invoice", "str_invoice",
     * "str_remark").
     */
    private SharedPreferences init;

    /**
     * Pairs one goods id with the activity id it belongs to.
     */
    class GoodsActivity {
        String gsId;
        String activityId;
    }

    /**
     * initView must run before initData, because initData uses progressBar1 and layoutPay, which
     * initView looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_view);
        initView();
        initData();
    }

    /**
     * Looks up the views and wires click handlers; the progress dialog is made non-cancellable so
     * the user can't dismiss it with back while a request is running.
     */
    private void initView() {
        findViewById(R.id.btn_back).setOnClickListener(this);
        progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
        progressDialog = CustomDialog.createDialog(this);
        progressDialog.setCancelable(false);
        tvOtherPay = (TextView) findViewById(R.id.tv_other_pay);
        tvOtherPay.setOnClickListener(this);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        mLayout = (LinearLayout) findViewById(R.id.linearLayout1);
        scrollView = findViewById(R.id.scrollView1);
        tvNowPay = (TextView) findViewById(R.id.tv_now_pay);
        layoutContent = findViewById(R.id.layout_content);
        layoutPayBottom = findViewById(R.id.layout_pay_bottom);
        layoutPay = (LinearLayout) findViewById(R.id.pay_layout);
        findViewById(R.id.layout_address).setOnClickListener(this);
        findViewById(R.id.layout_addads).setOnClickListener(this);
        findViewById(R.id.tv_now_pay).setOnClickListener(this);
        findViewById(R.id.mark_name).setOnClickListener(this);
        findViewById(R.id.layout_remark).setOnClickListener(this);
        consigneeTv = (TextView) findViewById(R.id.txt_consignee);
        addressTv = (TextView) findViewById(R.id.txt_address);
        phoneTv = (TextView) findViewById(R.id.txt_phone);
        dateTv = (TextView) findViewById(R.id.txt_date);
        commentsOnFormTv = (TextView) findViewById(R.id.txt_bz);
        receiptTv = (TextView) findViewById(R.id.txt_fp);
    }

    /**
     * Registers endReceiver, which onDestroy unregisters, so these two calls must stay paired over
     * the activity's life.
     */
    private void initData() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("EndOrderNewActivity");
        registerReceiver(endReceiver, filter);
        Intent intent = getIntent();
        // The top section is shown unless the caller passed OrderNewActivity_isShowNo; the spinner
        // shows only when there are items to load, and parseJson hides it when the cart reply
        // arrives.
        if (intent != null && !intent.getBooleanExtra("OrderNewActivity_isShowNo", false)) {
            findViewById(R.id.layout_top).setVisibility(View.VISIBLE);
            progressBar1.setVisibility(MainApp.getAppInstance().getOrderList().isEmpty() ? View.GONE : View.VISIBLE);
        }
        loadPaymentData();
        // setLayerType exists only from API 11, so older devices keep the default layer for the
        // dotted line.
        if (Build.VERSION.SDK_INT >= 11) {
            findViewById(R.id.dotted_line1).setLayerType(
                    View.LAYER_TYPE_SOFTWARE, null);
        }
        // MODE_MULTI_PROCESS exists from API 11; older devices get mode 0, which is MODE_PRIVATE.
        init = getSharedPreferences(Util.USER_PREFS, Build.VERSION.SDK_INT > 10 ? Context.MODE_MULTI_PROCESS : 0);
        CartController.getShareState(this, tvOtherPay);
    }

    /**
     * Draws the payment rows from MainApp's cached list; when that list is null it registers
     * PaymentDataListener and asks MainApp to reload the pay types, so the rows are drawn later
     * through that listener.
     */
    private void loadPaymentData() {
        List<PayTypeResponce.PayData> payDataList = MainApp.getAppInstance().getPaymentList();
        if (payDataList == null) {//重新load
            MainApp.getAppInstance().setPaymentDataObservable(new PaymentDataListener(this));
            MainApp.getAppInstance().getPayType();
        } else {
            addPaymentLayoutView(payDataList);
        }
    }

    /**
     * Rebuilds the payment rows, and a null or empty list leaves the section empty. The pay id
     * indexes both the descs array and the ids array as payId - 1, so ids must lie in 1..3. A
     * separator goes between rows only: with three types, the test count > index is true after
     * rows 1 and 2 (3 > 1, 3 > 2) and false after row 3.
     */
    final void addPaymentLayoutView(List<PayTypeResponce.PayData> data) {
        layoutPay.removeAllViews();
        if (data == null || data.isEmpty()) {
            return;
        }
        int[] ids = {R.drawable.det_share_zfb, R.drawable.det_share_zfb, R.drawable.det_share_wx};
        String[] descs = getResources().getStringArray(R.array.pay_descs);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Util.dip2px(this, 1));
        llp.setMargins(Util.dip2px(this, 11), 0, Util.dip2px(this, 11), 0);
        int count = data.size();
        int index = 0;
        for (PayTypeResponce.PayData pd : data) {
            View view = View.inflate(this, R.layout.pay_layout, null);
            // The whole row is tagged with its PayData for the click listener.
            view.setTag(pd);
            TextView tvName = (TextView) view.findViewById(R.id.pay_name_tv);
            TextView tvDesc = (TextView) view.findViewById(R.id.pay_desc_tv);
            ImageView ivLogo = (ImageView) view.findViewById(R.id.iv_pay);
            ImageView checkIv = (ImageView) view.findViewById(R.id.pay_check_btn);
            // The check image carries the pay id as an Integer; updatePayCheckStatus reads this
            // tag back.
            checkIv.setTag(pd.getPayId());
            // The row of the pay type that will be sent, selectPayType, is drawn as selected.
            if (pd.getPayId() == selectPayType) {
                checkIv.setImageResource(R.drawable.order_select_press);
            }
            index++;

            // Example: payId 3 takes descs[2] and the third drawable.
            int payId = pd.getPayId();
            tvDesc.setText(descs[payId - 1]);
            tvName.setText(pd.getPayName());
            ivLogo.setImageResource(ids[payId - 1]);

            view.setOnClickListener(new PayTypeClickListener(this));
            layoutPay.addView(view);
            if (count > index) {
                // 每个分隔线都需要单独的View
                View seperator = new View(this);
                seperator.setLayoutParams(llp);
                seperator.setBackgroundColor(Color.parseColor("#eaeaea"));
                layoutPay.addView(seperator);
            }
        }
    }

    /**
     * Marks the row whose check image tag equals payId as selected and clears all the others.
     * Separators are plain Views, not ViewGroups, so they are skipped. A row counts only when its
     * first child is an ImageView, so the check image must stay first in the pay_layout layout.
     */
    final void updatePayCheckStatus(int payId) {
        int count = layoutPay.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = layoutPay.getChildAt(i);
            if (view instanceof ViewGroup) {
                View child = ((ViewGroup) view).getChildAt(0);
                if (child instanceof ImageView) {
                    int payIdTmp = (Integer) child.getTag();
                    if (payIdTmp == payId) {
                        ((ImageView) child).setImageResource(R.drawable.order_select_press);
                    } else {
                        ((ImageView) child).setImageResource(R.drawable.order_select);
                    }
                }
            }
        }
    }


    /**
     * Shows the empty-cart view only when the order list is empty and there is no unpaid order,
     * and records this in isShowNo; otherwise the visible views are left as they are.
     */
    private void hideLayout(boolean isNoPay) {
        if (MainApp.getAppInstance().getOrderList().isEmpty() && !isNoPay) {//防止出现同时为空的现象
            isShowNo = true;
            findViewById(R.id.layout_no).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_no).setOnClickListener(this);
            findViewById(R.id.no_pay_bg).setVisibility(View.GONE);
        }
    }

    /**
     * Works out is_invoice. With no saved choice (pref 0), it becomes 1 only if every selected
     * item has the cache entry "invoicegsid"+gsId equal to "1", and the first selected item
     * without it sets 0 and returns; for example, items A ("1") and B (none) give 0, and no
     * selected items leaves 0. With a saved choice, it restores the remark and invoice text from
     * preferences and shows the remark row.
     */
    void updateIsVoice() {
        if(init.getInt("invoice",0) == 0){
            is_invoice = 0;
            for (int i = 0; i < mLayout.getChildCount(); i++) {
                Object obj = mLayout.getChildAt(i).getTag();
                if (obj instanceof CartItemView) {
                    OrderItem oi = ((CartItemView) obj).item;
                    if (!oi.isSele) {
                        continue;
                    }
                    String result = MainApp.getAppInstance().mCache.getAsString("invoicegsid" + oi.gsId);

                    if (!TextUtils.isEmpty(result) && result.equals("1")) {
                        is_invoice = 1;
                    } else {
                        is_invoice = 0;
                        return;
                    }
                }
            }
        }else{
            is_invoice = 1;
            findViewById(R.id.layout_remark).setVisibility(View.VISIBLE);
            findViewById(R.id.mark_name).setVisibility(View.GONE);
            strRemark = init.getString("str_remark","");
            strInvoice = init.getString("str_invoice","");
            commentsOnFormTv.setText(Util.isEmpty(strRemark) ? getString(R.string.bill_type_null) : strRemark);
            // is_invoice is always 1 in this branch, so only the saved type decides: 2 shows the
            // invoice title and 1 shows the personal label.
            if (is_invoice == 1 && init.getInt("invoice",0) == 2) {
                receiptTv.setText(strInvoice);
            } else if (is_invoice == 1 && init.getInt("invoice",0) == 1) {
                receiptTv.setText(getString(R.string.bill_type_personal));
            } else {
                receiptTv.setText(getString(R.string.bill_type_null));
            }
        }
    }


    /**
     * Recomputes is_invoice before opening RemarkActivity so that screen starts from the current
     * flag; its result comes back under request code 300.
     */
    void forwardTo() {
        updateIsVoice();
        Intent intent = new Intent(OrderNewActivity.this, RemarkActivity.class);
        intent.putExtra("remark", strRemark);
        intent.putExtra("invoice", strInvoice);
        intent.putExtra("is_invoice", is_invoice);

        startActivityForResult(intent, 300);
    }


    /**
     * True only when one pair matches both ids.
     */
    boolean gsIdHasActId(String activityId, String gsId) {
        boolean has = false;
        for (GoodsActivity ga : gsActIds) {
            if (gsId.equals(ga.gsId) && activityId.equals(ga.activityId)) {
                has = true;
                break;
            }
        }
        return has;
    }

    /**
     * Returns the activity of the first pair for this goods id, or null when it has none.
     */
    String getActIdByGoodsId(String goodsId) {
        String result = null;
        for (GoodsActivity ga : gsActIds) {

            if (goodsId.equals(ga.gsId)) {
                result = ga.activityId;
                break;
            }
        }
        return result;
    }

    /**
     * Requests the cart; OrderNewActivityCartHandler receives this activity along with the reply.
     */
    void netData() {
        JsonRequest.get(this, CartController.getRequestBagUrl(),
                new OrderNewActivityCartHandler(this, this, CartItemResponce.class));
    }

    /**
     * updateNoPay runs first so the unpaid-order banner and MainApp.hasNoPay are updated even when
     * the list is empty. With an empty list the content and the pay bar are hidden and no price is
     * requested; otherwise the rows are rebuilt only if the norms parse, but prices are requested
     * either way.
     */
    public void parseJson(CartItemResponce response) {
        progressBar1.setVisibility(View.GONE);
        findViewById(R.id.tv_fail).setVisibility(View.GONE);
        findViewById(R.id.scrollView1).setVisibility(View.VISIBLE);
        updateNoPay(response);
        if (MainApp.getAppInstance().getOrderList().isEmpty()) {
            findViewById(R.id.layout_content).setVisibility(View.GONE);
            findViewById(R.id.layout_pay_bottom).setVisibility(View.GONE);
        } else {
            dgns = ParseJsonData.parseDataOrderGoods(response);
            if (dgns != null) {
                updateView();
            }
            countAllPrice();
        }
    }


    /**
     * Rebuilds the promotion rows from dops and hides the section when there are none.
     */
    void updatePromotion() {
        LinearLayout promotionLayout = (LinearLayout) this.findViewById(R.id.layout_promotion);
        if (dops.isEmpty()) { //无优惠
            promotionLayout.setVisibility(View.GONE);
        } else {
            promotionLayout.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= 11) {
                this.findViewById(R.id.dotted_line).setLayerType(
                        View.LAYER_TYPE_SOFTWARE, null);
            }
            if (activityItemLayout == null) {
                activityItemLayout = (LinearLayout) this.findViewById(R.id.layout_promotion2);
            }
            activityItemLayout.removeAllViews();
            int count = dops.size();
            for (int i = 0; i < count; i++) {
                View activityItem = View.inflate(this, R.layout.order_promotion_view, null);
                // Each rebuild resets the selection from the server's enable flag ("1" means
                // selected), so local toggles that were not sent are lost on a redraw.
                dops.get(i).isSele = dops.get(i).enable.equals("1");
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                activityItemLayout.addView(activityItem, params);
                activityItem.setTag(dops.get(i));
                View line = activityItem.findViewById(R.id.line);

                // The last row's divider is hidden, and a divider where the group changes gets a
                // 10dp left margin; for groups [0,0,1], row 0 keeps its divider, row 1 gets the
                // margin and row 2's divider is hidden.
                if (i == count - 1) {
                    line.setVisibility(View.INVISIBLE);
                } else {
                    if (dops.get(i).group != dops.get(i + 1).group) {
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) line.getLayoutParams();
                        lp.leftMargin = Util.dip2px(this, 10);
                    }
                }
                updatePromotionItem(activityItem);
            }
        }
    }

    /**
     * Binds one promotion row from the DataPromotion in its tag. A coupon row becomes clickable as
     * a whole, and every row's check image toggles selection.
     */
    void updatePromotionItem(View activityItem) {
        DataPromotion dop = (DataPromotion) activityItem.getTag();
        TextView tit = (TextView) activityItem.findViewById(R.id.tit);
        // Promotion titles are HTML and are rendered through Html.fromHtml.
        tit.setText(Html.fromHtml(dop.title));
        ImageView imgIcon = (ImageView) activityItem.findViewById(R.id.img_icon);
        APIManager.loadUrlImageNoIcon(dop.icon, imgIcon);
        ImageView imgSele = (ImageView) activityItem.findViewById(R.id.img_sele);
        imgSele.setImageResource(dop.isSele ? R.drawable.order_select_press
                : R.drawable.order_select);
        if (dop.activityId.equals("coupon")) {//优惠券的点击事件
            activityItem.setOnClickListener(new CouponClickListener(this, dop));
        }
        imgSele.setOnClickListener(new PromotionSelectClickListener(this, dop, imgSele));
        // The arrow is shown for the coupon and for types 4 and 5. Any other row in group 0 hides
        // it and returns before the arrow and title listeners are set, while rows in other groups
        // keep the layout's arrow visibility and get those listeners.
        if (dop.activityId.equals("coupon") || dop.type.equals("4") || dop.type.equals("5")) {
            activityItem.findViewById(R.id.img_click).setVisibility(View.VISIBLE);
        } else {
            if (dop.group == 0) {
                activityItem.findViewById(R.id.img_click).setVisibility(View.INVISIBLE);
                return;
            }
        }
        // Coupon rows never get arrow or title listeners; their taps go through
        // CouponClickListener instead.
        if (!dop.activityId.equals("coupon")) {
            activityItem.findViewById(R.id.img_click).setOnClickListener(new PromotionClickListener(this, dop));
            activityItem.findViewById(R.id.tit).setOnClickListener(new PromotionInfoClickListener(this, dop));
        }
    }


    /**
     * Opens the coupon page for a result; onActivityResult then reads the row from selectBtView,
     * so that field must already point at the coupon row.
     */
    void sendCouponUrl(String url) {
        Intent intent = new Intent(this, PromotionDetailActivity.class);
        intent.putExtra("PromotionDetailActivity_activeUrl", url);
        startActivityForResult(intent, COUPON);
    }

    /**
     * Dispatches on the promotion type string, and activityId means something different for each:
     * the special's id for "0", a page URL for "1" and a goods id for "2". Type "3" acts only for
     * the coupon entry, types "4" and "5" open the discount chooser, and any other type does
     * nothing.
     */
    void click(DataPromotion dop) {
        if (dop.type.equals("0")) {//专场活动
            Intent intent = new Intent(this, SpecialGoodsActivity.class);
            intent.putExtra("fromType", getString(R.string.shopping_car));
            intent.putExtra("SpecialGoodsActivity_gsId", dop.activityId);
            intent.putExtra("SpecialGoodsActivity_title", dop.typeName);
            startActivity(intent);
        } else if (dop.type.equals("1")) {//h5活动
            Intent intent = new Intent(this, PromotionDetailActivity.class);
            intent.putExtra("PromotionDetailActivity_activeUrl", dop.activityId);
            startActivity(intent);
        } else if (dop.type.equals("2")) {//商品详细
            Intent intent = new Intent(this, GoodsDetailActivity.class);
            intent.putExtra("fromPage", "购物车");
            intent.putExtra("GoodsDetailActivity_gsId", dop.activityId);
            startActivity(intent);
        } else if (dop.type.equals("3")) {//优惠券
            if (dop.activityId.equals("coupon")) {
                sendCouponUrl(dop.url);
            }
        } else if (dop.type.equals("4") || dop.type.equals("5")) {
            choseDiscount(dop);
        }
    }

    /**
     * Sets the selection of every cart row whose goods is paired with activityId in gsActIds.
     */
    void setSeleActivityId(boolean isSele, String activityId) {
        for (int i = 0; i < mLayout.getChildCount(); i++) {
            View view = mLayout.getChildAt(i);
            Object obj = view.getTag();
            if (obj instanceof CartItemView) {//购物车商品
                CartItemView civ = (CartItemView) obj;
                if (gsIdHasActId(activityId, civ.item.gsId)) {
                    civ.updateIsSele(isSele);
                }
            }
        }
    }

    /**
     * A null reply changes nothing. With no unpaid goods, only the empty-cart check runs;
     * otherwise the unpaid banner is shown only when both the unpaid count and the pay time are
     * positive. For example, a count of 2 with pay time 0 hides the banner and the background.
     */
    void updateNoPay(CartItemResponce response) {
        if (response == null) {
            return;
        }
        if (response.getNopayGoodsNum() == 0) {//未支付商品为0
            hideLayout(false);
        } else {
            if (response.getShareData() != null) {
                initShareData(response);
            }
            int nopayCount = response.getNopayCount();
            // getPayTime is a string; Integer.valueOf throws NumberFormatException when it is not
            // a number. This local shadows the payTime field.
            int payTime = Integer.valueOf(response.getPayTime());
            boolean isNoPay = nopayCount > 0 && payTime > 0;
            // MainApp's flag is written, and its listeners notified, only when the state changes,
            // so repeated replies don't fire extra notifications.
            boolean isChange = isNoPay != MainApp.getAppInstance().hasNoPay;
            if (isChange) {//更改标志位
                MainApp.getAppInstance().hasNoPay = isNoPay;
                MainApp.getAppInstance().triggerOnOrderListSizeChangeListener();
            }
            hideLayout(isNoPay);
            if (!isNoPay) {
                findViewById(R.id.layout_nopay).setVisibility(View.GONE);
                findViewById(R.id.no_pay_bg).setVisibility(View.GONE);
            } else {
                if (MainApp.getAppInstance().getOrderList().isEmpty()) {
                    findViewById(R.id.no_pay_bg).setVisibility(View.VISIBLE);
                }
                View layoutNopay = findViewById(R.id.layout_nopay);
                layoutNopay.setVisibility(View.VISIBLE);
                layoutNopay.setOnClickListener(new NoPayClickListener(this, layoutNopay));
                TextView txtTitle = (TextView) findViewById(R.id.txt_title);
                txtTitle.setText(String.format(getString(R.string.nopay_data), nopayCount));
                TextView txtTV = (TextView) findViewById(R.id.txt_tv);
                if (payTime > 0) {
                    // MainApp runs the countdown into txtTV and reports back through
                    // LimitedPayTimeListener.
                    MainApp.getAppInstance().refreshLimitedPayTime(payTime, txtTV, new LimitedPayTimeListener(this, txtTV));
                } else {
                    timeEnd(txtTV);
                }
            }
        }
    }


    /**
     * @param response
     * @Title: initShareData
     * @Description: 从CartItemResponce获得分享信息
     * @return: void 返回类型
     */
    private void initShareData(CartItemResponce response) {
        // Share state is taken from the first reply that carries it; later replies don't replace
        // it.
        if (MainApp.getAppInstance().shareState == null) {
            MainApp.getAppInstance().setOtherPayShareState(response);
        }
    }

    /**
     * Marks the unpaid countdown as over: it clears isGo, shows the ended text at 13dp and
     * notifies MainApp's order-list listeners.
     */
    void timeEnd(TextView txtTV) {
        isGo = false;
        txtTV.setText("已结束");
        txtTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);

        MainApp.getAppInstance().triggerOnOrderListSizeChangeListener();
    }


    /**
     * Linear search by goods id that returns null when nothing matches; dgns must have been set by
     * a cart reply first.
     */
    public DataGoodsNorms getDataGoodsNormsById(String gsId) {
        for (DataGoodsNorms dgn : dgns) {
            if (gsId.equals(dgn.goods_id)) {
                return dgn;
            }
        }
        return null;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // finish() only schedules closing, so the cart request below still runs on this pass.
        if (isToWaitPay) {
            UIHelper.toOrderActivity(this, 2, null);
            finish();
        }
        netData();
        // The address is not requested once the empty-cart view is shown, nor once one is chosen.
        if (!isShowNo && adress_id == 0) {
            getUseAddress();
        }
    }


    /**
     * @Description: 提交订单
     * @Title: commitOrder
     * @return: void 返回类型
     */
    final void commitOrder(int type, int payType) {
        // Only the message is set here; the dialog is handed to CommitOrderCallback.
        progressDialog.setMessage(getString(R.string.create_ordering));
        // getUrl returns null after any failed check, having already shown its own toast where
        // there is one; it also resets commitIsOk.
        String url = getUrl(type, payType);
        String invoiceTitle = strInvoice;
        // Read after getUrl, which turns a null strRemark into "", so the remark param is never
        // null when a request is posted.
        String remark = strRemark;
        RequestParams params = new RequestParams();
        // Invoice title and remark go in the POST body, while every other order field travels in
        // the URL query.
        params.add("invoice_title", invoiceTitle);
        params.add("remark", remark);
        if (!TextUtils.isEmpty(url)) {
            // The address check comes after the URL is built, so the other validation toasts take
            // precedence over the missing-address one.
            if (adress_id == 0) {
                Toast.makeText(OrderNewActivity.this, getString(R.string.no_address), Toast.LENGTH_SHORT).show();
            } else {
                // type and payType are handed to CommitOrderCallback, matching the parameters
                // successCreatOrder takes.
                RequestManager.getInstance(this).
                        post(this, url, params,
                                new CommitOrderCallback(this, this, AddResponce.class, progressDialog, type, payType));
            }
        }
    }

    /**
     * Enables both pay buttons; it is cleared when the goods price is zero and after an order is
     * created.
     */
    boolean isCommit = true;
    /**
     * Cleared by timeEnd when the unpaid countdown runs out.
     */
    boolean isGo = true;
    int lastDiff;

    /**
     * Builds the order-creation URL, or returns null when the address starts with the Hong_Kong,
     * Aomen or Taiwan text, the total is zero, or a selected item has no spec.
     */
    private String getUrl(int type, int payType) {
        commitIsOk = false;
        boolean isLeave = false;
        if (addressTv.getText().toString().startsWith(getString(R.string.Hong_Kong))
                || addressTv.getText().toString().startsWith(getString(R.string.Aomen))
                || addressTv.getText().toString().startsWith(getString(R.string.Taiwan))) {
            isLeave = true;
        }
        if (isLeave) {
            Toast.makeText(this, getString(R.string.change_address), Toast.LENGTH_LONG).show();
            return null;
        }
        // Treats a total below 0.0001 as zero and returns null without a toast.
        if (totalPrice < 0.0001) {
            return null;
        }
        // Each list keeps a trailing comma. Example: goods 12 ×2 with spec 5 and goods 34 ×1 with
        // spec 7 give goods_id=12,34, num=2,1, spec_id=5,7,.
        StringBuffer sbgsIds = new StringBuffer();
        StringBuffer sbNums = new StringBuffer();
        StringBuffer sbSpecIds = new StringBuffer();
        boolean tip = false;
        StringBuffer sbActids = new StringBuffer();
        StringBuffer sbActChecks = new StringBuffer();
        for (OrderItem oi : MainApp.getAppInstance().getOrderList()) {
            if (!oi.isSele) {
                continue;
            }
            sbgsIds.append(oi.gsId).append(',');
            sbNums.append(oi.num).append(',');
            sbSpecIds.append(oi.specId).append(',');
            // A selected item with specId -1 blocks the order and shows the order_tipnosel toast.
            if (oi.specId == -1) {
                tip = true;
            }
        }
        if (tip) {
            Toast.makeText(this, R.string.order_tipnosel, Toast.LENGTH_LONG).show();
            return null;
        }
        // Every promotion is sent, selected or not; check carries 1 or 0 at the same position as
        // its activity id.
        for (DataPromotion dp : dops) {
            sbActids.append(dp.activityId).append(',');
            sbActChecks.append(dp.isSele ? '1' : '0').append(',');
        }
        if (strRemark == null) {
            strRemark = "";
        }
        String strIs_invoice = "";

        // 发票
        strIs_invoice = "&is_invoice=" + is_invoice;

        String url = JsonRequest.HOST + "m=Order&a=add"
                + "&address_id="
                + adress_id + "&amount="
                + Util.floatTrans(totalPrice)
                + "&goods_id="
                + sbgsIds.toString() + "&num="
                + sbNums.toString() + "&spec_id="
                + sbSpecIds.toString() + "&activity_id="
                + sbActids.toString() + "&check="
                + sbActChecks.toString()
                + strIs_invoice+
                "&share_reward="+ share_reward;

        // coupon_code is added only when the coupon promotion is selected, and the search stops at
        // the first coupon entry.
        if (dops != null && !dops.isEmpty()) {
            for (DataPromotion dp : dops) {
                if (dp.activityId.equals("coupon")) {
                    if (dp.isSele) {
                        url = url + "&coupon_code=" + couponCode;
                    }
                    break;
                }
            }
        }
        // type 1 sends proxy_type as payType + 1 with payment_id 2, so payType 0 gives
        // proxy_type=1&payment_id=2; otherwise selectPayType is sent, so WeChat gives
        // payment_id=3.
        url = type == 1 ? url + "&proxy_type=" + (payType + 1)
                + "&payment_id=" + 2 : url + "&payment_id=" + selectPayType;
        // share_count is always sent with an empty value.
        url = url + "&share_count=";

        return url;
    }

    /**
     * 成功创建订单
     *
     * @param payType
     * @Title: successCreatOrder
     * @Description: 回调
     * @param: @param response
     * @return: void 返回类型
     */
    final void successCreatOrder(final int type, int payType, final AddResponce response) {
        // Takes the created order; Float.valueOf throws when the amount is not a number.
        UMLouDou.orderPageShow(getApplicationContext());
        AddResponce.AddData order = response.getData(); // 订单对象
        final String orderNo = order.getOrderNo(); // 订单号
        String name = order.getOrderName(); // 订单名称
        final float orderPrice = Float.valueOf(order.getOrderAmount()); // 实际支付价格
        // Clears the submitted items and disables the buttons before any payment starts, so a
        // second tap can't resubmit the same items.
        updateCommitUI();
        if (type == 1) {//第三方支付
            if (!TextUtils.isEmpty(order.getProxyPayUrl())) {// 第三方支付
                orderNum = orderNo;
                // The orderPrice field must be set before getOtherPayInfo, which formats it into
                // the share text.
                this.orderPrice = order.getOrderAmount();
                payTime = Integer.parseInt(order.getPayTime());
                proxyPayUrl = order.getProxyPayUrl();
                // Uses shareDialog, which only otherPayInfo creates, so that must have run before
                // a type-1 order succeeds.
                getOtherPayInfo(proxyPayUrl, payType);
                // This call finishes the activity.
                toOtherPaySuccess();
            }
        } else {//正常支付
            isToWaitPay = true;//成功后关闭页面转到待付款
            // The pay type chosen here is selectPayType, not the payType argument; an id other
            // than 1, 2 or 3 starts no payment.
            if (selectPayType == 1) {
                PayTools.alipayClientPay(this, orderNo, progressDialog,
                        getString(R.string.shopping_car), selectPayType);
            } else if (selectPayType == 3) {
                PayTools.weixinPay(this, progressDialog, orderNo, name, orderPrice,
                        getString(R.string.shopping_car), selectPayType);
            } else if (selectPayType == 2) {
                PayTools.alipayWebPay(this, orderNo, getString(R.string.shopping_car), selectPayType);
            }
        }
        commitIsOk = true;
    }

    //订单创建成功后更新界面
    private void updateCommitUI() {
        // Runs after an order is created: it removes the selected items, redraws the list and
        // shows zero totals.
        isShare = true;
        deleOrderItem();
        updateView();
        MainApp.getAppInstance().setAllprice(0);
        MainApp.getAppInstance().setAllPrice((TextView) this.findViewById(R.id.txt_allprice), 0, 0);
        String strallPromotionPrice = Util.floatTrans(0);
        String allPromotionPrice = String.format(getString(R.string.order_allPromotionPrice), strallPromotionPrice);
        SpannableString spanAllPromotionPrice = new SpannableString(allPromotionPrice);
        // The span starts one character before the amount; with a 10-character text and a
        // 4-character amount it covers indices 5 to 10.
        spanAllPromotionPrice.setSpan(new TextAppearanceSpan(this, R.style.orderAllPriceNum), allPromotionPrice.length() - 1 - strallPromotionPrice.length(), allPromotionPrice.length(), 0);
        ((TextView) this.findViewById(R.id.txt_allPromotionPrice)).setText(spanAllPromotionPrice);
        // Turns off isCommit so updateIsCommit draws both pay buttons as disabled.
        isCommit = false;
        updateIsCommit();
    }

    /*
     * 第三方代付的分享内容
     */
    private void getOtherPayInfo(String proxyPayUrl, int fanxian) {
        // Fills the share content for a proxy order, with the orderPrice field formatted into the
        // text, and passes fanxian through to clickMethod as its second argument.
        DataGoods dg = new DataGoods();
        dg.gsImgSmallUrl = "http://static.shop.example/wapsite/default/images/logo.png";
        dg.share_title = this.getResources().getString(
                R.string.share_otherpay_title);
        dg.share_content = String.format(
                getString(R.string.share_otherpay_context), orderPrice);

        dg.proxyPayUrl = proxyPayUrl;

        shareDialog.clickMethod(this, fanxian, dg, 0, 1);
    }


    /**
     * Applies a price reply. isCommit follows the goods price: zero disables both pay buttons, and
     * any other value enables them.
     */
    void upatePrice(GoodsPriceResponce responce) {

        allPrice = (float) responce.getGoodsPrice();
        allNum = responce.getNum();
        totalPrice = (float) responce.getTotalPrice();
        float discount = (float) responce.getFlashPrice();
        if (allPrice == 0) {
            isCommit = false;
        } else {
            isCommit = true;
        }

        updateVoice(responce);

        updateIsCommit();
        ((TextView) this.findViewById(R.id.txt_allnum))
                .setText(String.format(
                        this.getString(R.string.cart_allnum), allNum));

        MainApp.getAppInstance().setAllprice(allPrice);

        // If floatTrans gives "100.00" and "20.00", the text is "100.00-20.00=￥80.00" and the
        // styled span runs from 6 to 12, covering "-20.00".
        StringBuilder sb = new StringBuilder();
        sb.append(Util.floatTrans(allPrice)).append("-")
                .append(Util.floatTrans(discount)).append("=").append("￥")
                .append(Util.floatTrans(totalPrice));

        Util.setTextSpan(this, (TextView) this.findViewById(R.id.txt_allprice),
                sb.toString(), Util.floatTrans(allPrice).length(),
                Util.floatTrans(allPrice).length()
                        + 1
                        + Util.floatTrans(discount)
                        .length(),
                R.style.orderAllFlashNum);

        // Styles the last two characters of the cart_free text.
        Util.setTextSpan(this, (TextView) this.findViewById(R.id.txt_free),
                getString(R.string.cart_free),
                getString(R.string.cart_free).length() - 2,
                getString(R.string.cart_free).length(), R.style.orderAllFlashNum);


        String strallPromotionPrice = Util.floatTrans(totalPrice);
        String allPromotionPrice = String.format(getString(R.string.order_allPromotionPrice), strallPromotionPrice);
        SpannableString spanAllPromotionPrice = new SpannableString(allPromotionPrice);
        // Same span rule as in updateCommitUI: the amount plus the one character before it.
        spanAllPromotionPrice.setSpan(new TextAppearanceSpan(this, R.style.orderAllPriceNum), allPromotionPrice.length() - 1 - strallPromotionPrice.length(), allPromotionPrice.length(), 0);
        ((TextView) this.findViewById(R.id.txt_allPromotionPrice)).setText(spanAllPromotionPrice);
    }

    /**
     * Takes the server's invoice value only while MainApp.isCheckBox is below 1; after that the
     * stored value is kept.
     */
    void updateVoice(GoodsPriceResponce responce) {
        if (MainApp.getAppInstance().isCheckBox < 1)
            MainApp.getAppInstance().isCheckBox = responce.getInvoice();
    }


    /**
     * Requests prices for the selected items and all promotions, in the same list format as
     * getUrl; GoodsPriceCallback receives the reply.
     */
    void countAllPrice() {
        StringBuilder sbIds = new StringBuilder();
        StringBuilder sbNum = new StringBuilder();
        StringBuilder sbSpecId = new StringBuilder();
        StringBuilder sbActids = new StringBuilder();
        StringBuilder sbActChecks = new StringBuilder();
        int size = MainApp.getAppInstance().getOrderList().size();
        for (int i = 0; i < size; i++) {
            OrderItem oi = MainApp.getAppInstance().getOrderList().get(i);
            if (oi.isSele) {
                sbIds.append(oi.gsId);
                sbNum.append(oi.num);
                sbSpecId.append(oi.specId);
                sbIds.append(',');
                sbNum.append(',');
                sbSpecId.append(',');
            }
        }
        for (DataPromotion dp : dops) {
            sbActids.append(dp.activityId);
            sbActids.append(',');
            sbActChecks.append(dp.isSele ? '1' : '0');
            sbActChecks.append(',');
        }
        StringBuffer sbUrl = new StringBuffer();
        sbUrl.append(JsonRequest.HOST).append("m=Cart")
                .append("&a=goodsPrice")
                .append("&goods_id=")
                .append(sbIds.toString())
                .append("&num=")
                .append(sbNum.toString())
                .append("&spec_id=")
                .append(sbSpecId.toString())
                .append("&user_id=")
                .append(MainApp.getAppInstance().getUser_id())
                .append("&activity_id=")
                .append(sbActids.toString())
                .append("&user_cntl=")
                .append(isDiscontHand)
                .append("&check=")
                .append(sbActChecks.toString());
        // A null or empty coupon code is left out of the query.
        if (couponCode != null && couponCode.length() > 0) {
            sbUrl.append("&coupon_code=").append(couponCode);
        }
        JsonRequest.get(this, sbUrl.toString(),
                new GoodsPriceCallback(this, this, GoodsPriceResponce.class));
        // user_cntl reports "1" only on the first request after discountBack; it is reset as soon
        // as this request is sent.
        isDiscontHand = "0";
    }

    /**
     * Clears isCorrelation when a deselected item belongs to an activity; nothing here sets it
     * back to true.
     */
    void updateActIdBySele(OrderItem oi) {
        if (getActIdByGoodsId(oi.gsId) != null && !oi.isSele) {
            isCorrelation = false;
        }
    }

    /**
     * Sets the selection and check image of every promotion row with this id; activityItemLayout
     * must already exist, which needs a prior updatePromotion with promotions.
     */
    void setActIdIsSele(String activityId, boolean isSele) {
        int count = activityItemLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = activityItemLayout.getChildAt(i);
            DataPromotion dop = (DataPromotion) view.getTag();
            if (dop.activityId.equals(activityId)) {
                dop.isSele = isSele;
                ImageView imgSele = (ImageView) view.findViewById(R.id.img_sele);
                imgSele.setImageResource(isSele ? R.drawable.order_select_press
                        : R.drawable.order_select);
            }
        }
    }

    /**
     * @Title: updateIsCommit
     * @Description: 更改按钮的颜色
     * @return: void 返回类型
     */
    void updateIsCommit() {
        // Picks the background drawables for both buttons; the text is white when disabled and
        // dark red when enabled.
        int resid = isCommit ? R.drawable.color_red_selector
                : R.drawable.btn_not_comit_now;
        this.findViewById(R.id.tv_now_pay).setBackgroundResource(resid);
        tvOtherPay.setBackgroundResource(isCommit ? R.drawable.other_pay_red_selector
                : R.drawable.btn_not_comit_other);
        if (!isCommit) {
            ((TextView) this.findViewById(R.id.tv_now_pay)).setTextColor(Color.parseColor("#ffffff"));
            tvOtherPay.setTextColor(Color.parseColor("#ffffff"));
        } else {
            ((TextView) this.findViewById(R.id.tv_now_pay)).setTextColor(Color.parseColor("#3b0303"));
            tvOtherPay.setTextColor(Color.parseColor("#3b0303"));
        }
    }


    boolean isFirst = true;
    boolean canSele = true;

    /**
     * Removes every selected item from MainApp's list. The i-- re-checks the slot the next item
     * moved into, which assumes removeOrderItem shrinks this same list; for [A sel, B sel, C], A
     * goes, i returns to 0, then B is checked.
     */
    private void deleOrderItem() {
        List<OrderItem> data = MainApp.getAppInstance().getOrderList();
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).isSele) {
                    MainApp.getAppInstance().removeOrderItem(data.get(i));
                    i--;
                }
            }
        }
        myOrderGsList = MainApp.getAppInstance().getOrderList();
    }

    /**
     * One callback instance is shared by every item row.
     */
    CartItemView.ItemCallback cartcb = new CartItemCallback(this);


    void updateView() {
        // The rows are built from MainApp's list, and each CartItemView looks up its norms in
        // dgns.
        List<OrderItem> data = MainApp.getAppInstance().getOrderList();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLayout.removeAllViews();
        for (OrderItem i : data) {
            CartItemView aView = new CartItemView(this,
                    dgns, i, cartcb);
            // Each view is inserted at position 0, so items appear in reverse list order. An item
            // whose goods the cart reply has no norms for gets no view, and no row.
            if (aView.view != null) {
                mLayout.addView(aView.view, 0, lp);
            }
        }
        // The buttons and the invoice flag are refreshed after the rebuild, because updateIsVoice
        // reads the tags of the new rows.
        updateIsCommit();
        updateIsVoice();
    }


    /**
     * Asks for confirmation before deleting an item; DeleteConfirmListener gets the item, its row
     * and the dialog so it can remove all three.
     */
    void showDialog(final View aView, final OrderItem item) {
        final Dialog dlg = new CustomDialog(OrderNewActivity.this, R.style.dialog);
        dlg.setContentView(R.layout.custom_dialog);
        TextView content = (TextView) dlg.findViewById(R.id.txt_content);
        content.setText(R.string.order_isdel);
        dlg.show();
        dlg.findViewById(R.id.btn_sure).setOnClickListener(new DeleteConfirmListener(this, item, aView, dlg));
        dlg.findViewById(R.id.btn_cancel).setOnClickListener(new DialogCancelListener(this, dlg));
    }


    /**
     * Drops every promotion's cached "activityid" entry, empties dops, and redraws, which hides
     * the section.
     */
    void removeAllDopsIsSele() {
        for (DataPromotion dp : dops) {
            MainApp.getAppInstance().mCache.remove("activityid" + dp.activityId);
        }
        dops.clear();
        updatePromotion();
    }


    /**
     * Deletes a promotion once no remaining item belongs to its activity. The item must already be
     * out of MainApp's list, or it would count itself; for example, if A and B share activity X
     * and only A is removed, B keeps X.
     */
    void removeDopByOrderItem(OrderItem oi) {
        String gsActId = getActIdByGoodsId(oi.gsId);
        if (gsActId != null) {
            boolean has = false;
            for (OrderItem oi2 : MainApp.getAppInstance().getOrderList()) {
                String actId = getActIdByGoodsId(oi2.gsId);
                if (actId != null && gsActId.equals(actId)) {
                    has = true;
                    break;
                }
            }
            if (!has) {
                Iterator<DataPromotion> iterator = dops.iterator();
                while (iterator.hasNext()) {
                    DataPromotion dp = iterator.next();
                    if (dp.activityId.equals(gsActId)) {
                        iterator.remove();
                        MainApp.getAppInstance().mCache.remove("activityid" + dp.activityId);
                    }
                }
                updatePromotion();
            }
        }

    }

    /**
     * Deletes every selected row and its order item; the i-- keeps the loop on the row that slid
     * into the removed slot.
     */
    void removeAllSeleItem() {
        for (int i = 0; i < mLayout.getChildCount(); i++) {
            View view = mLayout.getChildAt(i);
            Object obj = view.getTag();
            if (obj instanceof CartItemView) {
                OrderItem oi = ((CartItemView) obj).item;
                if (oi.isSele) {
                    MainApp.getAppInstance().removeOrderItem(oi);
                    mLayout.removeView(view);
                    i--;
                    // Runs after removeOrderItem, so the check for other items of the same
                    // activity only sees what remains.
                    removeDopByOrderItem(oi);
                }
            }
        }
        // An empty screen hides the middle section and drops all promotions; otherwise prices are
        // requested again.
        if (mLayout.getChildCount() == 0) {
            findViewById(R.id.layout_middle).setVisibility(View.INVISIBLE);
            removeAllDopsIsSele();
        } else {
            countAllPrice();
        }
        // The saved invoice and remark choice is cleared on every bulk delete; commit writes it
        // synchronously.
        SharedPreferences.Editor editor = init.edit();
        editor.putInt("invoice",0);
        editor.putString("str_invoice", "");
        editor.putString("str_remark", "");
        editor.commit();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Handles three results: COUPON for the coupon code, 200 for an address and 300 for the remark
     * and invoice.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == COUPON && resultCode == RESULT_OK) {
            // data is assumed non-null on RESULT_OK here, and selectBtView must be the coupon row.
            couponCode = data.getStringExtra("couponCode");
            DataPromotion dop = (DataPromotion) selectBtView.getTag();
            ImageView imgSele = (ImageView) selectBtView.findViewById(R.id.img_sele);
            dop.isSele = true;
            imgSele.setImageResource(R.drawable.order_select_press);
            // Deselects the cart rows tied to the coupon's activity, then prices everything again.
            setSeleActivityId(false, dop.activityId);
            countAllPrice();
        } else if (requestCode == 200 && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            // Expected order: consignee, address, phone, best time and address id; the id must
            // parse as an int.
            String[] addressInfo = data.getStringArrayExtra("addressInfo");
            if (addressInfo != null) {
                consigneeTv.setText(addressInfo[0]);
                addressTv.setText(addressInfo[1]);
                phoneTv.setText(addressInfo[2]);
                dateTv.setText(addressInfo[3]);
                adress_id = Integer.parseInt(addressInfo[4]);
            }
            findViewById(R.id.layout_addads).setVisibility(View.GONE);
            findViewById(R.id.layout_address).setVisibility(View.VISIBLE);
        } else if (requestCode == 300 && resultCode == RESULT_OK) {
            if (data == null) return;
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // The remark row is shown when any of remark, invoice or the invoice flag is set;
                // otherwise the current visibility stays.
                if (!Util.isEmpty(bundle.getString("remark"))
                        || !Util.isEmpty(bundle.getString("invoice")) || bundle.getInt("is_invoice") == 1) {
                    findViewById(R.id.layout_remark).setVisibility(View.VISIBLE);
                    findViewById(R.id.mark_name).setVisibility(View.GONE);
                }
                strRemark = bundle.getString("remark");
                strInvoice = bundle.getString("invoice");
                is_invoice = bundle.getInt("is_invoice");
                // getInt returns 0 for a missing key; 2 shows the title, 1 shows personal, and
                // anything else shows none.
                int invoice_type = bundle.getInt("invoice_type");

                commentsOnFormTv.setText(Util.isEmpty(strRemark) ? getString(R.string.bill_type_null)
                        : strRemark);
                if (is_invoice == 1 && invoice_type == 2) {
                    receiptTv.setText(strInvoice);
                } else if (is_invoice == 1 && invoice_type == 1) {
                    receiptTv.setText(getString(R.string.bill_type_personal));
                } else {
                    receiptTv.setText(getString(R.string.bill_type_null));
                }
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Clears only the first selected row with this id, then deselects the cart rows tied to that
     * activity.
     */
    private void updateDopSelectStatus(String activityId) {
        int count = activityItemLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = activityItemLayout.getChildAt(i);
            DataPromotion dop = (DataPromotion) view.getTag();
            if (dop.activityId.equals(activityId) && dop.isSele) {
                dop.isSele = !dop.isSele;
                ImageView imgSele = (ImageView) view.findViewById(R.id.img_sele);
                imgSele.setImageResource(R.drawable.order_select);
                setSeleActivityId(false, dop.activityId);
                break;
            }
        }
    }

    /**
     * 请求获得用户的地址信息
     *
     * @Title: getUseAddress
     * @return: void 返回类型
     */
    private void getUseAddress() {
        // Requests the first page of the address list; AddressListCallback receives the reply.
        StringBuffer result = new StringBuffer();
        result.append(APIManager.HTTPS).append("m=Safe&").append("a=addrlist&nowpage=1");
        JsonRequest.get(this, result.toString(),
                new AddressListCallback(this, this, AddrlistResponce.class));
    }

    /**
     * 回调函数，解析地址
     *
     * @param response
     * @Title: successUserAddress
     * @return: void 返回类型
     */
    final void successUserAddress(AddrlistResponce response) {
        // With no addresses, the add-address prompt is shown instead of the address block.
        if (response.getTotals().equals("0")) {
            findViewById(R.id.layout_address).setVisibility(View.GONE);
            findViewById(R.id.layout_addads).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.layout_address).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_addads).setVisibility(View.GONE);
            List<AddressData> datas = response.getData();
            // Every entry marked default "1" is applied in turn, so the last one wins; with none
            // marked, the block is shown with its previous text and adress_id is unchanged.
            for (int i = 0; i < datas.size(); i++) {
                AddressData data = datas.get(i);
                if (data.getDefaultAddress().equals("1")) {
                    adress_id = Integer.parseInt(data.getAddressId());
                    consigneeTv.setText(data.getConsignee());
                    String city = data.getCityText();
                    // An empty city is left out of the joined address.
                    if (Util.isEmpty(city)) {
                        city = "";
                    }
                    addressTv.setText(data.getProvinceText() + city + data.getDistrictText() + data.getAddress());
                    phoneTv.setText(data.getMobile());
                    dateTv.setText(data.getBestTime());
                    ((TextView) findViewById(R.id.txt_phone)).setText(data.getMobile());
                }
            }
        }
    }


    @Override
    protected void onPause() {
        // The dialog is dismissed before pausing, since it is tied to this activity's window.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onPause();
        // Runs on every pause, including when the address or remark screens open on top of this
        // one.
        MainApp.getAppInstance().resetOrderListSelect();
    }

    /**
     * @Description: 第三方支付的分享
     * @Title: otherPayInfo
     * @return: void 返回类型
     */
    private void otherPayInfo() {
        // Uses share channels {1, 3, 6} only when none were loaded, then builds a new ShareDialog
        // on each tap.
        if (MainApp.getAppInstance().shareState == null) {
            MainApp.getAppInstance().shareState = new int[]{1, 3, 6};
        }
        DataGoods dg = new DataGoods();
        shareDialog = new ShareDialog(this, true, 0,
                MainApp.getAppInstance().shareState, dg, null, 1, new OtherPayShareCallback(this));
    }


    private void toOtherPaySuccess() {
        // The order and goods ids are sent empty; finish() closes this screen so back doesn't
        // return to the submitted order.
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
                Intent intentAddads = new Intent(this, UserAddrDetailActivity.class);
                startActivityForResult(intentAddads, 200);
                break;
            case R.id.layout_address:
                Intent intent = new Intent(this, UserAddrsActivity.class);
                intent.putExtra("isOrder", true);
                startActivityForResult(intent, 200);
                break;
            case R.id.mark_name://备注
                forwardTo();
                break;
            case R.id.layout_remark://备注点击
                forwardTo();
                break;
            case R.id.tv_other_pay:
                // A disabled button does nothing; the tap only opens the share dialog.
                if (isCommit)
                    otherPayInfo();//分享
                break;
            case R.id.tv_now_pay:
                if (isCommit) {
                    // With WeChat selected, a missing or unsupported WeChat app stops the submit
                    // before any request.
                    if (selectPayType == 3 && !Util.isWXAppInstalledAndSupported(this, api)) {//微信需要判断
                        return;
                    }
                    // A normal order: type 0, with payType unused.
                    commitOrder(0, -1);
                }
                break;
        }
    }

    Handler mHandler = new Handler();
    /**
     * Registered in initData for the "EndOrderNewActivity" action and unregistered in onDestroy.
     */
    BroadcastReceiver endReceiver = new EndOrderReceiver(this);

    @Override
    protected void onDestroy() {
        // Must match the registerReceiver call in initData.
        unregisterReceiver(endReceiver);
        super.onDestroy();
    }

    @Override
    protected void clearData() {
        // Drops references to the parsed norms and the dialogs.
        dgns = null;
        progressDialog = null;
        payMent = null;
        shareDialog = null;
    }

    /**
     * Sizes a window to the full width and to the screen height minus the status bar, whose height
     * is the top of the visible frame; for example, 1920 − 72 = 1848 pixels.
     */
    private void setParams(WindowManager.LayoutParams lp) {
        DisplayMetrics d = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(d);
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        lp.height = d.heightPixels - statusBarHeight;
        lp.width = d.widthPixels;
    }

    Dialog goodDlg;

    /**
     * The dialog, its layout reference and its button listener are created once; the text listener
     * is set again and the list cleared on every show.
     */
    private void showDiscountDlg() {
        if (goodDlg == null) {
            goodDlg = new Dialog(this, R.style.dialog_choose_attr);
            goodDlg.setContentView(R.layout.discount_det_bg);
            WindowManager.LayoutParams lp = goodDlg.getWindow().getAttributes();
            setParams(lp);
            Window window = goodDlg.getWindow();
            window.setWindowAnimations(R.style.anim_pop_bottombar);
            window.setGravity(Gravity.BOTTOM);
            discountLayout = (LinearLayout) goodDlg.findViewById(R.id.linearLayout1);
            goodDlg.findViewById(R.id.button1).setOnClickListener(new DiscountButtonListener(this));
        }
        goodDlg.findViewById(R.id.textView1).setOnClickListener(new DiscountTextListener(this));

        discountLayout.removeAllViews();
        goodDlg.show();
    }

    private LinearLayout discountLayout;

    private BottomDialog bottomDialog;

    /**
     * Builds the bottom dialog once and reuses it for each discount promotion.
     */
    private void choseDiscount(DataPromotion dop) {
        if (bottomDialog == null) {
            bottomDialog = new BottomDialog(this, new DiscountSelectedListener(this));
        }
        bottomDialog.showDiscountDialog(dop);
    }

    /**
     * "1" or "0", sent as user_cntl by countAllPrice.
     */
    String isDiscontHand = "0";
    /**
     * Cleared by updateActIdBySele.
     */
    boolean isCorrelation = true;

    /**
     * 选择完优惠券的回调
     */
    final void discountBack() {
        // For each type 4 or 5 promotion, it first clears the selection, then takes the couponId
        // of a selected option as its activityId; with several selected options the last one wins,
        // and with none the promotion stays unselected. Then it prices again with user_cntl=1.
        if (dops != null) {
            for (DataPromotion dp2 : dops) {
                if (dp2.type.equals("4") || dp2.type.equals("5")) {
                    dp2.isSele = false;
                    List<DataPromotion.Option> options = dp2.options;
                    if (options != null) {
                        for (DataPromotion.Option opt : options) {
                            if (opt.isSele) {//重新复制
                                dp2.activityId = opt.couponId;
                                dp2.isSele = true;
                            }
                        }
                    }
                }
            }
            isDiscontHand = "1";
            countAllPrice();
        }
    }

}

/*
 * Shows a promotion list screen with an optional header for the user's wealth, sign-in state and
 * stock actions, and fills it from paged JSON results. handlerLoader ends the pull-to-refresh or
 * load-more gesture, or hands off to an external callback. It then updates the sale counter and
 * wealth header, except on load-more. Finally it appends the parsed items to goods, the list
 * behind GoodsAdapter. Items with a non-zero viewType are followed by a hidden copy of type "3".
 * Clicks read the DataSpeciallist stored as each row's view tag by bindItem and open the linked
 * page through CommJumpPage.
 */
package com.app.shanjiang.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.shanjiang.R;
import com.app.shanjiang.adapter.ImageLoaderAdapter;
import com.app.shanjiang.bean.SharesResponce;
import com.app.shanjiang.bean.Wealth;
import com.app.shanjiang.data.DataSpeciallist;
import com.app.shanjiang.data.JumpPageData;
import com.app.shanjiang.data.ParseJsonData;
import com.app.shanjiang.main.frame.ImageLoaderFragment;
import com.app.shanjiang.net.APIManager;
import com.app.shanjiang.net.JsonRequest;
import com.app.shanjiang.tool.CommJumpPage;
import com.app.shanjiang.tool.Util;
import com.app.shanjiang.util.SharedSetting;
import com.app.shanjiang.view.NoticeView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推广公用类
 *
 */
public class SpecialListFragment extends ImageLoaderFragment {

    public static final int REG = 0x1000;
    public static final int GET_FLASH = 0x1001;

    /**
     * Static, so the last "style" value read on a first page is shared by every instance and read
     * by GoodsAdapter.updateView; it starts at 1, which gives transparent rows.
     */
    static int hasStyle = 1;
    protected String url;
    protected boolean hasBanner = true;
    protected TextView myWealthTv;
    protected TextView wealthHintTv;
    protected NoticeView newsView;
    protected NoticeView logoutNewsView;
    protected ImageView sharesSignIv;
    protected View logoutLayout;
    protected View myWealthLayout;
    protected View stockActionLayout;
    protected List<String> newNoticeData;
    protected BaseAdapter mAdapter;
    protected int layoutId;
    /**
     * Banner height in pixels, fixed once in onCreate from the screen width.
     */
    protected int banerHeight;
    private Button regBtn;
    /**
     * When set, it receives the sale counter from every response that is not a load-more.
     */
    IUpdateSaleNum updateImpl;

    /**
     * The time argument is in milliseconds; handlerLoader converts the server's minute value
     * before calling.
     */
    public interface IUpdateSaleNum {
        void updateSaleNum(boolean visibility, String saleNum, String saleText, long time);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int screenWidth = MainApp.getAppInstance().getScreenWidth();
        // Banner height is 0.37361112 of the screen width, so a 1080 px wide screen gives 403 px.
        banerHeight = (int) (screenWidth * 0.37361112f);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation; it must be detached from its old
        // parent before it can be returned again, as a view may have only one parent.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(layoutId, container, false);
            // The first page is requested only on the first inflation, and only when hasShow is
            // set.
            if (hasShow) {
                loadBigPage();
            }
        }
        return view;
    }

    /**
     * Backing list for GoodsAdapter; handlerLoader only appends to it.
     */
    private List<DataSpeciallist> goods = new ArrayList<DataSpeciallist>();

    protected void handlerLoader(JSONObject jsonObject, CallBackExternal callBackExternal) {
        // Copied before headOrFoot is reset below, so the later checks still know whether this
        // response answered a pull-up load.
        int _headOrFoot = headOrFoot;
        if (callBackExternal == null) {
            // 1: pull down refresh, 2: pull up load more
            if (headOrFoot == 1) {
                mPullToRefreshView.onHeaderRefreshComplete();
            } else if (headOrFoot == 2) {
                scrollEndLoad();
            }
            // Clears the gesture state so that the next response is not treated as a refresh or
            // load-more again.
            headOrFoot = 0;
        } else {
            // With an external callback the pull-to-refresh view is left alone and headOrFoot is
            // not reset.
            callBackExternal.callBack(0);
        }
        DataSpeciallist[] speciallists = null;
        if (jsonObject != null) {
            speciallists = ParseJsonData.parseDataSpeciallist(jsonObject);
            try {
                if (!jsonObject.isNull("totals"))
                    totalNum = jsonObject.getInt("totals");
                // Skipped on load-more (2). saleNumTime is in minutes: a value of 5 gives 60 *
                // 1000 * 5 = 300000 ms. A missing key throws JSONException, which skips the
                // remaining steps of this try block, but the parsed list is still added below.
                if (updateImpl != null && 2 != _headOrFoot) {
                    updateImpl.updateSaleNum(jsonObject.getString("saleNumAndroidStatus").equals("1"),
                            jsonObject.getString("saleNum")
                            , jsonObject.getString("saleNumText"),
                            60 * 1000 * jsonObject.getInt("saleNumTime"));
                }
                // The wealth header is refreshed only from first-page or refresh responses.
                if (2 != _headOrFoot)
                    jsonCallBack(jsonObject);
                // Only a first-page response may change the row background style.
                if (nowpage == 1) {
                    if (!jsonObject.isNull("style"))
                        hasStyle = jsonObject.getInt("style");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // An empty or unparsable page returns nowhere here; control falls through to restore
            // nowpage to lastnowpage, so the page counter does not advance when there is nothing
            // more to load.
            if (speciallists != null && speciallists.length > 0) {
                if (nowpage == 1)
                    imagerLoaderAdapter.clear();
                for (DataSpeciallist speciallist : speciallists) {
                    // Any non-"0" viewType item is added twice: first as itself, then as a copy
                    // with viewType "3" that carries the same link and share fields. Type 3 rows
                    // are laid out but hidden in initView, so they take up a grid slot without
                    // showing.
                    if (speciallist.viewType != null && !speciallist.viewType.equals("0")) {
                        goods.add(speciallist);
                        DataSpeciallist speciallist2 = new DataSpeciallist();
                        speciallist2.viewType = "3";
                        speciallist2.type = speciallist.type;
                        speciallist2.activeUrl = speciallist.activeUrl;
                        speciallist2.spId = speciallist.spId;
                        speciallist2.spTitle = speciallist.spTitle;
                        speciallist2.imgUrl = speciallist.imgUrl;
                        speciallist2.topImg = speciallist.topImg;
                        speciallist2.share_content = speciallist.share_content;
                        speciallist2.share_title = speciallist.share_title;
                        speciallist2.linkId = speciallist.linkId;
                        goods.add(speciallist2);
                    } else {
                        goods.add(speciallist);
                    }
                }
                // Refreshes the list after the new rows are in goods.
                imagerLoaderAdapter.notifyDataSetChanged();
                return;
            }
        }
        //没有更多了
        nowpage = lastnowpage;
    }

    public void jsonCallBack(JSONObject jsonObject) {
        // Subclasses may override this to read more fields; by default it only refreshes the
        // wealth text.
        updateWealth(ParseJsonData.parseDataWealth(jsonObject));
    }

    protected void updateWealth(Wealth wealth) {
        if (wealth != null) {
            String my_wealth = wealth.getMyWealth();
            // An empty or null wealth value keeps both the shown text and the stored value
            // unchanged.
            if (null != my_wealth && !"".equals(my_wealth)) {
                myWealthTv.setText(getMyWealthTextSequence(my_wealth));
                SharedSetting.setMyWealth(getActivity(), my_wealth);
            }
        }
    }

    protected CharSequence getMyWealthTextSequence(String wealth) {
        // The formatted resource string is expected to contain "元". Everything before it is styled
        // large and red, and everything from it to the end is styled small and dark.
        String text = String.format(getResources().getString(R.string.str_my_wealth), wealth);
        SpannableStringBuilder builder;
        // 设置样式（首字母和其尾部文字大小和颜色）
        if (null != text && !"".equals(text)) {
            builder = new SpannableStringBuilder(text);
            int yuan_index = text.indexOf("元");
            //第一个参数是字体大小，第二个参数如果不为真，就把第一个参数当作像素,否则立即当作DP
            //AbsoluteSizeSpan一般用于一个TextView中的多种字体
            //该类用于设置某段字符的字体大小
            builder.setSpan(new AbsoluteSizeSpan(36, true), 0, yuan_index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //ForeColorSpan : 用于设置某段字符的前景色（在MS的说明中称为Foreground),与它相关的类还有BackgroundColorSpan，底色也称为背景色
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#f9444b")), 0, yuan_index,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            // 16 - 5 gives 11 dp for the text from "元" onward.
            builder.setSpan(new AbsoluteSizeSpan((16 - 5), true), yuan_index, text.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#3b0303")), yuan_index, text.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            builder = new SpannableStringBuilder();
        }
        return builder;
    }

    /**
     * 设置首字母和其尾部文字大小和颜色
     */
    protected CharSequence getTextSequence(String text) {
        SpannableStringBuilder builder;
        if (null != text && !"".equals(text)) {
            builder = new SpannableStringBuilder(text);
            // Expects the text to contain "元", "*" and "(" in that order. For "10元*2(x)", "元" is
            // at 2, "*" at 3 and "(" at 5. Spans are 0–2 at 22 dp, 2–4 at 12 dp, 4–5 at 22 dp and
            // 5–end at 12 dp.
            int yuan_index = text.indexOf("元");
            int star_index = text.indexOf("*");
            int new_line_index = text.indexOf("(");

            builder.setSpan(new AbsoluteSizeSpan(22, true), 0, yuan_index,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new AbsoluteSizeSpan((12), true), yuan_index, star_index + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new AbsoluteSizeSpan(22, true), star_index + 1, new_line_index,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new AbsoluteSizeSpan((12), true), new_line_index, text.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            builder = new SpannableStringBuilder();
        }
        return builder;

    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        // The item comes from the row's tag, set in bindItem, not from position. Rows without a
        // linkId do nothing when tapped.
        DataSpeciallist dataSpeciallist = (DataSpeciallist) view.getTag();
        if (dataSpeciallist == null || dataSpeciallist.linkId == null || dataSpeciallist.linkId.equals("")) {
            return;
        }
        JumpPageData jumpPageData = new JumpPageData();
        jumpPageData.setLinkId((dataSpeciallist.linkId));
        jumpPageData.setType(dataSpeciallist.type);
        jumpPageData.setImgUrl(dataSpeciallist.imgUrl);
        CommJumpPage.JumpTo(getActivity(), jumpPageData, dataSpeciallist);
    }

    public void initHeadView(View view) {
        regBtn = (Button) view.findViewById(R.id.register_btn);
        logoutLayout = view.findViewById(R.id.logout_layout);
        myWealthLayout = view.findViewById(R.id.my_wealth_layout);
        stockActionLayout = view.findViewById(R.id.stock_action);
        myWealthTv = (TextView) view.findViewById(R.id.my_wealth_tv);
        wealthHintTv = (TextView) view.findViewById(R.id.wealth_hint_tv);
        newsView = (NoticeView) view.findViewById(R.id.stock_msg_view);
        logoutNewsView = (NoticeView) view.findViewById(R.id.logout_stock_msg_view);
        sharesSignIv = (ImageView) view.findViewById(R.id.shares_sign_iv);
        // The sign icon is hidden when the two stored day values match, and shown otherwise.
        if (SharedSetting.getNowDayAndUserid(mActivity).equals(SharedSetting.getNowDay(mActivity))) {
            sharesSignIv.setVisibility(View.GONE);
        } else {
            sharesSignIv.setVisibility(View.VISIBLE);
        }
        // Only the logged-in layout is switched here; when logged out, the layouts keep their
        // visibility from the XML.
        if (Util.getLoginStatus(mActivity))
            setMyWealthLayout(Util.getLoginStatus(mActivity));
        // Each listener is given this fragment so it can call back into it; the whole header view
        // opens the flash-stock page when clicked.
        view.findViewById(R.id.get_shares_iv).setOnClickListener(new FlashStockClickListener(this)); //注册监听
        view.findViewById(R.id.invite_stock_iv).setOnClickListener(new TakeStockClickListener(this)); //注册监听
        view.findViewById(R.id.register_btn).setOnClickListener(new RegisterEntryClickListener(this)); //注册监听
        view.setOnClickListener(new FlashStockUrlClickListener(this)); //注册监听
    }

    /**
     * The null checks let this run before initHeadView has found the header views. The wealth text
     * always comes from the value last saved in SharedSetting.
     */
    protected void setMyWealthLayout(boolean loginState) {
        if (myWealthTv != null) {
            myWealthTv.setText(getMyWealthTextSequence(SharedSetting.getMyWealth(getActivity())));
        }
        if (logoutLayout != null) {
            logoutLayout.setVisibility(loginState ? View.GONE : View.VISIBLE);
        }
        if (myWealthLayout != null) {
            myWealthLayout.setVisibility(loginState ? View.VISIBLE : View.GONE);
        }
        if (stockActionLayout != null) {
            stockActionLayout.setVisibility(loginState ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Opens PromotionDetailActivity on the given URL and asks it to show the stock dialog.
     */
    final void startWebViewActivity(String url) {
        Intent intent = new Intent(mActivity, PromotionDetailActivity.class);
        intent.putExtra("PromotionDetailActivity_activeUrl", url);
        intent.putExtra("show_stock_dialog", true);
        startActivity(intent);
    }

    protected void getFlashStock() {
        StringBuffer sBuffer = new StringBuffer();
        // The request URL is APIManager.HTTPS followed by "m=Safe&a=getShares". The response is
        // parsed into SharesResponce by ShareSignResponseHandler.
        sBuffer.append(APIManager.HTTPS).append("m=Safe").append("&a=getShares");
        String url = sBuffer.toString();
        JsonRequest.get(mActivity, url, new ShareSignResponseHandler(this, mActivity, SharesResponce.class));
    }

    class GoodsAdapter extends ImageLoaderAdapter {
        public GoodsAdapter() {
        }

        /**
         * getItemViewType returns the parsed viewType, so every viewType must lie in 0..3 for view
         * recycling to work.
         */
        final int viewTypeCount = 4;
        /**
         * Horizontal gap in pixels between the two grid columns; each odd-position cell takes half
         * of it as its left margin.
         */
        int spacing = Util.dip2px(null, 6);

        @Override
        public int getCount() {
            return goods.size();
        }

        @Override
        public Object getItem(int position) {
            return goods.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            String type = goods.get(position).viewType;
            if (type != null && !type.equals("0")) {
                return Integer.parseInt(type);
            } else {
                return 0;
            }
        }

        @Override
        public int getViewTypeCount() {
            return viewTypeCount; // getItemViewType有可能的返回值范围
        }

        @Override
        public View initView(int position, View convertView, ViewGroup parent) {
            DataSpeciallist goody = goods.get(position);
            LinearLayout.LayoutParams params;
            View layout = View.inflate(getActivity(), R.layout.gs_item_img, null);
            layout.setPadding(0, Util.dip2px(getActivity(), 5), 0, 0);
            ImageView imageView1 = (ImageView) layout.findViewById(R.id.imageView1);
            int width,height;
            // True for both cells in the same two-cell row as the last item. With 5 items only
            // position 4 qualifies; with 6 items positions 4 and 5 do. Those cells get 12 dp of
            // bottom space instead of 6.
            boolean isLast=position/2==(goods.size()-1)/2;
            if (getItemViewType(position) == 0) {
                layout.setVisibility(View.VISIBLE);
                // Type 0 is a half-width cell: the screen width minus the gap, halved. The image
                // is 1.437 times as tall as it is wide, so with a 1080 px screen and an 18 px gap,
                // width is 531 and height is 763.
                width = (MainApp.getAppInstance().getScreenWidth() - spacing) / 2;
                height = (int) (width * 1.4370861f);
                AbsListView.LayoutParams lpitem = new AbsListView.LayoutParams(MainApp.getAppInstance().getScreenWidth() / 2, height + Util.dip2px(null, isLast ? 12 : 6));
                layout.setLayoutParams(lpitem);
            } else if (getItemViewType(position) == 3) {
                // Full-width banner with a height of width / 1.642, so 1080 px gives 657 px; type
                // 3 rows get this size but stay hidden.
                width = MainApp.getAppInstance().getScreenWidth();
                height = (int) (width / 1.6420233f);
                AbsListView.LayoutParams lpitem = new AbsListView.LayoutParams(MainApp.getAppInstance().getScreenWidth(), height + Util.dip2px(null, isLast ? 12 : 6));
                layout.setLayoutParams(lpitem);
                layout.setVisibility(View.GONE);
            } else {
                layout.setVisibility(View.VISIBLE);
                width = MainApp.getAppInstance().getScreenWidth();
                height = (int) (width / 1.6420233f);
                AbsListView.LayoutParams lpitem = new AbsListView.LayoutParams(MainApp.getAppInstance().getScreenWidth(), height + Util.dip2px(null, isLast ? 12 : 6));
                layout.setLayoutParams(lpitem);
            }
            params = (LinearLayout.LayoutParams) imageView1.getLayoutParams();
            params.width = width;
            params.height = height;
            // Odd positions sit in the right column and get half the gap as their left margin.
            if (position % 2 == 0) {
                params.leftMargin = 0;
            } else {
                params.leftMargin = spacing / 2;
            }

            bindItem(goody, layout);
            return layout;
        }

        @Override
        public View rebuildView(int position, View convertView, ViewGroup parent) {
            DataSpeciallist goody = goods.get(position);
            // A tagged view holding this same item only has its tag set again. A tagged view
            // holding another item is re-bound to this item's image. An untagged view is built
            // again from scratch.
            Object tag = convertView.getTag();
            if (tag instanceof DataSpeciallist) {
                if (goody == tag) {
                    convertView.setTag(goody);
                } else {
                    bindItem(goody, convertView);
                }
            } else {
                convertView = initView(position, convertView, parent);
            }
            return convertView;
        }

        void bindItem(DataSpeciallist shop, View view) {
            // The tag is what onItemClick and rebuildView read back to find the item.
            view.setTag(shop);
            ImageView imageView = (ImageView) view.findViewById(R.id.imageView1);
            APIManager.loadUrlImage(shop.imgUrl, imageView, true);
        }

        @Override
        public List dataProvider() {
            return goods;
        }

        @Override
        public void updateView(int position, View itemView) {
            // A style of 0, read from the first page, gives a selector background; any other value
            // gives a transparent background.
            if (hasStyle == 0) {
                itemView.setBackgroundResource(R.drawable.gv_list_selector);
            } else {
                itemView.setBackgroundColor(Color.parseColor("#00000000"));
            }
            ImageView imageView1 = (ImageView) itemView.findViewById(R.id.imageView1);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView1.getLayoutParams();
            if (position % 2 == 0) {
                params.leftMargin = 0;
            } else {
                params.leftMargin = spacing / 2;
            }
        }

    }

}

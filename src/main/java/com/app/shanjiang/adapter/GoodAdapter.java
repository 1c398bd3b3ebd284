/*
 * Binds DataGoods items to grid cells half the screen wide and chooses a layout by gsSaleType. A
 * value of 2 gets the time-limited layout, 3 gets the time-and-quantity-limited layout, and any
 * other value gets the ordinary goods layout. The base class's getView sends new cells to
 * initView, which inflates and fills them, and sends recycled cells to rebuildView, which keeps,
 * refills or replaces them. Each cell's tag holds the DataGoods it last showed, and rebuildView
 * relies on that tag to decide.
 */
package com.app.shanjiang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.shanjiang.R;
import com.app.shanjiang.data.DataGoods;
import com.app.shanjiang.main.MainApp;
import com.app.shanjiang.net.APIManager;
import com.app.shanjiang.tool.Util;

import java.util.List;

public class GoodAdapter extends ImageLoaderAdapter
{
	protected Context context;
	/**
	 * The caller's list is held by reference, so new data appears when the caller changes this
	 * list and then calls refresh or loadMore.
	 */
	protected List<DataGoods> goods;
	private static final String TAG = "GoodAdapter";
	/**
	 * Only chooses the flash discount format in setGmItem; it is false unless the three-argument
	 * constructor sets it.
	 */
	private boolean mFlash;	//抢购商品

	public GoodAdapter(Context context, List<DataGoods> goods,boolean flash)
	{
		this(context, goods);
		mFlash = flash;
	}

	public GoodAdapter(Context context, List<DataGoods> goods)
	{
		this.context = context;
		this.goods = goods;
		// Sets the static row height shared by every ImageLoaderAdapter to half the screen width
		// times hh_ww, truncated; a 1080-pixel screen gives 540 × 1.40625 = 759.375, so 759.
		ImageLoaderAdapter.gs_height = (int) (MainApp.getAppInstance().getScreenWidth()/2 * hh_ww);
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	/**
	 * refresh and loadMore only notify observers; the list must already hold the new or extra
	 * items.
	 */
	public void refresh() {
		super.notifyDataSetChanged();
	}

	public void loadMore() {
		super.notifyDataSetChanged();
	}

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
	public View rebuildView(int position, View convertView, ViewGroup parent)
	{
		DataGoods atm = goods.get(position);
		// initView and setView set the tag to the item being shown. If the tag is the very same
		// object, the cell is returned untouched. If it is another item of the same sale type, the
		// existing layout is refilled. Anything else falls through and a fresh layout is inflated.
		if (convertView.getTag() instanceof DataGoods) {
			DataGoods data = (DataGoods) convertView.getTag();
			if (data == atm) {
				convertView.setTag(atm);
				return convertView;
			} else if (data.gsSaleType == atm.gsSaleType) {
				setView(convertView, atm);
				return convertView;
			}
		}
		// Reached when the recycled cell's layout belongs to another sale type or its tag is not a
		// DataGoods, so the passed view is dropped.
		convertView = initView(position, convertView, parent);
		return convertView;

	}

	/**
	 * @category 按销售类型填充已有的item
	 * @param convertView
	 * @param atm
	 */
	void setView(View convertView, DataGoods atm) {

		if (atm.gsSaleType == 2) {
			setTimeLitmitItem(convertView, atm);

		} else if (atm.gsSaleType == 3) {
			setTimeNumLitmitItem(convertView, atm);

		} else {
			// false makes setGmItem reset the picture to the default image before loading, so the
			// previous item's picture does not linger while the new one loads.
			setGmItem(convertView, atm,false);
		}
		convertView.setTag(atm);
	}

	@Override
	public View initView(int position, View convertView, ViewGroup parent)
	{
		DataGoods atm = goods.get(position);

		if (atm.gsSaleType == 2) {
			convertView = View.inflate(context, R.layout.gs_item_timelimit, null);
			setTimeLitmitItem(convertView, atm);

		} else if (atm.gsSaleType == 3) {
			convertView = View.inflate(context, R.layout.gs_item_timenumlimit, null);
			setTimeNumLitmitItem(convertView, atm);

		} else {
			convertView = View.inflate(context, R.layout.goods_item, null);
			setGmItem(convertView, atm,true);
		}
		// Cell size is set only here; refilled cells keep the width and gs_height they were given
		// when inflated.
		convertView.setTag(atm);

		// 设置高度
		convertView.setLayoutParams(new AbsListView.LayoutParams(MainApp.getAppInstance().getScreenWidth() / 2,
				gs_height));

		return convertView;
	}

	/**
	 * @category 设置时限购item
	 * @param convertView
	 * @param atm
	 */
	private void setTimeLitmitItem(View convertView, DataGoods atm) {
		if (atm.gsImgUrl2 != null)
			APIManager.loadUrlImage(atm.gsImgUrl2, (ImageView) convertView.findViewById(R.id.imageView1));

		TextView inTimeView = (TextView) convertView.findViewById(R.id.textView1);
		TextView endTimeView = (TextView) convertView.findViewById(R.id.textView2);
		View endView = convertView.findViewById(R.id.relativeLayout2);

		// Hands the item's id, the in-time and end-time views, the end container and the ended
		// drawable to MainApp.refreshViewTime.
		MainApp.getAppInstance().refreshViewTime(atm.gsId, inTimeView, endTimeView, endView,
				R.drawable.sale_time_end, null);
	}

	/**
	 * @category 设置限时限量购item
	 * @param convertView
	 * @param atm
	 */
	private void setTimeNumLitmitItem(View convertView, DataGoods atm) {
		if (atm.gsImgUrl2 != null)
			APIManager.loadUrlImage(atm.gsImgUrl2, (ImageView) convertView.findViewById(R.id.imageView1));

		TextView numView = (TextView) convertView.findViewById(R.id.textView0);
		numView.setText(String.format(context.getString(R.string.gs_limitnum), atm.gsBuyNum));

		// 查看是否卖完
		if (atm.gsSurplusNum == 0) {
			// Sold out: the label is shown and the counter block is made invisible, which keeps
			// its space in the layout.
			convertView.findViewById(R.id.textView4).setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.relativeLayout1).setVisibility(View.INVISIBLE);
		} else {
			// Any other count, including a negative one, hides the sold-out label and shows the
			// number.
			convertView.findViewById(R.id.textView4).setVisibility(View.GONE);
			convertView.findViewById(R.id.relativeLayout1).setVisibility(View.VISIBLE);
			TextView surplusView = (TextView) convertView.findViewById(R.id.textView3);
			surplusView.setText(String.valueOf(atm.gsSurplusNum));
			// Counts of 1 to 9 are drawn in the highlight colour, others in the layout's white.
			if (atm.gsSurplusNum < 10) {
				surplusView.setTextColor(Color.parseColor("#fb2147"));
			} else {
				surplusView.setTextColor(Color.WHITE);
			}

		}

	}

	/**
	 * @category 设置普通商品item
	 * @param convertView
	 * @param atm
	 * @param isNewView
	 *            新建的view为true，复用的view为false（先显示默认图片）
	 */
	private void setGmItem(View convertView, DataGoods atm, boolean isNewView) {
		// With a flash price, the title is the price followed by the name, and only the price part
		// is coloured; for example, price "9.9" and name "Tee" give "9.9Tee" with the span
		// covering 0 to 3.
		if(!Util.isEmpty(atm.flashPrice)){
			String content = atm.flashPrice;
			SpannableString spannableString = new SpannableString(new StringBuilder(content).append(atm.gsName).toString());
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#f1148f"));
			spannableString.setSpan(colorSpan, 0, content.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			((TextView) convertView.findViewById(R.id.title)).setText(spannableString);
		}else{
			((TextView) convertView.findViewById(R.id.title)).setText(atm.gsName);
		}
		convertView.findViewById(R.id.sale_new).setVisibility(atm.gsStockNum <= 0 ? View.VISIBLE : View.INVISIBLE);
		((TextView) convertView.findViewById(R.id.shop_price)).setText(Util.floatTrans(atm.gsLowPrice));
		((TextView) convertView.findViewById(R.id.market_price)).setText(Util.floatTrans(atm.gsHighPrice));

		ImageView iv = (ImageView) convertView.findViewById(R.id.imageView);
		// Only reused cells are reset to the default picture first.
		if (!isNewView) {
			iv.setImageResource(R.drawable.ic_default);
		}
		if (atm.gsImgUrl2 != null) {
			APIManager.loadUrlImage(atm.gsImgUrl2, iv);
		}

		// 标题中的搜索关键字标红
		if (atm.key != null && atm.gsName.contains(atm.key)) {
			// Rebuilds the whole title as HTML, replacing the title set above, and colours only
			// the first match; for name "Red Tee Shirt" and key "Tee", num is 4, which gives "Red
			// ", "Tee" and " Shirt".
			int num = atm.gsName.indexOf(atm.key);
			int klen = atm.key.length();
			String bg = atm.gsName.substring(0, num);
			String mid = atm.gsName.substring(num, num + klen);
			String eg = atm.gsName.substring(num + klen, atm.gsName.length());
			// The flash price is added again in its own colour because the earlier span is lost
			// when the text is replaced.
			String allName = (Util.isEmpty(atm.flashPrice) ? "" : "<font color=#f1148f>" + atm.flashPrice + "</font>")
					+ bg + "<font color=#FF0000>" + mid + "</font>" + eg;

			Spanned sp = Html.fromHtml(allName);
			((TextView) convertView.findViewById(R.id.title)).setText(sp);
		}

		TextView discountView = (TextView) convertView.findViewById(R.id.textView5);
		// A subtract price takes precedence over gsDiscount; with neither, the view becomes
		// invisible rather than gone, so the cell keeps its size.
		if (atm.subtractPrice != null && atm.subtractPrice.length() > 0) {
			discountView.setVisibility(View.VISIBLE);
			String content = context.getString(R.string.gs_again_discount) + atm.subtractPrice;
			discountView.setText(content);
		} else if (!TextUtils.isEmpty(atm.gsDiscount)) {
			discountView.setVisibility(View.VISIBLE);
			if (mFlash) {
				discountView.setText(String.format(context.getString(R.string.gs_flash_numzhe), atm.gsDiscount));
			} else {
				discountView.setText(String.format(context.getString(R.string.gs_numzhe), atm.gsDiscount));
			}
		} else {
			discountView.setVisibility(View.INVISIBLE);
		}

	}

	@Override
	public List dataProvider() {
		// Returning the shared list means the base clear() also empties the caller's list.
		return goods;
	}
	
	public Context getContext(){
		return context;
	}
}

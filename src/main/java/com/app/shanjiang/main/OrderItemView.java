/*
 * The constructor resolves the norms for item.gsId and turns an existing specId back into colour
 * and size positions. It then builds the two tag rows and the quantity buttons and draws the
 * state. Every tag tap or quantity step goes through changed(), which recomputes item.specId from
 * colorPos and sizePos and redraws. showChoice() only reflects the current state and never writes
 * it. The positions, the quantity in the item and specId are the only state, and all of it is
 * mutated from the UI thread callbacks set up here.
 */
package com.app.shanjiang.main;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.shanjiang.R;
import com.app.shanjiang.data.DataGoodsNorms;
import com.app.shanjiang.data.OrderItem;
import com.app.shanjiang.net.APIManager;
import com.app.shanjiang.tool.Util;
import com.app.shanjiang.view.flowlayout.FlowLayout;
import com.app.shanjiang.view.flowlayout.TagAdapter;
import com.app.shanjiang.view.flowlayout.TagFlowLayout;

import java.util.Arrays;
import java.util.Set;

/**
 * Spec chooser of the goods detail: colour and size tags and the quantity. The chosen spec and the
 * quantity are written into the shared OrderItem (specId -1 while no spec matches), and every
 * change is shown in otherView too. The dialog version also shows the goods picture, name and
 * price.
 */
public class OrderItemView {
	public View view;
	/**
	 * Optional twin view. changed() copies colorPos and sizePos into it and redraws it; it is not
	 * assigned anywhere in this class.
	 */
	OrderItemView otherView;
	private final Context ctx;
	private final DataGoodsNorms norm;
	private final OrderItem item;
	private final TagFlowLayout colorLayout, sizeLayout;
	private final TextView tvNum, tvPrice;
	/**
	 * Indexes into norm.colors and norm.sizes; -1 means nothing is chosen in that row.
	 */
	private int colorPos = -1, sizePos = -1;

	public OrderItemView(final Context ctx, DataGoodsNorms[] dgns, boolean inDialog, OrderItem item,
			final String sizeTableUrl, boolean isGift) {
		this.ctx = ctx;
		this.item = item;
		// The rest of the constructor dereferences norm, so gsId must match an entry of dgns.
		norm = MainApp.getDataGoodsNormsById(item.gsId, dgns);
		view = View.inflate(ctx, R.layout.widgets_order_item_view, null);
		// Restores an earlier choice. For example, a spec whose colour is the second entry of
		// norm.colors gives colorPos 1; a value missing from the array gives -1.
		if (item.specId > -1) {
			colorPos = indexOf(norm.colors, norm.getColor(item.specId));
			sizePos = indexOf(norm.sizes, norm.getSize(item.specId));
		}
		colorLayout = initTags(R.id.widgets_oiv_colors, R.id.widgets_oiv_color_row, norm.colors, true);
		sizeLayout = initTags(R.id.widgets_oiv_sizes, R.id.widgets_oiv_size_row, norm.sizes, false);

		tvPrice = (TextView) view.findViewById(R.id.widgets_oiv_price);
		if (inDialog) {
			APIManager.loadUrlImage(item.gsImgSmallUrl, (ImageView) view.findViewById(R.id.widgets_oiv_img));
			((TextView) view.findViewById(R.id.widgets_oiv_name)).setText(norm.goods_name);
		} else {
			view.findViewById(R.id.widgets_oiv_head).setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(sizeTableUrl)) {
			View sizeTable = view.findViewById(R.id.widgets_oiv_size_table);
			sizeTable.setVisibility(View.VISIBLE);
			sizeTable.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(ctx, ImagesActivity.class);
					intent.putExtra("ImagesActivity_show", true);
					intent.putExtra("ImagesActivity_imgs", new String[] { sizeTableUrl });
					ctx.startActivity(intent);
				}
			});
		}

		// Raises the quantity to the minimum purchase count before it is first shown, e.g. num 1
		// with buydown_num 2 becomes 2.
		if (item.num < norm.buydown_num) {
			item.num = norm.buydown_num;
		}
		tvNum = (TextView) view.findViewById(R.id.widgets_oiv_num);
		view.findViewById(R.id.widgets_oiv_num_row).setVisibility(isGift ? View.GONE : View.VISIBLE);
		view.findViewById(R.id.widgets_oiv_minus).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The floor is at least 1 even when buydown_num is 0, so with buydown_num 0 the
				// count stops at 1. At the floor a toast names the minimum and the quantity is
				// left unchanged.
				int min = Math.max(1, norm.buydown_num);
				if (OrderItemView.this.item.num <= min) {
					Toast.makeText(ctx, "至少" + min + "件", Toast.LENGTH_SHORT).show();
					return;
				}
				OrderItemView.this.item.num--;
				changed();
			}
		});
		view.findViewById(R.id.widgets_oiv_plus).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// At buyup_num the count stops and a toast names the maximum; there is no lower
				// clamp here as there is for minus.
				if (OrderItemView.this.item.num >= norm.buyup_num) {
					Toast.makeText(ctx, "最多购买" + norm.buyup_num + "件", Toast.LENGTH_SHORT).show();
					return;
				}
				OrderItemView.this.item.num++;
				changed();
			}
		});
		// Draws the initial state: the restored tags, the possibly raised quantity and, if specId
		// is set, its price.
		showChoice();
	}

	/**
	 * Returns the layout even when the row is hidden, so colorLayout and sizeLayout are never
	 * null. A hidden row gets no adapter, which select() checks for.
	 */
	private TagFlowLayout initTags(int layoutId, int rowId, String[] names, final boolean isColor) {
		TagFlowLayout layout = (TagFlowLayout) view.findViewById(layoutId);
		if (names == null || names.length == 0) {
			view.findViewById(rowId).setVisibility(View.GONE);
			return layout;
		}
		layout.setMaxSelectCount(1);
		layout.setAdapter(new TagAdapter<String>(Arrays.asList(names)) {
			@Override
			public View getView(FlowLayout parent, int position, String name) {
				TextView tv = (TextView) LayoutInflater.from(ctx).inflate(R.layout.choose_tv, parent, false);
				tv.setText(name);
				return tv;
			}
		});
		layout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
			@Override
			public void onSelected(Set<Integer> set) {
				// setMaxSelectCount(1) keeps the set to at most one index; an empty set means the
				// tag was deselected and gives -1.
				int pos = set.isEmpty() ? -1 : set.iterator().next();
				if (isColor) {
					colorPos = pos;
				} else {
					sizePos = pos;
				}
				changed();
			}
		});
		return layout;
	}

	/**
	 * Returns -1 for a null array or for a name that is not in it.
	 */
	private static int indexOf(String[] names, String name) {
		return names == null ? -1 : Arrays.asList(names).indexOf(name);
	}

	/**
	 * A row with no values matches any attr, so goods with only sizes match on size alone.
	 * Otherwise a choice is required: with pos -1 this is false, else the chosen name must equal
	 * the attr's value.
	 */
	private static boolean matches(String[] names, int pos, String value) {
		return names == null || names.length == 0 || (pos > -1 && names[pos].equals(value));
	}

	/**
	 * Works out the spec of the chosen colour and size, then shows the choice here and in
	 * otherView.
	 */
	private void changed() {
		// Resetting first means a colour and size pair with no attr leaves specId at -1 and the
		// price blank. The first matching attr wins. Example: colours [red, blue], sizes [S, M],
		// colorPos 1 and sizePos 0 pick the first attr with colour blue and size S.
		item.specId = -1;
		for (DataGoodsNorms.Attr attr : norm.attrs) {
			if (matches(norm.colors, colorPos, attr.color) && matches(norm.sizes, sizePos, attr.size)) {
				item.specId = attr.specId;
				break;
			}
		}
		showChoice();
		// Calling showChoice() rather than changed() on the other view keeps the update from
		// bouncing back here when the two views point at each other.
		if (otherView != null) {
			otherView.colorPos = colorPos;
			otherView.sizePos = sizePos;
			otherView.showChoice();
		}
	}

	private void showChoice() {
		select(colorLayout, colorPos);
		select(sizeLayout, sizePos);
		tvNum.setText(String.valueOf(item.num));
		// The price is shown only for a resolved spec; otherwise the field is cleared.
		tvPrice.setText(item.specId > -1 ? Util.floatTrans(norm.getPrice(item.specId)) + ctx.getString(R.string.gs_yuan) : "");
	}

	/**
	 * Skips rows that initTags hid, which have no adapter. The empty setSelectedList() call clears
	 * the selection.
	 */
	private static void select(TagFlowLayout layout, int pos) {
		if (layout.getAdapter() != null) {
			if (pos > -1) {
				layout.getAdapter().setSelectedList(pos);
			} else {
				layout.getAdapter().setSelectedList();
			}
		}
	}

	/**
	 * Drops the chosen colour and size, e.g. when the goods is sold out.
	 */
	void setAllGridNotSele() {
		// The quantity is kept; only the colour, size and spec are dropped.
		colorPos = -1;
		sizePos = -1;
		item.specId = -1;
		showChoice();
	}
}

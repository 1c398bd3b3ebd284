/*
 * Builds and drives one shopping-cart row for an OrderItem. It finds the item's goods norms by
 * gsId and binds the name, image, unit price, size, color, quantity and a selection checkbox. The
 * constructor clamps the quantity into the allowed range, then wires the checkbox, minus, plus,
 * delete and row-click handlers. Each handler edits the shared OrderItem directly and reports
 * through ItemCallback so the owner can refresh totals.
 */
package com.app.shanjiang.main;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.shanjiang.R;
import com.app.shanjiang.data.DataGoodsNorms;
import com.app.shanjiang.data.OrderItem;
import com.app.shanjiang.net.APIManager;
import com.app.shanjiang.tool.Util;

public class CartItemView {

    Context ctx;

    DataGoodsNorms norm;
    OrderItem item;

    TextView edit;
    TextView tvNum, tvPrice;
    TextView tv_size, tv_color,tv_num;

    ImageView imgCheck;

    /**
     * Stays null when no norms match the item's gsId, so callers must check it; otherwise it is
     * tagged with this CartItemView.
     */
    public View view;

    ItemCallback itemCallback;

    /**
     * Example: a spec priced 12.5 with num 3 gives 37.5.
     */
    public float getItemPrice() {
        // Unit price for this spec times quantity.
        return norm.getPrice((this.item.specId)) * item.num;
    }

    /**
     * Changes only the flag and the icon, without calling itemCallback or recomputing the total,
     * unlike updateIsCheck and a checkbox tap.
     */
    public void updateIsSele(boolean check) {
        item.isSele = check;

        imgCheck.setImageResource(
                !item.isSele ? R.drawable.order_select : R.drawable.order_select_press
        );
    }

    /**
     * Redraws the icon from the current isSele value without toggling it, then notifies the owner
     * of the check and of the price change.
     */
    public void updateIsCheck() {
        imgCheck.setImageResource(
                !item.isSele ? R.drawable.order_select : R.drawable.order_select_press
        );
        if (itemCallback != null) {
            itemCallback.onItemChecked(item);
        }

        countAllPrice();
    }


    /**
     * true shows the short divider and hides the full-width bottom line; false does the reverse.
     */
    public void setSpecLine(boolean showshort) {
        view.findViewById(R.id.line_bot).setVisibility(showshort ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.line_short).setVisibility(showshort ? View.VISIBLE : View.GONE);
    }

    public CartItemView(Context ctx, DataGoodsNorms[] goodsNorms, OrderItem item, ItemCallback callback) {
        this.ctx = ctx;
        this.itemCallback = callback;
        this.item = item;

        norm = MainApp.getDataGoodsNormsById(this.item.gsId, goodsNorms);

        // Without matching norms, no view is built and no listeners are set.
        if (norm == null) {
            return;
        }

        view = View.inflate(this.ctx, R.layout.cart_item, null);
        view.setTag(this);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(view, item);
            }
        });

        // The quantity is clamped to the range buydown_num to buyup_num before anything is shown.
        // With limits 2 and 5, num 1 becomes 2 silently, and num 7 becomes 5 with a limit toast.
        // The upper clamp runs last, so if buydown_num exceeds buyup_num the result is buyup_num.
        int minNum = norm.buydown_num;
        if (this.item.num < minNum) {
            this.item.num = minNum;
        }
        if (this.item.num > norm.buyup_num) {
            this.item.num = norm.buyup_num;
            Toast.makeText(this.ctx, "限购" + norm.buyup_num + "件", Toast.LENGTH_SHORT).show();
        }

        APIManager.loadUrlImage(this.item.gsImgSmallUrl, (ImageView) view.findViewById(R.id.imageView1));

        ((TextView) view.findViewById(R.id.tv_name)).setText(norm.goods_name);

        tvPrice = ((TextView) view.findViewById(R.id.tv_price));
        setPriceText(tvPrice, norm.getPrice(this.item.specId), this.item.num);
        imgCheck = ((ImageView) view.findViewById(R.id.checkbox1));
        imgCheck.setImageResource(
                !this.item.isSele ? R.drawable.order_select : R.drawable.order_select_press
        );

        tv_color = (TextView) view.findViewById(R.id.textView_color);
        tv_size = (TextView) view.findViewById(R.id.textView_size);
        tv_num = (TextView) view.findViewById(R.id.textView_num);
        // Size and color lines are filled only when the norms carry a non-empty array for them.
        // They are hidden when the chosen spec has no value for them; otherwise they keep the
        // layout's own visibility.
        if (norm.sizes != null && norm.sizes.length > 0) {
            tv_size.setText(ctx.getString(R.string.order_size) + norm.getSize(this.item.specId));
            tv_size.setVisibility(Util.isEmpty(norm.getSize(this.item.specId)) ? View.GONE : View.VISIBLE);
        }

        if (norm.colors != null && norm.colors.length > 0) {
            tv_color.setText(ctx.getString(R.string.order_color) + norm.getColor(this.item.specId));
            tv_color.setVisibility(Util.isEmpty(norm.getColor(this.item.specId)) ? View.GONE : View.VISIBLE);
        }

        if (Util.isEmpty(norm.getSize(this.item.specId)) && Util.isEmpty(norm.getColor(this.item.specId))) {
        }
        imgCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Toggles the shared item's flag, so the owner already sees the new state in
                // onItemChecked before the total is recomputed.
                item.isSele = !item.isSele;
                imgCheck.setImageResource(
                        !item.isSele ? R.drawable.order_select : R.drawable.order_select_press
                );
                if (itemCallback != null) {
                    itemCallback.onItemChecked(item);
                }

                countAllPrice();
            }
        });
        edit = ((TextView) view.findViewById(R.id.editText1));

        edit.setText(String.valueOf(this.item.num < minNum ? minNum : this.item.num));

        tv_num.setText(ctx.getString(R.string.order_num) + this.item.num);

        edit.setOnKeyListener(null);

        view.findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The lower bound is checked against the number shown in the edit field, which
                // every change below keeps equal to item.num. When num equals minNum, the tap only
                // shows a toast.
                int num = Integer.parseInt(edit.getText().toString());

                if (num <= minNum) {
                    Toast.makeText(CartItemView.this.ctx, "至少" + minNum + "件", Toast.LENGTH_SHORT).show();
                    return;
                }

                item.num--;
                edit.setText(String.valueOf(item.num));
                tv_num.setText(ctx.getString(R.string.order_num) + item.num);
                setPriceText(tvPrice, norm.getPrice(item.specId), item.num);

                if (itemCallback != null) {
                    itemCallback.onNumChanged();
                }

                countAllPrice();
            }
        });
        view.findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Increases are ignored while the owner reports the list as not editable; the
                // upper bound is then checked the same way the minus handler checks the lower
                // bound.
                if (!itemCallback.isEditable()) {
                    return;
                }

                int num = Integer.parseInt(edit.getText().toString());

                if (num >= norm.buyup_num) {
                    Toast.makeText(CartItemView.this.ctx, "最多购买" + norm.buyup_num + "件", Toast.LENGTH_SHORT).show();
                    return;
                }

                item.num++;
                edit.setText(String.valueOf(item.num));
                tv_num.setText(ctx.getString(R.string.order_num) + item.num);
                setPriceText(tvPrice, norm.getPrice(item.specId), item.num);

                if (itemCallback != null) {
                    itemCallback.onNumChanged();
                }

                countAllPrice();
            }
        });

        view.findViewById(R.id.btn_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Deletion goes through AddCartDialog with the single-item type and the callback,
                // followed by a total refresh.
                if (itemCallback.isEditable()) {
                    AddCartDialog.deleteItem(CartItemView.this.ctx, AddCartDialog.delType.one, item, itemCallback);
                    countAllPrice();
                }
            }
        });
    }

    /**
     * Shows the unit price formatted by Util.floatTrans followed by the currency string; a null
     * view is ignored.
     */
    void setPriceText(TextView tv, float price, int num) {
        if (tv != null) {
            tv.setText(String.valueOf(
                    Util.floatTrans(price)
            ) + ctx.getString(R.string.gs_yuan));
        }
    }

    /**
     * Puts the size into the order_size2 template and forces the view visible; setColorText does
     * the same for colors.
     */
    void setSizeText(TextView tv, String size) {
        if (tv != null) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(String.format(ctx.getString(R.string.order_size2), size));
        }
    }

    void setColorText(TextView tv, String color) {
        if (tv != null) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(String.format(ctx.getString(R.string.order_color2), color));
        }
    }

    /**
     * Every quantity, selection and delete path ends here, so the owner recomputes the total.
     */
    void countAllPrice() {
        if (itemCallback != null) {
            itemCallback.onPriceChanged();
        }
    }

    void showDialog(View view,OrderItem item){
        if (itemCallback != null) {
            itemCallback.onShowDialog(view, item);
        }
    }

    /**
     * Hooks the owner implements to react to row changes; isEditable gates the plus and delete
     * buttons.
     */
    interface ItemCallback {
        void onNumChanged();

        void onPriceChanged();

        void onItemChecked(OrderItem orderItem);

        void onShowDialog(View view,OrderItem item);

        boolean isEditable();
    }
}

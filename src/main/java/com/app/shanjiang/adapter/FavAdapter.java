/*
 * Lists favourite goods with thumbnail, name, price, size and colour, and greys out items that
 * carry a status text. A recycle-back mode, toggled through setIsRecyleBack, shows a delete button
 * on every row. Each button gets a FavDeleteClickListener bound to the list and the row's index.
 * Thumbnails load through a CommImageLoader created in the constructor. Two views owned by the
 * caller, item_no and item_manage, are passed in so that rows can switch their visibility.
 */
package com.app.shanjiang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.shanjiang.R;
import com.app.shanjiang.data.FavData;
import com.app.shanjiang.data.FavInfo;
import com.app.shanjiang.tool.CommImageLoader;
import com.app.shanjiang.tool.Util;

import java.util.ArrayList;
import java.util.List;

public class FavAdapter extends CommonAdapter<FavData> {

    /**
     * Owned by the hosting screen; the adapter only changes their visibility.
     */
    ImageView item_no;
    ImageView item_manage;
    /**
     * A primitive field that starts false, so rows show no delete button until
     * setIsRecyleBack(true) is called.
     */
    boolean isRecyleBack;
    int flag = 0;
    CommImageLoader imgLoad;
    FavInfo favList;


    public FavAdapter(Context context, ArrayList<FavData> favData,
                      ImageView item_no, ImageView item_manage) {

        super(context, favData);
        this.item_no = item_no;
        this.item_manage = item_manage;
        imgLoad = new CommImageLoader(context,
                66);

    }

    /**
     * Returns the field autoboxed, so the result is never null.
     */
    public Boolean getIsRecyleBack() {
        return isRecyleBack;
    }

    /**
     * Passing null throws a NullPointerException when the Boolean is unboxed into the primitive
     * field. This setter does not refresh the list, so rows change only when they are next bound.
     */
    public void setIsRecyleBack(Boolean recyleItemBack) {
     isRecyleBack = recyleItemBack;
    }

    /**
     * Caches each row's views. The class is static, so it holds no reference to the adapter.
     */
    static class FavHolder{

        ImageView thumb;
        TextView nameView;
        TextView priceView;
        TextView sizeView;
        TextView colorView;

        View bgView;
        TextView unsaleView;
        ImageView deleteButton;
        LinearLayout contentLayout;
    }
    @Override
    public View buildConvertView(LayoutInflater inflater) {

        return inflater.inflate(R.layout.fav_item, null);

    }

    @Override
    public Object buildHolder(View convertView) {
        FavHolder holder = new FavHolder();
        holder.contentLayout=(LinearLayout)convertView.findViewById(R.id.layout_content);
        holder.thumb = (ImageView) convertView.findViewById(R.id.imageView1);
        holder.nameView = (TextView) convertView.findViewById(R.id.name);
        holder.bgView = convertView.findViewById(R.id.view_bg);
        holder.unsaleView = (TextView)convertView.findViewById(R.id.view_unsale);
        holder.priceView = (TextView) convertView.findViewById(R.id.price);
        holder.sizeView = (TextView) convertView.findViewById(R.id.txt_size);
        holder.colorView = (TextView) convertView.findViewById(R.id.txt_color);
        holder.deleteButton = (ImageView) convertView.findViewById(R.id.img_delete);
        return holder;
    }

    @Override
    public void bindViewData(Object holder, List<FavData> data, final int index) {
        FavHolder curHolder = (FavHolder) holder;

        // A non-empty status text marks the item with a translucent overlay (Drawable alpha 94 out
        // of 255) and shows the text on top of it.
        if (!Util.isEmpty(data.get(index).getStatus_text())) {
            curHolder.bgView.setVisibility(View.VISIBLE);
            curHolder.bgView.getBackground().setAlpha(94);
            curHolder.unsaleView.setVisibility(View.VISIBLE);
            curHolder.unsaleView.setText(data.get(index).getStatus_text());
        } else {
            // Both views are hidden again here because a recycled row may still show them for an
            // earlier item.
            curHolder.bgView.setVisibility(View.GONE);
            curHolder.unsaleView.setVisibility(View.GONE);

        }if(data.size() == 0){
            item_no.setVisibility(View.VISIBLE);
            item_manage.setVisibility(View.GONE);

        }

        // The URL is stored in the thumbnail's tag before loading starts. With no else branch, a
        // recycled row keeps its previous image when this item has no thumbnail; the name and
        // price below work the same way.
        if( !Util.isEmpty(data.get(index).getGood_thumb())) {
            curHolder.thumb.setTag(data.get(index).getGood_thumb());
            imgLoad.DisplayImage(
                    data.get(index).getGood_thumb(), null, curHolder.thumb);
        }

        if( !Util.isEmpty(data.get(index).getGood_name())) {
            curHolder.nameView.setText(data.get(index).getGood_name());
            curHolder.nameView.invalidate();
        }


        if( !Util.isEmpty(data.get(index).getPrice())) {
            curHolder.priceView.setText(""+data.get(index).getPrice());

        }

        curHolder.sizeView.setText(data.get(index).getAttr_skuSize() != null ?data.get(index).getAttr_skuSize():data.get(index).getAttr_skuSize() );
        curHolder.colorView.setText(data.get(index).getAttr_color());

        // Both branches set visibility and padding, so a recycled row drops the delete button and
        // the 65-pixel right padding when recycle-back mode is off.
        if (isRecyleBack){
            curHolder.deleteButton.setVisibility(View.VISIBLE);
            curHolder.contentLayout.setPadding(0,0,65,0);
        }else {
            curHolder.deleteButton.setVisibility(View.GONE);
            curHolder.contentLayout.setPadding(0,0,0,0);
        }
        // A new listener is attached on each bind and replaces the one left from the row's
        // previous item, so it always carries the current index.
        curHolder.deleteButton.setOnClickListener(new FavDeleteClickListener(this, data, index));

    }

}

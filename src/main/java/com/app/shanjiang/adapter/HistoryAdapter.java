/*
 * Fills history_item rows with a HistoryInfo's goods name, its price after a ￥ sign, and its image
 * loaded without a placeholder icon. getView does its own holder caching: it stores a
 * HistoryHolder in each new row's tag and reads it back on reuse. buildConvertView, buildHolder
 * and bindViewData repeat the same inflating and binding as CommonAdapter hooks. Any change to the
 * row must therefore be made in both places.
 */
package com.app.shanjiang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.shanjiang.R;
import com.app.shanjiang.data.HistoryInfo;
import com.app.shanjiang.net.APIManager;

import java.util.List;

public class HistoryAdapter extends CommonAdapter<HistoryInfo> {

    public HistoryAdapter(Context context, List<HistoryInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryHolder holder;
        if (convertView == null){
            convertView = View.inflate(context, R.layout.history_item, null);
            holder = new HistoryHolder(convertView);
            convertView.setTag(holder);
        }else{
            // Rows created here always carry a HistoryHolder tag; a recycled row with any other
            // tag would fail this cast.
            holder = (HistoryHolder) convertView.getTag();
        }

        HistoryInfo data = (HistoryInfo) getItem(position);

        holder.nameView.setText(data.getGoodsName());
        holder.priceView.setText("￥" + data.getCrazyPrice());
        APIManager.loadUrlImageNoIcon(data.getImgUrl(), holder.imageView);

        return convertView;
    }

    @Override
    public View buildConvertView(LayoutInflater inflater) {
        return View.inflate(context, R.layout.history_item, null);
    }

    @Override
    public Object buildHolder(View view) {
        return new HistoryHolder(view);
    }

    @Override
    public void bindViewData(Object holder, List<HistoryInfo> list, int position) {
        HistoryHolder viewHolder = (HistoryHolder) holder;
        // Reads the item through getItem and ignores the passed list.
        HistoryInfo data = (HistoryInfo) getItem(position);

        viewHolder.nameView.setText(data.getGoodsName());
        viewHolder.priceView.setText("￥" + data.getCrazyPrice());
        APIManager.loadUrlImageNoIcon(data.getImgUrl(), viewHolder.imageView);
    }

    private class HistoryHolder{
        TextView nameView, priceView;
        ImageView imageView;

        public HistoryHolder(View convertview) {
            // Looks up the three views once per row, so rebinding skips findViewById.
            nameView = (TextView) convertview.findViewById(R.id.name);
            priceView = (TextView) convertview.findViewById(R.id.price);
            imageView = (ImageView) convertview.findViewById(R.id.goods_image);
        }
    }
}

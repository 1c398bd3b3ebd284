/*
 * Grid adapter for one filter group's options. Each cell shows a name from typeName and is styled
 * as selected when its position is in selecPosition. updateData replaces the array, the list or
 * both, keeps the old value for any null argument, and redraws. getSelectPostion exposes the live
 * list so callers can change the selection.
 */
package com.app.shanjiang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.shanjiang.R;

import java.util.List;

public class FilterGvAdapter extends BaseAdapter{

    private Context context;
    private String[] typeName;
    /**
     * The list is held by reference, not copied. FilterLvAdapter passes in a DataFilter's own
     * selectPosition, so changes made through getSelectPostion land in that DataFilter.
     */
    private List<Integer> selecPosition;

    public FilterGvAdapter(Context context, String[] typeName, List<Integer> selecPosition){
        this.context = context;
        this.typeName = typeName;
        this.selecPosition = selecPosition;
    }


    @Override
    public int getCount() {
        return typeName.length;
    }

    public void updateData(String[] typeName, List<Integer> selecPosition){
        if(typeName != null){
            this.typeName = typeName;
        }
        if(selecPosition != null){
            this.selecPosition = selecPosition;
        }
        this.notifyDataSetChanged();
    }

    public List<Integer> getSelectPostion(){
        return selecPosition;
    }

    @Override
    public Object getItem(int position) {
        return typeName[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Cells are recycled, and the holder kept in the tag limits findViewById to one call per cell.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FilterGvHolder holder;
        if(convertView == null){
            holder = new FilterGvHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gv_filter, null);
            holder.label = (TextView) convertView.findViewById(R.id.item_gv_filter_text);
            convertView.setTag(holder);
        }else{
            holder = (FilterGvHolder) convertView.getTag();
        }
        holder.label.setText(typeName[position]);
        // The check inside the loop does not depend on i, so every pass styles the cell the same
        // way. With an empty selecPosition the loop never runs, and a recycled cell keeps its
        // previous style.
        int size = selecPosition.size();
        for (int i = 0; i < size; i++) {
            if(selecPosition.contains(position)){
                holder.label.setBackgroundResource(R.drawable.order_item_bg_sele);
                holder.label.setTextColor(context.getResources().getColor(R.color.yellow_bg));
            } else {
                holder.label.setBackgroundResource(R.drawable.order_item_bg_notsele);
                holder.label.setTextColor(context.getResources().getColor(R.color.text_brown));
            }
        }
        return convertView;
    }


    class FilterGvHolder {
        private TextView label;
    }

}

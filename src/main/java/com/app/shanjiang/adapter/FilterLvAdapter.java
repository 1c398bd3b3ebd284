/*
 * List adapter with one row per DataFilter group; each row holds a name and a grid of options
 * backed by a FilterGvAdapter. The constructor resets every group so that only its first option is
 * selected. The grids edit each group's selection lists in place, and getSelectFilterData reads
 * those lists to build a query string. In attention mode only the first group counts, and the id
 * of its first selected option is returned.
 */
package com.app.shanjiang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.shanjiang.R;
import com.app.shanjiang.data.DataFilter;
import com.app.shanjiang.ui.CustomFilterGridVeiw;

public class FilterLvAdapter extends BaseAdapter{

    private Context context;
    /**
     * The DataFilter objects are shared with the caller and changed in place. Selection state
     * lives in them, not in this adapter.
     */
    DataFilter[] dfs;
    boolean isAttention;

    /**
     * dfs must be non-null and contain no null entries. Each group is reset to have position 0
     * selected and no chosen type ids or names, so a new adapter discards earlier selections.
     */
    public FilterLvAdapter(Context context, DataFilter[] dfs, boolean isAttention){
        this.context = context;
        this.dfs = dfs;
        this.isAttention = isAttention;
        for (int i = 0; i < dfs.length; i++) {
            dfs[i].selectTypeId.clear();
            dfs[i].selectNameForTypeId.clear();
            dfs[i].selectPosition.clear();
            dfs[i].selectPosition.add(0);
        }
    }

    @Override
    public int getCount() {
        return dfs.length;
    }

    @Override
    public Object getItem(int position) {
        return dfs[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FilterLvHolder holder;
        if(convertView == null){
            holder = new FilterLvHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_filter, null);
            holder.gridView = (CustomFilterGridVeiw)convertView.findViewById(R.id.item_lv_filter_choose_gv);
            holder.nameView = (TextView) convertView.findViewById(R.id.item_lv_filter_text);
            convertView.setTag(holder);
        }else{
            holder = (FilterLvHolder) convertView.getTag();
        }
        holder.nameView.setText(dfs[position].name);
        // A new grid adapter is created on each bind, but it shares dfs[position].selectPosition,
        // so selections survive row recycling.
        FilterGvAdapter adapter = new FilterGvAdapter(context, dfs[position].typeName, dfs[position].selectPosition);
        holder.gridView.setAdapter(adapter);
        holder.gridView.setOnItemClickListener(new FilterItemClickListener(this, position, adapter));
        return convertView;
    }

    /**
     * Example in default mode: group A with type 2 and selectTypeId ["3","5"], plus group B with
     * type 4 and ["7"], gives "&attr_type=2|4&attr_type_id=3,5|7". Groups with no ids, or whose
     * first id is empty, are skipped. If no group remains, the result is "".
     */
    public String getSelectFilterData(){
        StringBuilder typeStr = null;
        StringBuilder typeIdStr = null;
        if(!isAttention){//若是默认情况下的分类选择
            for (int i = 0; i < dfs.length; i++) {
                // Both builders are created together for the first qualifying group, so typeIdStr
                // is non-null whenever typeStr is.
                if(dfs[i].selectTypeId.size() != 0 && !dfs[i].selectTypeId.get(0).isEmpty()){
                    if(typeStr == null){
                        typeStr = new StringBuilder("&attr_type=");
                        typeIdStr = new StringBuilder("&attr_type_id=");
                    }
                    // A typeStr that still ends in "=" means no group has been appended yet, so no
                    // "|" separator is added.
                    if(typeStr.toString().endsWith("=")){
                        typeStr.append(dfs[i].type);
                        int size = dfs[i].selectTypeId.size();
                        for (int j = 0; j < size; j++) {
                            if(j == 0){
                                typeIdStr.append(dfs[i].selectTypeId.get(j));
                            }else {
                                typeIdStr.append(","+dfs[i].selectTypeId.get(j));
                            }
                        }
                    }else {
                        typeStr.append("|").append(dfs[i].type);
                        typeIdStr.append("|");
                        int size = dfs[i].selectTypeId.size();
                        for (int j = 0; j < size; j++) {
                            if(j == 0){
                                typeIdStr.append(dfs[i].selectTypeId.get(j));
                            }else {
                                typeIdStr.append(","+dfs[i].selectTypeId.get(j));
                            }
                        }
                    }
                }
            }
            if(typeStr == null){
                return "";
            }
            return typeStr.append(typeIdStr).toString();
        }else {//若是已关注情况下的数据选择
            // Requires at least one group. Uses the first selected position of dfs[0] as an index
            // into its typeId array and returns that id as text, or "" when nothing is selected.
            if(dfs[0].selectPosition.size()>0)
            return dfs[0].typeId[dfs[0].selectPosition.get(0)]+"";
            else
            return "";

        }
    }

    /**
     * Caches the row's grid and name views in the row view's tag.
     */
    class FilterLvHolder {
        private CustomFilterGridVeiw gridView;
        private TextView nameView;
    }

}

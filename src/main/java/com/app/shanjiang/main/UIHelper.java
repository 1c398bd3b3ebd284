/*
 * Sizes image cells and list heights from the screen width, and opens the order list. Each picture
 * size is a square cell: the screen width minus a fixed dp margin, divided by the number of cells
 * per row.
 */
package com.app.shanjiang.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.app.shanjiang.util.UITool;

public class UIHelper {
    /**
     * 退货中的退货填写图片框大小
     */
    public static LinearLayout.LayoutParams getReturnPicHeight() {
        int px = UITool.dip2px(MainApp.getAppInstance(), 73);
        // Three cells per row after 73 dp of margin: on a 1080 px screen at 3x density, (1080 -
        // 219) / 3 gives 287 px.
        int size = (int) ((MainApp.getAppInstance().getScreenWidth() - px) / 3f);
        return new LinearLayout.LayoutParams(size, size);
    }

    /**
     * 发布论坛的图片选择框大小
     */
    public static LinearLayout.LayoutParams getReleasePicHeight() {
        int dip2px = UITool.dip2px(MainApp.getAppInstance(), 58);
        int size = (int) ((MainApp.getAppInstance().getScreenWidth() - dip2px) / 3f);
        return new LinearLayout.LayoutParams(size, size);
    }

    public static LinearLayout.LayoutParams getLikeBrandPicHeight() {
        int dip2px = UITool.dip2px(MainApp.getAppInstance(), 32);
        // Four cells per row after 32 dp of margin.
        int size = (int) ((MainApp.getAppInstance().getScreenWidth() - dip2px) / 4f);
        return new LinearLayout.LayoutParams(size, size);
    }

    public static void setListViewHeightBasedOnChildren(ListView lv) {
        if (lv == null)
            return;
        ListAdapter listAdapter = lv.getAdapter();
        if (listAdapter == null)
            return;
        int height = 0;
        int count = listAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View view = listAdapter.getView(i, null, lv);
            // Passing 0 for both dimensions measures each row with no size limit, so each row
            // reports its own natural height.
            view.measure(0, 0);
            height += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = lv.getLayoutParams();
        // Adds one divider between each pair of rows; for example, 3 rows of 100 px with 2 px
        // dividers give 304 px.
        params.height = height + (lv.getDividerHeight() * (listAdapter.getCount() - 1));
        lv.setLayoutParams(params);
    }

    public static void toOrderActivity(Context mContext, int index, String fromPage) {
        Intent intent = new Intent(mContext, UserOrderActivity.class);
        // The chosen order tab index and the source page are passed to UserOrderActivity as
        // extras.
        intent.putExtra("orderType", index);
        intent.putExtra("fromPage", fromPage);
        mContext.startActivity(intent);
    }
}

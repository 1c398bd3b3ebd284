/*
 * Tab click handler that opens the classify screen for the tapped tab's DataHomeType tag, then
 * restyles every tab in tabLayuout.
 */
package com.app.shanjiang.main;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.app.shanjiang.R;
import com.app.shanjiang.data.DataHomeType;

class GoodsFragmentTabClickListener implements View.OnClickListener {
    final GoodsFragment fragment;

    GoodsFragmentTabClickListener(GoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DataHomeType dht = (DataHomeType) v.getTag();
        // A tab without a DataHomeType tag opens nothing but still updates the tab styles.
        if (dht != null) {
            fragment.goClassifyAct(dht);
        }
        int count = fragment.tabLayuout.getChildCount();
        for (int i = 0; i < count; i++) {
            View tab = fragment.tabLayuout.getChildAt(i);
            View line = tab.findViewById(R.id.foot_leftLine);
            TextView tabText = (TextView) tab.findViewById(R.id.foot_txt);
            if (tab == v) {
                // The tapped tab shows its line only when its type is not 1; its text colour is
                // left as it is.
                if (dht != null && dht.type != 1) {
                    line.setVisibility(View.VISIBLE);
                }
            } else {
                // Every other tab hides its line and gets the fixed #3b0303 text colour.
                line.setVisibility(View.INVISIBLE);
                tabText.setTextColor(Color.parseColor("#3b0303"));
            }
        }
    }
}

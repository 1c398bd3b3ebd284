/*
 * Adapter that builds one TextView tag for each category entry shown in the user dialog's category
 * flow layout; each tag shows the category name and carries the category id.
 */
package com.app.shanjiang.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.app.shanjiang.R;
import com.app.shanjiang.bean.CatsResponce;
import com.app.shanjiang.view.flowlayout.FlowLayout;
import com.app.shanjiang.view.flowlayout.TagAdapter;

import java.util.List;

class CatTagAdapter extends TagAdapter {
    private final LayoutInflater inflater;

    final UserDialogFragment fragment;

    CatTagAdapter(UserDialogFragment userdialogfragment, List list, LayoutInflater layoutinflater) {
        super(list);
        fragment = userdialogfragment;
        inflater = layoutinflater;
    }

    @Override
    public View getView(FlowLayout flowlayout, int i, Object obj) {
        // The layout hands each item over as Object and it is cast to CatsResponce, so the list
        // given to the constructor must hold only that type or a ClassCastException follows.
        return createTagView(flowlayout, i, (CatsResponce) obj);
    }

    public View createTagView(FlowLayout flowlayout, int i, CatsResponce catsresponce) {
        // The fragment's mFlowLayout is passed as parent only so layout params are built;
        // attachToRoot is false because the flow layout adds the returned view itself.
        TextView textview = (TextView) inflater.inflate(R.layout.choose_tv, fragment.mFlowLayout, false);
        textview.setTag(catsresponce.getCatId());
        textview.setText(catsresponce.getCatName());
        return textview;
    }
}

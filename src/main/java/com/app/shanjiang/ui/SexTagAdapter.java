/*
 * Adapter that builds one TextView tag for each sex choice in the user dialog; each tag shows the
 * choice's name and carries its id ("0" or "1").
 */
package com.app.shanjiang.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.app.shanjiang.R;
import com.app.shanjiang.view.flowlayout.FlowLayout;
import com.app.shanjiang.view.flowlayout.TagAdapter;

import java.util.List;

class SexTagAdapter extends TagAdapter {
    private final LayoutInflater inflater;

    final UserDialogFragment fragment;

    SexTagAdapter(UserDialogFragment userdialogfragment, List list, LayoutInflater layoutinflater) {
        super(list);
        fragment = userdialogfragment;
        inflater = layoutinflater;
    }

    @Override
    public View getView(FlowLayout flowlayout, int i, Object obj) {
        // Each item arrives as Object and is cast to SexBean, so the list given to the constructor
        // must hold only SexBean entries.
        return createTagView(flowlayout, i, (UserDialogFragment.SexBean) obj);
    }

    public View createTagView(FlowLayout flowlayout, int i, UserDialogFragment.SexBean sexbean) {
        // The fragment's category layout, not the sex layout, is passed as the inflation parent;
        // it only supplies layout params because attachToRoot is false.
        TextView textview = (TextView) inflater.inflate(R.layout.choose_tv, fragment.mFlowLayout, false);
        textview.setTag(sexbean.getId());
        textview.setText(sexbean.getName());
        return textview;
    }
}

/*
 * Implements the view-holder pattern once for its subclasses. getView inflates a row and builds
 * its holder only when no recycled view is offered, stores the holder in the view's tag, and
 * otherwise reads it back from the tag. Subclasses supply the three abstract steps, and
 * bindViewData runs on every call.
 */
package com.app.shanjiang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class CommonAdapter<T> extends AbstractAdapter<T> {

    public CommonAdapter(Context _context, List<T> _data) {
        super(_context, _data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object holder = null;
        // A null convertView means there is no view to recycle. The holder must be stored as the
        // tag here because the else branch reads it back from there.
        if (convertView == null) {
            convertView = buildConvertView(layoutInflater);
            holder = buildHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = convertView.getTag();
        }
        // Binding runs for both new and recycled rows, so bindViewData must reset every view it
        // may have changed for an earlier item.
        bindViewData(holder, listData, position);
        return convertView;
    }

    public abstract Object buildHolder(View convertView);

    public abstract void bindViewData(Object holder, List<T> data,
                                      int index);

    public abstract View buildConvertView(LayoutInflater inflater);
}

/*
 * Runnable posted by the index click listener; it reaches the grid and adapter through the
 * listener's fragment reference.
 */
package com.app.shanjiang.main;

import com.app.shanjiang.data.DataSpeciallist;

/**
 * Scrolls the grid back to its first item.
 */
class GoodsFragmentIndexScrollRunnable implements Runnable {
    final GoodsFragmentIndexClickListener parent;

    GoodsFragmentIndexScrollRunnable(GoodsFragmentIndexClickListener parent) {
        this.parent = parent;
    }

    public void run() {
        // The first adapter item is cast to DataSpeciallist, so the adapter must hold at least one
        // item of that type.
        if ("1".equals(((DataSpeciallist) parent.fragment.imagerLoaderAdapter
                .getItem(0)).viewType)) {
            parent.fragment.gridView.setSelection(0);
        } else {
            parent.fragment.gridView.setSelection(0);
        }
    }
}

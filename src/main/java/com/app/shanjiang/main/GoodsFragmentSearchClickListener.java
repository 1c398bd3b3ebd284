/*
 * Click handler that opens SearchActivity from the fragment, using the host activity as the
 * intent's context; no result is requested.
 */
package com.app.shanjiang.main;

import android.content.Intent;
import android.view.View;

class GoodsFragmentSearchClickListener implements View.OnClickListener {
    final GoodsFragment fragment;

    GoodsFragmentSearchClickListener(GoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), SearchActivity.class);
        fragment.startActivity(intent);
    }
}

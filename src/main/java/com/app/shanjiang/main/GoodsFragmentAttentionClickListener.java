/*
 * Click handler that starts AttentionActivity from the fragment's host activity. It makes no login
 * check and awaits no result.
 */
package com.app.shanjiang.main;

import android.content.Intent;
import android.view.View;

class GoodsFragmentAttentionClickListener implements View.OnClickListener {
    final GoodsFragment fragment;

    GoodsFragmentAttentionClickListener(GoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent mIntent = new Intent(fragment.getActivity(), AttentionActivity.class);
        fragment.startActivity(mIntent);
    }
}

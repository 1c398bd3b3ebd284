/*
 * Favourites click handler that checks the static GoodsFragment.islogin flag rather than querying
 * the login status, so that flag must be current.
 */
package com.app.shanjiang.main;

import android.content.Intent;
import android.view.View;

/**
 * Opens the favourites screen, or the login screen when not logged in
 */
class GoodsFragmentFavClickListener implements View.OnClickListener {
    final GoodsFragment fragment;

    GoodsFragmentFavClickListener(GoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!GoodsFragment.islogin) {
            Intent i = new Intent(fragment.getActivity(), LoginActivity.class);
            i.putExtra("type", 1);
            // The fragment starts login itself under REL_LIKE, so the fragment's onActivityResult
            // receives the outcome.
            fragment.startActivityForResult(i, GoodsFragment.REL_LIKE);
        } else {
            Intent mIntent = new Intent(fragment.getActivity(), FavActivity.class);
            // FavActivity is started from the host activity, with no result expected.
            fragment.getActivity().startActivity(mIntent);
        }
    }
}

/*
 * Moves the sticky brand list to the first row under the letter touched on the side bar. Nothing
 * happens before the adapter exists or when the letter has no rows.
 */
package com.app.shanjiang.main;

import com.app.shanjiang.sortview.SideBar;

/**
 * Jumps the brand wall to the first brand under the touched letter.
 */
class LetterTouchListener implements SideBar.OnTouchingLetterChangedListener {
    final BrandWallFragment fragment;

    LetterTouchListener(BrandWallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        if (fragment.stickyLvAdapter == null) {
            return;
        }
        // Only the first character is looked up. A result of -1 means no section for that letter,
        // and the list stays where it is.
        int position = fragment.stickyLvAdapter.getPositionForSection(s.charAt(0));
        if (position != -1) {
            fragment.sortListView.setSelection(position);
        }
    }
}

/*
 * Passes a selection change in the category flow layout to the user dialog, which turns the
 * selected positions into a comma-joined id string and stores it in its cats field.
 */
package com.app.shanjiang.ui;

import com.app.shanjiang.view.flowlayout.TagFlowLayout;

import java.util.Set;

class CatSelectListener implements TagFlowLayout.OnSelectListener {
    final UserDialogFragment fragment;

    CatSelectListener(UserDialogFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSelected(Set<Integer> set) {
        fragment.cats = fragment.getSelectedCatIds(set);
    }
}

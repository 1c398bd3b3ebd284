/*
 * Passes a selection change in the sex flow layout to the user dialog, which turns the selected
 * positions into an id string and stores it in its sex field.
 */
package com.app.shanjiang.ui;

import com.app.shanjiang.view.flowlayout.TagFlowLayout;

import java.util.Set;

class SexSelectListener implements TagFlowLayout.OnSelectListener {
    final UserDialogFragment fragment;

    SexSelectListener(UserDialogFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSelected(Set<Integer> set) {
        fragment.sex = fragment.getSelectedSex(set);
    }
}

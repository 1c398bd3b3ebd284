/*
 * Selection listener for ReturnReasonActivity. It stores the chosen position and shows the
 * matching strList entry in returnReasonTV, so every position must be a valid index into strList.
 * Clearing the selection changes nothing.
 */
package com.app.shanjiang.main;

import android.view.View;
import android.widget.AdapterView;

class ReturnReasonSelectedListener implements AdapterView.OnItemSelectedListener {

    final ReturnReasonActivity activity;

    ReturnReasonSelectedListener(ReturnReasonActivity activity) {
        this.activity = activity;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.selectPosition = position;
        activity.returnReasonTV.setText(activity.strList.get(position));
    }

    public void onNothingSelected(AdapterView<?> parent) {

    }
}

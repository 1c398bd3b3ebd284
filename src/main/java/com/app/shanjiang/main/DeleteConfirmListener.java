/*
 * Confirms deleting one bag row in OrderNewActivity: the item leaves the app's order list and its
 * view leaves the layout. If that was the last row, isCheckBox is reset to -1, all selections are
 * dropped, and this object, as a Runnable, finishes the activity 5 ms later through mHandler.
 * Otherwise the total is recounted. The dialog is dismissed in both cases.
 */
package com.app.shanjiang.main;

import android.app.Dialog;
import android.view.View;

import com.app.shanjiang.data.OrderItem;

/**
 * Removes an item from the order of OrderNewActivity and reprices; finishes once no items are left.
 */
class DeleteConfirmListener implements View.OnClickListener, Runnable {

    final OrderNewActivity activity;
    private final OrderItem orderItem;
    private final View itemView;
    private final Dialog dialog;

    DeleteConfirmListener(OrderNewActivity activity, OrderItem orderItem, View itemView, Dialog dialog) {
        this.activity = activity;
        this.orderItem = orderItem;
        this.itemView = itemView;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        MainApp.getAppInstance().removeOrderItem(orderItem);
        activity.mLayout.removeView(itemView);
        if (activity.mLayout.getChildCount() == 0) {
            MainApp.getAppInstance().isCheckBox = -1;
            activity.removeAllDopsIsSele();
            activity.mHandler.postDelayed(this, 5L);
        } else {
            // A checked item has its entry removed with removeDopByOrderItem; an unchecked one is
            // marked checked and passed to updateActIdBySele.
            if (orderItem.isSele) {
                activity.removeDopByOrderItem(orderItem);
            } else {
                orderItem.isSele = true;
                activity.updateActIdBySele(orderItem);
            }
            activity.countAllPrice();
        }
        dialog.dismiss();
    }

    public void run() {
        activity.finish();
    }
}

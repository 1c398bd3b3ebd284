/*
 * Removes one item from MainApp's order list and from the activity's item layout, then dismisses
 * the dialog passed in. If the layout is left empty, the checkbox state is reset, all promotion
 * selections are cleared and finishing is posted. Otherwise the promotions are adjusted for the
 * item and the total is recounted.
 */
package com.app.shanjiang.main;

import android.app.Dialog;
import android.view.View;

import com.app.shanjiang.data.OrderItem;

class OrderItemRemoveClickListener implements View.OnClickListener {

    final OrderNewActivityOld activity;
    private final OrderItem orderItem;
    private final View itemView;
    private final Dialog dialog;

    OrderItemRemoveClickListener(OrderNewActivityOld activity, OrderItem orderItem,
                                 View itemView, Dialog dialog) {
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
            // Finish is posted with a 5 ms delay instead of being called directly, so
            // dialog.dismiss below runs before the activity finishes.
            activity.mHandler.postDelayed(new FinishActivityRunnable(this), 5L);
        } else {
            // A checked item drops its promotions; an unchecked item is marked checked and its
            // activity ids are updated.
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
}

/*
 * Connects cart item views to OrderNewActivityOld: dialog requests, price changes and item checks
 * are forwarded to the activity, and canSele doubles as the editable flag. A quantity change
 * clears canSele, which blocks edits until something sets it true again, such as the price reply
 * handler.
 */
package com.app.shanjiang.main;

import android.view.View;

import com.app.shanjiang.data.OrderItem;

class OrderNewCartItemCallback implements CartItemView.ItemCallback {

    final OrderNewActivityOld activity;

    OrderNewCartItemCallback(OrderNewActivityOld activity) {
        this.activity = activity;
    }

    public void onShowDialog(View v, OrderItem orderItem) {
        activity.showDialog(v, orderItem);
    }

    public void onPriceChanged() {
        activity.countAllPrice();
    }

    public void onItemChecked(OrderItem orderItem) {
        activity.updateActIdBySele(orderItem);
    }

    public boolean isEditable() {
        return activity.canSele;
    }

    public void onNumChanged() {
        activity.canSele = false;
    }
}

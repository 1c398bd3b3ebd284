package com.app.shanjiang.main;

import android.view.View;

import com.app.shanjiang.data.OrderItem;

/**
 * Bridges cart item events to OrderNewActivity. Items are editable only while canSele is true.
 */
class CartItemCallback implements CartItemView.ItemCallback {

    final OrderNewActivity activity;

    CartItemCallback(OrderNewActivity activity) {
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

    /**
     * While a quantity change waits for its new price, canSele is false and no item can be edited.
     */
    public boolean isEditable() {
        return activity.canSele;
    }

    public void onNumChanged() {
        // GoodsPriceCallback releases the lock.
        activity.canSele = false;
    }
}

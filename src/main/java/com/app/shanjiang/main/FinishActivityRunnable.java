/*
 * Runnable that finishes the activity held by the OrderItemRemoveClickListener that posted it.
 */
package com.app.shanjiang.main;

class FinishActivityRunnable implements Runnable {

    final OrderItemRemoveClickListener listener;

    FinishActivityRunnable(OrderItemRemoveClickListener listener) {
        this.listener = listener;
    }

    public void run() {
        listener.activity.finish();
    }
}

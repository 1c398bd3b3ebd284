package com.app.shanjiang.main;

/**
 * Shows the bag badge with the number of items.
 */
class ShowBagRunnable implements Runnable {
	final GoodsDetailActivity activity;

	ShowBagRunnable(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	public void run() {
		// The count is read when the runnable runs, not when it was posted.
		activity.onOrderListSizeChange(MainApp.getAppInstance().getOrderList().size());
	}
}

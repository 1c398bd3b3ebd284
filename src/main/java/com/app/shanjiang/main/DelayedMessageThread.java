/*
 * Waits 800 ms on a background thread, then sends message code 100 to the fragment's delayHandler.
 */
package com.app.shanjiang.main;

class DelayedMessageThread extends Thread {
	
	final SpecialGoodsFragment fragment;

	DelayedMessageThread(SpecialGoodsFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(800L);
			fragment.delayHandler.sendEmptyMessage(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}

/*
 * Waits 800 ms on its own thread, then sends message 100 to the fragment's delayHandler; an
 * interrupt skips the message.
 */
package com.app.shanjiang.main;

class GoodsFragmentDelayThread extends Thread {
    final GoodsFragment fragment;

    GoodsFragmentDelayThread(GoodsFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        try {
            Thread.sleep(800);
            fragment.delayHandler.sendEmptyMessage(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}

/*
 * One-shot task for the head loading view: it marks the view running, posts message 291 so the
 * handler applies mProgress, and then sleeps 18 ms; it does not change mProgress.
 */
package com.app.shanjiang.ui;

class ClipHeadLoadingRunnable implements Runnable {
    final CustomClipHeadLoading loading;

    ClipHeadLoadingRunnable(CustomClipHeadLoading loading) {
        super();
        this.loading = loading;
    }

    @Override
    public void run() {
        loading.running = true;
        loading.handler.sendEmptyMessage(291);
        try {
            Thread.sleep(18L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Animation loop for the clip loading view: while running stays true it posts message 291 so the
 * handler applies mProgress, adds 100 to the progress and sleeps 18 ms.
 */
package com.app.shanjiang.ui;

class ClipLoadingProgressRunnable implements Runnable {
    final CustomClipLoading loading;

    ClipLoadingProgressRunnable(CustomClipLoading customclipLoading) {
        super();
        loading = customclipLoading;
    }

    @Override
    public void run() {
        loading.running = true;
        while (loading.running) {
            loading.handler.sendEmptyMessage(291);
            // The wrap happens only once the value is past the drawable maximum: 10000 still steps
            // to 10100, and on the next pass 10100 resets to 0 and then becomes 100.
            if (loading.mProgress > 10000)
                loading.mProgress = 0;
            loading.mProgress = loading.mProgress + 100;
            try {
                Thread.sleep(18L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}

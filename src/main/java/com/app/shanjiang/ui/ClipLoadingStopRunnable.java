package com.app.shanjiang.ui;

class ClipLoadingStopRunnable implements Runnable {
    final CustomClipLoading loading;

    ClipLoadingStopRunnable(CustomClipLoading customclipLoading) {
        super();
        loading = customclipLoading;
    }

    @Override
    public void run() {
        // Waits 300 ms, then interrupts the thread and removes the runnable from the handler. If this
        // thread is interrupted during the wait, neither step runs.
        try {
            Thread.sleep(300L);
            loading.thread.interrupt();
            loading.handler.removeCallbacks(loading.runnable);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}

package com.app.shanjiang.ui;

class ClipLoadingStopRunnable implements Runnable {
    final CustomClipLoading loading;

    ClipLoadingStopRunnable(CustomClipLoading customclipLoading) {
        super();
        loading = customclipLoading;
    }

    @Override
    public void run() {
        // Waits 300 ms, then interrupts thread s and removes r from the handler. If this thread is
        // interrupted during the wait, neither step runs.
        try {
            Thread.sleep(300L);
            loading.s.interrupt();
            loading.handler.removeCallbacks(loading.r);
        } catch (InterruptedException interruptedexception) {
            interruptedexception.printStackTrace();
        }
    }
}

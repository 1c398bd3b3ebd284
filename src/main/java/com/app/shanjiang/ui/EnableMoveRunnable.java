/*
 * Turns one-finger panning back on for the zoomable layout; the layout posts it 50 ms after a
 * pinch ends.
 */
package com.app.shanjiang.ui;

class EnableMoveRunnable implements Runnable {
    final ZoomableLayout layout;

    EnableMoveRunnable(ZoomableLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.canMove = true;
    }
}

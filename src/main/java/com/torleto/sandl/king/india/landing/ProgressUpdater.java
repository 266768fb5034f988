/*
 * Copies the counter into the progress bar on the handler's thread, reading it when run, not when
 * posted.
 */
package com.torleto.sandl.king.india.landing;

class ProgressUpdater implements Runnable {
    final ProgressLoop loop;

    ProgressUpdater(ProgressLoop progressLoop) {
        this.loop = progressLoop;
    }

    @Override
    public void run() {
        TorleToActivity act = loop.activity;
        act.progressBar.setProgress(act.counter);
    }
}

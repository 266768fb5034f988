/*
 * Blocking loop that raises the shared counter by 9 every 198 ms until it reaches 100, posting a
 * ProgressUpdater through the activity's handler after each step.
 */
package com.torleto.sandl.king.india.landing;

class ProgressLoop implements Runnable {
    final TorleToActivity activity;

    ProgressLoop(TorleToActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // From 0 the counter goes 9, 18, … 108; an interrupt is only printed.
        while(activity.counter < 100){
            activity.counter = activity.counter + 9;
            activity.handler.post(new ProgressUpdater(this));
            try {
                Thread.sleep(198);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}

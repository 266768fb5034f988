/*
 * Plays rounds from index 0. The counter is replaced by playRound's return before the increment,
 * so returning i-1 replays round i and returning 4 or more stops. Exceptions are only printed.
 */
package com.torleto.sandl.king.india.callbreak;

class GameLoopRunnable implements Runnable {
    final CallbreakVsCompView view;

    GameLoopRunnable(CallbreakVsCompView view) {
        this.view = view;
    }

    @Override
    public void run() {
        try {

            for (int i = 0; i < 5; i++) {
                i = view.playRound(i);
            }
            System.out.println("EXIT MAIN GAME");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

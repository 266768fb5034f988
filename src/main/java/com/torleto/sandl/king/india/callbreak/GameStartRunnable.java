/*
 * Resets for a new game by clearing the shared round scores, setting turnIndex to -1 and resetting
 * each player's score. It then runs the same round loop as GameLoopRunnable, where playRound's
 * return plus one becomes the next index.
 */
package com.torleto.sandl.king.india.callbreak;

class GameStartRunnable implements Runnable {
    final CallbreakVsCompView view;

    GameStartRunnable(CallbreakVsCompView view) {
        this.view = view;
    }

    @Override
    public void run() {
        CallbreakVsCompView.roundScores.clear();
        view.turnIndex = -1;
        for (Player player : view.players) {
            player.getScore().reset();
        }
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

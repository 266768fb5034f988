package com.torleto.sandl.king.india.carromgame;

/**
 * A Runnable that calls refresh on the MainGamePanel it was built with, each time it runs.
 */
class GamePanelRunnable implements Runnable{
    final MainGamePanel panel;

    GamePanelRunnable(final MainGamePanel mainGamePanel) {
        this.panel = mainGamePanel;
    }

    @Override
    public void run() {
        panel.refresh();
    }
}

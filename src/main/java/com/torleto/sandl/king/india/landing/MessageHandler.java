/*
 * Receives GameState messages on the given looper and opens the landing screen's exit popup when
 * the state is locked. An unlocked state does nothing.
 */
package com.torleto.sandl.king.india.landing;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.torleto.sandl.king.india.GameState;

/** A locked GameState (Back was pressed) shows the exit popup. */
class MessageHandler extends Handler {
    final LandingActivity activity;

    /**
     * The looper decides which thread runs handleMessage.
     */
    MessageHandler(LandingActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj must be a GameState, or the cast throws ClassCastException.
        GameState gameState = (GameState) msg.obj;
        if (gameState.getLocked()) {
            activity.showExitDialog();
        }
    }
}

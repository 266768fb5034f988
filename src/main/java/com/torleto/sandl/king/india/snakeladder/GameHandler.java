/*
 * Handles game-state messages on the looper it is given. Each message's obj must be a GameState,
 * or the cast throws. A locked state opens the exit dialog. Otherwise a finished state plays a
 * coin star burst on the root layout and then shows the winner dialog, and any other state does
 * nothing.
 */
package com.torleto.sandl.king.india.snakeladder;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.torleto.sandl.king.india.GameState;
import com.torleto.sandl.king.india.R;
import com.torleto.sandl.king.india.landing.StarEffect;

class GameHandler extends Handler {
    final MultiPlayerGameActivity activity;
    GameHandler(MultiPlayerGameActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        GameState state = (GameState) msg.obj;
        // Locked is checked first, so a state that is both locked and over shows only the exit
        // dialog.
        if (state.getLocked()) {
            this.activity.showExitDialog(state);
        } else if (state.isOver()) {
            StarEffect.playStarBurst(this.activity.hostActivity, this.activity.rootLayout, R.drawable.coin);
            this.activity.showWinnerDialog(state);
        }
    }
}

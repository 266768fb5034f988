/*
 * Runs on the main looper and dispatches each posted GameState: a locked state opens the exit
 * popup and stops there; otherwise an active state credits one lotus.
 */
package com.torleto.sandl.king.india.hummingbird;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.torleto.sandl.king.india.GameState;

class FlappyHandler extends Handler {
    final FlappyBoxActivity activity;

    FlappyHandler(FlappyBoxActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        GameState gameState = (GameState)msg.obj;
        if(gameState.getLocked()){
            activity.showExitDialog(gameState);
            return;
        }
        if(gameState.isActive()){
            activity.addLotus(1);
        }
    }
}

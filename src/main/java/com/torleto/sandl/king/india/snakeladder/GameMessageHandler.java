/*
 * Turns each GameState message into a dialog: a locked state opens the exit dialog, and a finished
 * state plays a coin star burst on the root layout, then opens the winner dialog.
 */
package com.torleto.sandl.king.india.snakeladder;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.torleto.sandl.king.india.GameState;
import com.torleto.sandl.king.india.R;
import com.torleto.sandl.king.india.landing.StarEffect;

class GameMessageHandler extends Handler {
  final VsCompGameActivity activity;

  GameMessageHandler(VsCompGameActivity activity, Looper looper) {
    super(looper);
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    GameState state = (GameState) msg.obj;
    // Locked is checked first, so a state that is both locked and over gets only the exit dialog.
    if (state.getLocked()) {
      activity.showExitDialog(state);
    } else if (state.isOver()) {
      StarEffect.playStarBurst(activity.hostActivity, activity.rootLayout, R.drawable.coin);
      activity.showWinnerDialog(state);
    }
  }
}

package com.torleto.sandl.king.india.web;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.torleto.sandl.king.india.GameState;

class TicTacToeMessageHandler extends Handler {
  final TicTacToeWebActivity activity;

  TicTacToeMessageHandler(TicTacToeWebActivity activity, Looper looper) {
    super(looper);
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    GameState state = (GameState) msg.obj;
    // Only locked states do anything; unlocked messages are ignored. `msg.obj` must be a non-null
    // `GameState`.
    if (state.getLocked()) {
      TicTacToeWebActivity.openExitDialog(activity, state);
    }
  }
}

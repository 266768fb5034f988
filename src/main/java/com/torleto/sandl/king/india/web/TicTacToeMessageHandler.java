/*
 * Reads a GameState from each message on the given looper and, only when the state is locked,
 * opens the exit dialog through the held activity's static openExitDialog.
 */
package com.torleto.sandl.king.india.web;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.torleto.sandl.king.india.GameState;

class TicTacToeMessageHandler extends Handler {
  // Serves both web game screens.
  final Activity activity;

  TicTacToeMessageHandler(Activity activity, Looper looper) {
    super(looper);
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    GameState state = (GameState) msg.obj;
    if (state.getLocked()) {
      // Any holder that is not a WebViewActivity is cast to TicTacToeWebActivity.
      if (activity instanceof WebViewActivity) {
        WebViewActivity.openExitDialog((WebViewActivity) activity, state);
      } else {
        TicTacToeWebActivity.openExitDialog((TicTacToeWebActivity) activity, state);
      }
    }
  }
}

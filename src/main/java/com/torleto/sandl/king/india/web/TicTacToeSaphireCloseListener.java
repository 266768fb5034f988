package com.torleto.sandl.king.india.web;

import android.view.View;
import android.view.WindowManager;

/**
 * Close button of the Tic-Tac-Toe sapphire popup, and the base of TicTacToeClaimListener.
 */
class TicTacToeSaphireCloseListener implements View.OnClickListener {
  final TicTacToeWebActivity activity;

  TicTacToeSaphireCloseListener(TicTacToeWebActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // Closes the sapphire popup without a reward and lifts the touch block showSaphireDialog set.
    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    // This closes whatever popup the activity last stored in popupWindow.
    activity.popupWindow.dismiss();
  }
}

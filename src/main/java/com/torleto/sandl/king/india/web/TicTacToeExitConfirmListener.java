package com.torleto.sandl.king.india.web;

import android.view.View;

/**
 * Yes button of the Tic-Tac-Toe exit dialog.
 */
class TicTacToeExitConfirmListener implements View.OnClickListener {
  final TicTacToeWebActivity activity;

  TicTacToeExitConfirmListener(TicTacToeWebActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // "Yes" on the exit dialog, which sets no touch flag: close it and go back to the landing screen.
    activity.popupWindow.dismiss();
    // The popup is dismissed before leaving, so it does not stay open over this screen.
    activity.openLanding();
  }
}

/*
 * On click, calls the shared sound player with 6, 1 and false, then dismisses the popup of the web
 * activity it holds.
 */
package com.torleto.sandl.king.india.web;

import android.app.Activity;
import android.view.View;

import com.torleto.sandl.king.india.util.SoundManager;

class TicTacToeDismissListener implements View.OnClickListener {
  // Serves the exit dialogs of both web game screens.
  final Activity activity;

  TicTacToeDismissListener(Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    try {
      SoundManager.soundPlayer.play(6, 1, false);
      // Any holder that is not a WebViewActivity is cast to TicTacToeWebActivity. A bad cast, a
      // null popup or a sound error is swallowed, and a sound error also skips the dismiss.
      if (activity instanceof WebViewActivity) {
        ((WebViewActivity) activity).popupWindow.dismiss();
      } else {
        ((TicTacToeWebActivity) activity).popupWindow.dismiss();
      }
    } catch (Exception ex) {

    }
  }
}

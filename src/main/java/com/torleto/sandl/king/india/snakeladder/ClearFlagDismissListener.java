/*
 * Clears FLAG_NOT_TOUCHABLE so the game activity's window takes touches again, then dismisses the
 * activity's current popup when the attached view is clicked.
 */
package com.torleto.sandl.king.india.snakeladder;

import android.view.View;
import android.view.WindowManager;

class ClearFlagDismissListener implements View.OnClickListener {
  final VsCompGameActivity activity;

  ClearFlagDismissListener(VsCompGameActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    activity.popupWindow.dismiss();
  }
}

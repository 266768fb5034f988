/*
 * On click, dismisses the activity's current popup and then calls exitToMainMenu on the activity,
 * closing the popup before the exit call runs.
 */
package com.torleto.sandl.king.india.snakeladder;

import android.view.View;

class DismissRestartListener implements View.OnClickListener {
  final VsCompGameActivity activity;

  DismissRestartListener(VsCompGameActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.popupWindow.dismiss();
    activity.exitToMainMenu();
  }
}

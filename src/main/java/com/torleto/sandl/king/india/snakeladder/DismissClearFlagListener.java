/*
 * Does the same two steps as ClearFlagDismissListener in reverse order: it dismisses the popup
 * first, then clears FLAG_NOT_TOUCHABLE so the window accepts touches again.
 */
package com.torleto.sandl.king.india.snakeladder;

import android.view.View;
import android.view.WindowManager;

class DismissClearFlagListener implements View.OnClickListener {
  final VsCompGameActivity activity;

  DismissClearFlagListener(VsCompGameActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.popupWindow.dismiss();
    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
  }
}

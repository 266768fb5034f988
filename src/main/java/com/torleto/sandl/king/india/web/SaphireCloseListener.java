package com.torleto.sandl.king.india.web;

import android.view.View;
import android.view.WindowManager;

/**
 * Close button of the sapphire popup, and the base of ClaimListener.
 */
class SaphireCloseListener implements View.OnClickListener {
  final WebViewActivity activity;

  SaphireCloseListener(WebViewActivity activity) {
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

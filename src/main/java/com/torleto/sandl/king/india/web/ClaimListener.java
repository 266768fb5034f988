package com.torleto.sandl.king.india.web;

import android.view.View;
import android.view.WindowManager;

class ClaimListener implements View.OnClickListener {
  final WebViewActivity activity;

  ClaimListener(WebViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // One sapphire per won game; the popup is closed and the touch block lifted.
    activity.addSaphires(1);
    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    activity.popupWindow.dismiss();
  }
}

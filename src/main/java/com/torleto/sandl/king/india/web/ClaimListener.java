package com.torleto.sandl.king.india.web;

import android.view.View;

/**
 * Claim button of the sapphire popup: the reward is added before the close.
 */
class ClaimListener extends SaphireCloseListener {

  ClaimListener(WebViewActivity activity) {
    super(activity);
  }

  @Override
  public void onClick(View view) {
    // One sapphire per won game; the popup is closed and the touch block lifted.
    activity.addSaphires(1);
    // The reward comes first; the parent then lifts the touch block and dismisses the popup.
    super.onClick(view);
  }
}

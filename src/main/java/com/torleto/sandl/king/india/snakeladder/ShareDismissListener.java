/*
 * On click, calls the shared SoundManager player with 6, 1 and false, then dismisses the
 * activity's current popup.
 */
package com.torleto.sandl.king.india.snakeladder;

import android.view.View;

import com.torleto.sandl.king.india.util.SoundManager;

class ShareDismissListener implements View.OnClickListener {
  final VsCompGameActivity activity;

  ShareDismissListener(VsCompGameActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    SoundManager.soundPlayer.play(6, 1, false);
    activity.popupWindow.dismiss();
  }
}

/*
 * Handles the exit popup's No button: plays sound 6 through the shared SoundManager player, then
 * dismisses the popup so play continues.
 */
package com.torleto.sandl.king.india.hummingbird;

import android.view.View;

import com.torleto.sandl.king.india.util.SoundManager;

class NoClickListener implements View.OnClickListener {
    final FlappyBoxActivity activity;

    NoClickListener(FlappyBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SoundManager.soundPlayer.play(6, 1, false);
        activity.exitPopup.dismiss();
    }
}

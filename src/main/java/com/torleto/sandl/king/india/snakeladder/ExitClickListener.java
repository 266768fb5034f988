/*
 * On click, plays a sound through the shared SoundManager player and then dismisses the
 * multiplayer activity's exitPopup, leaving the window flags unchanged.
 */
package com.torleto.sandl.king.india.snakeladder;

import android.view.View;

import com.torleto.sandl.king.india.util.SoundManager;

class ExitClickListener implements View.OnClickListener {
    final MultiPlayerGameActivity activity;
    ExitClickListener(MultiPlayerGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SoundManager.soundPlayer.play(6, 1, false);
        this.activity.exitPopup.dismiss();
    }
}

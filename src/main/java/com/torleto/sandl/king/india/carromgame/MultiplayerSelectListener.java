package com.torleto.sandl.king.india.carromgame;

import android.view.View;

import com.torleto.sandl.king.india.util.SoundManager;

/**
 * Only plays sound 3 when the multiplayer radio is tapped; the mode is decided when Play is
 * pressed, by whether the two-player radio is checked.
 */
class MultiplayerSelectListener implements View.OnClickListener{
    final CarromSubCompActivity activity;

    MultiplayerSelectListener(CarromSubCompActivity activity) { this.activity = activity; }

    public void onClick(View v)
    {
        SoundManager.soundPlayer.play(3, 1, false);
    }
}

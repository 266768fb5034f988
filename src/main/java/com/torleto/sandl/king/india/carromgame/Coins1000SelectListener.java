package com.torleto.sandl.king.india.carromgame;

import android.view.View;

import com.torleto.sandl.king.india.util.SoundManager;

/**
 * Only plays sound 3 when the 1000-coin radio is tapped; the stake is decided when Play is
 * pressed, by whether the 2000 radio is checked.
 */
class Coins1000SelectListener implements View.OnClickListener{
    final CarromSubCompActivity activity;
    Coins1000SelectListener(CarromSubCompActivity activity) { this.activity = activity; }
    public void onClick(View v)
    {
        SoundManager.soundPlayer.play(3, 1, false);

    }
}

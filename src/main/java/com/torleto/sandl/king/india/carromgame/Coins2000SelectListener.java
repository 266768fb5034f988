package com.torleto.sandl.king.india.carromgame;

import android.view.View;

import com.torleto.sandl.king.india.util.SoundManager;

/**
 * Only plays sound 3 when the 2000-coin radio is tapped; PlayCarromClickListener later reads this
 * radio's checked state to charge 2000.
 */
class Coins2000SelectListener implements View.OnClickListener{
    final CarromSubCompActivity activity;
    Coins2000SelectListener(CarromSubCompActivity activity) { this.activity = activity; }
    public void onClick(View v)
    {
        SoundManager.soundPlayer.play(3, 1, false);

    }
}

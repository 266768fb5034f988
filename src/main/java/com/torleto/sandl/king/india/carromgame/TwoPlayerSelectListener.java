package com.torleto.sandl.king.india.carromgame;

import android.view.View;

import com.torleto.sandl.king.india.util.SoundManager;

/**
 * Only plays sound 3 when the two-player radio is tapped; PlayCarromClickListener later reads its
 * checked state to set isSinglePlayer.
 */
class TwoPlayerSelectListener implements View.OnClickListener{
    final CarromSubCompActivity activity;
    TwoPlayerSelectListener(CarromSubCompActivity activity) { this.activity = activity; }
    public void onClick(View v)
    {
        SoundManager.soundPlayer.play(3, 1, false);

    }
}

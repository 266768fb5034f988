package com.torleto.sandl.king.india.carromgame;

import android.view.View;

import com.torleto.sandl.king.india.util.SoundManager;

/**
 * Only plays a sound; PlayCarromClickListener reads this radio to set isSinglePlayer.
 */
class TwoPlayerSelectListener implements View.OnClickListener{
    final CarromSubCompActivity activity;
    TwoPlayerSelectListener(CarromSubCompActivity paramCarromSubCompActivity) { activity = paramCarromSubCompActivity; }
    public void onClick(View paramView)
    {
        SoundManager.soundPlayer.play(3, 1, Boolean.valueOf(false));

    }
}

package com.torleto.sandl.king.india.carromgame;

import android.view.View;

import com.torleto.sandl.king.india.util.SoundManager;

/**
 * Only plays a sound; PlayCarromClickListener checks this radio to charge 2000.
 */
class Coins2000SelectListener implements View.OnClickListener{
    final CarromSubCompActivity activity;
    Coins2000SelectListener(CarromSubCompActivity paramCarromSubCompActivity) { activity = paramCarromSubCompActivity; }
    public void onClick(View paramView)
    {
        SoundManager.soundPlayer.play(3, 1, Boolean.valueOf(false));

    }
}

package com.torleto.sandl.king.india.carromgame;

import android.view.View;

/**
 * Closes the exit confirmation so the game continues.
 */
class NoExitClickListener implements View.OnClickListener{
    final CarromActivity activity;

    NoExitClickListener(CarromActivity paramCarromActivity) { activity = paramCarromActivity; }

    public void onClick(View paramView)
    {
        activity.exitPopup.dismiss();
    }
}

package com.torleto.sandl.king.india.carromgame;

import android.view.View;

/**
 * Confirms leaving the game: clears gameRunning, dismisses the exit popup, then goes to the
 * landing screen through navigateToLanding and AdLauncher.
 */
class YesExitClickListener implements View.OnClickListener{
    final CarromActivity activity;

    YesExitClickListener(CarromActivity activity) { this.activity = activity; }

    public void onClick(View v)
    {
        CarromActivity.gameRunning = false;
        activity.exitPopup.dismiss();
        activity.navigateToLanding();
    }
}

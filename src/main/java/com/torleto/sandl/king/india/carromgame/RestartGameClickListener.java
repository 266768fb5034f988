/*
 * Handles the winner dialog's restart button. It clears gameRunning and lifts the touch block that
 * showWinnerDialog set. It then dismisses the popup and goes to CarromSubCompActivity through
 * AdLauncher, so a new stake and mode can be chosen.
 */
package com.torleto.sandl.king.india.carromgame;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.torleto.sandl.king.india.util.AdLauncher;

class RestartGameClickListener implements View.OnClickListener{
    final CarromActivity activity;

    RestartGameClickListener(CarromActivity activity) { this.activity = activity; }

    public void onClick(View v)
    {
        // Stops the old game loop, as YesExitClickListener does.
        CarromActivity.gameRunning = false;
        // Undoes FLAG_NOT_TOUCHABLE; without this the window would still ignore touches.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        activity.exitPopup.dismiss();
        AdLauncher.startWithAd(CarromActivity.currentActivity, new Intent(activity, CarromSubCompActivity.class), CarromActivity.handler, activity.adHolder);
    }
}

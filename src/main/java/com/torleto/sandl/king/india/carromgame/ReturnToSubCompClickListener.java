/*
 * Handles the winner dialog's close button. It clears gameRunning, lifts the touch block that
 * showWinnerDialog set, and dismisses the popup. It then returns to CarromSubCompActivity through
 * AdLauncher, passing the activity's handler and adHolder.
 */
package com.torleto.sandl.king.india.carromgame;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.torleto.sandl.king.india.util.AdLauncher;

class ReturnToSubCompClickListener implements View.OnClickListener{
    final CarromActivity activity;

    ReturnToSubCompClickListener(CarromActivity activity) { this.activity = activity; }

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

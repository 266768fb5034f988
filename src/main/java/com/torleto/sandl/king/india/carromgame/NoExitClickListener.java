package com.torleto.sandl.king.india.carromgame;

import android.view.View;

/**
 * Answers no to the exit question by dismissing the popup; gameRunning is left as it was.
 */
class NoExitClickListener implements View.OnClickListener{
    final CarromActivity activity;

    NoExitClickListener(CarromActivity activity) { this.activity = activity; }

    public void onClick(View v)
    {
        activity.exitPopup.dismiss();
    }
}

/*
 * Handles the exit popup's Yes button: dismisses the popup first, then leaves for the landing
 * screen through launchLanding.
 */
package com.torleto.sandl.king.india.hummingbird;

import android.view.View;

class YesClickListener implements View.OnClickListener {
    final FlappyBoxActivity activity;

    YesClickListener(FlappyBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitPopup.dismiss();
        activity.launchLanding();
    }
}

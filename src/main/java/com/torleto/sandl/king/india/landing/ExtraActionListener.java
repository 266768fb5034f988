/*
 * Opens the coins popup on a click by calling into the LandingActivity it was built with, and
 * keeps no other state.
 */
package com.torleto.sandl.king.india.landing;

import android.view.View;

/** The coins button opens the coins popup. */
class ExtraActionListener implements View.OnClickListener {
    final LandingActivity activity;

    ExtraActionListener(LandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showCoinsDialog();
    }
}

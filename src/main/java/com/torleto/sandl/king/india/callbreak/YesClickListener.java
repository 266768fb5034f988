/*
 * Confirms leaving the game: exitToLanding fills the queues and starts the landing screen, and
 * then the popup is dismissed.
 */
package com.torleto.sandl.king.india.callbreak;

import android.view.View;

class YesClickListener implements View.OnClickListener {
    final CallbreakVsCompActivity activity;

    YesClickListener(CallbreakVsCompActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitToLanding();
        activity.popup.dismiss();
    }
}

/*
 * Handles the New game button of the five-round score table: puts a Settings with solo set to
 * false on the bid queue, spinning until the slot is free, then dismisses the popup.
 */
package com.torleto.sandl.king.india.callbreak;

import android.view.View;

class NewGameClickListener implements View.OnClickListener {
    final CallbreakVsCompActivity activity;

    NewGameClickListener(CallbreakVsCompActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Settings settings = new Settings();
        settings.setSolo(false);
        while (!CallbreakVsCompActivity.bidQueue.offer(settings)) ;
        activity.popup.dismiss();
    }
}

package com.torleto.sandl.king.india.callbreak;

import android.view.View;

/**
 * Any Settings put on the bid queue lets the game thread go on to the next round.
 */
class NextRoundClickListener implements View.OnClickListener {
    final CallbreakVsCompActivity activity;

    NextRoundClickListener(CallbreakVsCompActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        while (!CallbreakVsCompActivity.bidQueue.offer(new Settings())) ;
        activity.popup.dismiss();

    }
}

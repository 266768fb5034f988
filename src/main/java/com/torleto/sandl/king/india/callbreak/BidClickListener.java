/*
 * Handles a tap on one bid button: parses the button's label as the bid, sends it through the
 * shared bid queue and closes the popup.
 */
package com.torleto.sandl.king.india.callbreak;

import android.view.View;
import android.widget.Button;

class BidClickListener implements View.OnClickListener {
    final CallbreakVsCompActivity activity;
    final Button bidBtn;

    BidClickListener(CallbreakVsCompActivity activity, Button bidBtn) {

        this.activity = activity;
        this.bidBtn = bidBtn;
    }

    @Override
    public void onClick(View v) {
        Settings settings = new Settings();
        settings.setLevel(Integer.parseInt(bidBtn.getText().toString()));
        while (!CallbreakVsCompActivity.bidQueue.offer(settings)) ;
        activity.popup.dismiss();
    }
}

/*
 * Cancels the exit prompt by dismissing the popup, with nothing offered on any queue.
 */
package com.torleto.sandl.king.india.callbreak;

import android.view.View;

class NoClickListener implements View.OnClickListener {
    final CallbreakVsCompActivity activity;

    NoClickListener(CallbreakVsCompActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popup.dismiss();
    }
}

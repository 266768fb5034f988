/*
 * Dismisses the current popup. It is wired to the close button of a completed game's table and
 * puts nothing on any queue.
 */
package com.torleto.sandl.king.india.callbreak;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final CallbreakVsCompActivity activity;

    CloseClickListener(CallbreakVsCompActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popup.dismiss();
    }
}

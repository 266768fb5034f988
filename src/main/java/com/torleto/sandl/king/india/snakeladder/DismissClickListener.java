/*
 * Clears FLAG_NOT_TOUCHABLE from the multiplayer activity's window so it takes touches again, then
 * dismisses exitPopup; this is the reverse order of DismissAndClearListener.
 */
package com.torleto.sandl.king.india.snakeladder;

import android.view.View;
import android.view.WindowManager;

class DismissClickListener implements View.OnClickListener {
    final MultiPlayerGameActivity activity;
    DismissClickListener(MultiPlayerGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        this.activity.exitPopup.dismiss();
    }
}

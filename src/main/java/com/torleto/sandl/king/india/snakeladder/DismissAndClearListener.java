/*
 * Closes the multiplayer game's exitPopup and then clears FLAG_NOT_TOUCHABLE from the activity
 * window, so the screen accepts touches again.
 */
package com.torleto.sandl.king.india.snakeladder;

import android.view.View;
import android.view.WindowManager;

class DismissAndClearListener implements View.OnClickListener {
    final MultiPlayerGameActivity activity;
    DismissAndClearListener(MultiPlayerGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.exitPopup.dismiss();
        this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}

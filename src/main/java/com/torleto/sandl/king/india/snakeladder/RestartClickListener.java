/*
 * Dismisses exitPopup first and then asks the multiplayer activity to return to the menu.
 */
package com.torleto.sandl.king.india.snakeladder;

import android.view.View;

class RestartClickListener implements View.OnClickListener {
    final MultiPlayerGameActivity activity;
    RestartClickListener(MultiPlayerGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.exitPopup.dismiss();
        this.activity.returnToMenu();
    }
}

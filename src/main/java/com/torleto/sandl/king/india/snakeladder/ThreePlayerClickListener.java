/*
 * Sets the static player count to 3 before starting MultiPlayerGameActivity, so that the game and
 * BoardRenderer draw dots for players 1 to 3.
 */
package com.torleto.sandl.king.india.snakeladder;

import android.content.Intent;
import android.view.View;

class ThreePlayerClickListener implements View.OnClickListener {
    final MainActivity activity;
    ThreePlayerClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.playerCount = 3;
        Intent intent = new Intent(activity, MultiPlayerGameActivity.class);
        activity.startGame(intent);
    }
}

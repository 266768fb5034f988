/*
 * Sets the static player count to 2 before starting MultiPlayerGameActivity, so that only the
 * first two players' start dots are drawn.
 */
package com.torleto.sandl.king.india.snakeladder;

import android.content.Intent;
import android.view.View;

class TwoPlayerClickListener implements View.OnClickListener {
    final MainActivity activity;
    TwoPlayerClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.playerCount = 2;
        Intent intent = new Intent(activity, MultiPlayerGameActivity.class);
        activity.startGame(intent);
    }
}

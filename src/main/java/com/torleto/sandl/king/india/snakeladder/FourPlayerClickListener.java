/*
 * Sets the static player count to 4 before launching MultiPlayerGameActivity through startGame,
 * because BoardRenderer reads MainActivity.playerCount to decide which start dots to draw.
 */
package com.torleto.sandl.king.india.snakeladder;

import android.content.Intent;
import android.view.View;

class FourPlayerClickListener implements View.OnClickListener {
    final MainActivity activity;
    FourPlayerClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.playerCount = 4;
        Intent intent = new Intent(activity, MultiPlayerGameActivity.class);
        activity.startGame(intent);
    }
}

/*
 * Starts VsCompGameActivity through startGame without setting playerCount, so it keeps whatever
 * value an earlier choice left.
 */
package com.torleto.sandl.king.india.snakeladder;

import android.content.Intent;
import android.view.View;

class VsCompClickListener implements View.OnClickListener {
    final MainActivity activity;
    VsCompClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, VsCompGameActivity.class);
        activity.startGame(intent);
    }
}

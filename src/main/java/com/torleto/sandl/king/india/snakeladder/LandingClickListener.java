/*
 * Sends the menu back to LandingActivity through the same startGame path that the game buttons
 * use, and leaves playerCount unchanged.
 */
package com.torleto.sandl.king.india.snakeladder;

import android.content.Intent;
import android.view.View;

import com.torleto.sandl.king.india.landing.LandingActivity;

class LandingClickListener implements View.OnClickListener {
    final MainActivity activity;
    LandingClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, LandingActivity.class);
        this.activity.startGame(intent);
    }
}

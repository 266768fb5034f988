/*
 * Handles the Play button. It takes the chosen stake from the stored coin balance and records it
 * under "carrom_current_game_coins_invested". It then starts CarromActivity, setting
 * isSinglePlayer from the two-player radio first. If the balance is too low, it calls
 * onInsufficientCoins and starts nothing. GameMessageHandler later pays back double the recorded
 * stake, minus 100, when a game is won and the state is ready.
 */
package com.torleto.sandl.king.india.carromgame;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.torleto.sandl.king.india.util.SoundManager;

class PlayCarromClickListener implements View.OnClickListener{
    final CarromSubCompActivity activity;

    PlayCarromClickListener(CarromSubCompActivity activity) { this.activity = activity; }

    public void onClick(View v)
    {
        // Set when the balance is too low, so the launch step below is skipped.
        boolean insufficientCoins = false;
        try {
            SoundManager.soundPlayer.play(6, 1, false);
            // Only the 2000 radio is tested; any other state, including no radio checked, charges
            // 1000.
            if (activity.coins2000Radio.isChecked()) {
                String userCoinsStr = activity.preferences.getString("coins_count", "0");
                Integer updatedCoins = Integer.parseInt(userCoinsStr);
                // E.g. a balance of 2500 leaves "2500 - 2000 = 500" stored, while 1999 opens the
                // coins popup instead.
                if (updatedCoins >= 2000) {
                    activity.preferencesEditor.putString("coins_count",
                            (updatedCoins - 2000) + "");
                    activity.preferencesEditor.putString("carrom_current_game_coins_invested", "2000");
                    activity.preferencesEditor.apply();
                    Toast.makeText(activity.getBaseContext(), "used 2000 coins.", Toast.LENGTH_SHORT).show();
                }else{
                    insufficientCoins = true;
                    activity.onInsufficientCoins(updatedCoins);
                }
            }else{
                String userCoinsStr = activity.preferences.getString("coins_count", "0");
                Integer updatedCoins = Integer.parseInt(userCoinsStr);
                // E.g. a balance of 1000 leaves "0" stored, while 999 opens the coins popup
                // instead.
                if (updatedCoins >= 1000) {
                    activity.preferencesEditor.putString("coins_count",
                            (updatedCoins - 1000) + "");
                    activity.preferencesEditor.putString("carrom_current_game_coins_invested", "1000");
                    activity.preferencesEditor.apply();
                    Toast.makeText(activity.getBaseContext(), "used 1000 coins", Toast.LENGTH_SHORT).show();
                }else{
                    insufficientCoins = true;
                    activity.onInsufficientCoins(updatedCoins);
                }
            }

            if(!insufficientCoins) {
                Intent intent;
                // The flag is set before startActivity so the new game sees the chosen mode.
                if (activity.twoPlayerRadio.isChecked()) {
                    intent = new Intent(this.activity, CarromActivity.class);
                    CarromSubCompActivity.isSinglePlayer = false;
                    activity.startActivity(intent);
                } else {
                    CarromSubCompActivity.isSinglePlayer = true;
                    intent = new Intent(this.activity, CarromActivity.class);
                    activity.startActivity(intent);
                }
            }
        }catch(Exception ex){

        }
    }
}

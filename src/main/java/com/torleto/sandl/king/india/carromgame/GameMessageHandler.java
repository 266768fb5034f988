/*
 * Turns each GameState posted on the main looper into a UI action on CarromActivity, checking
 * cases in a fixed order. A locked state shows the exit dialog. A finished game plays the victory
 * sound, settles coins if the state is ready, and shows the winner dialog. A non-null message type
 * shows a foul dialog, and an extra turn dismisses any open popup. Each case returns once handled,
 * so a locked state never reaches the game-over check.
 */
package com.torleto.sandl.king.india.carromgame;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.torleto.sandl.king.india.GameState;

class GameMessageHandler extends Handler{
    final CarromActivity activity;

    GameMessageHandler(CarromActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    /**
     * msg.obj must be a non-null GameState, because it is cast and read without a check.
     */
    public void handleMessage(Message msg)
    {
        GameState state = (GameState) msg.obj;
        if (state.getLocked())
        {
            activity.showExitDialog(state);
            return;
        }
        if (state.isOver())
        {
            CarromActivity.soundPlayer.play(CarromActivity.victorySoundId);


            if (state.getReady()){
                String userCoinsStr = activity.preferences.getString("coins_count", "0");
                String currentGameCoins = activity.preferences.getString("carrom_current_game_coins_invested", "0");

                if (state.getReady()) {
                    // The payout is twice the stake minus 100, added to a balance from which Play
                    // already took the stake; e.g. stake "1000" and balance 500 give 500 + 2000 -
                    // 100 = 2400.
                    Integer updatedCoins = Integer.parseInt(userCoinsStr) + Integer.parseInt(currentGameCoins)*2 - 100;
                    activity.preferencesEditor.putString("coins_count",updatedCoins + "");
                    activity.preferencesEditor.apply();
                }
                Toast.makeText(activity.getBaseContext(), "You Won " + (Integer.parseInt(currentGameCoins)*2-100) + " coins", Toast.LENGTH_SHORT).show();

            }
            activity.showWinnerDialog(state);
            return;

        }
        // A non-null message type means a foul message is shown.
        if (state.getMessageType() != null)
        {
            activity.showFoulDialog(state);
            return;
        }
        // An extra turn dismisses the popup if one was ever made, such as a foul message, without
        // checking whether it is showing.
        if (state.getExtraTurn())
        {
            if (activity.exitPopup != null) {
                activity.exitPopup.dismiss();
            }
            return;
        }
    }
}

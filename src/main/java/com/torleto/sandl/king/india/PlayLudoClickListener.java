/*
 * Play-button handler: it charges the chosen stake from the stored coin count and, when there are
 * enough coins, starts LudoVsCompActivity with a four-player list that depends on the mode radio.
 * A shortfall goes to the activity's onInsufficientCoins and starts nothing.
 */
package com.torleto.sandl.king.india;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.torleto.sandl.king.india.util.SoundManager;

import java.util.ArrayList;

class PlayLudoClickListener implements View.OnClickListener {

	final LudoMainSubCompActivity activity;

	PlayLudoClickListener(LudoMainSubCompActivity mainSubCompActivity) {
		activity = mainSubCompActivity;
	}

	@Override
	public void onClick(View v) {
		try {
			// Coin counts are stored as strings, so every check parses "coins_count" (missing counts
			// as 0); a non-numeric value throws and the outer catch silently drops the click.
			SoundManager.soundPlayer.play(6, 1, false);
			String coinsArg;
			// Set only on a shortfall; it stops the game from starting after the coins dialog
			// opens.
			Boolean failed = false;
			// 2000 is charged only when its radio is checked; any other state, including neither
			// radio checked, charges 1000.
			if (activity.coins2000Radio.isChecked()) {
				coinsArg = activity.prefs.getString("coins_count", "0");
				if (Integer.parseInt(coinsArg) >= 2000) {
					// Example: 2500 stored with 2000 chosen leaves "500" and records "2000" as
					// this game's stake; with 1500 stored nothing is charged and
					// onInsufficientCoins gets 1500.
					activity.prefsEditor.putString("coins_count", (Integer.parseInt(coinsArg) - 2000) + "");
					activity.prefsEditor.putString("current_game_coins_invested", "2000");
					activity.prefsEditor.apply();
					Toast.makeText(activity.getBaseContext(), "used 2000 coins.",
							Toast.LENGTH_SHORT).show();
				} else {
					failed = true;
					activity.onInsufficientCoins(Integer.parseInt(coinsArg));
				}
			} else {
				coinsArg = activity.prefs.getString("coins_count", "0");
				if (Integer.parseInt(coinsArg) >= 1000) {
					activity.prefsEditor.putString("coins_count", (Integer.parseInt(coinsArg) - 1000) + "");
					activity.prefsEditor.putString("current_game_coins_invested", "1000");
					activity.prefsEditor.apply();
					Toast.makeText(activity.getBaseContext(), "used 1000 coins", Toast.LENGTH_SHORT)
							.show();
				} else {
					failed = true;
					activity.onInsufficientCoins(Integer.parseInt(coinsArg));
				}
			}
			
			if (!failed) {
				final Intent startIntent;
				// All four players are active here; ids 0 to 2 are not human, and id 3, the only
				// one with human set to true, is the user.
				if (activity.vsCompMultiplayerRadio.isChecked()) {
					ArrayList<PlayerInfo> playerList = new ArrayList<PlayerInfo>();
					playerList.add(new PlayerInfo(0, "", false, "", "RON", true));
					playerList.add(new PlayerInfo(1, "", false, "", "ADO", true));
					playerList.add(new PlayerInfo(2, "", false, "", "MIA", true));
					playerList.add(new PlayerInfo(3, "", true, "", "YOU", true));

					startIntent = new Intent(activity, LudoVsCompActivity.class);
					startIntent.putExtra(
							"PLAYER_LIST",
							new PlayerListHolder(playerList));
				} else {
					// The same four players, but ids 0 and 2 are inactive, which leaves id 1
					// against the human at id 3.
					ArrayList<PlayerInfo> playerList = new ArrayList<PlayerInfo>();
					playerList.add(new PlayerInfo(0, "", false, "", "RON", false));
					playerList.add(new PlayerInfo(1, "", false, "", "ADO", true));
					playerList.add(new PlayerInfo(2, "", false, "", "MIA", false));
					playerList.add(new PlayerInfo(3, "", true, "", "YOU", true));

					startIntent = new Intent(activity, LudoVsCompActivity.class);
					startIntent.putExtra(
							"PLAYER_LIST",
							new PlayerListHolder(playerList));
				}
				activity.startActivity(startIntent);
			}
		} catch (Exception e) {
		}

	}

}

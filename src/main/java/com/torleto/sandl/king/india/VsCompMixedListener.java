package com.torleto.sandl.king.india;

import android.content.Intent;
import android.view.View;

import com.torleto.sandl.king.india.util.SoundManager;

import java.util.ArrayList;

/**
 * Starts a pass-and-play game for two people on the opposite seats 1 and 3, the seats of the
 * two-player game against the computer.
 */
class VsCompMixedListener implements View.OnClickListener {

	final LudoMainSubActivity activity;

	VsCompMixedListener(LudoMainSubActivity mainSubActivity) {
		activity = mainSubActivity;
	}

	@Override
	public void onClick(View arg0) {
		SoundManager.soundPlayer.play(6, 1, false);
		ArrayList<PlayerInfo> playerList = new ArrayList<PlayerInfo>();
		playerList.add(new PlayerInfo(0, "", true, "", "", false));
		playerList.add(new PlayerInfo(1, "", true, "", "P1", true));
		playerList.add(new PlayerInfo(2, "", true, "", "", false));
		playerList.add(new PlayerInfo(3, "", true, "", "P2", true));

		Intent startIntent = new Intent(activity, LudoVsCompActivity.class);
		startIntent.putExtra("PLAYER_LIST", new PlayerListHolder(playerList));
		activity.startActivity(startIntent);
	}

}

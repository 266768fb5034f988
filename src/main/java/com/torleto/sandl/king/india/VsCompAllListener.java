package com.torleto.sandl.king.india;

import android.content.Intent;
import android.view.View;

import com.torleto.sandl.king.india.util.SoundManager;

import java.util.ArrayList;

/**
 * Starts a pass-and-play game for four: every seat is active and played by a person.
 */
class VsCompAllListener implements View.OnClickListener {

	final LudoMainSubActivity activity;

	VsCompAllListener(LudoMainSubActivity mainSubActivity) {
		activity = mainSubActivity;
	}

	@Override
	public void onClick(View arg0) {
		SoundManager.soundPlayer.play(6, 1, false);
		ArrayList<PlayerInfo> playerList = new ArrayList<PlayerInfo>();
		playerList.add(new PlayerInfo(0, "", true, "", "P1", true));
		playerList.add(new PlayerInfo(1, "", true, "", "P2", true));
		playerList.add(new PlayerInfo(2, "", true, "", "P3", true));
		playerList.add(new PlayerInfo(3, "", true, "", "P4", true));

		Intent startIntent = new Intent(activity, LudoVsCompActivity.class);
		startIntent.putExtra("PLAYER_LIST", new PlayerListHolder(playerList));
		activity.startActivity(startIntent);
	}

}

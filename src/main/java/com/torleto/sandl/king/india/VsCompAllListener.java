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
	/** The active seats, each played by a person; the others stay empty. */
	final int[] seats;

	VsCompAllListener(LudoMainSubActivity mainSubActivity) {
		// The default is all four seats, coded P1 to P4 in seat order.
		this(mainSubActivity, 0, 1, 2, 3);
	}

	VsCompAllListener(LudoMainSubActivity mainSubActivity, int... activeSeats) {
		activity = mainSubActivity;
		seats = activeSeats;
	}

	@Override
	public void onClick(View v) {
		SoundManager.soundPlayer.play(6, 1, false);
		ArrayList<PlayerInfo> playerList = new ArrayList<PlayerInfo>();
		// All four seats are filled first, so the list always has one entry per seat index 0..3.
		for (int id = 0; id < 4; id++) {
			playerList.add(new PlayerInfo(id, "", true, "", "", false));
		}
		for (int i = 0; i < seats.length; i++) {
			// Codes follow the order given, not the seat number. Seats {1, 3} give seat 1 P1 and
			// seat 3 P2. A seat outside 0..3 makes set throw, and a repeated seat keeps its last
			// code.
			playerList.set(seats[i], new PlayerInfo(seats[i], "", true, "", "P" + (i + 1), true));
		}

		Intent startIntent = new Intent(activity, LudoVsCompActivity.class);
		startIntent.putExtra("PLAYER_LIST", new PlayerListHolder(playerList));
		activity.startActivity(startIntent);
	}

}

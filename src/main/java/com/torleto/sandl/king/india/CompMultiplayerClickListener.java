/*
 * Plays a SoundManager sound when the vs-computer multiplayer radio is tapped;
 * PlayLudoClickListener reads the radio's checked state later.
 */
package com.torleto.sandl.king.india;

import android.view.View;

import com.torleto.sandl.king.india.util.SoundManager;

class CompMultiplayerClickListener implements View.OnClickListener {

	final LudoMainSubCompActivity activity;

	CompMultiplayerClickListener(LudoMainSubCompActivity mainSubCompActivity) {
		activity = mainSubCompActivity;
	}

	@Override
	public void onClick(View v) {
		SoundManager.soundPlayer.play(3, 1, false);
	}

}

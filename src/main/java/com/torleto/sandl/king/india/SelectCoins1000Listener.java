/*
 * Plays a SoundManager sound when the 1000-coin radio is tapped; PlayLudoClickListener reads the
 * stake from the radio itself.
 */
package com.torleto.sandl.king.india;

import android.view.View;

import com.torleto.sandl.king.india.util.SoundManager;

class SelectCoins1000Listener implements View.OnClickListener {

	final LudoMainSubCompActivity activity;

	SelectCoins1000Listener(LudoMainSubCompActivity mainSubCompActivity) {
		activity = mainSubCompActivity;
	}

	@Override
	public void onClick(View v) {
		SoundManager.soundPlayer.play(3, 1, false);
	}

}

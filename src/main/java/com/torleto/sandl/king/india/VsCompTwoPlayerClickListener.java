/*
 * Plays a SoundManager sound when the two-player radio is tapped; PlayLudoClickListener reads the
 * chosen mode from the radios.
 */
package com.torleto.sandl.king.india;

import android.view.View;

import com.torleto.sandl.king.india.util.SoundManager;

class VsCompTwoPlayerClickListener implements View.OnClickListener {

	final LudoMainSubCompActivity activity;

	VsCompTwoPlayerClickListener(LudoMainSubCompActivity mainSubCompActivity) {
		activity = mainSubCompActivity;
	}

	@Override
	public void onClick(View v) {
		SoundManager.soundPlayer.play(3, 1, false);
	}

}

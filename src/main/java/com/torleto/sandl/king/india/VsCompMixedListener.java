package com.torleto.sandl.king.india;

/**
 * Starts a pass-and-play game for two people on the opposite seats 1 and 3, the seats of the
 * two-player game against the computer.
 */
class VsCompMixedListener extends VsCompAllListener {

	VsCompMixedListener(LudoMainSubActivity mainSubActivity) {
		// Seat 1 is P1 and seat 3 is P2.
		super(mainSubActivity, 1, 3);
	}

}

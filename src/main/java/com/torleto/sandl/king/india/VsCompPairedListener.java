package com.torleto.sandl.king.india;

/**
 * Starts a pass-and-play game for three people on seats 0, 1 and 3; seat 2 stays empty.
 */
class VsCompPairedListener extends VsCompAllListener {

	VsCompPairedListener(LudoMainSubActivity mainSubActivity) {
		// Seat 0 is P1, seat 1 P2 and seat 3 P3.
		super(mainSubActivity, 0, 1, 3);
	}

}

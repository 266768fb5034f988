/*
 * Closes the computer game's popup and then calls restartGame, so the new game starts with the
 * popup already gone.
 */
package com.torleto.sandl.king.india;

import android.view.View;

class DismissAndRetryListener implements View.OnClickListener {

	final LudoVsCompActivity activity;

	DismissAndRetryListener(LudoVsCompActivity ludoVsCompActivity) {
		activity = ludoVsCompActivity;
	}

	@Override
	public void onClick(View v) {
		activity.popupWindow.dismiss();
		activity.restartGame();
	}

}

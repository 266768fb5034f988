/*
 * Handles the close button of the coins dialog that LudoMainSubCompActivity shows when the player
 * is short of coins.
 */
package com.torleto.sandl.king.india;

import android.view.View;
import android.view.WindowManager;

class CoinsDialogCloseListener implements View.OnClickListener {

	final LudoMainSubCompActivity activity;

	CoinsDialogCloseListener(LudoMainSubCompActivity mainSubCompActivity) {
		activity = mainSubCompActivity;
	}

	@Override
	public void onClick(View v) {
		// The flag set by showCoinsDialog is cleared first, so the activity takes touches again
		// once the popup is gone.
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		activity.coinsPopup.dismiss();
	}

}

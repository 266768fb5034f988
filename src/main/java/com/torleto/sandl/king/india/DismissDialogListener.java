/*
 * Click handler that only dismisses the popupWindow of LudoVsCompActivity and leaves the game
 * state untouched.
 */
package com.torleto.sandl.king.india;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {

	final LudoVsCompActivity activity;

	DismissDialogListener(LudoVsCompActivity ludoVsCompActivity) {
		activity = ludoVsCompActivity;
	}

	@Override
	public void onClick(View v) {
		activity.popupWindow.dismiss();
	}

}

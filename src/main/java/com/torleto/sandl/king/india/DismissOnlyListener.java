/*
 * Dismisses the popupWindow of LudoVsCompActivity on click and does nothing else.
 */
package com.torleto.sandl.king.india;

import android.view.View;

class DismissOnlyListener implements View.OnClickListener {

	final LudoVsCompActivity activity;

	DismissOnlyListener(LudoVsCompActivity ludoVsCompActivity) {
		activity = ludoVsCompActivity;
	}

	@Override
	public void onClick(View v) {
		activity.popupWindow.dismiss();
	}

}

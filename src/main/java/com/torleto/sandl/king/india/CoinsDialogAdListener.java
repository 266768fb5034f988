/*
 * Clicking the coins dialog's ad button asks AdManager to show the rewarded ad that was prepared
 * on the activity's adHolder.
 */
package com.torleto.sandl.king.india;

import android.view.View;

import com.torleto.sandl.king.india.util.AdManager;

class CoinsDialogAdListener implements View.OnClickListener {

	final LudoMainSubCompActivity activity;

	CoinsDialogAdListener(LudoMainSubCompActivity mainSubCompActivity) {
		activity = mainSubCompActivity;
	}

	@Override
	public void onClick(View v) {
		AdManager.showRewarded(activity.adHolder);
	}

}

package com.torleto.sandl.king.india.landing;

import android.view.View;
import android.view.WindowManager;

/**
 * Closes the landing screen's popup and gives touches back to the screen, which the show methods
 * blocked with FLAG_NOT_TOUCHABLE.
 */
class PopupCloseListener implements View.OnClickListener {
    final LandingActivity activity;

    PopupCloseListener(LandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Without clearing this, the screen would still ignore touches after the popup closed.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        activity.popup.dismiss();
    }
}

package com.torleto.sandl.king.india.landing;

import android.view.View;

/** Exit "Yes": closes the popup and sends the app to the background. */
class PopupAltListener extends PopupCloseListener {

    PopupAltListener(LandingActivity activity) {
        super(activity);
    }

    @Override
    public void onClick(View v) {
        // Touches return and the popup closes before the app goes to the background.
        super.onClick(v);
        activity.sendToBackground();
    }
}

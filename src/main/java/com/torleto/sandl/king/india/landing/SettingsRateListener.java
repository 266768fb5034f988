package com.torleto.sandl.king.india.landing;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** Settings' rate button: closes the popup and opens the app's store page, in the web without a store app. */
class SettingsRateListener extends PopupCloseListener {

    SettingsRateListener(LandingActivity activity) {
        super(activity);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        String id = activity.getPackageName();
        try {
            // The market scheme opens the store app when one is installed.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        } catch (ActivityNotFoundException e) {
            // Without a store app, the same page opens in the web.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
        }
    }
}

/*
 * Settings popup button. The inherited onClick first closes the popup and restores touches, then a
 * view intent opens the privacy-policy address kept in string resources.
 */
package com.torleto.sandl.king.india.landing;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.torleto.sandl.king.india.R;

/** Settings' privacy-policy button: closes the popup and opens the policy page. */
class SettingsPolicyListener extends PopupCloseListener {

    SettingsPolicyListener(LandingActivity activity) {
        super(activity);
    }

    @Override
    public void onClick(View v) {
        // Closing first means the popup is already gone when the viewer app takes over.
        super.onClick(v);
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(activity.getString(R.string.privacy_policy_url))));
    }
}

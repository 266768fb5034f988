package com.torleto.sandl.king.india.landing;

import android.view.View;

import com.torleto.sandl.king.india.util.AdManager;

/** The coins popup's ad button: closes the popup and shows a rewarded ad, which pays through onReward. */
class AdHideListener extends PopupCloseListener {

    AdHideListener(LandingActivity activity) {
        super(activity);
    }

    @Override
    public void onClick(View v) {
        // The popup closes and touches return before the ad shows. Coins come only through
        // onReward.
        super.onClick(v);
        AdManager.showRewarded(activity.adHolder);
    }
}

package com.torleto.sandl.king.india.landing;

import android.view.View;

/**
 * The wheel's Claim: credits the coins of the slice the wheel stopped on, once, and closes the
 * popup. A slice that is not a number (the dummy wheel, or a wheel still spinning) pays nothing.
 */
class CoinClaimListener extends PopupCloseListener {

    CoinClaimListener(LandingActivity activity) {
        super(activity);
    }

    @Override
    public void onClick(View v) {
        String item = activity.selectedItem;
        // Cleared first, so a repeated Claim no longer holds the won slice.
        activity.selectedItem = "";
        super.onClick(v);
        // The popup is closed before the coins are credited.
        try {
            activity.onReward(Integer.parseInt(item));
        } catch (NumberFormatException e) {
            // nothing won
        }
    }
}

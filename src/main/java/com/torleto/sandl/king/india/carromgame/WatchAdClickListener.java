package com.torleto.sandl.king.india.carromgame;

import android.view.View;

import com.torleto.sandl.king.india.util.AdManager;

/**
 * Shows the rewarded ad in the activity's adHolder, which onCreate prepared; the coins popup stays
 * open meanwhile.
 */
class WatchAdClickListener implements View.OnClickListener{
    final CarromSubCompActivity activity;
    WatchAdClickListener(CarromSubCompActivity activity) { this.activity = activity; }
    public void onClick(View v){
        AdManager.showRewarded(activity.adHolder);
    }
}

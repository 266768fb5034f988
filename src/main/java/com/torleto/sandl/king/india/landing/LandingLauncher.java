/*
 * Opens LandingActivity from the given TorleToActivity, then asks AdLauncher to show the ad held
 * in that activity's adHolder if it is ready.
 */
package com.torleto.sandl.king.india.landing;

import android.content.Intent;

import com.torleto.sandl.king.india.util.AdLauncher;

class LandingLauncher implements Runnable {
    final TorleToActivity activity;

    LandingLauncher(TorleToActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, LandingActivity.class);
        activity.startActivity(intent);
        AdLauncher.showAdIfReady(activity.adHolder);
    }
}

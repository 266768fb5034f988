package com.torleto.sandl.king.india.landing;

import com.torleto.sandl.king.india.util.AdLauncher;

import java.util.Random;

/** Now and then, on a return to the landing screen, shows its interstitial if one is ready. */
class RandomAdRunnable implements Runnable {
    private static final Random RANDOM = new Random();

    final LandingActivity activity;

    RandomAdRunnable(LandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // nextInt(3) == 0 gives one chance in three per return.
        if (RANDOM.nextInt(3) == 0) {
            // Nothing shows when no interstitial is loaded.
            AdLauncher.showAdIfReady(activity.adHolder);
        }
    }
}

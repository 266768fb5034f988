/* Stand-in for Google Mobile Ads' InterstitialAd (see MobileAds): loaded only when a test offers one. */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private static boolean offered;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void loadAd(AdRequest request) {
        loaded = offered;
    }

    /** Test hook: interstitials loaded from now on are ready to show. */
    public static void offer() {
        offered = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Showing spends the ad; a new one must be loaded. */
    public void show() {
        loaded = false;
    }
}

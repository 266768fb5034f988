/*
 * Stand-in for Google Mobile Ads, which no registry here serves. It reaches no ad network: no ad
 * loads unless a test's own call offers one (InterstitialAd.offer, RewardedAd.offer).
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
    }
}

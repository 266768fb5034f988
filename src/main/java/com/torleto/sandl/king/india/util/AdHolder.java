package com.torleto.sandl.king.india.util;

import android.app.Activity;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

/** The ads one screen has loaded; AdManager fills it, AdLauncher and AdManager show from it. */
public class AdHolder {
    /**
     * The screen that loaded the ads. showRewarded casts it to RewardListener.
     */
    Activity activity;
    InterstitialAd interstitial;
    RewardedAd rewarded;
}

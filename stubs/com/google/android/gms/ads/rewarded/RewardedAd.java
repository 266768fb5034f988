/*
 * Stand-in for Google Mobile Ads' RewardedAd (see MobileAds): it loads only when a test has offered
 * a reward, and showing it reports that reward to the callback at once.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public final class RewardedAd {
    private static int offered;
    private int amount;

    public RewardedAd(Context context, String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        amount = offered;
    }

    /** Test hook: rewarded ads loaded from now on pay this amount; 0 offers none. */
    public static void offer(int amount) {
        offered = amount;
    }

    public boolean isLoaded() {
        return amount > 0;
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        final int paid = amount;
        amount = 0;
        callback.onUserEarnedReward(new RewardItem() {
            @Override
            public int getAmount() {
                return paid;
            }
        });
    }
}

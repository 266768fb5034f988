package com.torleto.sandl.king.india.util;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.torleto.sandl.king.india.callback.RewardListener;

/** Loads a screen's ads into its AdHolder, and shows the rewarded one. */
public final class AdManager {

    private AdManager() {
    }

    /** The activity must be a RewardListener: an earned reward calls its onReward. */
    public static void setupRewarded(Activity activity, AdHolder holder) {
        holder.activity = activity;
        // The second argument is the ad unit id.
        holder.rewarded = new RewardedAd(activity, "rewarded");
        holder.rewarded.loadAd(new AdRequest.Builder().build());
    }

    /** Shows the loaded rewarded ad; with none loaded, asks for one for the next try. */
    public static void showRewarded(AdHolder holder) {
        if (holder.rewarded == null) {
            return;
        }
        // This tap shows nothing; it only asks for another ad.
        if (!holder.rewarded.isLoaded()) {
            holder.rewarded.loadAd(new AdRequest.Builder().build());
            return;
        }
        // The cast runs before showing. A holder whose activity is not a RewardListener throws
        // here.
        final RewardListener listener = (RewardListener) holder.activity;
        holder.rewarded.show(holder.activity, new RewardedAdCallback() {
            @Override
            public void onUserEarnedReward(RewardItem reward) {
                // The amount given is the ad's own reward amount.
                listener.onReward(reward.getAmount());
            }
        });
    }

    public static void setupInterstitial(Activity activity, AdHolder holder) {
        // Both setups write this field, so the one that runs last owns it.
        holder.activity = activity;
        holder.interstitial = new InterstitialAd(activity);
        holder.interstitial.loadAd(new AdRequest.Builder().build());
    }
}

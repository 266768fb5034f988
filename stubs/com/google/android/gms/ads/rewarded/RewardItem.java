/* Stand-in for Google Mobile Ads' RewardItem (see MobileAds). */
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();
}

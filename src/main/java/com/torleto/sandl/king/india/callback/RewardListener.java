package com.torleto.sandl.king.india.callback;

/** Told the amount a rewarded ad has paid. */
public interface RewardListener {
    void onReward(int amount);
}

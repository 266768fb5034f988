package com.torleto.sandl.king.india.landing;

/** A tap on an online tile stops the balance buttons' pulse and opens the tile's screen or store link. */
class CoinItemClickListener extends GameItemClickListener {

    CoinItemClickListener(LandingActivity activity) {
        // Behaves as an offline tile, but reads the online adapter.
        super(activity, activity.onlineAdapter);
    }
}

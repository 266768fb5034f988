package com.torleto.sandl.king.india.landing;

import android.view.View;

/** A tap on an online tile stops the balance buttons' pulse and opens the tile's screen or store link. */
class CoinItemClickListener implements RecyclerItemTouchListener.ClickListener {
    final LandingActivity activity;

    CoinItemClickListener(LandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view, int position) {
        activity.stopAnimations();
        ItemOpenListener.open(activity, activity.onlineAdapter.getItem(position));
    }
}

package com.torleto.sandl.king.india.landing;

import android.view.View;

/** A tap on an offline tile stops the balance buttons' pulse and opens the tile's game. */
class GameItemClickListener implements RecyclerItemTouchListener.ClickListener {
    final LandingActivity activity;

    GameItemClickListener(LandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view, int position) {
        activity.stopAnimations();
        ItemOpenListener.open(activity, activity.offlineAdapter.getItem(position));
    }
}

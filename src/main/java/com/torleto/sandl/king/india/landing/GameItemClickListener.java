package com.torleto.sandl.king.india.landing;

import android.view.View;

/** A tap on an offline tile stops the balance buttons' pulse and opens the tile's game. */
class GameItemClickListener implements RecyclerItemTouchListener.ClickListener {
    final LandingActivity activity;
    final LandingAdapter adapter;

    GameItemClickListener(LandingActivity activity) {
        // Without an adapter given, taps read the offline list.
        this(activity, activity.offlineAdapter);
    }

    GameItemClickListener(LandingActivity activity, LandingAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view, int position) {
        activity.stopAnimations();
        // The item comes from this listener's adapter. A tile no app can open only shows a toast.
        ItemOpenListener.open(activity, adapter.getItem(position));
    }
}

package com.torleto.sandl.king.india.landing;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.view.View;
import android.widget.Toast;

/** A tap on a LandingActivity2 tile opens the tile's intent. */
class ItemOpenListener implements RecyclerItemTouchListener.ClickListener {
    final LandingActivity2 activity;

    ItemOpenListener(LandingActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view, int position) {
        LandingItem item = activity.adapter.getItem(position);
        // Kept on LandingActivity2 before the intent starts.
        activity.selectedName = item.getTitle();
        open(activity, item);
    }

    /** Store links need an app that views them; without one the tap only says so. */
    static void open(Activity activity, LandingItem item) {
        // Only a missing handler app is caught, and the toast names the tile.
        try {
            activity.startActivity(item.getIntent());
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "No app can open " + item.getTitle() + ".", Toast.LENGTH_SHORT).show();
        }
    }
}

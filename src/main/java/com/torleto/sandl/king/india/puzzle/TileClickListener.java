package com.torleto.sandl.king.india.puzzle;

import android.view.View;

/** A tile of the 15-Puzzle board, by its position. */
class TileClickListener implements View.OnClickListener {
    private final GameActivity15 activity;
    private final int position;

    TileClickListener(GameActivity15 activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The activity decides whether the tile at this place can move.
        activity.tap(position);
    }
}

/*
 * Ties one colour button to the activity: a click floods with the colour index fixed at
 * construction, which is an index into CfGameActivity.COLORS.
 */
package com.torleto.sandl.king.india.cf;

import android.view.View;

/** A colour button of the Color Flood board. */
class CfColorClickListener implements View.OnClickListener {
    private final CfGameActivity activity;
    private final int color;

    CfColorClickListener(CfGameActivity activity, int color) {
        this.activity = activity;
        this.color = color;
    }

    @Override
    public void onClick(View view) {
        activity.flood(color);
    }
}

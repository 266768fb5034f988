package com.torleto.sandl.king.india.landing;

import android.view.View;
import android.widget.Toast;

/** The sapphire button turns sapphires into coins, a lot at a time; too few are refused. */
class SapphireConvertListener implements View.OnClickListener {
    static final int SAPPHIRES = 1;
    static final int COINS = 100;

    final LandingActivity activity;

    SapphireConvertListener(LandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Checked before spending, so a tap never takes sapphires it lacks. A stored value that is
        // not an integer makes parseInt throw.
        if (Integer.parseInt(activity.prefs.getString("saphire_count", "0")) < SAPPHIRES) {
            Toast.makeText(activity, SAPPHIRES + " sapphire makes " + COINS + " coins. Win sapphires in the games.",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // Sapphires are taken first, then coins are credited: 1 sapphire for 100 coins per tap.
        activity.addSaphires(-SAPPHIRES);
        activity.onReward(COINS);
    }
}

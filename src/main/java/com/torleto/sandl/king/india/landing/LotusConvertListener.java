package com.torleto.sandl.king.india.landing;

import android.view.View;
import android.widget.Toast;

/** The lotus button turns lotus into coins, a lot at a time; too few are refused. */
class LotusConvertListener implements View.OnClickListener {
    static final int LOTUS = 10;
    static final int COINS = 100;

    final LandingActivity activity;

    LotusConvertListener(LandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Checked before spending, so a tap never takes lotus it lacks. A stored value that is not
        // an integer makes parseInt throw.
        if (Integer.parseInt(activity.prefs.getString("lotus_count", "0")) < LOTUS) {
            Toast.makeText(activity, LOTUS + " lotus make " + COINS + " coins. Win flowers in Hummingbird.",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // Lotus are taken first, then coins are credited: 10 lotus for 100 coins per tap.
        activity.addLotus(-LOTUS);
        activity.onReward(COINS);
    }
}

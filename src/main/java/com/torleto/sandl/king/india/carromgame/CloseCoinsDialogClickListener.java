package com.torleto.sandl.king.india.carromgame;

import android.view.View;
import android.view.WindowManager;

/**
 * Closes the not-enough-coins popup: first clears FLAG_NOT_TOUCHABLE so the screen behind takes
 * touches again, then dismisses coinsPopup.
 */
class CloseCoinsDialogClickListener implements View.OnClickListener{
    final CarromSubCompActivity activity;
    CloseCoinsDialogClickListener(CarromSubCompActivity activity) { this.activity = activity; }
    public void onClick(View v)
    {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        activity.coinsPopup.dismiss();
    }
}

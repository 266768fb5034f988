package com.torleto.sandl.king.india;

import android.view.View;

import com.torleto.sandl.king.india.util.AdManager;

/**
 * On click, asks AdManager to show a rewarded ad using the activity's current adHolder.
 */
class ShowDialogClickListener implements View.OnClickListener
{
    final LudoMainActivity activity;


    ShowDialogClickListener(final LudoMainActivity act)
    {  activity = act;}

    @Override
    public void onClick(View v)
    {
        AdManager.showRewarded(activity.adHolder);
    }
}

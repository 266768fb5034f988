/*
 * Click handler that opens CfGameActivity by building an explicit intent for it and passing that
 * intent, with the main activity, to launchIntent.
 */
package com.torleto.sandl.king.india;

import android.content.Intent;
import android.view.View;

import com.torleto.sandl.king.india.cf.CfGameActivity;

class CfGameClickListener implements View.OnClickListener
{
    final LudoMainActivity activity;

    CfGameClickListener(final LudoMainActivity act)
    {  activity = act;}
    @Override
    public void onClick(View v)
    {
        LudoMainActivity.launchIntent(activity, new Intent(activity, CfGameActivity.class));
    }
}

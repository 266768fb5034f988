/*
 * Click handler that opens LudoMainSubCompActivity by handing a new explicit intent and the main
 * activity to launchIntent.
 */
package com.torleto.sandl.king.india;

import android.content.Intent;
import android.view.View;

class SubCompActivityClickListener implements View.OnClickListener
{
    final LudoMainActivity activity;

    SubCompActivityClickListener(final LudoMainActivity act)
    {  activity = act;}
    @Override
    public void onClick(View v)
    {
        LudoMainActivity.launchIntent(activity, new Intent(activity, LudoMainSubCompActivity.class));
    }
}

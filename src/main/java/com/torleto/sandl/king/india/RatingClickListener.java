package com.torleto.sandl.king.india;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens this app's page on the Play Store, where it can be rated.
 */
class RatingClickListener implements View.OnClickListener
{
    final LudoMainActivity activity;

    RatingClickListener(final LudoMainActivity act)
    {  activity = act;}

    @Override
    public void onClick(View v)
    {
        // The link is built from the package name, so it always points at the installed app's own
        // page.
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
    }
}

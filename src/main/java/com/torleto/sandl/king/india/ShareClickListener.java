/*
 * On a click, sends a plain-text ACTION_SEND intent. Its subject is the app name, and its text is
 * the share string followed by a space and the store link built from the package name.
 * createChooser makes the system ask each time which app should share it.
 */
package com.torleto.sandl.king.india;

import android.content.Intent;
import android.view.View;

/**
 * Shares a link to this app's Play Store page through the user's choice of app.
 */
class ShareClickListener implements View.OnClickListener
{
    final LudoMainActivity activity;

    ShareClickListener(final LudoMainActivity act)
    {  activity = act;}

    @Override
    public void onClick(View v)
    {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        shareIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.ludo_share_text)
                + " https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.ludo_share)));
    }
}

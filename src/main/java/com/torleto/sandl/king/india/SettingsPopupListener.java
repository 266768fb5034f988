/*
 * Opens the settings popup on a click. The popup is built fresh each time from dialog_settings_2
 * and centred over the activity's layoutRoot, and a click while one is already showing returns
 * early. Its buttons get their listeners after the window is made, and the privacy button opens
 * the URL from a string resource with ACTION_VIEW.
 */
package com.torleto.sandl.king.india;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.PopupWindow;

/**
 * Shows the settings popup (privacy policy, rate, close) over the Ludo menu. The popup is kept in
 * activity.settingsPopup, where DismissDialogClickListener closes it; the window stays touchable.
 */
class SettingsPopupListener implements View.OnClickListener
{
    final LudoMainActivity activity;

    SettingsPopupListener(final LudoMainActivity act)
    {  activity = act;}

    @Override
    public void onClick(View v)
    {
        // The check reads the stored popup, so repeated taps do not stack a second window over the
        // first.
        if (activity.settingsPopup != null && activity.settingsPopup.isShowing())
            return;

        LayoutInflater layoutInflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.dialog_settings_2, null);

        ImageButton closeButton = (ImageButton) popupView.findViewById(R.id.settingsCloseBtn);
        ImageButton policyButton = (ImageButton) popupView.findViewById(R.id.btnPPolicy);
        ImageButton rateButton = (ImageButton) popupView.findViewById(R.id.btnRate);

        activity.settingsPopup = new PopupWindow(
                popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A finishing activity gets no window shown, yet the popup is still stored and its buttons
        // wired; isShowing then stays false, so the next click builds a new one.
        if (!activity.isFinishing()) {
            activity.settingsPopup.showAtLocation(activity.layoutRoot, Gravity.CENTER, 0, 0);
        }

        closeButton.setOnClickListener(new DismissDialogClickListener(this));
        policyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(activity.getString(R.string.privacy_policy_url))));
            }
        });
        rateButton.setOnClickListener(new RatingClickListener(activity));
    }
}

/*
 * Click handler that reaches the popup through the owner listener's activity field.
 */
package com.torleto.sandl.king.india;

import android.view.View;

/**
 * Closes the settings popup owned by the SettingsPopupListener's activity.
 */
class DismissDialogClickListener implements View.OnClickListener
{
    final SettingsPopupListener owner;

    DismissDialogClickListener(SettingsPopupListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        // Any exception, such as one from a null popup, is swallowed and the click then does
        // nothing.
        try
        {
            owner.activity.settingsPopup.dismiss();
        } catch (Exception ignored) {}
    }

}

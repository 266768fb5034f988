/*
 * Sets a ViewGroup's background to a drawable resource resolved with the context's theme. One
 * method chooses the drawable from ThemeManager's list by TorleToActivity.appTheme; each of the
 * others uses one fixed drawable.
 */
package com.torleto.sandl.king.india.util;

import android.content.Context;
import android.view.ViewGroup;

import com.torleto.sandl.king.india.R;
import com.torleto.sandl.king.india.landing.TorleToActivity;
import com.torleto.sandl.king.india.theme.ThemeManager;

import java.util.List;

/** Sets the app's background drawables on layouts. */
public final class LayoutBackgrounds {

    private LayoutBackgrounds() {
    }

    /** The background of the theme TorleToActivity.appTheme picks. */
    public static void applyThemeBackground(ViewGroup layout, Context context) {
        // The modulo wraps any non-negative appTheme into the list: with 3 themes, appTheme 4
        // gives index 1. A negative appTheme leaves a negative remainder, and get throws.
        List<Integer> themes = ThemeManager.getInstance().themes;
        set(layout, context, themes.get(TorleToActivity.appTheme % themes.size()));
    }

    public static void setLandingBackground(ViewGroup layout, Context context) {
        set(layout, context, R.drawable.background_landing);
    }

    public static void setNoGradientRelativeBackground(ViewGroup layout, Context context) {
        set(layout, context, R.drawable.background_landing_no_gradient);
    }

    public static void setOldLandingBackground(ViewGroup layout, Context context) {
        set(layout, context, R.drawable.background_landing_old);
    }

    public static void setBlueBoxBackground(ViewGroup layout, Context context) {
        set(layout, context, R.drawable.blue_box);
    }

    public static void setBlueBoxAltBackground(ViewGroup layout, Context context) {
        set(layout, context, R.drawable.blue_box_alt);
    }

    private static void set(ViewGroup layout, Context context, int drawable) {
        // Passing the context's theme lets the drawable resolve theme attributes.
        layout.setBackground(context.getResources().getDrawable(drawable, context.getTheme()));
    }
}

/*
 * Holds one shared, fixed-size list of theme background drawables; callers pick an entry by
 * TorleToActivity.appTheme modulo the list's size.
 */
package com.torleto.sandl.king.india.theme;

import com.torleto.sandl.king.india.R;

import java.util.Arrays;
import java.util.List;

/** The app's background themes, each a drawable; TorleToActivity.appTheme picks one. */
public final class ThemeManager {

    private static final ThemeManager INSTANCE = new ThemeManager();

    /**
     * The order matters: a stored theme number is an index into this list.
     */
    public final List<Integer> themes = Arrays.asList(R.drawable.theme_blue,
            R.drawable.theme_green, R.drawable.theme_purple);

    private ThemeManager() {
    }

    public static ThemeManager getInstance() {
        return INSTANCE;
    }
}

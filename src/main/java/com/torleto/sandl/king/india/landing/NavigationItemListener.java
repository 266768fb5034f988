/*
 * Routes bottom-bar selections. Three items open popups on the landing activity, and the fourth
 * starts LandingActivity2 on top of it.
 */
package com.torleto.sandl.king.india.landing;

import android.content.Intent;
import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torleto.sandl.king.india.R;

/** The bottom bar: the wheel, coins and settings popups, and the more-games screen. */
class NavigationItemListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    final LandingActivity activity;

    NavigationItemListener(LandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_wheel) {
            activity.showWheelDialog();
        } else if (id == R.id.nav_coins) {
            activity.showCoinsDialog();
        } else if (id == R.id.nav_settings) {
            activity.showSettingsDialog();
        } else if (id == R.id.nav_more) {
            activity.startActivity(new Intent(activity, LandingActivity2.class));
        }
        // Returning true for every id, unknown ones included, tells the bar to show the tapped
        // item as selected.
        return true;
    }
}

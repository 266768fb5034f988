/*
 * Switches the landing screen's two content areas by tab. Position 0 shows the offline area and
 * hides the online one, and any other position does the reverse.
 */
package com.torleto.sandl.king.india.landing;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

/** The first tab shows the offline list, the second the online list. */
class TabSwitchListener implements TabLayout.OnTabSelectedListener {
    final LandingActivity activity;

    TabSwitchListener(LandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        boolean offline = tab.getPosition() == 0;
        activity.offlineContent.setVisibility(offline ? View.VISIBLE : View.GONE);
        activity.onlineContent.setVisibility(offline ? View.GONE : View.VISIBLE);
    }

    /**
     * Nothing is needed here, since selecting the other tab sets both areas itself.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    /**
     * Reselecting the shown tab leaves the areas as they are.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}

/*
 * Checks game screens that the landing screen opens, under Robolectric on a 400x1400dp screen. One
 * test switches to the online tab, taps its second row and builds RadiusRaidActivity from the
 * started intent, then expects its WebView to have loaded a bundled asset page. The other test
 * builds three game activities directly and expects a back press on each to start LandingActivity.
 */
package com.torleto.sandl.king.india.landing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.torleto.sandl.king.india.R;
import com.torleto.sandl.king.india.cf.CfGameActivity;
import com.torleto.sandl.king.india.puzzle.GameActivity15;
import com.torleto.sandl.king.india.radiusraid.RadiusRaidActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The Color Flood, 15-Puzzle and Radius Raid screens as the landing screen joins them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class GameScreensTest {

    @Test
    public void radiusRaidTileOpensItsScreenWithItsPageLoaded() {
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        ((TabLayout) landing.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Runs the work the tab switch queued on the main looper, so the online list is showing
        // before a row is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = landing.onlineContent.findViewById(R.id.recycler_view);
        Intent opened = LandingActivityTest.tap(landing, list, 1);
        Activity screen = Robolectric.buildActivity(RadiusRaidActivity.class, opened).setup().get();
        WebView web = screen.findViewById(R.id.webview);
        // The shadow records the last URL handed to loadUrl.
        assertEquals("file:///android_asset/radiusraid/index.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void backLeavesEachScreenForTheLandingScreen() {
        for (Class<? extends Activity> game : new Class[]{CfGameActivity.class, GameActivity15.class,
                RadiusRaidActivity.class}) {
            Activity screen = Robolectric.buildActivity(game,
                    new Intent(RuntimeEnvironment.getApplication(), game)).setup().get();
            // Both events are sent because Android runs the back action on the key-up that follows
            // a tracked key-down.
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            // The game's class name is the assertion message, so a failure names the screen.
            assertEquals(game.getName(), LandingActivity.class.getName(),
                    shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
    }
}

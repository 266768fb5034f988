/*
 * Starts the app the way the launcher does and checks the first screens. startApp resolves the
 * launcher activity through the package manager and builds it with the launch intent. It then
 * steps time forward until that activity starts another one, and builds LandingActivity from that
 * intent; AppStart reuses this. The test expects the splash bar at 100 or more and first-run
 * balances of 5000 coins, 0 sapphires and 10 lotus.
 */
package com.torleto.sandl.king.india.landing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.TextView;

import com.torleto.sandl.king.india.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Starts the app as the launcher does and runs the splash until the landing screen is up. */
    static Activity[] startApp() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first launcher match and throws if the package declares none.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> splashClass = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
        Activity splash = Robolectric.buildActivity(splashClass, launch).setup().get();
        Intent next = null;
        // Takes at most 100 steps of 50 ms, five seconds in all. If nothing has started by then,
        // next stays null.
        for (int i = 0; i < 100 && next == null; i++) {
            // idleFor moves only the looper clock, and the sleep also lets 50 ms of real time pass
            // in each step.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            next = shadowOf(splash).getNextStartedActivity();
        }
        Activity landing = Robolectric.buildActivity(LandingActivity.class, next).setup().get();
        return new Activity[]{splash, landing};
    }

    @Test
    public void splashFillsItsBarAndOpensLandingWithFirstRunBalances() throws Exception {
        Activity[] screens = startApp();
        // The cast expects the launcher activity to be a TorleToActivity.
        TorleToActivity splash = (TorleToActivity) screens[0];
        assertTrue(splash.progressBar.getProgress() >= 100);
        Activity landing = screens[1];
        assertEquals("5000", ((TextView) landing.findViewById(R.id.coins)).getText().toString());
        assertEquals("0", ((TextView) landing.findViewById(R.id.saphir)).getText().toString());
        assertEquals("10", ((TextView) landing.findViewById(R.id.lotus)).getText().toString());
    }
}

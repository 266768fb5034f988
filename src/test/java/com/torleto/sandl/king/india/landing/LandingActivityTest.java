/*
 * Drives LandingActivity under Robolectric the way a user would: through its tabs, list rows,
 * bottom navigation and popup buttons. It then checks labels, the activity's fields and the
 * intents it starts. startLanding builds a fresh activity before each test, and nav and click idle
 * the main looper after acting so queued UI work has run before anything is asserted. touchable
 * reads FLAG_NOT_TOUCHABLE, which the tests expect to be set while the wheel spins and clear once
 * a popup closes. tap is shared with GameScreensTest.
 */
package com.torleto.sandl.king.india.landing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.torleto.sandl.king.india.LudoMainActivity;
import com.torleto.sandl.king.india.R;
import com.torleto.sandl.king.india.callbreak.CallbreakVsCompActivity;
import com.torleto.sandl.king.india.carromgame.CarromSubCompActivity;
import com.torleto.sandl.king.india.cf.CfGameActivity;
import com.torleto.sandl.king.india.hummingbird.FlappyBoxActivity;
import com.torleto.sandl.king.india.puzzle.GameActivity15;
import com.torleto.sandl.king.india.radiusraid.RadiusRaidActivity;
import com.torleto.sandl.king.india.web.QurekaWebViewActivity;
import com.torleto.sandl.king.india.web.TicTacToeWebActivity;
import com.torleto.sandl.king.india.web.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class LandingActivityTest {

    /**
     * coinsDialogAdCreditsTheReward replaces this with an activity built after
     * RewardedAd.offer(250), so that activity starts with the offer in place.
     */
    private LandingActivity activity;

    @Before
    public void startLanding() {
        activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
    }

    @After
    public void noOffer() {
        // Sets the offer back to 0 after every test, undoing the 250 that
        // coinsDialogAdCreditsTheReward sets.
        RewardedAd.offer(0);
    }

    private String text(int id) {
        // The id must name a TextView in the activity's tree, and several tests parse the result
        // as an integer.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Selecting the item by id runs the navigation listener as a tap would, and the idle lets what
     * it posts, such as a popup, appear.
     */
    private void nav(int item) {
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavViewLanding)).setSelectedItemId(item);
        idle();
    }

    private void click(int id) {
        // Only valid while activity.popup holds a dialog containing that id, because the lookup is
        // in the popup's content view, not the activity's.
        activity.popup.getContentView().findViewById(id).performClick();
        idle();
    }

    private boolean touchable() {
        // True means the window flag is clear and touches reach the activity.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0;
    }

    /** Taps a row of the list the way a finger does, and returns what the tap started. */
    static Intent tap(Activity activity, RecyclerView list, int position) {
        // findViewByPosition returns null for a row that is not laid out, and the next line then
        // throws a NullPointerException.
        View row = list.getLayoutManager().findViewByPosition(position);
        // getX and getY are relative to the parent, which is the list itself, so the centre is in
        // the list's own coordinates. For example, a row at y 200 with height 100 is tapped at y
        // 250.
        float x = row.getX() + row.getWidth() / 2f;
        float y = row.getY() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 20 ms after the down, short enough to count as a tap rather than a long
        // press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x, y, 0));
        // Takes the oldest intent the activity has started and not yet handed out, or null if
        // there is none.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Opens an in-app screen the way Android would for the started intent. */
    private static void opens(Intent intent, Class<? extends Activity> screen) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Setting up the target screen with the started intent checks that it starts without
        // throwing.
        assertNotNull(Robolectric.buildActivity(screen, intent).setup().get());
    }

    @Test
    public void tabsSwitchBetweenOfflineAndOnlineLists() {
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        assertEquals(View.GONE, activity.offlineContent.getVisibility());
        assertEquals(View.VISIBLE, activity.onlineContent.getVisibility());
        tabs.getTabAt(0).select();
        assertEquals(View.VISIBLE, activity.offlineContent.getVisibility());
        assertEquals(View.GONE, activity.onlineContent.getVisibility());
    }

    @Test
    public void eachOfflineTileOpensItsScreen() {
        RecyclerView list = activity.offlineContent.findViewById(R.id.recycler_view);
        Class<?>[] screens = {LudoMainActivity.class, CarromSubCompActivity.class,
                CallbreakVsCompActivity.class, com.torleto.sandl.king.india.snakeladder.MainActivity.class,
                TicTacToeWebActivity.class, WebViewActivity.class, FlappyBoxActivity.class,
                CfGameActivity.class, GameActivity15.class};
        // Row i must open screens[i], and the count check makes an added or removed tile fail the
        // test.
        assertEquals(screens.length, list.getAdapter().getItemCount());
        for (int i = 0; i < screens.length; i++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) screens[i];
            opens(tap(activity, list, i), screen);
        }
    }

    @Test
    public void onlineTilesOpenTheirScreensOrStoreLinks() {
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        idle();
        RecyclerView list = activity.onlineContent.findViewById(R.id.recycler_view);
        // Rows 0 and 1 open in-app screens, and rows 2 to 4 must start a view intent on a store
        // details link.
        assertEquals(5, list.getAdapter().getItemCount());
        opens(tap(activity, list, 0), QurekaWebViewActivity.class);
        opens(tap(activity, list, 1), RadiusRaidActivity.class);
        for (int i = 2; i < 5; i++) {
            Intent store = tap(activity, list, i);
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/details?id="));
        }
    }

    @Test
    public void wheelStopsOnASliceAndClaimCreditsItsCoinsOnce() {
        // Half of the wheels are the coin wheel; the rest pay nothing.
        for (int spin = 0; spin < 40; spin++) {
            nav(R.id.nav_wheel);
            assertFalse(touchable());
            // Eight seconds of looper time is the wait the test allows for the wheel to stop.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
            String won = activity.selectedItem;
            int before = Integer.parseInt(text(R.id.coins));
            click(R.id.claimBtn);
            assertFalse(activity.popup.isShowing());
            assertTrue(touchable());
            // A label of digits is the coin slice and must add exactly that many coins. Any other
            // label must be non-empty and add none.
            if (won.matches("\\d+")) {
                assertEquals(before + Integer.parseInt(won), Integer.parseInt(text(R.id.coins)));
                // A second click on the same claim button, without idling, must not pay the slice
                // again.
                activity.popup.getContentView().findViewById(R.id.claimBtn).performClick();
                assertEquals(before + Integer.parseInt(won), Integer.parseInt(text(R.id.coins)));
                return;
            }
            assertFalse(won.isEmpty());
            assertEquals(before, Integer.parseInt(text(R.id.coins)));
        }
        // Since half the wheels pay coins, the chance that all 40 spins miss is 0.5^40, about one
        // in 10^12.
        throw new AssertionError("the coin wheel never came up");
    }

    @Test
    public void claimOnAStillSpinningWheelPaysNoEarlierWheelsSlice() {
        String won = "";
        // Spins first until a stopped wheel lands on a coin slice, closing each wheel without
        // claiming.
        for (int spin = 0; spin < 40 && !won.matches("\\d+"); spin++) {
            nav(R.id.nav_wheel);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
            won = activity.selectedItem;
            click(R.id.settingsCloseBtn);
        }
        nav(R.id.nav_wheel);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        click(R.id.settingsCloseBtn); // closed while it spins
        int before = Integer.parseInt(text(R.id.coins));
        nav(R.id.nav_wheel);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the closed one has stopped
        // Claiming a wheel that is still spinning must leave coins unchanged, even though an
        // earlier wheel stopped on a coin slice.
        click(R.id.claimBtn);
        assertEquals(before, Integer.parseInt(text(R.id.coins)));
    }

    @Test
    public void coinsDialogAdCreditsTheReward() {
        RewardedAd.offer(250);
        activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
        nav(R.id.nav_coins);
        assertTrue(activity.popup.isShowing());
        click(R.id.btnAdDialogCoins);
        // 5000 first-run coins plus the offered 250.
        assertEquals("5250", text(R.id.coins));
        assertTrue(touchable());
    }

    @Test
    public void coinsDialogWithoutAnAdCreditsNothing() {
        nav(R.id.nav_coins);
        click(R.id.btnAdDialogCoins);
        // With no offer the button pays nothing, leaving the first-run 5000.
        assertEquals("5000", text(R.id.coins));
        assertTrue(touchable());
    }

    @Test
    public void sapphiresAndLotusConvertToCoinsAndTooFewAreRefused() {
        // First-run balances are 0 sapphires and 10 lotus, so the sapphire button is refused and
        // changes nothing.
        activity.findViewById(R.id.saphirBtn).performClick();
        assertEquals("0", text(R.id.saphir));
        assertEquals("5000", text(R.id.coins));

        // The ten lotus become 100 coins, and a second press with none left is refused.
        activity.findViewById(R.id.lotusBtn).performClick();
        assertEquals("0", text(R.id.lotus));
        assertEquals("5100", text(R.id.coins));
        activity.findViewById(R.id.lotusBtn).performClick();
        assertEquals("0", text(R.id.lotus));
        assertEquals("5100", text(R.id.coins));

        // With 2 sapphires, one press spends one for 100 coins: 2 becomes 1 and 5100 becomes 5200.
        activity.addSaphires(2);
        activity.findViewById(R.id.saphirBtn).performClick();
        assertEquals("1", text(R.id.saphir));
        assertEquals("5200", text(R.id.coins));
    }

    @Test
    public void settingsOpenPrivacyPolicyAndRating() {
        nav(R.id.nav_settings);
        click(R.id.btnPPolicy);
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        // The policy link is compared with the string resource rather than with a literal.
        assertEquals(activity.getString(R.string.privacy_policy_url), policy.getDataString());
        assertTrue(touchable());

        nav(R.id.nav_settings);
        click(R.id.btnRate);
        assertEquals("market://details?id=com.torleto.sandl.king.india",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void backShowsExitDialogNoClosesItYesSendsTheAppBack() {
        // Only a key-down is sent, and the test expects it alone to open the exit popup.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertTrue(activity.popup.isShowing());
        click(R.id.noPopupBtn);
        assertFalse(activity.popup.isShowing());
        assertTrue(touchable());
        // No must leave the task in front, while Yes below must move it to the back.
        assertFalse(shadowOf(activity).isTaskMovedToBack());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        click(R.id.yesPopupBtn);
        assertFalse(activity.popup.isShowing());
        assertTrue(touchable());
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }

    @Test
    public void moreGamesScreenItemsOpen() {
        nav(R.id.nav_more);
        // The More item starts an activity, and its intent is used to build LandingActivity2.
        Intent more = shadowOf(activity).getNextStartedActivity();
        LandingActivity2 second = Robolectric.buildActivity(LandingActivity2.class, more).setup().get();
        RecyclerView list = second.findViewById(R.id.recycler_view);
        assertEquals(Intent.ACTION_VIEW, tap(second, list, 0).getAction());
        // Row 3 of the second screen reopens the landing screen and records Main Page as the
        // chosen name.
        opens(tap(second, list, 3), LandingActivity.class);
        assertEquals("Main Page", second.selectedName);
        second.onBackPressed();
        assertEquals(LandingActivity.class.getName(),
                shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }
}

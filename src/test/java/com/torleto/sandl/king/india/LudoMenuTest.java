/*
 * Robolectric tests that drive the Ludo menu, the pass-and-play screen and the stake screen
 * through real clicks, then check what each click starts, shows on screen and stores in the
 * default shared preferences. Every test starts from 5000 coins, which seed() writes as the string
 * preference "coins_count". open() and opens() build an activity through its whole setup. click()
 * performs a click, drains the main looper and returns the intent the click started, if any.
 * RewardedAd.offer sets what the next ad pays, and noOffer() puts it back to 0 after each test.
 */
package com.torleto.sandl.king.india;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.torleto.sandl.king.india.cf.CfGameActivity;
import com.torleto.sandl.king.india.landing.LandingActivity;
import com.torleto.sandl.king.india.util.SoundManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LudoMenuTest {

    /**
     * Set by seed(); coins() and the assertions read it, so seed() must run before either of them.
     */
    static SharedPreferences prefs;

    /** Seeds the coins as the landing screen does on first run; the Ludo menu does not init sounds. */
    @Before
    public void setUp() {
        seed();
    }

    static void seed() {
        SoundManager.init(RuntimeEnvironment.getApplication());
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Coins are kept as a String, so every read below uses getString, and the menu shows the
        // stored text as it is.
        coins("5000");
    }

    @After
    public void noOffer() {
        // Resets the ad reward so a reward set by one test does not pay out in the next.
        RewardedAd.offer(0);
    }

    static void coins(String count) {
        // commit() writes synchronously, so a screen opened right after this call reads the new
        // value.
        prefs.edit().putString("coins_count", count).commit();
    }

    static <T extends Activity> T open(Class<T> screen) {
        // setup() takes the activity through create, start, resume and visible, so its views and
        // listeners are ready to click.
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    static <T extends Activity> T opens(Intent started, Class<T> screen) {
        // Fails unless the click targeted this screen, then builds the screen from that same
        // intent so whatever the intent carries reaches it.
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /** Clicks a view of the screen and returns what the click started, or null. */
    static Intent click(Activity screen, int id) {
        return click(screen.getWindow().getDecorView(), screen, id);
    }

    static Intent click(View popup, Activity owner, int id) {
        popup.findViewById(id).performClick();
        // Runs work the click posted, such as popups, toasts and starts, before the caller checks
        // the result.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric returns null when nothing was started and consumes the intent, so a later
        // click never sees an earlier start.
        return shadowOf(owner).getNextStartedActivity();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static boolean touchable(Activity screen) {
        // The stake screen sets FLAG_NOT_TOUCHABLE on its window while its coins dialog is up (see
        // the test at 201), and clears it when the dialog closes.
        return (screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0;
    }

    /** The seats the game screen got: "id:code" of each active one. */
    static String seats(LudoVsCompActivity game) {
        StringBuilder s = new StringBuilder();
        for (PlayerInfo p : game.players) {
            // Inactive seats are skipped, so a two-player game reads "1:P1 3:P2" rather than
            // listing four seats.
            if (p.isActive()) s.append(p.getId()).append(':').append(p.getCode()).append(' ');
        }
        // Drops the space left after the last seat.
        return s.toString().trim();
    }

    @Test
    public void menuShowsCoinsAndItsButtonsOpenTheirScreens() {
        LudoMainActivity menu = open(LudoMainActivity.class);
        assertEquals("5000", text(menu, R.id.total_points));
        // The vs-computer button carries a running animation once the menu is set up.
        assertNotNull(menu.findViewById(R.id.btnLudoVsComp).getAnimation());
        // All three buttons are clicked on the same menu; each click's intent is consumed before
        // the next one.
        opens(click(menu, R.id.btnLudoMultiplayer), LudoMainSubActivity.class);
        opens(click(menu, R.id.btnLudoVsComp), LudoMainSubCompActivity.class);
        opens(click(menu, R.id.btnCfGame), CfGameActivity.class);
    }

    @Test
    public void rateAndShareCarryTheStoreLink() {
        LudoMainActivity menu = open(LudoMainActivity.class);
        String store = "https://play.google.com/store/apps/details?id=com.torleto.sandl.king.india";
        Intent rate = click(menu, R.id.btnRating);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(store, rate.getDataString());
        Intent share = click(menu, R.id.btnShare);
        // Share goes through a chooser that wraps an ACTION_SEND whose text ends with a space and
        // the store link.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(" " + store));
    }

    @Test
    public void settingsPopupOpensPolicyAndRateThenCloses() {
        LudoMainActivity menu = open(LudoMainActivity.class);
        click(menu, R.id.btnSettings);
        assertTrue(menu.settingsPopup.isShowing());
        // Popup buttons live in the popup's own window, so they are found through its content
        // view, not the activity's decor view.
        Intent policy = click(menu.settingsPopup.getContentView(), menu, R.id.btnPPolicy);
        assertEquals(menu.getString(R.string.privacy_policy_url), policy.getDataString());
        assertEquals(Intent.ACTION_VIEW, click(menu.settingsPopup.getContentView(), menu, R.id.btnRate).getAction());
        click(menu.settingsPopup.getContentView(), menu, R.id.settingsCloseBtn);
        assertFalse(menu.settingsPopup.isShowing());
        // Closing the settings popup leaves the menu window touchable.
        assertTrue(touchable(menu));
    }

    @Test
    public void freeCoinsAdAddsItsRewardToShownAndStoredCoins() {
        // The reward is set before the screen opens; 5000 plus 250 gives the 5250 checked below.
        RewardedAd.offer(250);
        LudoMainActivity menu = open(LudoMainActivity.class);
        click(menu, R.id.btnRewardedAd);
        assertEquals("5250", text(menu, R.id.total_points));
        assertEquals("5250", prefs.getString("coins_count", null));
    }

    @Test
    public void withNoStoredCoinsTheMenuAndTheStakeDialogCountFromZeroAndTheirAdsPay() {
        // With no stored value the menu shows "0", and the ad then pays 0 + 250.
        prefs.edit().remove("coins_count").commit();
        RewardedAd.offer(250);
        LudoMainActivity menu = open(LudoMainActivity.class);
        assertEquals("0", text(menu, R.id.total_points));
        click(menu, R.id.btnRewardedAd);
        assertEquals("250", text(menu, R.id.total_points));

        // Removed again so the stake screen also starts from nothing, even though the menu has
        // just stored 250.
        prefs.edit().remove("coins_count").commit();
        LudoMainSubCompActivity sub = open(LudoMainSubCompActivity.class);
        // With 0 coins, Play starts nothing and opens the coins dialog instead.
        assertNull(click(sub, R.id.btnPlayLudo));
        click(sub.coinsPopup.getContentView(), sub, R.id.btnAdDialogCoins);
        assertEquals("250", prefs.getString("coins_count", null));
        assertEquals("You have only 250 coins.", text(sub, R.id.coinsText));
    }

    @Test
    public void backOnTheMenuGoesToLanding() {
        LudoMainActivity menu = open(LudoMainActivity.class);
        menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A down and then an up are sent, as a real key press would send them.
        menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(LandingActivity.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void passAndPlayButtonsSeatFourTwoOrThreePeople() {
        LudoMainSubActivity sub = open(LudoMainSubActivity.class);
        // Four players take seats 0 to 3. The two-player button uses seats 1 and 3, and the
        // three-player button uses seats 0, 1 and 3, with codes numbered in seat order.
        assertEquals("0:P1 1:P2 2:P3 3:P4",
                seats(opens(click(sub, R.id.btnLudoMultiplayer), LudoVsCompActivity.class)));
        assertEquals("1:P1 3:P2", seats(opens(click(sub, R.id.btnLudoTwoPlayer), LudoVsCompActivity.class)));
        assertEquals("0:P1 1:P2 3:P3", seats(opens(click(sub, R.id.btnLudoThreePlayer), LudoVsCompActivity.class)));
    }

    @Test
    public void playTakesTheChosenStakeAndStartsTheChosenGame() {
        LudoMainSubCompActivity sub = open(LudoMainSubCompActivity.class);
        // The default stake is 1000 in a four-seat game with you in seat 3; 5000 - 1000 leaves the
        // 4000 checked below.
        assertEquals("You have only 5000 coins.", text(sub, R.id.coinsText));
        LudoVsCompActivity game = opens(click(sub, R.id.btnPlayLudo), LudoVsCompActivity.class);
        assertEquals("0:RON 1:ADO 2:MIA 3:YOU", seats(game));
        assertEquals("used 1000 coins", ShadowToast.getTextOfLatestToast());
        assertEquals("4000", prefs.getString("coins_count", null));
        // "current_game_coins_invested" holds the stake of the game just started.
        assertEquals("1000", prefs.getString("current_game_coins_invested", null));

        click(sub, R.id.btnLudoVsCompTwoPlayer);
        // Mode and stake chosen on the same screen carry into the next Play; 4000 - 2000 = 2000.
        // The toast texts are compared exactly, including their final punctuation.
        click(sub, R.id.btnCoins2000);
        assertEquals("1:ADO 3:YOU", seats(opens(click(sub, R.id.btnPlayLudo), LudoVsCompActivity.class)));
        assertEquals("used 2000 coins.", ShadowToast.getTextOfLatestToast());
        assertEquals("2000", prefs.getString("coins_count", null));
        assertEquals("2000", prefs.getString("current_game_coins_invested", null));
    }

    @Test
    public void tooFewCoinsOpenTheCoinsDialogWhoseAdPaysAndCloseFreesTheScreen() {
        // 500 is below the default 1000 stake.
        coins("500");
        RewardedAd.offer(3000);
        LudoMainSubCompActivity sub = open(LudoMainSubCompActivity.class);
        assertNull(click(sub, R.id.btnPlayLudo));
        assertTrue(sub.coinsPopup.isShowing());
        assertFalse(touchable(sub));
        // A refused Play takes no coins.
        assertEquals("500", prefs.getString("coins_count", null));

        click(sub.coinsPopup.getContentView(), sub, R.id.btnAdDialogCoins);
        // The ad pays 500 + 3000 = 3500, and the dialog's screen text updates at once.
        assertEquals("3500", prefs.getString("coins_count", null));
        assertEquals("You have only 3500 coins.", text(sub, R.id.coinsText));
        click(sub.coinsPopup.getContentView(), sub, R.id.settingsCloseBtn);
        assertFalse(sub.coinsPopup.isShowing());
        assertTrue(touchable(sub));
        opens(click(sub, R.id.btnPlayLudo), LudoVsCompActivity.class);
        // With 3500 coins the default stake now plays, leaving 3500 - 1000 = 2500.
        assertEquals("2500", prefs.getString("coins_count", null));
    }

    @Test
    public void backOnTheStakeScreenLeavesAndClosesTheDialog() {
        // With 0 coins the first Play opens the dialog; back then both finishes the screen and
        // dismisses the dialog.
        coins("0");
        LudoMainSubCompActivity sub = open(LudoMainSubCompActivity.class);
        click(sub, R.id.btnPlayLudo);
        sub.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        sub.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(sub.isFinishing());
        assertFalse(sub.coinsPopup.isShowing());
    }

    @Test
    public void stakeNeedsAtLeastItsCoinsAndARefusalChangesNothing() {
        // Exactly the stake is enough: 1000 plays and leaves 0.
        coins("1000");
        LudoMainSubCompActivity sub = open(LudoMainSubCompActivity.class);
        assertNotNull(click(sub, R.id.btnPlayLudo));
        assertEquals("0", prefs.getString("coins_count", null));
        assertNull(click(sub, R.id.btnPlayLudo));
        PopupWindow first = sub.coinsPopup;
        coins("1999");
        click(sub, R.id.btnCoins2000);
        assertNull(click(sub, R.id.btnPlayLudo));
        // A second refusal reuses the same PopupWindow object instead of building a new one.
        assertSame(first, sub.coinsPopup);
        assertEquals("1999", prefs.getString("coins_count", null));
        // The refused 2000 stake leaves both the 1999 coins and the earlier 1000 invested
        // untouched.
        assertEquals("1000", prefs.getString("current_game_coins_invested", null));
    }
}

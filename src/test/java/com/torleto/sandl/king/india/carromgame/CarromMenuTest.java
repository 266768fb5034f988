/*
 * Robolectric tests for the carrom menu, which takes a stake from the coin balance and starts the
 * game. open seeds the "coins_count" string preference and builds the menu. Clicks on the mode
 * radios, the stake radios and Play are then checked through the preferences, the balance text,
 * the latest toast and the next started intent. A balance below the stake, or one that is not a
 * number, starts nothing, and a short balance shows a coins popup that blocks touches until it is
 * closed. RewardedAd.offer sets how many coins a watched ad credits, and @After sets it back to 0
 * so no later test gets an offer.
 */
package com.torleto.sandl.king.india.carromgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.torleto.sandl.king.india.R;
import com.torleto.sandl.king.india.landing.LandingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CarromMenuTest {

    private CarromSubCompActivity menu;

    @After
    public void noOffer() {
        RewardedAd.offer(0);
    }

    /**
     * Shared with CarromGameTest, which seeds and reads the same balance.
     */
    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Seeds the balance and opens the menu as the landing tile does. */
    private void open(String coins) {
        // commit writes synchronously, so the menu sees the balance when it is created.
        prefs().edit().putString("coins_count", coins).commit();
        Intent tile = new Intent(RuntimeEnvironment.getApplication(), CarromSubCompActivity.class);
        menu = Robolectric.buildActivity(CarromSubCompActivity.class, tile).setup().get();
    }

    private void click(int id) {
        menu.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void popupClick(int id) {
        menu.coinsPopup.getContentView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String coins() {
        return prefs().getString("coins_count", null);
    }

    private String balanceText() {
        return ((TextView) menu.findViewById(R.id.coinsText)).getText().toString();
    }

    private boolean touchable() {
        return (menu.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0;
    }

    private Intent started() {
        return shadowOf(menu).getNextStartedActivity();
    }

    @Test
    public void playWithDefaultsChargesOneThousandAndStartsAGameVsComputer() {
        open("5000");
        assertEquals("You have only 5000 coins.", balanceText());
        // Set to false first so the test shows that Play with the default radio selects single
        // player.
        CarromSubCompActivity.isSinglePlayer = false;
        click(R.id.btnPlayCarrom);
        // 5000 − 1000 leaves 4000, and the stake is also kept under its own key.
        assertEquals("4000", coins());
        assertEquals("1000", prefs().getString("carrom_current_game_coins_invested", null));
        assertEquals("used 1000 coins", ShadowToast.getTextOfLatestToast());
        assertTrue(CarromSubCompActivity.isSinglePlayer);
        assertEquals(CarromActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void radiosChooseTwoPlayersAndTheTwoThousandStake() {
        open("5000");
        click(R.id.btnCarromVsCompTwoPlayer);
        click(R.id.btnCoins2000);
        click(R.id.btnPlayCarrom);
        // 5000 − 2000 leaves 3000, and the next game at 1000 leaves 2000.
        assertEquals("3000", coins());
        assertEquals("2000", prefs().getString("carrom_current_game_coins_invested", null));
        assertEquals("used 2000 coins.", ShadowToast.getTextOfLatestToast());
        assertFalse(CarromSubCompActivity.isSinglePlayer);
        assertEquals(CarromActivity.class.getName(), started().getComponent().getClassName());

        // switching back to the computer and the 1000 stake
        click(R.id.btnCarromVsCompMultiplayer);
        click(R.id.btnCoins1000);
        click(R.id.btnPlayCarrom);
        assertEquals("2000", coins());
        assertTrue(CarromSubCompActivity.isSinglePlayer);
        assertEquals(CarromActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void tooFewCoinsShowsThePopupAndItsAdPaysForTheStake() {
        // An ad offer of 500 coins, so 1500 + 500 reaches the 2000 stake.
        RewardedAd.offer(500);
        open("1500");
        click(R.id.btnCoins2000);
        click(R.id.btnPlayCarrom);
        assertTrue(menu.coinsPopup.isShowing());
        // The popup blocks touches on the menu window and takes no coins.
        assertFalse(touchable());
        assertEquals("1500", coins());
        assertNull(started());

        popupClick(R.id.btnAdDialogCoins);
        assertEquals("2000", coins());
        assertEquals("You have only 2000 coins.", balanceText());

        popupClick(R.id.settingsCloseBtn);
        assertFalse(menu.coinsPopup.isShowing());
        assertTrue(touchable());
        click(R.id.btnPlayCarrom);
        // The full 2000 is taken, leaving 0.
        assertEquals("0", coins());
        assertEquals(CarromActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void backGoesToTheLandingScreen() {
        open("5000");
        menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Both down and up are sent, as a real key press would send them.
        menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LandingActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void stakeIsRefusedBelowItsPriceAndANonNumberBalanceStartsNothing() {
        open("999");
        click(R.id.btnPlayCarrom);
        assertTrue(menu.coinsPopup.isShowing());
        // 999 is one short of the 1000 stake, so nothing is taken.
        assertEquals("999", coins());
        assertNull(started());
        // a second refusal while the popup is open shows no second popup
        android.widget.PopupWindow first = menu.coinsPopup;
        click(R.id.btnPlayCarrom);
        assertSame(first, menu.coinsPopup);
        // no ad was offered: watching credits nothing
        popupClick(R.id.btnAdDialogCoins);
        assertEquals("999", coins());

        // open builds a new menu; a balance equal to the stake is enough and leaves 0.
        open("1000");
        click(R.id.btnPlayCarrom);
        assertEquals("0", coins());
        assertEquals(CarromActivity.class.getName(), started().getComponent().getClassName());

        // A balance that is not a number is left as it is, and no game starts.
        open("lots");
        click(R.id.btnPlayCarrom);
        assertEquals("lots", coins());
        assertNull(started());
    }
}

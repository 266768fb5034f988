package com.torleto.sandl.king.india.carromgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.torleto.sandl.king.india.GameState;
import com.torleto.sandl.king.india.R;
import com.torleto.sandl.king.india.landing.LandingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CarromGameTest {

    private CarromActivity game;

    /** Pays the 1000 stake on the menu and opens the game screen that Play started. */
    @Before
    public void startGame() {
        CarromMenuTest.prefs().edit().putString("coins_count", "5000").commit();
        CarromSubCompActivity menu = Robolectric.buildActivity(CarromSubCompActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CarromSubCompActivity.class)).setup().get();
        menu.findViewById(R.id.btnPlayCarrom).performClick();
        Intent play = shadowOf(menu).getNextStartedActivity();
        game = Robolectric.buildActivity(CarromActivity.class, play).setup().get();
    }

    private void send(GameState state) {
        CarromActivity.handler.obtainMessage(0, state).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void back() {
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void popupClick(int id) {
        game.exitPopup.getContentView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean touchable() {
        return (game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0;
    }

    private String startedScreen() {
        return shadowOf(game).getNextStartedActivity().getComponent().getClassName();
    }

    private GameState over(boolean humanWon, String name) {
        GameState state = new GameState();
        state.setOver(true);
        state.setReady(humanWon);
        state.setName(name);
        return state;
    }

    @Test
    public void gameScreenOpensPortraitFullScreenWithTheBoard() {
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, game.getRequestedOrientation());
        assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(((android.view.ViewGroup) game.findViewById(R.id.carromLayout)).getChildAt(0) instanceof MainGamePanel);
        assertNotNull(CarromActivity.soundPlayer);
    }

    @Test
    public void backAsksToExitNoStaysYesGoesToLanding() {
        back();
        assertTrue(game.exitPopup.isShowing());
        android.widget.PopupWindow first = game.exitPopup;
        back();
        assertSame(first, game.exitPopup);
        popupClick(R.id.noPopupBtn);
        assertFalse(game.exitPopup.isShowing());
        assertNull(shadowOf(game).getNextStartedActivity());

        back();
        CarromActivity.gameRunning = true;
        popupClick(R.id.yesPopupBtn);
        assertFalse(game.exitPopup.isShowing());
        assertFalse(CarromActivity.gameRunning);
        assertEquals(LandingActivity.class.getName(), startedScreen());
    }

    @Test
    public void foulPopupShowsItsImageAndClosesOnTheExtraTurn() {
        GameState foul = new GameState();
        foul.setStriker(GameMessageType.QUEEN_NOT_SECURED);
        send(foul);
        assertTrue(game.exitPopup.isShowing());
        ImageView image = game.exitPopup.getContentView().findViewById(R.id.carrom_msg);
        assertEquals(R.drawable.queen_not_secured, shadowOf(image.getDrawable()).getCreatedFromResId());

        GameState extra = new GameState();
        extra.setExtraTurn(true);
        send(extra);
        assertFalse(game.exitPopup.isShowing());
    }

    @Test
    public void winPaysTwiceTheStakeLessHundredAndRestartGoesToTheMenu() {
        send(over(true, "You Won"));
        assertEquals("5900", CarromMenuTest.prefs().getString("coins_count", null));
        assertEquals("You Won 1900 coins", ShadowToast.getTextOfLatestToast());
        assertTrue(game.exitPopup.isShowing());
        assertEquals("You Won", ((TextView) game.exitPopup.getContentView().findViewById(R.id.winnerName)).getText().toString());
        assertFalse(touchable());

        popupClick(R.id.restartBtn);
        assertFalse(game.exitPopup.isShowing());
        assertTrue(touchable());
        assertEquals(CarromSubCompActivity.class.getName(), startedScreen());
    }

    @Test
    public void lossPaysNothingAndCloseGoesToTheMenu() {
        send(over(false, "Comp Win"));
        assertEquals("4000", CarromMenuTest.prefs().getString("coins_count", null));
        assertEquals("Comp Win", ((TextView) game.exitPopup.getContentView().findViewById(R.id.winnerName)).getText().toString());
        popupClick(R.id.settingsCloseBtn);
        assertFalse(game.exitPopup.isShowing());
        assertTrue(touchable());
        assertEquals(CarromSubCompActivity.class.getName(), startedScreen());
    }
}

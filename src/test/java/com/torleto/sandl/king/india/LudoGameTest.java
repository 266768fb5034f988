package com.torleto.sandl.king.india;

import static com.torleto.sandl.king.india.LudoMenuTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torleto.sandl.king.india.landing.TorleToActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LudoGameTest {

    private LudoVsCompActivity game;

    /** A two-player game against the computer, started from the stake screen's Play button. */
    @Before
    public void startGame() {
        seed();
        LudoMainSubCompActivity sub = open(LudoMainSubCompActivity.class);
        click(sub, R.id.btnLudoVsCompTwoPlayer);
        game = opens(click(sub, R.id.btnPlayLudo), LudoVsCompActivity.class);
    }

    @After
    public void firstTheme() {
        TorleToActivity.appTheme = 0;
    }

    private void send(GameState state) {
        LudoVsCompActivity.messageHandler.obtainMessage(0, state).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void back() {
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backAsksToLeaveNoStaysYesGoesToTheLudoMenu() {
        back();
        PopupWindow exit = game.popupWindow;
        assertTrue(exit.isShowing());
        back();
        assertSame(exit, game.popupWindow);
        assertNull(click(exit.getContentView(), game, R.id.noPopupBtn));
        assertFalse(exit.isShowing());
        assertFalse(game.isFinishing());

        back();
        opens(click(game.popupWindow.getContentView(), game, R.id.yesPopupBtn), LudoMainActivity.class);
        assertFalse(game.popupWindow.isShowing());
        assertTrue(game.isFinishing());
    }

    @Test
    public void resultPopupRanksTheSeatsThatPlayedAndBeatsTheExitPopup() {
        ArrayList<PlayerInfo> players = game.players;
        players.get(3).setPosition(1);
        players.get(1).setPosition(2);
        GameState end = new GameState();
        end.setPlayers(players);
        end.setLocked(true);
        send(end);
        PopupWindow result = game.popupWindow;
        assertEquals("2. ADO\n1. YOU",
                ((TextView) result.getContentView().findViewById(R.id.winnerName)).getText().toString());
        assertNull(click(result.getContentView(), game, R.id.settingsCloseBtn));
        assertFalse(result.isShowing());

        send(end);
        opens(click(game.popupWindow.getContentView(), game, R.id.restartBtn), LudoMainActivity.class);
        assertTrue(game.isFinishing());
    }

    @Test
    public void foulCyclesTheThemeAndFinishedStoresTheBoard() {
        TorleToActivity.appTheme = 2;
        GameState foul = new GameState();
        foul.setFoul(true);
        send(foul);
        assertEquals(0, TorleToActivity.appTheme);
        assertEquals(0, prefs.getInt("APP_THEME", -1));
        assertEquals(R.drawable.theme_blue,
                shadowOf(game.findViewById(R.id.linearLayoutLudoVsComp).getBackground()).getCreatedFromResId());

        send(foul);
        assertEquals(1, prefs.getInt("APP_THEME", -1));

        GameState board = new GameState();
        board.setFinished(true);
        board.setScore(5);
        send(board);
        assertEquals(5, prefs.getInt("ludo_board", -1));
        assertEquals(1, prefs.getInt("APP_THEME", -1));
        assertNull(game.popupWindow);
    }
}

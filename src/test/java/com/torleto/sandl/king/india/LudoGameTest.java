/*
 * Robolectric tests for the Ludo game screen LudoVsCompActivity. They cover the exit and result
 * popups, how foul and finished messages change stored settings, the dice and movement rules, turn
 * order per mode, and board and theme switching. @Before opens a two-player game against the
 * computer. The helpers post GameState messages, send back keys and taps, fix the game's die faces
 * and advance the main looper's clock in PAUSE steps. seed, open, click, opens and prefs are
 * static members of LudoMenuTest.
 */
package com.torleto.sandl.king.india;

import static com.torleto.sandl.king.india.LudoMenuTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torleto.sandl.king.india.landing.TorleToActivity;
import com.torleto.sandl.king.india.theme.ThemeManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class LudoGameTest {

    private LudoVsCompActivity game;

    /** A two-player game against the computer, started from the stake screen's Play button. */
    @Before
    public void startGame() {
        seed();
        LudoMainSubCompActivity sub = open(LudoMainSubCompActivity.class);
        click(sub, R.id.btnLudoVsCompTwoPlayer);
        // opens takes what click returned and the expected screen class, and returns that screen.
        game = opens(click(sub, R.id.btnPlayLudo), LudoVsCompActivity.class);
    }

    @After
    public void firstTheme() {
        // appTheme is static and outlives a test, so it is reset after each one.
        TorleToActivity.appTheme = 0;
    }

    private void send(GameState state) {
        LudoVsCompActivity.messageHandler.obtainMessage(0, state).sendToTarget();
        // sendToTarget only queues the message; idle runs it on the main looper before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void back() {
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backAsksToLeaveNoStaysYesGoesToTheLudoMenu() {
        // The first back shows the exit popup; a second back keeps the same popup, and No (click
        // returns null) closes it without finishing.
        back();
        PopupWindow exit = game.popupWindow;
        assertTrue(exit.isShowing());
        back();
        assertSame(exit, game.popupWindow);
        assertNull(click(exit.getContentView(), game, R.id.noPopupBtn));
        assertFalse(exit.isShowing());
        assertFalse(game.isFinishing());

        back();
        // Yes opens LudoMainActivity and finishes the game screen.
        opens(click(game.popupWindow.getContentView(), game, R.id.yesPopupBtn), LudoMainActivity.class);
        assertFalse(game.popupWindow.isShowing());
        assertTrue(game.isFinishing());
    }

    @Test
    public void resultPopupRanksTheSeatsThatPlayedAndBeatsTheExitPopup() {
        ArrayList<PlayerInfo> players = game.players;
        // Seat 1 (ADO) gets place 2 and seat 3 (YOU) gets place 1; only these two seats appear in
        // the text.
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

        // After the close button, the same end state shows the result again, and Restart leads to
        // LudoMainActivity.
        send(end);
        opens(click(game.popupWindow.getContentView(), game, R.id.restartBtn), LudoMainActivity.class);
        assertTrue(game.isFinishing());
    }

    @Test
    public void foulCyclesTheThemeAndFinishedStoresTheBoard() {
        // With 3 themes, a foul from theme 2 wraps to 0, which is stored as APP_THEME and shown as
        // theme_blue; the next foul stores 1.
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
        // A finished state with score 5 stores board 5, leaves the theme alone and opens no popup.
        board.setFinished(true);
        board.setScore(5);
        send(board);
        assertEquals(5, prefs.getInt("ludo_board", -1));
        assertEquals(1, prefs.getInt("APP_THEME", -1));
        assertNull(game.popupWindow);
    }

    /** The game's own die rolls these faces, over and over. */
    private static LudoGame die(LudoVsCompActivity screen, int... faces) {
        // Ignores the bound and returns face - 1 from the list in turn, wrapping: die(g, 3, 1)
        // yields 2, 0, 2, 0 and so on.
        screen.boardView.game.random = new Random() {
            int next;

            @Override
            public int nextInt(int bound) {
                return faces[next++ % faces.length] - 1;
            }
        };
        return screen.boardView.game;
    }

    private static void pauses(int count) {
        // Advances the looper's clock by count * PAUSE ms, running every delayed message that
        // comes due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(count * LudoBoardView.PAUSE));
    }

    private static void tap(LudoBoardView board, float[] at) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap.
        board.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        board.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, at[0], at[1], 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void rollAndMove(LudoVsCompActivity screen, int token) {
        LudoBoardView board = screen.boardView;
        tap(board, new float[] {board.dieRect.centerX(), board.dieRect.centerY()});
        // A token of -1 only rolls the die, for turns where no move is expected.
        if (token >= 0) {
            tap(board, board.tokenCentre(board.game.turn, token));
        }
    }

    private static LudoVsCompActivity people(int button) {
        // The player-count button on LudoMainSubActivity opens the game itself, with no Play
        // click.
        return opens(click(open(LudoMainSubActivity.class), button), LudoVsCompActivity.class);
    }

    private static String tokens(LudoGame game, int seat) {
        return Arrays.toString(game.players.get(seat).getTokenPositions());
    }

    @Test
    public void computersPlayThemselvesYouTapAndYourWinIsRankedAndPaid() {
        LudoGame two = die(game, 3, 1);
        // Computer seat 1 rolls 3 during two pauses: its token at 10 moves to 13 and the one at 54
        // stays. Seat 3 then rolls 1, and its token at 55 finishes the last of its tokens.
        two.players.get(1).getTokenPositions()[0] = 54;
        two.players.get(1).getTokenPositions()[1] = 10;
        two.players.get(3).getTokenPositions()[0] = 55;
        Arrays.fill(two.players.get(3).getTokenPositions(), 1, 4, LudoGame.FINISH);
        pauses(2);
        assertEquals("[54, 13, -1, -1]", tokens(two, 1));
        assertEquals(3, two.turn);
        rollAndMove(game, 0);
        assertEquals("1. YOU\n2. ADO",
                ((TextView) game.popupWindow.getContentView().findViewById(R.id.winnerName)).getText().toString());
        assertEquals("5900", prefs.getString("coins_count", null));

        LudoVsCompActivity four = opens(click(open(LudoMainSubCompActivity.class), R.id.btnPlayLudo),
                LudoVsCompActivity.class);
        // Four seats against the computer. After twenty pauses it is seat 3's turn to roll; its
        // first move keeps the turn, and its second sets token 0 to 4 and passes the turn to seat
        // 0.
        LudoGame game4 = die(four, 6, 3, 2, 2, 6, 4);
        pauses(20);
        assertEquals("[3, -1, -1, -1]", tokens(game4, 0));
        assertEquals(3, game4.turn);
        assertEquals(LudoBoardView.ROLL, four.boardView.phase);
        rollAndMove(four, 0);
        assertEquals(3, game4.turn);
        rollAndMove(four, 0);
        assertEquals("[4, -1, -1, -1]", tokens(game4, 3));
        assertEquals(0, game4.turn);
    }

    @Test
    public void aGameThatEndsUnderTheExitQuestionStillShowsTheRanking() {
        LudoGame two = die(game, 1);
        // Seat 1's last token finishes with a 1 while the exit popup is up; the ranking still
        // replaces it.
        two.players.get(1).getTokenPositions()[0] = 55;
        Arrays.fill(two.players.get(1).getTokenPositions(), 1, 4, LudoGame.FINISH);
        back();
        pauses(2);
        assertEquals("1. ADO\n2. YOU",
                ((TextView) game.popupWindow.getContentView().findViewById(R.id.winnerName)).getText().toString());
    }

    @Test
    public void onlyASixBringsATokenOutAndRollsAgainAndAnOvershootMovesNothing() {
        LudoVsCompActivity screen = people(R.id.btnLudoTwoPlayer);
        // Two people, seats 1 and 3. Seat 1's 3 can't move its token from 54, and seat 3's 5
        // brings nothing out. Seat 1's 1 reaches 55. Seat 3's 6 brings token 2 out and keeps the
        // turn, and its 2 moves that token from 0 to 2 before the turn passes back.
        LudoGame two = die(screen, 3, 5, 1, 6, 2);
        two.players.get(1).getTokenPositions()[0] = 54;
        rollAndMove(screen, 0);
        assertEquals("[54, -1, -1, -1]", tokens(two, 1));
        pauses(1);
        rollAndMove(screen, 0);
        assertEquals("[-1, -1, -1, -1]", tokens(two, 3));
        pauses(1);
        rollAndMove(screen, 0);
        assertEquals("[55, -1, -1, -1]", tokens(two, 1));
        rollAndMove(screen, 2);
        assertEquals(3, two.turn);
        rollAndMove(screen, 2);
        assertEquals("[-1, -1, 2, -1]", tokens(two, 3));
        assertEquals(1, two.turn);
    }

    @Test
    public void aCaptureSendsTheTokenHomeButNotOnAStarOrAStartCell() {
        LudoVsCompActivity screen = people(R.id.btnLudoTwoPlayer);
        // Seat 1's 2 takes token 0 from 28 to 30 and sends seat 3's token at 4 home. Seat 3's
        // later landings on 8 and on 0, after a 6, send none of seat 1's tokens home.
        LudoGame two = die(screen, 2, 2, 1, 6);
        int[] one = two.players.get(1).getTokenPositions(), three = two.players.get(3).getTokenPositions();
        System.arraycopy(new int[] {28, 34, 26, -1}, 0, one, 0, 4);
        System.arraycopy(new int[] {4, 6, -1, -1}, 0, three, 0, 4);
        rollAndMove(screen, 0);
        assertEquals("[-1, 6, -1, -1]", tokens(two, 3));
        rollAndMove(screen, 1);
        rollAndMove(screen, 0);
        rollAndMove(screen, 2);
        assertEquals("[31, 34, 26, -1]", tokens(two, 1));
        assertEquals("[-1, 8, 0, -1]", tokens(two, 3));
    }

    @Test
    public void peopleTapForEverySeatInTurnAndNoSeatPlaysByItself() {
        // The expected seat order for each mode. The die always shows 5, so no token leaves home
        // and every roll passes the turn.
        int[][] seats = {{0, 1, 2, 3, 0}, {1, 3, 1}, {0, 1, 3, 0}};
        int[] buttons = {R.id.btnLudoMultiplayer, R.id.btnLudoTwoPlayer, R.id.btnLudoThreePlayer};
        for (int i = 0; i < 3; i++) {
            LudoVsCompActivity screen = people(buttons[i]);
            LudoGame game = die(screen, 5);
            for (int seat : seats[i]) {
                pauses(10);
                assertEquals(seat, game.turn);
                assertEquals(LudoBoardView.ROLL, screen.boardView.phase);
                rollAndMove(screen, -1);
            }
        }
    }

    @Test
    public void nextBoardDrawsTheNextPainterAndNextThemeTheNextBackgroundBothKept() {
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        ArrayList<Class<?>> painters = new ArrayList<Class<?>>();
        // Eight clicks store boards 1 to 7 and then 0, and each board uses a different painter
        // class; drawing each one into the bitmap checks that it draws without throwing.
        for (int board = 1; board <= 8; board++) {
            click(game, R.id.btnLudoBoard);
            assertEquals(board % 8, prefs.getInt("ludo_board", -1));
            painters.add(game.boardView.painter.getClass());
            game.boardView.draw(new Canvas(bitmap));
        }
        assertEquals(8, new java.util.HashSet<Class<?>>(painters).size());
        assertSame(SquareBoardRenderer.class, painters.get(7));
        // One more click returns to board 1, and the theme click stores theme 1; a newly opened
        // screen then starts with that painter and that background.
        click(game, R.id.btnLudoBoard);
        click(game, R.id.btnLudoTheme);
        assertEquals(1, prefs.getInt("APP_THEME", -1));

        LudoVsCompActivity next = people(R.id.btnLudoMultiplayer);
        assertSame(painters.get(0), next.boardView.painter.getClass());
        assertEquals(ThemeManager.getInstance().themes.get(1).intValue(),
                shadowOf(next.findViewById(R.id.linearLayoutLudoVsComp).getBackground()).getCreatedFromResId());
    }
}

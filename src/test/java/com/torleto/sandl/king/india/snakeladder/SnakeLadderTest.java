/*
 * Plays the snake-and-ladder screens under Robolectric, opening them from the game's MainActivity
 * menu. Each board's random source is replaced with Die so that every roll's result is fixed. roll
 * taps the board five cell widths across and twelve cell heights down, where the tests press the
 * dice. It then advances the main looper long enough for the turn, and against the computer its
 * reply, to finish. Positions are zero-based cells, so tile 7 is index 6 and the last tile is 99.
 * open keeps the latest screen's ActivityController in opened so a test can later pause, stop and
 * destroy it.
 */
package com.torleto.sandl.king.india.snakeladder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torleto.sandl.king.india.R;
import com.torleto.sandl.king.india.landing.LandingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class SnakeLadderTest {

    private MainActivity menu;

    @Before
    public void openMenu() {
        menu = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).setClassName("com.torleto.sandl.king.india", MainActivity.class.getName()))
                .setup().get();
    }

    /** A die whose rolls end on the given results; each roll shows three other faces first. */
    static final class Die extends Random {
        /**
         * Four faces are queued per roll and taken in order, and remove throws
         * NoSuchElementException once the board asks for more than were queued.
         */
        final ArrayDeque<Integer> faces = new ArrayDeque<>();

        Die(int shown, int... results) {
            for (int d : results) {
                // p differs from the result and the face shown before it, and q differs from the
                // result and p. For example, shown 1 and result 1 give 2, 3, 2, 1.
                int p = other(d, shown), q = other(d, p);
                faces.add(p); faces.add(q); faces.add(p); faces.add(d);
                // Carries the result forward so the next roll's first face differs from it.
                shown = d;
            }
        }

        static int other(int a, int b) {
            // Only two faces are excluded, so the loop stops at 3 at most.
            int f = 1;
            while (f == a || f == b) f++;
            return f;
        }

        @Override
        public int nextInt(int bound) {
            // Ignores bound and returns face minus 1, the range 0 to 5 that nextInt(6) gives, for
            // faces 1 to 6.
            return faces.remove() - 1;
        }
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps the dice and lets the whole turn (and the computer's reply) play out. */
    private static void roll(View view, float cellWidth, float cellHeight, int seconds) {
        touch(view, 5 * cellWidth, 12 * cellHeight);
        idle(seconds);
    }

    /** The screen opened last. */
    private ActivityController<? extends Activity> opened;

    private Activity open(int button, Class<? extends Activity> screen) {
        menu.findViewById(button).performClick();
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // setup runs create, start and resume, so the screen is live, and the controller is kept
        // for tearing it down later.
        opened = Robolectric.buildActivity(screen, started).setup();
        return opened.get();
    }

    private VsCompGameActivity vsComp;
    private VsCompView board;

    private void openVsComp() {
        vsComp = (VsCompGameActivity) open(R.id.btnSnkVsComp, VsCompGameActivity.class);
        // The board view is the first child of rootLayout.
        board = (VsCompView) vsComp.rootLayout.getChildAt(0);
    }

    private void turn(int... results) {
        // Seeding with the face now shown keeps the first flicker face off it.
        board.diceRandom = new Die(board.diceValue, results);
        // Six seconds cover the player's move and the computer's reply, whereas multiTurn allows
        // three for a single player's move.
        roll(board, board.cellWidth, board.cellHeight, 6);
    }

    private MultiPlayerGameActivity multi;
    private MultiPlayerView table;

    private void openMulti(int button) {
        multi = (MultiPlayerGameActivity) open(button, MultiPlayerGameActivity.class);
        table = (MultiPlayerView) multi.rootLayout.getChildAt(0);
    }

    private void multiTurn(int result) {
        table.random = new Die(table.diceValue, result);
        roll(table, table.cellWidth, table.cellHeight, 3);
    }

    private static String shown(PopupWindow popup) {
        assertTrue(popup.isShowing());
        return ((TextView) popup.getContentView().findViewById(R.id.winnerName)).getText().toString();
    }

    private static boolean touchable(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0;
    }

    @Test
    public void menuButtonsOpenTheGamesAndHome() {
        int[] buttons = {R.id.btnSnk2P, R.id.btnSnk3P, R.id.btnSnk4P};
        for (int i = 0; i < 3; i++) {
            openMulti(buttons[i]);
            // The three buttons open games for 2, 3 and 4 players, recorded in MainActivity's
            // static fields.
            assertEquals(i + 2, MainActivity.playerCount);
            assertTrue(MainActivity.multiPlayerMode);
        }
        openVsComp();
        assertTrue(VsCompGameActivity.isGameActive);
        open(R.id.btnSnkHome, LandingActivity.class);
    }

    @Test
    public void vsCompTapRollsAndMovesThenTheComputerRollsByItself() {
        openVsComp();
        board.diceRandom = new Die(board.diceValue, 4, 5);
        touch(board, 5 * board.cellWidth, 12 * board.cellHeight);
        // One second in, the player's turn is still running when the second tap comes.
        idle(1);
        // A second tap while the turn runs is refused.
        touch(board, 5 * board.cellWidth, 12 * board.cellHeight);
        idle(6);
        // Rolls of 4 and 5 from index 0 leave the player at 4 and the computer at 5.
        assertEquals(4, (int) board.playerPos);
        assertEquals(5, (int) board.compPos);
        assertEquals(5, (int) board.diceValue);
        assertTrue(board.busy);
        assertFalse(board.highlightComp);
        idle(5);
        assertEquals(4, (int) board.playerPos); // the next turn waits for a tap
    }

    @Test
    public void vsCompLadderLiftsThePlayerAndSnakeDropsTheComputer() {
        openVsComp();
        // Index 20 plus the computer's 3 lands on index 23, which is tile 24.
        board.compPos = 20;
        turn(6, 3); // tile 7 climbs to tile 28; tile 24 slides to tile 2
        assertEquals(27, (int) board.playerPos);
        assertEquals(1, (int) board.compPos);
    }

    @Test
    public void everySnakeAndLadderOnTheMultiplayerBoard() {
        openMulti(R.id.btnSnk2P);
        // Each pair is {from, to} in cell indices, and {6, 27} and {23, 1} are the ladder and
        // snake the vs-computer test also uses.
        int[][] jumps = {{98, 11}, {41, 20}, {91, 52}, {23, 1}, {70, 48}, {79, 44}, {36, 14},
                {22, 76}, {66, 94}, {32, 53}, {6, 27}, {51, 87}};
        for (int[] jump : jumps) {
            int player = table.currentPlayer;
            // Starting two cells short and rolling 2 lands exactly on the cell. currentPlayer is
            // read first because turns rotate.
            table.playerPositions[player] = jump[0] - 2;
            multiTurn(2);
            assertEquals("from index " + jump[0], jump[1], (int) table.playerPositions[player]);
        }
    }

    @Test
    public void rollsPastTheLastTileAreSkippedAndAnExactRollWins() {
        openVsComp();
        // 96 + 4 = 100 and 97 + 5 = 102 both pass the last index 99, so neither piece moves. Then
        // 96 + 1 = 97, and 97 + 2 = 99 gives the computer the win.
        board.playerPos = 96;
        board.compPos = 97;
        turn(4, 5);
        assertEquals(96, (int) board.playerPos);
        assertEquals(97, (int) board.compPos);
        assertTrue(board.busy);
        assertFalse("turn ring back on 'you'", board.highlightComp);
        turn(1, 2);
        assertEquals(97, (int) board.playerPos);
        assertEquals("Comp Win", shown(vsComp.popupWindow));

        openMulti(R.id.btnSnk2P);
        // 97 + 5 = 102 is skipped, and the turn still passes to player 1.
        table.playerPositions[0] = 97;
        multiTurn(5);
        assertEquals(97, (int) table.playerPositions[0]);
        assertEquals(1, (int) table.currentPlayer);
    }

    @Test
    public void multiplayerTurnsRotateThroughThePlayers() {
        openMulti(R.id.btnSnk3P);
        int[] rolls = {1, 2, 3, 4};
        for (int roll : rolls) {
            multiTurn(roll);
        }
        // The three players take 1, 2 and 3, then player 0 takes 4 to reach 5. Slot 3 stays 0, and
        // player 1 is next.
        assertEquals(5, (int) table.playerPositions[0]);
        assertEquals(2, (int) table.playerPositions[1]);
        assertEquals(3, (int) table.playerPositions[2]);
        assertEquals(0, (int) table.playerPositions[3]);
        assertEquals(1, (int) table.currentPlayer);
    }

    @Test
    public void vsCompWinShowsPopupAndATouchRestarts() {
        openVsComp();
        board.playerPos = 96;
        // 96 + 3 = 99 is exactly the last tile, so the player wins before the computer moves.
        turn(3);
        assertEquals("You Won", shown(vsComp.popupWindow));
        assertFalse(touchable(vsComp));
        assertEquals(0, (int) board.compPos); // the computer does not play after a win
        vsComp.popupWindow.getContentView().findViewById(R.id.restartBtn).performClick();
        assertFalse(vsComp.popupWindow.isShowing());
        assertTrue(touchable(vsComp));

        // A touch in the corner, away from the dice, must start the new game.
        touch(board, 1, 1);
        assertFalse(board.gameOver);
        assertEquals(0, (int) board.playerPos);
        turn(2, 3);
        assertEquals(2, (int) board.playerPos);
        assertEquals(3, (int) board.compPos);
    }

    @Test
    public void multiplayerWinShowsPopupAndATouchStartsANewGame() {
        openMulti(R.id.btnSnk2P);
        table.playerPositions[0] = 10;
        table.playerPositions[1] = 95;
        // Player 0 moves from 10 to 12, then player 1 moves from 95 to 99 and wins.
        multiTurn(2);
        multiTurn(4);
        assertEquals("GREEN Wins.", shown(multi.exitPopup));
        assertFalse(touchable(multi));
        multi.exitPopup.getContentView().findViewById(R.id.settingsCloseBtn).performClick();
        assertFalse(multi.exitPopup.isShowing());
        assertTrue(touchable(multi));

        touch(table, 1, 1);
        assertFalse(table.gameOver);
        assertEquals(0, (int) table.playerPositions[1]);
        multiTurn(5); // YELLOW opens the new game
        assertEquals(5, (int) table.playerPositions[0]);
        assertEquals(1, (int) table.currentPlayer);
    }

    @Test
    public void backAsksFirstNoStaysYesGoesToTheMenu() {
        openVsComp();
        openMulti(R.id.btnSnk2P);
        Activity[] games = {vsComp, multi};
        for (Activity game : games) {
            game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            // idle(0) runs the messages already due without moving the clock.
            idle(0);
            // The two screens keep their popups in differently named fields.
            PopupWindow popup = game == vsComp ? vsComp.popupWindow : multi.exitPopup;
            assertTrue(popup.isShowing());
            popup.getContentView().findViewById(R.id.noPopupBtn).performClick();
            assertFalse(popup.isShowing());
            assertNull(shadowOf(game).getNextStartedActivity());

            game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            idle(0);
            popup = game == vsComp ? vsComp.popupWindow : multi.exitPopup;
            popup.getContentView().findViewById(R.id.yesPopupBtn).performClick();
            assertFalse(popup.isShowing());
            assertEquals(MainActivity.class.getName(),
                    shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        }
        // After Yes on both screens, the static game flags are cleared.
        assertFalse(VsCompGameActivity.isGameActive);
        assertFalse(MainActivity.multiPlayerMode);
    }

    @Test
    public void closedGameScreensStopRedrawingTheirBoards() throws Exception {
        openVsComp();
        ActivityController<? extends Activity> vsCompScreen = opened;
        openMulti(R.id.btnSnk2P);
        // Both screens are destroyed through their controllers before the boards' handlers are
        // checked.
        vsCompScreen.pause().stop().destroy();
        opened.pause().stop().destroy();
        for (View view : new View[] {board, table}) {
            // The field is read by reflection, and getDeclaredField finds it only if the view's
            // own class declares it.
            Field redraws = view.getClass().getDeclaredField("redrawHandler");
            redraws.setAccessible(true);
            // hasMessages(0) looks only for messages whose what is 0.
            assertFalse(((Handler) redraws.get(view)).hasMessages(0));
        }
    }
}

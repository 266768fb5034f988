/*
 * Robolectric tests drive the carrom game screen end to end. startGame seeds a 5000-coin balance,
 * and play clicks through the menu so the 1000 stake is paid. play then builds the game activity
 * from the intent the menu started and takes the board panel as the layout's first child. Tests
 * that step the board themselves first stop the background loop, then advance it frame by frame
 * with tick, so a shot runs the same way every time. Game-state messages go through the activity's
 * static handler, and the main looper is idled after each one so that popups, toasts and coin
 * payouts have happened before the asserts. The static gameRunning flag ties each test to the loop
 * thread, so @After clears it and waits for the thread to end.
 */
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
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.torleto.sandl.king.india.GameState;
import com.torleto.sandl.king.india.R;
import com.torleto.sandl.king.india.carromgame.board.Piece;
import com.torleto.sandl.king.india.carromgame.board.geometry.Circle;
import com.torleto.sandl.king.india.carromgame.board.geometry.Vector2;
import com.torleto.sandl.king.india.landing.LandingActivity;

import org.junit.After;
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
    private MainGamePanel panel;

    @Before
    public void startGame() {
        // 5000 minus the 1000 stake leaves the 4000 checked on start, and a win then adds 1900 for
        // the 5900 the win tests expect.
        CarromMenuTest.prefs().edit().putString("coins_count", "5000").commit();
        // Single player, so the second side is the computer.
        play(false);
    }

    /** Pays the 1000 stake on the menu and opens the game screen that Play started. */
    private void play(boolean twoPlayer) {
        CarromSubCompActivity menu = Robolectric.buildActivity(CarromSubCompActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CarromSubCompActivity.class)).setup().get();
        // The two-player radio is clicked before Play, because the menu sets the mode when Play is
        // pressed.
        if (twoPlayer) {
            menu.findViewById(R.id.btnCarromVsCompTwoPlayer).performClick();
        }
        menu.findViewById(R.id.btnPlayCarrom).performClick();
        Intent play = shadowOf(menu).getNextStartedActivity();
        // The game is built from the intent the menu really started, so it carries whatever Play
        // put on it.
        game = Robolectric.buildActivity(CarromActivity.class, play).setup().get();
        // The tests use the panel's fields and methods directly, so it is taken from the layout
        // rather than looked up by id.
        panel = (MainGamePanel) ((android.view.ViewGroup) game.findViewById(R.id.carromLayout)).getChildAt(0);
    }

    /** Stops the game loop so that the test steps the game itself. */
    @After
    public void stopLoop() throws InterruptedException {
        // Clearing the static flag lets the loop thread end, and the join waits at most 5 s. A
        // test that calls stopLoop and then play again must stop the new loop as well, since each
        // play starts one. A repeated join on a finished thread returns at once.
        CarromActivity.gameRunning = false;
        panel.loop.join(5000);
    }

    private void touch(int action, float x, float y) {
        // Positions are given in board units, and multiplying by panel.scale gives the view pixels
        // the panel receives.
        panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x * panel.scale, y * panel.scale, 0));
    }

    /** Flicks the striker toward (x, y) at the given speed and steps the shot until the board rests. */
    private void flick(float x, float y, float speed) {
        Circle s = panel.striker.position;
        // The drag points from the striker toward (x, y) and has length speed / FLICK, so the
        // release point lies that far along the aim.
        Vector2 drag = new Vector2(x - s.centerX, y - s.centerY).normalized().scaled(speed / MainGamePanel.FLICK);
        touch(MotionEvent.ACTION_DOWN, s.centerX, s.centerY);
        touch(MotionEvent.ACTION_UP, s.centerX + drag.x, s.centerY + drag.y);
        // The shot is stepped here on the test thread because the loop is stopped. The looper idle
        // after it then delivers what the shot posted, such as a foul popup.
        settle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Steps the shot in play until the board rests. */
    private void settle() {
        // At most 3000 frames run, so a shot that never rests cannot hang the test; the loop ends
        // early once shotOn is cleared.
        for (int i = 0; i < 3000 && panel.shotOn; i++) {
            panel.tick();
        }
    }

    /** Slides the striker to the left end of the shooter's baseline by a touch in the strip. */
    private Circle slideLeft() {
        // The touch strip is chosen by the shooter's seat order, so the same call works for either
        // side. Pressing and lifting at the strip's left edge is what places the striker.
        android.graphics.Rect strip = panel.layout.outerRects[panel.players[panel.turn].order];
        touch(MotionEvent.ACTION_DOWN, strip.left, strip.exactCenterY());
        touch(MotionEvent.ACTION_UP, strip.left, strip.exactCenterY());
        // This is the striker's live position, so callers read its centre after the slide.
        return panel.striker.position;
    }

    private void pocket(Piece piece) {
        // 22 is the default speed used to pot a piece.
        pocket(piece, 22);
    }

    /** Puts the piece halfway to the far left pocket and shoots it in at the given speed. */
    private void pocket(Piece piece, float speed) {
        Circle s = slideLeft();
        // Side 0 aims at pocket 0 and side 1 at pocket 3.
        Circle hole = panel.layout.pockets[panel.turn == 0 ? 0 : 3];
        // Placing the piece at the midpoint of striker and pocket puts it on the aim line. For
        // example, a striker at (100, 500) and a pocket at (20, 580) put it at (60, 540).
        piece.position.centerX = (s.centerX + hole.centerX) / 2;
        piece.position.centerY = (s.centerY + hole.centerY) / 2;
        flick(hole.centerX, hole.centerY, speed);
        assertTrue(piece.pocketed);
    }

    /** Shoots the striker sideways along the baseline, touching nothing. */
    private void emptyShot() {
        Circle s = slideLeft();
        // A target one unit to the right, at speed 3, sends the striker along its own baseline.
        flick(s.centerX + 1, s.centerY, 3);
    }

    /** Runs the game loop's frames for up to two seconds or until a shot starts. */
    private void computerTurn() {
        // At most 120 frames run, stopping as soon as the computer's shot starts; in two-player
        // mode no shot starts and all 120 run.
        for (int i = 0; i < 120 && !panel.shotOn; i++) {
            panel.tick();
        }
    }

    private int onBoard(Iterable<Piece> pieces) {
        int n = 0;
        for (Piece p : pieces) {
            // A piece counts only if it is flagged on the board and its centre, truncated to whole
            // units, lies inside boardRect.
            n += p.isOnBoard() && panel.layout.boardRect.contains((int) p.position.centerX, (int) p.position.centerY) ? 1 : 0;
        }
        return n;
    }

    private int shownImage() {
        // The image is read from the popup's carrom_msg view, so exitPopup must already exist.
        ImageView image = game.exitPopup.getContentView().findViewById(R.id.carrom_msg);
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    private void send(GameState state) {
        // The message carries the state as its object, and idling the looper runs the handler
        // before the caller asserts.
        CarromActivity.handler.obtainMessage(0, state).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void back() {
        // Only the key-down event is sent, and the tests expect the exit popup to open on it.
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void popupClick(int id) {
        game.exitPopup.getContentView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean touchable() {
        // The window ignores touches while FLAG_NOT_TOUCHABLE is set, as it is while a result
        // popup shows.
        return (game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0;
    }

    private String startedScreen() {
        // Reading the next started activity consumes it.
        return shadowOf(game).getNextStartedActivity().getComponent().getClassName();
    }

    private GameState over(boolean humanWon, String name) {
        GameState state = new GameState();
        state.setOver(true);
        // The ready flag carries whether the human side won.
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
    public void backAsksToExitNoStaysYesGoesToLanding() throws Exception {
        back();
        assertTrue(game.exitPopup.isShowing());
        android.widget.PopupWindow first = game.exitPopup;
        back();
        // A second back while the popup is open keeps the same popup instead of opening another.
        assertSame(first, game.exitPopup);
        popupClick(R.id.noPopupBtn);
        assertFalse(game.exitPopup.isShowing());
        assertNull(shadowOf(game).getNextStartedActivity());

        back();
        // The flag is set again so that the check after Yes shows that Yes clears it.
        CarromActivity.gameRunning = true;
        popupClick(R.id.yesPopupBtn);
        assertFalse(game.exitPopup.isShowing());
        assertFalse(CarromActivity.gameRunning);
        panel.loop.join(5000);
        assertFalse(panel.loop.isAlive());
        assertEquals(LandingActivity.class.getName(), startedScreen());
    }

    @Test
    public void foulPopupShowsItsImageAndClosesOnTheExtraTurn() {
        GameState extra = new GameState();
        extra.setExtraTurn(true);
        send(extra);
        // An extra-turn message with no popup yet opens nothing, so exitPopup stays null.
        assertNull(game.exitPopup);
        GameState foul = new GameState();
        foul.setMessageType(GameMessageType.QUEEN_NOT_SECURED);
        send(foul);
        assertTrue(game.exitPopup.isShowing());
        ImageView image = game.exitPopup.getContentView().findViewById(R.id.carrom_msg);
        assertEquals(R.drawable.queen_not_secured, shadowOf(image.getDrawable()).getCreatedFromResId());

        // The next extra-turn message closes the foul popup.
        send(extra);
        assertFalse(game.exitPopup.isShowing());
    }

    @Test
    public void winPaysTwiceTheStakeLessHundredAndRestartGoesToTheMenu() throws Exception {
        send(over(true, "You Won"));
        // The win pays twice the 1000 stake less 100: 2 × 1000 − 100 = 1900, and 4000 + 1900 =
        // 5900.
        assertEquals("5900", CarromMenuTest.prefs().getString("coins_count", null));
        assertEquals("You Won 1900 coins", ShadowToast.getTextOfLatestToast());
        assertTrue(game.exitPopup.isShowing());
        assertEquals("You Won", ((TextView) game.exitPopup.getContentView().findViewById(R.id.winnerName)).getText().toString());
        // While the result popup shows, the window takes no touches.
        assertFalse(touchable());

        popupClick(R.id.restartBtn);
        panel.loop.join(5000);
        assertFalse(panel.loop.isAlive());
        assertFalse(game.exitPopup.isShowing());
        assertTrue(touchable());
        assertEquals(CarromSubCompActivity.class.getName(), startedScreen());
    }

    @Test
    public void lossPaysNothingAndCloseGoesToTheMenu() throws Exception {
        GameState foul = new GameState();
        foul.setMessageType(GameMessageType.STRIKER_POCKETED);
        // The foul popup is already open when the loss arrives, and the result popup still shows.
        send(foul);
        send(over(false, "Comp Win"));
        assertTrue(game.exitPopup.isShowing());
        // A loss adds nothing, so the balance stays at 4000 after the stake.
        assertEquals("4000", CarromMenuTest.prefs().getString("coins_count", null));
        assertEquals("Comp Win", ((TextView) game.exitPopup.getContentView().findViewById(R.id.winnerName)).getText().toString());
        popupClick(R.id.settingsCloseBtn);
        panel.loop.join(5000);
        assertFalse(panel.loop.isAlive());
        assertFalse(game.exitPopup.isShowing());
        assertTrue(touchable());
        assertEquals(CarromSubCompActivity.class.getName(), startedScreen());
    }

    @Test
    public void playStartsAGameWithAllCoinsAndTheStrikerOnTheBoard() {
        assertEquals("4000", CarromMenuTest.prefs().getString("coins_count", null));
        assertTrue(CarromActivity.gameRunning);
        assertTrue(panel.loop.isAlive());
        // All 9 white coins, 9 black coins, the queen and the striker start on the board, with the
        // striker in the first side's inner rectangle.
        assertEquals(9, onBoard(panel.whiteCoins));
        assertEquals(9, onBoard(panel.blackCoins));
        assertEquals(2, onBoard(java.util.Arrays.asList(panel.queen, panel.striker)));
        assertTrue(panel.layout.innerRects[0].contains((int) panel.striker.position.centerX, (int) panel.striker.position.centerY));
    }

    @Test
    public void ownCoinKeepsTheTurnAndAPocketedStrikerIsAFoul() throws Exception {
        // Stops the loop started in startGame, so the test steps every frame itself.
        stopLoop();
        Piece white = panel.whiteCoins.iterator().next();
        pocket(white);
        // Potting an own coin keeps the turn with side 0 and shows no popup.
        assertEquals(0, panel.turn);
        assertNull(game.exitPopup);

        Circle s = slideLeft();
        Circle hole = panel.layout.pockets[3];
        // Aimed at pocket 3 at speed 5, the striker itself falls in, which is a foul.
        flick(hole.centerX, hole.centerY, 5);
        assertTrue(game.exitPopup.isShowing());
        assertEquals(R.drawable.foul, shownImage());
        // The foul returns the white potted before, so all 9 are back and the turn passes to side
        // 1.
        assertFalse(white.pocketed);
        assertEquals(9, onBoard(panel.whiteCoins));
        assertEquals(1, panel.turn);
        assertTrue(panel.striker.isOnBoard());

        // The computer's turn starts a shot, and the idle lets that close the foul popup.
        computerTurn();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(panel.shotOn);
        assertFalse(game.exitPopup.isShowing());
    }

    @Test
    public void queenCoveredStaysDownAndUncoveredComesBack() throws Exception {
        stopLoop();
        // play replaces game and panel with a two-player game and starts a new loop, so the loop
        // is stopped again.
        play(true);
        stopLoop();
        pocket(panel.queen);
        // Side 0 pots the queen and is asked to secure it, and the turn stays.
        assertEquals(R.drawable.secure_the_queen, shownImage());
        assertEquals(0, panel.turn);
        // Missing the cover returns the queen and passes the turn.
        emptyShot();
        assertTrue(panel.queen.isOnBoard());
        assertEquals(R.drawable.queen_not_secured, shownImage());
        assertEquals(1, panel.turn);

        pocket(panel.queen);
        // Side 1 pots the queen and then a black coin that covers it, and no popup follows.
        pocket(panel.blackCoins.iterator().next());
        assertFalse(game.exitPopup.isShowing());
        emptyShot();
        // The covered queen stays down, and the miss passes the turn back to side 0.
        assertTrue(panel.queen.pocketed);
        assertEquals(0, panel.turn);
    }

    @Test
    public void ownCoinAndStrikerPocketedWithOneHeldGiveBackOnlyTheNewCoin() throws Exception {
        stopLoop();
        java.util.Iterator<Piece> whites = panel.whiteCoins.iterator();
        pocket(whites.next());
        // At MAX_SPEED the striker follows the coin into the pocket, a foul with one white already
        // held.
        pocket(whites.next(), MainGamePanel.MAX_SPEED);
        assertEquals(R.drawable.foul, shownImage());
        // Only the coin from the foul shot comes back, so 8 whites are on the board and side 0
        // keeps a score of 1.
        assertEquals(8, onBoard(panel.whiteCoins));
        assertEquals(1, panel.players[0].score);
    }

    @Test
    public void computerPotsAnOpenCoinFromItsBaseline() throws Exception {
        stopLoop();
        // The miss hands the turn to the computer.
        emptyShot();
        Piece black = panel.blackCoins.iterator().next();
        Circle hole = panel.layout.pockets[0];
        // The black coin is set midway between the centre circle and pocket 0, open to a shot.
        black.position.centerX = (panel.layout.centerCircle.centerX + hole.centerX) / 2;
        black.position.centerY = (panel.layout.centerCircle.centerY + hole.centerY) / 2;
        computerTurn();
        // Lets the computer's shot run until the board rests.
        settle();
        assertTrue(black.pocketed);
    }

    @Test
    public void piecesLeftOverlappingArePushedApartAndTheStrikerIsSetDownClear() throws Exception {
        stopLoop();
        java.util.Iterator<Piece> blacks = panel.blackCoins.iterator();
        Circle a = blacks.next().position, b = blacks.next().position;
        android.graphics.Rect top = panel.layout.innerRects[2];
        // Two black coins centred in innerRects[2] only 10 units apart overlap whenever their
        // radii add up to more than 10.
        a.centerX = top.exactCenterX();
        a.centerY = b.centerY = top.exactCenterY();
        b.centerX = a.centerX + 10;
        emptyShot();
        assertEquals(1, panel.turn);
        java.util.List<Piece> all = panel.all();
        for (int i = 0; i < all.size(); i++) {
            for (int j = i + 1; j < all.size(); j++) {
                Circle p = all.get(i).position, q = all.get(j).position;
                // No two pieces may overlap, and the 0.01 margin allows for rounding in float
                // positions.
                assertTrue(Math.hypot(p.centerX - q.centerX, p.centerY - q.centerY) > p.radius + q.radius - 0.01);
            }
        }
    }

    @Test
    public void computerShootsByItselfOnlyInSinglePlayer() throws Exception {
        stopLoop();
        emptyShot();
        assertEquals(1, panel.turn);
        computerTurn();
        // In single player the computer starts a shot within the given frames and the striker
        // moves.
        assertTrue(panel.shotOn);
        assertTrue(panel.striker.isMoving());

        // In two-player mode side 1 is a person, so no shot starts; side 1's own miss then passes
        // the turn back to 0.
        play(true);
        stopLoop();
        emptyShot();
        assertEquals(1, panel.turn);
        computerTurn();
        assertFalse(panel.shotOn);
        emptyShot();
        assertEquals(0, panel.turn);
    }

    @Test
    public void pocketingTheLastCoinEndsTheGameAndPaysThePersonsWin() throws Exception {
        stopLoop();
        // The queen goes first, so the last white ends the game with the queen already taken.
        pocket(panel.queen);
        for (Piece white : panel.whiteCoins) {
            // The game must not end before the last white is potted.
            assertFalse(panel.over);
            pocket(white);
        }
        assertTrue(panel.over);
        // The end of the game pays the same 1900 win that a result message does.
        assertEquals("5900", CarromMenuTest.prefs().getString("coins_count", null));
        assertEquals("You Won", ((TextView) game.exitPopup.getContentView().findViewById(R.id.winnerName)).getText().toString());
    }

    /** A shot in which these pieces fall into pockets, as the pockets' notifier reports them, then the board rests. */
    private void shotPockets(Piece... fell) {
        // A shot is opened with zero arguments and the falling pieces are flagged by hand, so the
        // outcome does not depend on the physics.
        panel.shoot(0, 0);
        for (Piece piece : fell) {
            piece.pocketed = true;
            // Each piece is reported through onMove, and then onPiecesChanged ends the shot.
            panel.onMove(piece, null);
        }
        panel.onPiecesChanged(null);
        // Idling delivers the popups and messages that the end of the shot posts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void boardWonOnAStrikerFoulTakesTheFoulFromTheShootersOwnCoins() throws Exception {
        stopLoop();
        // An empty shot passes the turn to side 1, black.
        shotPockets();
        java.util.Iterator<Piece> blacks = panel.blackCoins.iterator();
        // Side 1 pots eight blacks in one shot and keeps the turn.
        shotPockets(blacks.next(), blacks.next(), blacks.next(), blacks.next(),
                blacks.next(), blacks.next(), blacks.next(), blacks.next());
        // Another empty shot passes the turn back to side 0.
        shotPockets();
        assertEquals(0, panel.turn);
        // Side 0 pots the last black together with a white and the striker: a foul that still ends
        // the board.
        shotPockets(blacks.next(), panel.whiteCoins.iterator().next(), panel.striker);
        assertTrue(panel.over);
        // black reached 9 and keeps it, so the other side is paid 9 - 9 + 3
        assertEquals(3, panel.players[0].points);
    }
}

/*
 * End-to-end tests of the Callbreak vs-computer screen, with its game thread really running. The
 * view's card lists and score sheet are static fields, imported here and read while the game
 * plays. Reflection zeroes the view's private delays and reads its gameThread and awaitingCard
 * fields. Because the thread works alongside the main looper, await() polls a condition while
 * draining the looper. The tests bid through popup buttons, play cards by touching them, and read
 * the score table popup.
 */
package com.torleto.sandl.king.india.callbreak;

import static com.torleto.sandl.king.india.callbreak.CallbreakVsCompView.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.torleto.sandl.king.india.R;
import com.torleto.sandl.king.india.landing.LandingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CallbreakVsCompActivityTest {

    /**
     * Kept so close() can run the rest of the lifecycle.
     */
    private ActivityController<CallbreakVsCompActivity> controller;
    private CallbreakVsCompActivity activity;
    private CallbreakVsCompView view;

    /** Opens the screen as the landing tile does, with the game thread's pauses cut to nothing. */
    @Before
    public void open() throws Exception {
        // Only created here, so the delays can be overwritten before the rest of the lifecycle
        // runs.
        controller = Robolectric.buildActivity(CallbreakVsCompActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CallbreakVsCompActivity.class)).create();
        activity = controller.get();
        // The game view is the first child of compActLayout.
        view = (CallbreakVsCompView) ((ViewGroup) activity.findViewById(R.id.compActLayout)).getChildAt(0);
        for (String delay : new String[]{"dealDelay", "playDelay", "trickDelay"}) {
            field(delay).set(view, 0L);
        }
        controller.start().postCreate(null).resume().visible();
    }

    @After
    public void close() throws Exception {
        // The thread is read before teardown, then interrupted and waited on for up to 2 s.
        Thread game = gameThread();
        controller.pause().stop().destroy();
        game.interrupt();
        game.join(2000);
    }

    private Field field(String name) throws Exception {
        Field field = CallbreakVsCompView.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private Thread gameThread() throws Exception {
        return (Thread) field("gameThread").get(view);
    }

    private boolean myTurn() {
        try {
            // True while the view waits for you to touch a card.
            return field("awaitingCard").getBoolean(view);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private void await(BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        // The condition is read before the looper is drained, so work the drain does shows up on
        // the next pass.
        while (!idle(done.getAsBoolean())) {
            // A 5 s deadline fails the test instead of hanging it.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Yields to the game thread between polls.
            Thread.sleep(1);
        }
    }

    private static boolean idle(boolean done) {
        // Drains the main looper after the caller's argument is computed, then passes that value
        // through.
        shadowOf(Looper.getMainLooper()).idle();
        return done;
    }

    private boolean showing(int id) {
        // Bid, score and yes/no dialogs all use activity.popup; they are told apart by a button id
        // only that dialog has, for example eightBtn for bidding.
        return activity.popup != null && activity.popup.isShowing() && popupView(id) != null;
    }

    private View popupView(int id) {
        return activity.popup.getContentView().findViewById(id);
    }

    private void click(int id) {
        idle(popupView(id).performClick());
    }

    private void back() {
        // Only ACTION_DOWN is sent; the test at 622 shows a single down is enough to raise the
        // leave dialog on this screen.
        idle(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }

    /** A finger on the card's left edge, which no other card covers. */
    private void tap(Card card) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                card.getBounds().left + 2, card.getBounds().centerY(), 0));
    }

    private static List<Card> ofSuit(List<Card> cards, String suit) {
        List<Card> found = new ArrayList<>(cards);
        // Filters a copy so the hand itself is not changed.
        found.removeIf(card -> !card.getSuit().equals(suit));
        return found;
    }

    /** Your turn by touch: only the led suit, else spades, else all are lit; dimmed cards don't play. */
    private Card playYourCard() throws Exception {
        // The view is drawn onto an off-screen bitmap of its own size before the hand's lit flags
        // and bounds are read below.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        // The live static hand, so its size changes when the game thread takes the played card
        // out.
        ArrayList<Card> hand = playerCards;
        List<Card> allowed = hand;
        if (!tableCards.isEmpty()) {
            // Follow the led suit, else play a spade, else anything. For example, with hearts led
            // and no hearts in hand, only your spades are allowed.
            allowed = ofSuit(hand, tableCards.get(0).getSuit());
            allowed = allowed.isEmpty() ? ofSuit(hand, "SPADES") : allowed;
            allowed = allowed.isEmpty() ? hand : allowed;
        }
        int size = hand.size();
        for (Card card : new ArrayList<>(hand)) {
            // isVisible is the lit flag and must match the allowed set card by card.
            assertEquals(card + " lit", allowed.contains(card), card.isVisible());
            if (!card.isVisible()) {
                tap(card);
                // Touching a dimmed card leaves it your turn, keeps the hand size and queues
                // nothing for the game thread.
                assertTrue(myTurn() && hand.size() == size && CallbreakVsCompActivity.cardQueue.isEmpty());
            }
        }
        // Plays the first allowed card, with no choice of strategy.
        Card played = allowed.get(0);
        tap(played);
        await(() -> hand.size() == size - 1 && !hand.contains(played));
        return played;
    }

    /** Bids from the bid dialog and plays your cards until the round's score table shows. */
    private void playRound(int bidButton) throws Exception {
        await(() -> showing(R.id.eightBtn));
        click(bidButton);
        while (true) {
            // Each pass waits for either your turn or the score table, which ends the round.
            await(() -> myTurn() || showing(R.id.score_table));
            if (!myTurn()) {
                return;
            }
            playYourCard();
        }
    }

    private String row(int index) {
        // Row index 0 is the header; cells are joined with "|".
        TableRow row = (TableRow) ((TableLayout) popupView(R.id.score_table)).getChildAt(index);
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            cells.add(((TextView) row.getChildAt(i)).getText().toString());
        }
        return String.join("|", cells);
    }

    @Test
    public void opensDealsThirteenCardsEachAndTakesYourBid() throws Exception {
        assertTrue((activity.findViewById(R.id.compActLayout).getSystemUiVisibility()
                & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
        await(() -> showing(R.id.eightBtn));
        List<List<Card>> hands = List.of(playerCards, firstBotCards, secondBotCards, thirdBotCards);
        hands.forEach(hand -> assertEquals(13, hand.size()));
        // 52 distinct card names across four hands of 13 means a full deck was dealt with no
        // repeats.
        assertEquals(52, hands.stream().flatMap(List::stream).map(Card::toString).distinct().count());
        for (int seat = 1; seat < 4; seat++) {
            // The bots bid before your bid dialog appears, each at least 1.
            assertTrue(view.players.get(seat).getBid() >= 1);
        }
        click(R.id.fiveBtn);
        assertFalse(activity.popup.isShowing());
        // You lead the first trick of the first round.
        await(this::myTurn);
        assertEquals(5, view.players.get(0).getBid());
        assertTrue(tableCards.isEmpty());
    }

    @Test
    public void botsAnswerYourLeadAndTheTrickGoesToTheWinnerWhoLeadsNext() throws Exception {
        await(() -> showing(R.id.eightBtn));
        click(R.id.threeBtn);
        await(this::myTurn);
        List<List<Card>> bots = List.of(firstBotCards, secondBotCards, thirdBotCards);
        List<Card> dealt = new ArrayList<>();
        bots.forEach(dealt::addAll);
        List<Card> trick = new ArrayList<>(List.of(playYourCard()));
        await(() -> myTurn() && view.players.stream().mapToInt(Player::getTricksWon).sum() == 1);
        // Removing the bots' current hands from the dealt cards leaves what they played, still in
        // seat order 1 to 3.
        bots.forEach(dealt::removeAll);
        // A finished trick's cards are marked unselectable; the next trick's are not yet.
        dealt.removeIf(Card::isSelectable);
        int winner = 0;
        for (int seat = 1; seat < 4; seat++) {
            Card card = dealt.get(seat - 1);
            Card best = trick.get(winner);
            boolean trumps = card.getSuit().equals("SPADES") && !best.getSuit().equals("SPADES");
            // A spade beats any non-spade, and otherwise a higher card of the best card's suit
            // wins. For example, your 10 of hearts against bot 1's king of hearts and bot 2's 2 of
            // spades goes to seat 2.
            if (trumps || card.getSuit().equals(best.getSuit()) && card.getRank() > best.getRank()) {
                winner = seat;
            }
            trick.add(card);
        }
        assertEquals(trick + " taken by", 1, view.players.get(winner).getTricksWon());
        // The taker leads: you see the cards of the seats between the taker and you.
        assertEquals((4 - winner) % 4, tableCards.size());
    }

    @Test
    public void roundEndsWithScoreTableAndNextRoundDealsAgain() throws Exception {
        playRound(R.id.twoBtn);
        int tricks = 0;
        int leader = 0;
        float[] expected = new float[4];
        for (int seat = 0; seat < 4; seat++) {
            int bid = view.players.get(seat).getBid(), won = view.players.get(seat).getTricksWon();
            tricks += won;
            // Same scoring as in the rules test: bid 2 and won 4 gives 2.2, bid 3 and won 1 gives
            // -3.
            expected[seat] = won >= bid ? bid + (won - bid) / 10f : -bid;
            // Strict > keeps the earlier seat on a tie.
            leader = expected[seat] > expected[leader] ? seat : leader;
        }
        assertEquals(13, tricks);
        assertEquals("Round|You|Bot 1|Bot 2|Bot 3", row(0));
        // The -1 limit keeps trailing empty cells, so the leader row still has an entry for every
        // seat.
        String[] round = row(1).split("\\|"), total = row(2).split("\\|"), lead = row(3).split("\\|", -1);
        // Rounds are labelled out of 5.
        assertEquals("1/5", round[0]);
        assertEquals("Total", total[0]);
        for (int seat = 0; seat < 4; seat++) {
            assertEquals(expected[seat], Float.parseFloat(round[seat + 1]), 0.001);
            assertEquals(expected[seat], Float.parseFloat(total[seat + 1]), 0.001);
            assertEquals(seat == leader ? "Leader" : "", lead[seat + 1]);
        }
        // Mid-game, the table offers only a next-round button.
        assertNull(popupView(R.id.newGamePopupBtn));
        assertNull(popupView(R.id.exitPopupBtn));
        click(R.id.nextRoundPopupBtn);
        await(() -> showing(R.id.eightBtn));
        assertEquals(13, playerCards.size());
        // roundScores gains one entry per finished round.
        assertEquals(1, roundScores.size());
    }

    @Test
    public void totalBetweenMinusOneAndZeroKeepsItsSign() throws Exception {
        await(() -> showing(R.id.eightBtn));
        // You start the round with a total of 7.3: 7 as the whole part and 3 tenths.
        view.players.get(0).getScore().add(7, 3);
        playRound(R.id.eightBtn);
        // Your round score is column 1 of row 1; row 2 holds the totals.
        float round = Float.parseFloat(row(1).split("\\|")[1]);
        // 7.3 and a missed bid of 8 (as the first lit card nearly always misses) make -0.7.
        assertEquals(7.3f + round, Float.parseFloat(row(2).split("\\|")[1]), 0.001);
    }

    @Test
    public void afterFiveRoundsExitGoesToLanding() throws Exception {
        for (int round = 1; round <= 5; round++) {
            playRound(R.id.oneBtn);
            // Each finished round appends its own row, so row n is labelled "n/5".
            assertEquals(round + "/5", row(round).split("\\|")[0]);
            if (round < 5) {
                click(R.id.nextRoundPopupBtn);
            }
        }
        assertTrue(row(7).contains("Winner"));
        // After round five, next-round is replaced by new-game and exit.
        assertNull(popupView(R.id.nextRoundPopupBtn));
        assertEquals(View.VISIBLE, popupView(R.id.newGamePopupBtn).getVisibility());
        assertEquals(View.VISIBLE, popupView(R.id.exitPopupBtn).getVisibility());
        Thread game = gameThread();
        click(R.id.exitPopupBtn);
        // Landing starts asynchronously, so it is first polled with peek, which does not consume,
        // then taken with get.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LandingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        game.join(2000);
        assertFalse(game.isAlive());
    }

    @Test
    public void newGameAfterTheLastRoundStartsFromNothing() throws Exception {
        await(() -> showing(R.id.eightBtn));
        // Four rounds already on the sheet make this one the last (the full game is played above).
        for (int i = 0; i < 4; i++) {
            roundScores.add(new Rect2());
        }
        playRound(R.id.oneBtn);
        assertTrue(row(7).contains("Winner"));
        click(R.id.newGamePopupBtn);
        await(() -> showing(R.id.eightBtn));
        // New game clears the score sheet and zeroes every player's total.
        assertTrue(roundScores.isEmpty());
        for (Player player : view.players) {
            assertEquals("0.0", player.getScore().getTens() + "." + player.getScore().getUnits());
        }
        click(R.id.oneBtn);
        await(this::myTurn);
    }

    @Test
    public void backAsksBeforeLeavingNoPlaysOnYesGoesToLanding() throws Exception {
        await(() -> showing(R.id.eightBtn));
        back();
        // A back press during bidding changes nothing.
        assertTrue("ignored while bidding", showing(R.id.eightBtn));
        click(R.id.fourBtn);
        await(this::myTurn);
        back();
        assertTrue(showing(R.id.yesPopupBtn));
        // "No" closes the dialog and play carries on with your card.
        click(R.id.noPopupBtn);
        assertFalse(activity.popup.isShowing());
        playYourCard();

        back();
        Thread game = gameThread();
        // "Yes" closes the dialog, starts landing and ends the game thread within 2 s.
        click(R.id.yesPopupBtn);
        assertFalse(activity.popup.isShowing());
        assertEquals(LandingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        game.join(2000);
        assertFalse("the game thread outlives the screen", game.isAlive());
    }
}

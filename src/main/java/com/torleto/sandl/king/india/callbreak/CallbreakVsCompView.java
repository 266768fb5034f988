package com.torleto.sandl.king.india.callbreak;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The card table for one human against three computer players. A game thread (GameStartRunnable)
 * deals, asks for the bid, plays the thirteen tricks and scores each round; this view draws the
 * hands and the trick, and turns a touch on a playable card into a Settings on the card queue.
 * Seat 0 is the human, seats 1 to 3 the bots, in playing order.
 */
public class CallbreakVsCompView extends View {

    /** The cards of the current round: the deck, one hand per seat, and the trick in play order. */
    static ArrayList<Card> deckCards = new ArrayList<Card>();
    /**
     * Static and shared by every instance of this view. hands holds these same lists, in seat
     * order.
     */
    static ArrayList<Card> playerCards = new ArrayList<Card>();
    static ArrayList<Card> firstBotCards = new ArrayList<Card>();
    static ArrayList<Card> secondBotCards = new ArrayList<Card>();
    static ArrayList<Card> thirdBotCards = new ArrayList<Card>();
    static ArrayList<Card> tableCards = new ArrayList<Card>();

    /** One Rect2 per finished round; left, top, right and bottom hold seats 0 to 3. */
    static ArrayList<Rect2> roundScores = new ArrayList<Rect2>();

    ArrayList<Player> players = new ArrayList<Player>();

    /** Seat that leads the first trick of a round; it moves on one seat every round. */
    int turnIndex = -1;

    CardHand currentTrick = new CardHand();

    /** Player.playTurn difficulty for each bot seat (seat 0 is the human). */
    private static final int[] BOT_DIFFICULTY = {0, 2, 3, 4};

    /** Pauses, so the human can follow the bots' cards and see each finished trick. */
    private long dealDelay = 500, playDelay = 700, trickDelay = 1200;

    /** Guards the card lists, which the game thread changes while onDraw and touches read them. */
    private final Object lock = new Object();

    private final ArrayList<ArrayList<Card>> hands = new ArrayList<ArrayList<Card>>();
    private final Random random = new Random();
    private ViewRefreshHandler refreshHandler;
    /**
     * Written on the main thread and read by the game thread in stopped().
     */
    private volatile Thread gameThread;
    /** The activity's result handler when the game thread started; a newer screen replaces it. */
    private volatile Handler ownResultHandler;

    private Drawable cardBack;
    private Paint blackText, redText, labelText, dimPaint;
    private float density;

    /** Seat that led the trick on the table; a card's trick number is its place in that trick. */
    private int trickLeader = 0;
    /**
     * These three are written on the game thread and read in onDraw and onTouchEvent on the main
     * thread.
     */
    private volatile int roundNumber = 0;
    private volatile boolean bidding = true;
    private volatile boolean awaitingCard = false;

    public CallbreakVsCompView(Context context) {
        super(context);
        init();
    }

    public CallbreakVsCompView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        density = getResources().getDisplayMetrics().density;
        String[] names = {"You", "Bot 1", "Bot 2", "Bot 3"};
        for (String name : names) {
            Player player = new Player();
            player.setName(name);
            // All four players share one CardHand as the table.
            player.setTable(currentTrick);
            players.add(player);
        }
        hands.add(playerCards);
        hands.add(firstBotCards);
        hands.add(secondBotCards);
        hands.add(thirdBotCards);

        // refresh() posts here from the game thread, which never touches the view directly.
        refreshHandler = new ViewRefreshHandler(this, Looper.getMainLooper());
        cardBack = cardShape(Color.rgb(0x1E, 0x3A, 0x8A));
        blackText = textPaint(Color.BLACK);
        redText = textPaint(Color.rgb(0xC6, 0x28, 0x28));
        labelText = textPaint(Color.WHITE);
        dimPaint = new Paint();
        dimPaint.setColor(Color.argb(0x80, 0, 0, 0));
    }

    private Paint textPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setFakeBoldText(true);
        return paint;
    }

    /** Card art is drawn here: a rounded card, white for a face, blue for the back. */
    private Drawable cardShape(int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(4 * density);
        // At least 1 pixel wide, even on the lowest densities.
        shape.setStroke(Math.max(1, (int) density), Color.DKGRAY);
        return shape;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The activity has made its handlers by now (onCreate), so the game thread can post.
        if (gameThread == null) {
            startGame();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        Thread thread = gameThread;
        // Cleared before the interrupt, so the old thread's stopped() is true even if it swallows
        // the interrupt.
        gameThread = null;
        if (thread != null) {
            thread.interrupt();
        }
        super.onDetachedFromWindow();
    }

    private void startGame() {
        Thread thread = new Thread(new GameStartRunnable(this));
        thread.setDaemon(true);
        // Recorded at start, so a newer screen's handler makes stopped() true for this thread.
        ownResultHandler = CallbreakVsCompActivity.resultHandler;
        // Set before start, or the new thread's first stopped() would see itself as replaced.
        gameThread = thread;
        thread.start();
    }

    /**
     * True once the screen is left: the exit queue holds shown=true, this thread was replaced, or
     * a newer screen has made its own handlers (the queues are static and shared).
     */
    private boolean stopped() {
        Settings exit = CallbreakVsCompActivity.exitQueue.peek();
        // Peeked, not taken, so the exit request stays visible to every check.
        return Thread.currentThread() != gameThread || (exit != null && exit.getShown())
                || CallbreakVsCompActivity.resultHandler != ownResultHandler;
    }

    /**
     * Polled, not taken, so a game thread whose screen is gone stops instead of taking an answer
     * meant for a newer screen; exitToLanding puts nothing on the card queue.
     */
    private Settings waitFor(ArrayBlockingQueue<Settings> queue) throws InterruptedException {
        Settings settings;
        // A stopped thread notices within about 250 ms while nothing is answered.
        while ((settings = queue.poll(250, TimeUnit.MILLISECONDS)) == null) {
            if (stopped()) {
                throw new InterruptedException();
            }
        }
        // Checked again after an answer arrives, so an answer that came as the screen was left is
        // not acted on.
        if (stopped()) {
            throw new InterruptedException();
        }
        return settings;
    }

    private void pause(long millis) throws InterruptedException {
        // An interrupt from onDetachedFromWindow ends the sleep with InterruptedException.
        Thread.sleep(millis);
        if (stopped()) {
            throw new InterruptedException();
        }
    }

    private void refresh() {
        refreshHandler.obtainMessage(0, new Settings()).sendToTarget();
    }

    /**
     * Plays one round on the game thread and returns the loop index to go on from: the same
     * index for the next round, or 5 to end this loop (exit, or a new game on a new thread).
     */
    int playRound(int round) throws InterruptedException {
        // Shown as "Round n/5".
        roundNumber = round + 1;
        // Starting from -1, the leaders run 0, 1, 2, 3, 0 over the rounds.
        turnIndex = (turnIndex + 1) % players.size();
        bidding = true;
        deal();
        refresh();
        pause(dealDelay);

        // The bots bid in deal(); the human's bid comes back from the bid dialog.
        RoundInfo bidInfo = new RoundInfo();
        bidInfo.setRoundOver(true);
        CallbreakVsCompActivity.resultHandler.obtainMessage(0, bidInfo).sendToTarget();
        Settings bid = waitFor(CallbreakVsCompActivity.bidQueue);
        players.get(0).setBid(bid.getLevel());
        bidding = false;
        refresh();

        trickLeader = turnIndex;
        for (int trick = 0; trick < 13; trick++) {
            for (int position = 0; position < players.size(); position++) {
                // Leader 2 plays seats 2, 3, 0, 1.
                int seat = (trickLeader + position) % players.size();
                if (seat == 0) {
                    playHumanCard(position);
                } else {
                    pause(playDelay);
                }
                synchronized (lock) {
                    if (seat != 0) {
                        // The card just played must be the last one on currentTrick, which is read
                        // next.
                        players.get(seat).playTurn(position == 0, BOT_DIFFICULTY[seat], position);
                    }
                    Card card = currentTrick.getCards().get(currentTrick.getCards().size() - 1);
                    // Not every difficulty sets the lead suit, so the trick's first card sets it.
                    if ("".equals(currentTrick.getTrumpSuit())) {
                        currentTrick.setTrumpSuit(card.getSuit());
                    }
                    // tableCards mirrors the trick for onDraw.
                    tableCards.add(card);
                }
                refresh();
            }
            // Leaves the full trick on view before it is cleared.
            pause(trickDelay);
            synchronized (lock) {
                // getWinningTrick gives a place in the trick. Leader 3 with place 2 is seat (3 +
                // 2) % 4 = 1.
                int winner = (trickLeader + currentTrick.getWinningTrick()) % players.size();
                players.get(winner).setTricksWon(players.get(winner).getTricksWon() + 1);
                trickLeader = winner;
                currentTrick.reset();
                tableCards.clear();
            }
            refresh();
        }

        // left, top, right and bottom hold seats 0, 1, 2 and 3.
        Rect2 scores = new Rect2();
        scores.setLeft(players.get(0).computeScore());
        scores.setTop(players.get(1).computeScore());
        scores.setRight(players.get(2).computeScore());
        scores.setBottom(players.get(3).computeScore());
        roundScores.add(scores);

        RoundInfo result = new RoundInfo();
        result.setRoundScores(roundScores);
        result.setPlayerTotals(players);
        result.setLeaderIndex(leaderIndex());
        result.setGameComplete(false);
        CallbreakVsCompActivity.resultHandler.obtainMessage(0, result).sendToTarget();

        // Next round gives solo null, New game solo false, Exit solo true.
        Settings next = waitFor(CallbreakVsCompActivity.bidQueue);
        if (Boolean.TRUE.equals(next.getSolo())) {
            CallbreakVsCompActivity.exitHandler.obtainMessage(0, result).sendToTarget();
            return 5;
        }
        if (Boolean.FALSE.equals(next.getSolo())) {
            // startGame replaces gameThread, so this thread is stopped from here on and only
            // returns 5.
            startGame();
            return 5;
        }
        // The index comes back unchanged, and the caller's loop goes on to the next round.
        return round;
    }

    /** Builds and shuffles the 52 cards, deals 13 to each seat, and lets the bots bid. */
    private void deal() {
        synchronized (lock) {
            currentTrick.reset();
            tableCards.clear();
            deckCards.clear();
            // Four suits, ranks 2..14 with the ace as 14: 52 cards.
            for (int suit = 1; suit <= 4; suit++) {
                for (int rank = 2; rank <= 14; rank++) {
                    // Each card gets its own face drawable, since drawFace sets that drawable's
                    // bounds.
                    deckCards.add(new Card(rank, RankNames.rankNames.get(rank), rank,
                            SuitNames.suitNames.get(suit), cardShape(Color.WHITE), cardBack));
                }
            }
            Collections.shuffle(deckCards, random);
            for (ArrayList<Card> hand : hands) {
                hand.clear();
            }
            // Card i goes to seat i % 4, 13 cards each.
            for (int i = 0; i < deckCards.size(); i++) {
                hands.get(i % hands.size()).add(deckCards.get(i));
            }
            for (int seat = 0; seat < players.size(); seat++) {
                Player player = players.get(seat);
                // Rank order first; sortBySuit then groups the suits and keeps that order.
                Collections.sort(hands.get(seat), new TrumpComparator());
                player.setCards(hands.get(seat));
                player.sortBySuit();
                player.setTable(currentTrick);
                player.setTricksWon(0);
                if (seat != 0) {
                    // Only the bots bid here. The human's bid comes back later through bidQueue.
                    player.calculateBid();
                }
            }
        }
    }

    /**
     * Waits for a touch on a playable card and puts it on the trick, with the same bookkeeping
     * Player.playTurn does for a bot. markWinners frees every card for 1, the trick's first card.
     */
    private void playHumanCard(int position) throws InterruptedException {
        synchronized (lock) {
            players.get(0).markWinners(position + 1);
        }
        // Drops taps from before this turn.
        CallbreakVsCompActivity.cardQueue.clear();
        // Set only after the clear, so a tap made now cannot be cleared away.
        awaitingCard = true;
        refresh();
        Settings choice = waitFor(CallbreakVsCompActivity.cardQueue);
        awaitingCard = false;
        synchronized (lock) {
            // The index stays valid because only this thread removes cards, and it does so under
            // the lock.
            Card card = playerCards.remove((int) choice.getLevel());
            // The card's place in the trick, from which onDraw finds the seat that played it.
            card.setTrickNumber(position);
            currentTrick.getCards().add(card);
            currentTrick.getDetails().put(card.getSuit() + ":" + card.getRank(),
                    card.getSuit() + ":" + card.getRank());
        }
    }

    /** Seat with the highest total, reading the Score as Score.add does (in tenths). */
    private int leaderIndex() {
        int leader = 0;
        for (int seat = 1; seat < players.size(); seat++) {
            // Strictly greater, so a tie keeps the lower seat.
            if (total(players.get(seat).getScore()) > total(players.get(leader).getScore())) {
                leader = seat;
            }
        }
        return leader;
    }

    private static int total(Score score) {
        // Tens -3 with units 2 reads -32, and tens 4 with units 1 reads 41.
        return score.getTens() >= 0 ? score.getTens() * 10 + score.getUnits()
                : score.getTens() * 10 - score.getUnits();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events are consumed even when ignored.
        if (event.getAction() != MotionEvent.ACTION_DOWN || !awaitingCard) {
            return true;
        }
        synchronized (lock) {
            // The last card drawn lies on top, so the hand is searched from the end.
            for (int i = playerCards.size() - 1; i >= 0; i--) {
                Card card = playerCards.get(i);
                // Bounds stay null until onDraw has drawn the card once.
                if (card.getBounds() != null && card.getBounds().contains((int) event.getX(), (int) event.getY())) {
                    // A hit on an unplayable card still ends the search, so the card underneath is
                    // not taken.
                    if (card.isVisible()) {
                        Settings settings = new Settings();
                        settings.setLevel(i);
                        // offer fails on a full queue, and awaitingCard then stays true.
                        if (CallbreakVsCompActivity.cardQueue.offer(settings)) {
                            // Cleared here, so a second tap before the game thread reads the first
                            // is ignored.
                            awaitingCard = false;
                        }
                    }
                    break;
                }
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth(), h = getHeight();
        float margin = h / 40;
        // Example: w 1080, h 1920 gives cardW min(120, 274) = 120 and cardH 168.
        float cardW = Math.min(w / 9, h / 7);
        float cardH = cardW * 1.4f;
        float backW = cardW * 0.7f, backH = cardH * 0.7f;
        blackText.setTextSize(cardW / 3.5f);
        redText.setTextSize(cardW / 3.5f);
        labelText.setTextSize(cardW / 4);
        float lineH = labelText.getTextSize() * 1.3f;

        synchronized (lock) {
            canvas.drawText("Round " + roundNumber + "/5", margin, margin + lineH, labelText);

            // The human's hand, fanned along the bottom; playable cards stand out while it is
            // the human's turn, the rest are dimmed.
            int n = playerCards.size();
            // At most 0.8 card apart, closer when the hand would overflow. With w 1080, margin 48
            // and cardW 120, 13 cards get (1080 - 96 - 120) / 12 = 72.
            float step = n > 1 ? Math.min(cardW * 0.8f, (w - 2 * margin - cardW) / (n - 1)) : 0;
            // Centres the fan: (1080 - 120 - 72 * 12) / 2 = 48.
            float left = (w - cardW - step * (n - 1)) / 2;
            float top = h - cardH - margin;
            for (int i = 0; i < n; i++) {
                Card card = playerCards.get(i);
                boolean playable = awaitingCard && card.isVisible();
                // Playable cards are raised by an eighth of the card height.
                float y = playable ? top - cardH / 8 : top;
                Rect bounds = new Rect((int) (left + i * step), (int) y, (int) (left + i * step + cardW), (int) (y + cardH));
                // Saved for onTouchEvent, so touches match the layout last drawn.
                card.setBounds(bounds);
                drawFace(canvas, card, bounds, awaitingCard && !card.isVisible());
            }
            // Placed above the raised cards so they never cover the label.
            drawLabel(canvas, 0, w / 2, top - cardH / 8 - margin);

            // Bots: one card back each with the number of cards left, right, top and left.
            float middle = h * 0.45f;
            drawBacks(canvas, firstBotCards.size(), w - margin - backW, middle - backH / 2, backW, backH);
            drawLabel(canvas, 1, w - margin - backW / 2, middle + backH / 2 + lineH);
            drawBacks(canvas, secondBotCards.size(), (w - backW) / 2, margin, backW, backH);
            drawLabel(canvas, 2, w / 2, margin + backH + lineH);
            drawBacks(canvas, thirdBotCards.size(), margin, middle - backH / 2, backW, backH);
            drawLabel(canvas, 3, margin + backW / 2, middle + backH / 2 + lineH);

            // The trick, each card pushed from the centre towards the seat that played it.
            float[][] offsets = {{0, 0.55f}, {1.1f, 0}, {0, -0.55f}, {-1.1f, 0}};
            // offsets are indexed by seat: below, right, above and left of the centre.
            for (Card card : tableCards) {
                // The same seat formula playRound uses.
                int seat = (trickLeader + card.getTrickNumber()) % players.size();
                float x = w / 2 + offsets[seat][0] * cardW - cardW / 2;
                float y = middle + offsets[seat][1] * cardH - cardH / 2;
                drawFace(canvas, card, new Rect((int) x, (int) y, (int) (x + cardW), (int) (y + cardH)), false);
            }
        }
    }

    private void drawFace(Canvas canvas, Card card, Rect bounds, boolean dimmed) {
        Drawable face = card.getFaceImage();
        face.setBounds(bounds);
        face.draw(canvas);
        String suit = card.getSuit();
        Paint paint = "HEARTS".equals(suit) || "DIAMONDS".equals(suit) ? redText : blackText;
        float size = paint.getTextSize();
        // Ranks 11..14 map to J, Q, K and A.
        String rank = card.getRank() <= 10 ? String.valueOf(card.getRank()) : String.valueOf("JQKA".charAt(card.getRank() - 11));
        canvas.drawText(rank, bounds.left + size / 4, bounds.top + size, paint);
        canvas.drawText(suitSymbol(suit), bounds.left + size / 4, bounds.top + 2 * size, paint);
        if (dimmed) {
            canvas.drawRect(bounds, dimPaint);
        }
    }

    private static String suitSymbol(String suit) {
        if ("SPADES".equals(suit)) {
            return "\u2660";
        } else if ("HEARTS".equals(suit)) {
            return "\u2665";
        } else if ("DIAMONDS".equals(suit)) {
            return "\u2666";
        }
        // Any other suit name is drawn as clubs.
        return "\u2663";
    }

    private void drawBacks(Canvas canvas, int count, float x, float y, float width, float height) {
        // An empty hand shows no back and no count.
        if (count == 0) {
            return;
        }
        Rect bounds = new Rect((int) x, (int) y, (int) (x + width), (int) (y + height));
        cardBack.setBounds(bounds);
        cardBack.draw(canvas);
        String text = String.valueOf(count);
        canvas.drawText(text, bounds.exactCenterX() - labelText.measureText(text) / 2,
                bounds.exactCenterY() + labelText.getTextSize() / 3, labelText);
    }

    /** Name and tricks won / bid, centred on x; the human's bid shows "-" until it is chosen. */
    private void drawLabel(Canvas canvas, int seat, float x, float y) {
        Player player = players.get(seat);
        String text = player.getName() + "  " + player.getTricksWon() + "/"
                + (seat == 0 && bidding ? "-" : String.valueOf(player.getBid()));
        if (seat == 0 && awaitingCard) {
            text += "  Your turn";
        }
        float width = labelText.measureText(text);
        float pad = labelText.getTextSize() / 4;
        // Keeps the label inside the view. A label wider than the view starts at pad.
        float left = Math.max(pad, Math.min(getWidth() - width - pad, x - width / 2));
        canvas.drawText(text, left, y, labelText);
    }
}

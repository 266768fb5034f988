package com.torleto.sandl.king.india.carromgame;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.torleto.sandl.king.india.GameState;
import com.torleto.sandl.king.india.carromgame.board.BoardLayout;
import com.torleto.sandl.king.india.carromgame.board.Collision;
import com.torleto.sandl.king.india.carromgame.board.Piece;
import com.torleto.sandl.king.india.carromgame.board.Piece.PieceType;
import com.torleto.sandl.king.india.carromgame.board.geometry.Circle;
import com.torleto.sandl.king.india.carromgame.board.geometry.Vector2;
import com.torleto.sandl.king.india.carromgame.core.physics.callback.PieceListCallback;
import com.torleto.sandl.king.india.carromgame.core.physics.move.notifier.PocketMoveNotifier;
import com.torleto.sandl.king.india.carromgame.core.physics.move.notifier.observer.MoveObserver;
import com.torleto.sandl.king.india.carromgame.core.physics.player.PlayerState;
import com.torleto.sandl.king.india.carromgame.core.physics.rules.scoring.ScoringStrategy;
import com.torleto.sandl.king.india.carromgame.physics.PhysicsWorld;
import com.torleto.sandl.king.india.carromgame.physics.ShotPlanner;
import com.torleto.sandl.king.india.carromgame.shot.Shot;
import com.torleto.sandl.king.india.carromgame.shot.ShotSelector;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The carrom board view, inflated from carrom_game_view. It builds the game (pieces, pockets,
 * players, rules, computer player), steps the physics on its own thread while
 * CarromActivity.gameRunning is true and acts on each shot's result. The person at the bottom
 * (player 0) plays white; the top player (player 1) plays black and is the computer in single
 * player. A touch on the striker flicks it (direction and strength from the drag); a touch
 * elsewhere slides it along the player's baseline.
 */
public class MainGamePanel extends View implements Runnable, PieceListCallback, MoveObserver {

    /**
     * Screen size in pixels, set by CarromActivity before the layout holding this view is inflated.
     */
    public static int screenWidth;
    public static int screenHeight;

    /**
     * Board size in board units whatever the screen: the coins of ShotSelector's radii then fill
     * the centre circle, and the computer's shot speeds are in the same units.
     */
    static final int BOARD = 500;
    /** Striker speed per board unit dragged, and the strongest flick. */
    static final float FLICK = 0.25f;
    /**
     * Both the computer's shots and a person's flicks are capped at this speed.
     */
    static final float MAX_SPEED = 2 * ShotSelector.strikerRadius;

    private final int size;
    /** Pixels per board unit. */
    final float scale;
    final BoardLayout layout;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    final PhysicsWorld world;
    final Set<Piece> blackCoins = new LinkedHashSet<Piece>();
    final Set<Piece> whiteCoins = new LinkedHashSet<Piece>();
    final Piece queen;
    final Piece striker;
    final PlayerState[] players = new PlayerState[2];
    final ScoringStrategy scoring;
    final ShotSelector selector = new ShotSelector();
    final boolean singlePlayer = CarromSubCompActivity.isSinglePlayer;
    /** Index in players of the player to shoot. */
    volatile int turn = 0;
    /** A shot is moving; set until the world reports the board at rest. */
    volatile boolean shotOn;
    volatile boolean over;
    /** A foul or queen popup was sent; the next shot closes it. */
    private boolean popupShown;
    /** Frames at rest since the last shot; the computer waits a second so its turn and a popup show. */
    private int restFrames;
    /** Pieces pocketed during the current shot. */
    final List<Piece> pocketed = new ArrayList<Piece>();
    Thread loop;
    private boolean aiming;
    private float downX, downY;

    public MainGamePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The strikers' strips lie 0.15 to 0.21 of the board size above and below the square, so
        // the board takes 1.42 sizes of height and is centred on the screen.
        size = BOARD;
        // The board takes 1.42 sizes of height, so the height is divided by 1.42 before the
        // smaller side is chosen. On a 1080 x 1920 screen: 1920 / 1.42 ≈ 1352, so min is 1080 and
        // scale = 1080 / 500 = 2.16.
        scale = Math.min(screenWidth, screenHeight / 1.42f) / size;
        // The origin centres the board in board units. In the 1080 x 1920 example, x is (500 -
        // 500) / 2 = 0 and y is (1920 / 2.16 - 500) / 2 ≈ 194.
        layout = new BoardLayout((int) ((screenWidth / scale - size) / 2),
                (int) ((screenHeight / scale - size) / 2), size);
        world = new PhysicsWorld(layout.boardRect);
        world.addListener(this);
        float cx = layout.centerCircle.centerX, cy = layout.centerCircle.centerY;
        queen = piece(PieceType.QUEEN, Color.rgb(210, 20, 40), ShotSelector.coinRadius, 1, cx, cy);
        // Two rings round the queen, colours alternating: 6 coins at one spacing, 12 at two
        // spacings (every 60 degrees) or the spacing times sqrt 3 (in between).
        float d = 2 * ShotSelector.coinRadius + 1;
        for (int i = 0; i < 18; i++) {
            // Indices 0-5 are the inner ring at 60 degree steps, and 6-17 the outer ring at 30
            // degree steps. Even indices are white, giving 3 + 6 = 9 coins of each colour.
            boolean inner = i < 6;
            double angle = Math.PI / (inner ? 3 : 6) * i;
            float r = inner ? d : (i % 2 == 0 ? 2 * d : d * (float) Math.sqrt(3));
            boolean white = i % 2 == 0;
            Piece coin = piece(white ? PieceType.WHITE : PieceType.BLACK,
                    white ? Color.rgb(250, 240, 215) : Color.rgb(35, 30, 30), ShotSelector.coinRadius, 1,
                    cx + r * (float) Math.cos(angle), cy + r * (float) Math.sin(angle));
            (white ? whiteCoins : blackCoins).add(coin);
        }
        // The striker weighs twice a coin. It starts at 0,0 until placeStriker moves it, once the
        // players exist.
        striker = piece(PieceType.STRIKER, Color.rgb(30, 90, 210), ShotSelector.strikerRadius, 2, 0, 0);
        for (Circle pocket : layout.pockets) {
            Piece hole = new Piece();
            hole.type = PieceType.HOLE;
            hole.position = new Circle(pocket);
            // Holes go to the world only as handled coins, not into all(), so isFree and onDraw
            // never treat them as pieces.
            world.addHandledCoin(hole, new PocketMoveNotifier(this));
        }
        for (int i = 0; i < 2; i++) {
            players[i] = new PlayerState();
            // Player 0 uses baseline 0 and player 1 baseline 2 of the four in innerRects.
            players[i].order = 2 * i;
            players[i].side = i == 0 ? PieceType.WHITE : PieceType.BLACK;
        }
        scoring = new ScoringStrategy(players);
        // This must come after the coins and players are set up, since placeStriker reads
        // players[turn] and checks against every piece.
        placeStriker(layout.innerRects[0].exactCenterX());
    }

    private Piece piece(PieceType type, int color, int radius, float weight, float x, float y) {
        Piece p = new Piece();
        p.type = type;
        p.color = color;
        p.weight = weight;
        p.layout = layout;
        p.position = new Circle(radius, x, y);
        world.addCoin(p);
        return p;
    }

    /**
     * Puts the striker on the baseline of the player to shoot, at x kept inside the baseline, or
     * at the nearest spot of the baseline clear of the other pieces.
     */
    void placeStriker(float x) {
        android.graphics.Rect line = layout.innerRects[players[turn].order];
        float r = striker.position.radius;
        striker.position.centerY = line.exactCenterY();
        // Trying 2 * width spots covers every whole-unit offset up to the baseline's width on
        // either side. If none is free, the striker stays at the last spot tried.
        for (int i = 0; i < 2 * line.width(); i++) {
            // x, then a unit to its left and right, then two units, and so on
            float at = x + (i % 2 == 0 ? i / 2 : -(i + 1) / 2);
            // The clamp keeps the whole striker within the baseline's ends.
            striker.position.centerX = Math.max(line.left + r, Math.min(line.right - r, at));
            if (isFree(striker)) {
                return;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This is set before the thread starts, or run would exit at once.
        CarromActivity.gameRunning = true;
        loop = new Thread(this);
        loop.start();
    }

    /**
     * The game loop: runs until the game is left or another game screen has started.
     */
    @Override
    public void run() {
        // A loop left over from an earlier screen stops once another activity becomes current.
        while (CarromActivity.gameRunning && CarromActivity.currentActivity == getContext()) {
            tick();
            try {
                // A 16 ms sleep gives about 60 frames a second, so 60 rest frames is roughly one
                // second.
                Thread.sleep(16);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * One frame: steps a moving shot, or lets the computer shoot on its turn, then redraws.
     */
    void tick() {
        if (shotOn) {
            world.step();
        } else if (singlePlayer && turn == 1 && !over && ++restFrames > 60) {
            Shot shot = selector.findShot(blackCoins, whiteCoins, striker, queen, layout, players[1]);
            if (shot != null) {
                placeStriker(shot.x);
                // The shot's velocity gives the direction; it is fired as hard as a person can flick.
                Vector2 v = shot.velocity.normalized().scaled(MAX_SPEED);
                shoot(v.x, v.y);
            }
        }
        // tick runs on the loop thread, so the redraw is posted to the UI thread.
        post(new GamePanelRunnable(this));
    }

    /** Sets the striker going; the first shot after a popup closes it. */
    void shoot(float vx, float vy) {
        if (popupShown) {
            popupShown = false;
            GameState gs = new GameState();
            gs.setExtraTurn(true);
            // Message 0 carrying an extra-turn GameState closes the popup.
            CarromActivity.handler.obtainMessage(0, gs).sendToTarget();
        }
        // Cleared before the striker moves, so onMove collects only this shot's pieces.
        pocketed.clear();
        restFrames = 0;
        striker.velocity = new Vector2(vx, vy);
        shotOn = true;
        // The world is set not simulating while a shot moves; onPiecesChanged sets it back when
        // the board is at rest.
        world.setSimulating(false);
    }

    /** A piece fell into a pocket. */
    @Override
    public void onMove(Piece piece, Piece hole) {
        pocketed.add(piece);
    }

    /**
     * The board is at rest: scores the shot and sets up the next one.
     */
    @Override
    public void onPiecesChanged(List<Collision> collisions) {
        world.setSimulating(true);
        ShotPlanner.Result r = scoring.scoreShot(turn, pocketed, blackCoins, whiteCoins, queen, striker);
        GameState gs = new GameState();
        if (r.kind == 4) {
            // r.blackDelta 1: black won; otherwise white won (a tie counts against black)
            int winner = (r.blackDelta == 1) == (players[0].side == PieceType.BLACK) ? 0 : 1;
            over = true;
            gs.setOver(true);
            // Ready is true only when the bottom player won.
            gs.setReady(winner == 0);
            gs.setName(winner == 0 ? (singlePlayer ? "You Won" : "Player 1 Won")
                    : (singlePlayer ? "Comp Win" : "Player 2 Won"));
        } else if (r.kind == 2) {
            gs.setMessageType(GameMessageType.STRIKER_POCKETED);
        } else if (r.pocketed == -1) {
            gs.setMessageType(GameMessageType.QUEEN_NOT_SECURED);
        } else if (r.kind == 3) {
            gs.setMessageType(GameMessageType.OPPO_PUCK_POCKETED);
        } else if (r.pocketed == 1 && pocketed.size() == 1) {
            // the queen alone: it must be covered on the next shot
            gs.setMessageType(GameMessageType.SECURE_THE_QUEEN);
        }
        // A negative delta returns that many coins. For example, a delta of -1 returns one; zero
        // or a positive delta returns none.
        returnCoins(blackCoins, -r.blackDelta);
        returnCoins(whiteCoins, -r.whiteDelta);
        if (r.pocketed == -1) {
            returnToCentre(queen);
        }
        // The turn changes before the striker is placed, so the striker goes on the next shooter's
        // baseline.
        turn = r.nextTurn;
        striker.pocketed = false;
        striker.velocity = new Vector2(0, 0);
        placeStriker(layout.innerRects[players[turn].order].exactCenterX());
        // This is cleared last, so neither the computer nor a touch acts before the board is
        // reset.
        shotOn = false;
        if (gs.isOver() || gs.getMessageType() != null) {
            // A game over with no message sets no popup to close.
            popupShown = gs.getMessageType() != null;
            CarromActivity.handler.obtainMessage(0, gs).sendToTarget();
        }
    }

    private void returnCoins(Set<Piece> coins, int count) {
        for (Piece coin : coins) {
            // Coins come back in the set's insertion order, so the choice is the same each time.
            if (count > 0 && coin.pocketed) {
                returnToCentre(coin);
                count--;
            }
        }
    }

    /** Puts a pocketed piece back at the centre, or on a spiral round it to the first free spot. */
    private void returnToCentre(Piece p) {
        p.pocketed = false;
        p.velocity = new Vector2(0, 0);
        for (int i = 0; i < 400; i++) {
            // At step i the piece is i units from the centre at i * 0.5 radians; step 0 is the
            // centre itself. If none of the 400 spots is free, the piece stays at the last one.
            p.position.centerX = layout.centerCircle.centerX + i * (float) Math.cos(i * 0.5);
            p.position.centerY = layout.centerCircle.centerY + i * (float) Math.sin(i * 0.5);
            if (isFree(p)) {
                return;
            }
        }
    }

    private boolean isFree(Piece p) {
        for (Piece o : all()) {
            // Using <= means touching pieces count as overlapping.
            if (o != p && o.isOnBoard() && Math.hypot(o.position.centerX - p.position.centerX,
                    o.position.centerY - p.position.centerY) <= o.position.radius + p.position.radius) {
                return false;
            }
        }
        return true;
    }

    /** The coins, the queen and the striker. */
    List<Piece> all() {
        List<Piece> pieces = new ArrayList<Piece>(blackCoins);
        pieces.addAll(whiteCoins);
        pieces.add(queen);
        pieces.add(striker);
        return pieces;
    }

    /**
     * A person's turn: a touch on the striker flicks it on release, a touch elsewhere slides it
     * along the baseline. Every touch clicks.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX() / scale, y = event.getY() / scale;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The click plays before the turn check, so it also sounds on touches that are then
            // ignored.
            CarromActivity.soundPlayer.play(CarromActivity.clickSoundId);
            // Whether a gesture aims is decided on the down event only and holds through move and
            // up.
            aiming = striker.position.overlaps(x, y, 2 * striker.position.radius);
            downX = x;
            downY = y;
        }
        // The event is still consumed, so the gesture keeps being delivered.
        if (shotOn || over || (singlePlayer && turn == 1)) {
            return true;
        }
        if (!aiming) {
            // Every event of a non-aiming gesture, including move and up, slides the striker.
            placeStriker(x);
            invalidate();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // A drag of 40 units gives speed 10. Drags beyond 8 striker radii are capped at
            // MAX_SPEED.
            Vector2 v = new Vector2(x - downX, y - downY).scaled(FLICK);
            if (v.length() > MAX_SPEED) {
                v = v.normalized().scaled(MAX_SPEED);
            }
            // A drag under 4 units, such as a tap on the striker, does not shoot.
            if (v.length() >= 1) {
                shoot(v.x, v.y);
            }
        }
        return true;
    }

    /**
     * Redraws the board; posted to the UI thread through GamePanelRunnable.
     */
    void refresh() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // After scaling, all drawing is in board units.
        canvas.scale(scale, scale);
        // frame, then the playing area inside it
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(120, 60, 20));
        canvas.drawRect(layout.originX, layout.originY, layout.originX + size, layout.originY + size, paint);
        paint.setColor(Color.rgb(240, 210, 160));
        canvas.drawRect(layout.boardRect, paint);
        // strikers' strips of the bottom and top players, the one to shoot brighter
        for (int i = 0; i < 2; i++) {
            paint.setColor(i == turn ? Color.rgb(250, 200, 80) : Color.rgb(200, 160, 110));
            canvas.drawRect(layout.outerRects[players[i].order], paint);
        }
        paint.setColor(Color.BLACK);
        for (Circle pocket : layout.pockets) {
            canvas.drawCircle(pocket.centerX, pocket.centerY, pocket.radius, paint);
        }
        // baselines and the centre circle
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        for (int i = 0; i < 4; i++) {
            canvas.drawRect(layout.innerRects[i], paint);
        }
        canvas.drawCircle(layout.centerCircle.centerX, layout.centerCircle.centerY, layout.centerCircle.radius, paint);
        // pieces on the board, each outlined
        for (Piece p : all()) {
            if (p.isOnBoard()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(p.color);
                canvas.drawCircle(p.position.centerX, p.position.centerY, p.position.radius, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.DKGRAY);
                canvas.drawCircle(p.position.centerX, p.position.centerY, p.position.radius, paint);
            }
        }
    }
}

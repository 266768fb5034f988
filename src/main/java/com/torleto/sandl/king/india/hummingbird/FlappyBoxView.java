/*
 * Runs a side-scrolling hummingbird game inside a custom Android View. Columns of thorn-drawn
 * cells scroll in from the right along the top and bottom edges, and the player holds a touch to
 * climb and releases it to sink between them. resetGame sizes a 5-by-20 cell grid from the
 * display, seeds six column pairs and reads later column heights from towers.csv. From the first
 * touch on, FrameHandler's self-rescheduling message calls invalidate and updateFrame every
 * frameDelay milliseconds. updateFrame moves columns, flower pickups and the bird, adds points,
 * and ends the game on overlap, saving the best score in FlappyBoxActivity's shared preferences;
 * onDraw renders that shared state and onTouchEvent steers or restarts.
 */
package com.torleto.sandl.king.india.hummingbird;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.torleto.sandl.king.india.GameState;
import com.torleto.sandl.king.india.Point;
import com.torleto.sandl.king.india.R;
import com.torleto.sandl.king.india.util.SoundManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class FlappyBoxView extends View {

    // ===========================================================
    // Fields
    // ===========================================================

    long frameDelay = 22;

    private UpdateHandler updateHandler = new UpdateHandler();

    /**
     * Created with the view, so the no-argument Handler binds to the looper of the thread that
     * builds the view, and frames run on that thread.
     */
    private FrameHandler frameHandler = new FrameHandler();

    float screenWidth;
    float screenHeight;
    /**
     * Cell size in pixels, set in resetGame as a fifth of the screen width and a twentieth of its
     * height; column widths, pickup size, the bird's box and the game-over panel are all measured
     * in cells.
     */
    float cellWidth;
    float cellHeight;
    float centerX, centerY;

    /**
     * Pixels that columns and pickups move left each frame.
     */
    private int scrollSpeed;
    /**
     * Base pixels the bird moves up or down each frame; wingOffset is added on top.
     */
    private int flapSpeed;
    /**
     * Extra vertical pixels per frame, toggled between 0 and scrollSpeed / 4 each time the level
     * rises, and reset to 0 on restart.
     */
    private int wingOffset = 0;

    Integer score;
    /**
     * Best score, loaded from the MAX_POINTS preference and written back when a game ends above
     * it.
     */
    Integer maxScore;
    /**
     * Each entry is one column: X is its left edge in pixels and Y is how many cells tall it is,
     * hanging from the top; bottomObstacles stand up from the bottom the same way. Both lists gain
     * and lose entries at the same X, so they stay in step.
     */
    LinkedList<Vector2> topObstacles;
    LinkedList<Vector2> bottomObstacles;
    LinkedList<Flower> pickups;

    /**
     * Column heights from towers.csv, one pair per line, read in order through obstacleIndex
     * whenever a new column pair spawns.
     */
    ArrayList<Integer> topGapIndexes;
    ArrayList<Integer> bottomGapIndexes;

    /**
     * Top-left corner of the bird's collision square, cellHeight on each side; only Y changes
     * during play.
     */
    Vector2 birdPosition;

    Paint strokePaint, redPaint, lightTextPaint, grayOutlinePaint, blackTextPaint, redTextPaint, yellowTextPaint, blueStrokePaint,
            brownTextPaint, greenStrokePaint, redStrokePaint, yellowStrokePaint, orangePaint, darkGreenPaint, yellowFillPaint,
            purplePaint, pinkPaint, greenFillPaint, bluePaint, redFillPaint, whitePaint;
    Paint blackStrokePaint, yellowOutlinePaint;
    Paint blackScorePaint, yellowScorePaint;
    private Paint overlayPaint;
    Paint[] fillPaints = new Paint[4];
    Paint[] strokePaints = new Paint[4];

    RectF[] hitRects = new RectF[4];

    HummingbirdSprite birdSprite;
    Drawable thornDrawable;

    /**
     * Set by updateFrame on a collision and cleared by a touch on the restart panel; it switches
     * onTouchEvent between steering and restarting.
     */
    Boolean gameOver = false;
    private Integer level = 0;
    Boolean paused = false;
    boolean flapping = false;
    Boolean running = true;
    Integer hitCounts[] = {0, 0, 0, 0};
    Integer missCounts[] = {0, 0, 0, 0};

    float strokeWidthLarge;
    int textSizeLarge;

    float strokeWidthSmall;
    int textSizeSmall;

    int[][] towerXRanges = new int[][]{
            {1, 81},     //YELLOW
            {10, 90},    //GREEN
            {145, 225},  //RED
            {136, 216}   //BLUE
    };

    int[][] towerYRanges = new int[][]{
            {17, 65},    //YELLOW
            {26, 74},    //GREEN
            {161, 209},  //RED
            {152, 200}   //BLUE
    };
    int[][] towerRects = new int[][]{
            {33, 35, 65, 63},      //YELLOW
            {42, 44, 74, 72},      //GREEN
            {177, 179, 209, 207},  //RED
            {168, 170, 200, 198}   //BLUE
    };
    int[] spawnRows = new int[]{24, 134, 202, 92, 123, 37, 103, 189};
    int[] spawnColumns = new int[]{123, 37, 103, 189};
    Map<Integer, Integer> scoreMap = new HashMap();

    int[] lanes = {95, 131};
    int[][] birdRanges = new int[][]{
            {97, 141, 113},    //YELLOW
            {97, 99, 113},     //GREEN
            {100, 144, 113},   //BLUE
            {142, 144, 113}    //RED
    };

    int colorIndex = 0;
    @SuppressWarnings("unused")
    String[] colorNames = new String[]{
            "YELLOW", "GREEN", "RED", "BLUE"
    };

    Path[] paths = new Path[4];

    int[][] birdFrames = new int[][]{
            //YELLOW
            {92, 107, 108, 109, 110, 111},
            //GREEN
            {24, 23, 38, 53, 68, 83},
            //BLUE
            {134, 119, 118, 117, 116, 115},
            //RED
            {202, 203, 188, 173, 158, 143}

    };
    ArrayList<Paint> darkPaints = new ArrayList<>();
    ArrayList<Paint> lightPaints = new ArrayList<>();

    Drawable[] towerDrawables = new Drawable[4];

    Drawable[] birdDrawables = new Drawable[4];
    Drawable frameDrawables[][] = new Drawable[4][4];
    Integer frameCount = 4;


    /**
     * Next towers.csv line to use; wraps to 0 after the last line.
     */
    Integer obstacleIndex = 0;
    Integer comboCount = 0;
    Integer tickCount = 0;
    Integer lastPoints = 0;
    Integer hitCount = 0;


    private Context context;
    Integer levelStep = 0;

    Integer speedLevel = 1;

    Random random = new Random();
    static Integer zero = 0;
    List<HashMap<Integer, Drawable>> drawableCache = new ArrayList<>();

    // ===========================================================
    // Constructors
    // ===========================================================

    public FlappyBoxView(final Context context) {
        super(context);
        // context must be stored before resetGame, which reads display metrics, drawables and
        // assets through it; the other two constructors keep the same order.
        this.context = context;
        this.resetGame();

    }
    public FlappyBoxView(Context context,
                         AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        resetGame();
    }

    public FlappyBoxView(final Context context, final AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.resetGame();
    }

    /**
     * Rebuilds the whole game state from scratch and also serves as the restart path from
     * onTouchEvent. It does not schedule a frame; while the game is over the loop keeps running,
     * so play resumes at once after a restart.
     */
    public void resetGame() {
        Resources res = getResources();
        strokeWidthLarge =
                res.getDimension(R.dimen.ludo_rank_stroke_width);
        textSizeLarge = res.getDimensionPixelSize(R.dimen.ludo_rank_size);
        halfTextSize = res.getDimensionPixelSize(R.dimen.ludo_rank_size) / 2;

        strokeWidthSmall =
                res.getDimension(R.dimen.hmb_game_over_width);
        textSizeSmall = res.getDimensionPixelSize(R.dimen.hmb_game_over_size);

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;

        // Example: a 1080 x 1920 display gives cellWidth 216 and cellHeight 96.
        cellHeight = screenHeight / 20f;
        cellWidth = screenWidth / 5;

        // The cast binds before the division, so this is integer division: 216 / 14 gives 15 px
        // per frame, and 96 / 8 gives a flapSpeed of 12.
        scrollSpeed = (int) cellWidth / 14;
        flapSpeed = (int) cellHeight / 8;

        obstacleIndex = 0;
        this.score = 0;
        // Reloaded on every reset, so a best score saved when the last game ended is shown in the
        // next one.
        this.maxScore = FlappyBoxActivity.prefs.getInt("MAX_POINTS", 0);

        topObstacles = new LinkedList<>();
        bottomObstacles = new LinkedList<>();

        // Six pairs start just off the right edge, one cell apart, with heights of 1, 2, 3, 4, 4
        // and 4 cells, before any towers.csv values are used.
        topObstacles.add(new Vector2(screenWidth, 1));
        topObstacles.add(new Vector2(screenWidth + cellWidth, 2));
        topObstacles.add(new Vector2(screenWidth + cellWidth * 2, 3));
        topObstacles.add(new Vector2(screenWidth + cellWidth * 3, 4));
        topObstacles.add(new Vector2(screenWidth + cellWidth * 4, 4));
        topObstacles.add(new Vector2(screenWidth + cellWidth * 5, 4));

        bottomObstacles.add(new Vector2(screenWidth, 1));
        bottomObstacles.add(new Vector2(screenWidth + cellWidth, 2));
        bottomObstacles.add(new Vector2(screenWidth + cellWidth * 2, 3));
        bottomObstacles.add(new Vector2(screenWidth + cellWidth * 3, 4));
        bottomObstacles.add(new Vector2(screenWidth + cellWidth * 4, 4));
        bottomObstacles.add(new Vector2(screenWidth + cellWidth * 5, 4));

        rowCounts = new ArrayList<>();
        rowCounts.add(4);
        rowCounts.add(4);
        rowCounts.add(4);
        rowCounts.add(4);
        rowCounts.add(4);
        rowCounts.add(4);
        //
        centerX = screenWidth / 2;
        centerY = screenHeight / 2;

        // Centres the cellHeight-square collision box on the screen; with cellHeight 96 on a
        // 1080-wide screen its left edge is at 492.
        birdPosition = new Vector2(centerX - cellHeight / 2, centerY - cellHeight / 2);

        birdSprite = new HummingbirdSprite(context.getResources().getDrawable(R.drawable.hummingbird), 1);
        // The sprite is drawn twice the collision box's size around the same centre (444 to 636 in
        // the example), so the collision box is its middle half.
        birdSprite.getDrawable().setBounds((int) (centerX - cellHeight), (int) (centerY - cellHeight), (int) (centerX + cellHeight), (int) (centerY + cellHeight));

        thornDrawable = context.getResources().getDrawable(R.drawable.thornybush);
        pickups = new LinkedList<>();

        topGapIndexes = new ArrayList<>();
        bottomGapIndexes = new ArrayList<>();


        AssetManager am = context.getAssets();

        InputStream towers = null;
        InputStreamReader isr = null;

        BufferedReader reader = null;
        try {
            // Each line must hold at least two comma-separated integers; a shorter or non-numeric
            // line throws an unchecked exception that the IOException handler does not catch.
            towers = am.open("towers.csv");
            isr = new InputStreamReader(towers);
            reader = new BufferedReader(isr);
            String line = reader.readLine();
            String[] tmp = null;
            while (line != null) {
                tmp = line.split(",");
                // A line "3,4" stores 2 for the top column and 5 for the bottom one.
                topGapIndexes.add(Integer.parseInt(tmp[0]) - 1);
                bottomGapIndexes.add(Integer.parseInt(tmp[1]) + 1);
                line = reader.readLine();
            }
        } catch (IOException e) {
            // On a read failure the lists keep only the lines read so far; updateFrame indexes
            // them once the first column leaves the screen, so they must not end up empty.
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
                if (isr != null) {
                    isr.close();
                }
                if (towers != null) {
                    towers.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Must run last, because the paints take their stroke widths and text sizes from the
        // dimensions loaded above.
        initPaints();
    }

    Boolean crashed = false;
    Boolean started = false;
    Boolean stopped = false;


    //Loop to position objects on canvas
    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        // Pickups are drawn at a fifth of a cell width, before the columns, so columns cover them
        // where they overlap.
        int pickupSide = (int) (cellWidth / 5);

        for (Flower f : pickups) {
            f.draw(canvas, pickupSide);
        }
        // Each column is drawn one cell at a time from the top edge down; a column with Y = 3
        // fills rows 0 to 2.
        for (Vector2 tp : topObstacles) {
            for (int i = 0; i < tp.getY(); i++) {
                // Each cell is one pixel wider than cellWidth, so neighbouring columns overlap by
                // a pixel; the thorn drawable is painted over the yellow outline.
                canvas.drawRect(tp.getX(),
                        i * cellHeight,
                        tp.getX() + cellWidth + 1,
                        (i + 1) * cellHeight,
                        strokePaint);
                Rect rect = new Rect((int) tp.getX(), (int) (i * cellHeight), (int) (tp.getX() + cellWidth + 1), (int) ((i + 1) * cellHeight));
                thornDrawable.setBounds(rect.left, rect.top, rect.right, rect.bottom);
                thornDrawable.draw(canvas);
            }
        }
        // Bottom columns count rows up from the screen's bottom edge: row i = 0 spans screenHeight
        // - cellHeight to screenHeight.
        for (Vector2 bp : bottomObstacles) {
            for (int i = 0; i < bp.getY(); i++) {
                canvas.drawRect(bp.getX(),
                        screenHeight - (i + 1) * cellHeight,
                        bp.getX() + cellWidth + 1,
                        screenHeight - i * cellHeight,
                        strokePaint);

                Rect rect = new Rect((int) bp.getX(), (int) (screenHeight - (i + 1) * cellHeight), (int) (bp.getX() + cellWidth + 1), (int) (screenHeight - i * cellHeight));
                thornDrawable.setBounds(rect.left, rect.top, rect.right, rect.bottom);
                thornDrawable.draw(canvas);

            }
        }

        if (gameOver) {
            // After a crash, the bird's collision square is outlined so the player sees what was
            // hit.
            canvas.drawRect(birdPosition.getX(), birdPosition.getY(), birdPosition.getX() + cellHeight, birdPosition.getY() + cellHeight, yellowOutlinePaint);
        }
        birdSprite.draw(canvas, score);

        // Each text is drawn twice: first the thick yellow stroke, then the black fill on top,
        // which gives black text with a yellow outline; swapping the order would hide the black.
        canvas.drawText("Score : " + score, cellWidth / 3, cellHeight * 3, yellowScorePaint);
        canvas.drawText("Max Score : " + maxScore, cellWidth / 3, cellHeight * 5 / 2, yellowScorePaint);
        canvas.drawText("Score : " + score, cellWidth / 3, cellHeight * 3, blackScorePaint);
        canvas.drawText("Max Score : " + maxScore, cellWidth / 3, cellHeight * 5 / 2, blackScorePaint);

        if (gameOver) {
            // The panel spans cell columns 1 to 3 and rows 6 to 10; the translucent grey fill is
            // inset 10 px inside the yellow frame.
            Point start = new Point(1, 6, 0);
            Point end = new Point(3, 10, 0);
            canvas.drawRect(start.getX() * cellWidth + 10, start.getY() * cellHeight + 10, end.getX() * cellWidth + cellWidth - 10, end.getY() * cellHeight + cellHeight - 10, overlayPaint);
            canvas.drawRect(start.getX() * cellWidth, start.getY() * cellHeight, end.getX() * cellWidth + cellWidth, end.getY() * cellHeight + cellHeight, yellowScorePaint);
            // Text starts at (1 + 3) x cellWidth x 2 / 5 = 1.6 cells from the left (345.6 px when
            // cellWidth is 216); the two lines sit at rows 8.5 and 9 (816 and 864 px when
            // cellHeight is 96).
            canvas.drawText("Game Over", (start.getX() * cellWidth + end.getX() * cellWidth) * 2 / 5, (start.getY() * cellHeight + end.getY() * cellHeight + cellHeight) / 2, yellowScorePaint);
            canvas.drawText("Click here to restart.", (start.getX() * cellWidth + end.getX() * cellWidth) * 2 / 5, (start.getY() * cellHeight + end.getY() * cellHeight + cellHeight * 2) / 2, yellowScorePaint);
            canvas.drawText("Game Over", (start.getX() * cellWidth + end.getX() * cellWidth) * 2 / 5, (start.getY() * cellHeight + end.getY() * cellHeight + cellHeight) / 2, blackScorePaint);
            canvas.drawText("Click here to restart.", (start.getX() * cellWidth + end.getX() * cellWidth) * 2 / 5, (start.getY() * cellHeight + end.getY() * cellHeight + cellHeight * 2) / 2, blackScorePaint);


        }
    }

    /**
     * During play, ACTION_DOWN makes the bird climb and ACTION_UP makes it sink; other actions
     * change nothing. After game over, only a touch inside the panel drawn by onDraw does
     * anything.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (gameOver) {
            Point start = new Point(1, 6, 0);
            Point end = new Point(3, 10, 0);
            RectF restartRect = new RectF();
            // Same cell bounds as the yellow panel frame in onDraw, so the drawn panel and the
            // tappable area match.
            restartRect.set(start.getX() * cellWidth, start.getY() * cellHeight, end.getX() * cellWidth + cellWidth, end.getY() * cellHeight + cellHeight);
            if (restartRect.contains(x, y)) {
                resetGame();
                // resetGame does not touch level or wingOffset, so they are cleared here to bring
                // back the starting sprite level and speed.
                level = 0;
                wingOffset = 0;
                gameOver = false;
            }
        } else {
            int action = event.getAction();
            if (action != MotionEvent.ACTION_DOWN) {
                // flapping = true moves the bird down (screen Y grows downward), and flapping =
                // false moves it up, so holding a finger down makes the bird climb.
                if (action == MotionEvent.ACTION_UP) {
                    flapping = true;
                }
            } else {
                flapping = false;
                // This direct call also starts the frame loop on the first touch; scheduleFrame
                // drops any pending frame first, so repeated touches never start a second loop.
                updateFrame();
            }
        }
        // Returning true claims the gesture, so the matching ACTION_UP is delivered here.
        return true;
    }


    /**
     * Axis-aligned box test with inclusive edges: boxes that only touch still count, e.g. x1 = 0,
     * w1 = 10 and x2 = 10 gives 10 < 10 false, so an overlap is reported.
     */
    private boolean overlaps(float x1, float y1, float w1,
                     float h1, float x2, float y2,
                     float w2, float h2) {
        return !((w1 + x1 < x2) || (x2 + w2 < x1) || (h1 + y1 < y2) || (y2 + h2 < y1));
    }


    /**
     * Only called from UpdateHandler; it performs no work.
     */
    private void onTick() {
    }

    /**
     * Advances the game by one frame and always schedules the next one. On a collision nothing
     * moves; otherwise columns and pickups scroll, a column pair that left the screen is replaced,
     * and the bird steps vertically.
     */
    private void updateFrame() {

        Iterator<Vector2> it;
        // Nothing moves once the game is over, so this test stays true on later frames, and the
        // save runs at most once because maxScore then equals score.
        if (hitsObstacle()) {
            gameOver = true;
            if (score > maxScore) {
                FlappyBoxActivity.prefsEditor.putInt("MAX_POINTS", score);
                FlappyBoxActivity.prefsEditor.commit();
                maxScore = score;
            }
        } else {

            // Only top removals are tracked; bottom columns share the same X values, so they leave
            // the screen in the same frame.
            boolean lastTopRemoved = false;
            it = topObstacles.iterator();
            while (it.hasNext()) {
                Vector2 e = it.next();
                float x = e.getX();
                // A column is dropped once its left edge is more than a full cell past the left
                // edge, i.e. fully off screen.
                if (x < -cellWidth) {
                    it.remove();
                    lastTopRemoved = true;
                } else {
                    e.setX(x - scrollSpeed);
                }
            }
            it = bottomObstacles.iterator();
            while (it.hasNext()) {
                Vector2 e = it.next();
                float x = e.getX();
                if (x < -cellWidth) {
                    it.remove();
                } else {
                    e.setX(x - scrollSpeed);
                }
            }

            Iterator<Flower> pickupIt = pickups.iterator();
            while (pickupIt.hasNext()) {
                // Do check collision with pickups
                Flower flower = pickupIt.next();
                Drawable dr = flower.getDrawable();

                Rect r = dr.getBounds();
                float x = r.right;

                // Pickups are tested against the sprite's bounds, which are twice the size of the
                // collision box used for the columns.
                if (Rect.intersects(birdSprite.getDrawable().getBounds(), r)) {
                    pickupIt.remove();
                    score += flower.getValue();
                    // A pickup worth exactly 100 also sends a GameState marked active to
                    // FlappyBoxActivity's handler, with message code 0.
                    if (flower.getValue() == 100) {
                        GameState gs = new GameState();
                        gs.setActive(true);
                        FlappyBoxActivity.handler.obtainMessage(0, gs).sendToTarget();
                    }
                    SoundManager.soundPlayer.play(5, 1, false);
                }
                if (x < -cellWidth) {
                    pickupIt.remove();
                } else {
                    // Pickups scroll at the same rate as columns by moving their drawable bounds
                    // directly.
                    dr.setBounds(r.left - scrollSpeed, r.top, r.right - scrollSpeed, r.bottom);
                }
            }

            // One new pair and at most one pickup are added per frame that lost a top column, so
            // the column count stays at six.
            if (lastTopRemoved == true) {
                Flower flower = Flower.spawn(context);
                if (flower != null)
                    pickups.add(flower);

                // New columns enter 10 px inside the right edge, with heights taken from the
                // current towers.csv line.
                Vector2 newTopObstable = new Vector2(screenWidth - 10,
                        topGapIndexes.get(obstacleIndex));
                topObstacles.add(newTopObstable);
                Vector2 newBottomObstacle = new Vector2(screenWidth - 10,
                        bottomGapIndexes.get(obstacleIndex));

                bottomObstacles.add(newBottomObstacle);
                obstacleIndex++;
                // Each column pair that leaves the screen is worth 10 points.
                score = score + 10;
                // The level is score / 2000 in integer division: going from 1990 to 2000 gives
                // level 1. Points from pickups only raise the level at the next column spawn.
                if (level < score / 2000) {
                    level = score / 2000;
                    // The new sprite takes over the old bounds so the bird stays exactly where it
                    // was.
                    HummingbirdSprite tmp = HummingbirdSprite.create(context, level);
                    tmp.getDrawable().setBounds(birdSprite.getDrawable().getBounds());
                    birdSprite = tmp;
                    if (wingOffset == 0) {
                        // With scrollSpeed 15 the offset is 3, so the vertical step goes from 12
                        // to 15 px; the next level-up sets it back to 0.
                        wingOffset = scrollSpeed / 4;
                    } else {
                        wingOffset = 0;
                    }
                }
                // Wraps after the last towers.csv line, so the column heights repeat in a cycle.
                if (obstacleIndex > topGapIndexes.size() - 1) {
                    obstacleIndex = 0;
                }
            }

            if (this.flapping == true) {
                // The edge is checked before stepping, so Y can end up as much as one step past
                // the screen edge.
                if (this.birdPosition.getY() >= screenHeight) {

                } else {
                    // The sprite bounds move by the same amount as birdPosition, keeping the
                    // drawing and the collision box aligned.
                    this.birdPosition.setY(this.birdPosition.getY() + flapSpeed + wingOffset);
                    Rect r1 = birdSprite.getDrawable().getBounds();
                    birdSprite.getDrawable().
                            setBounds(r1.left, r1.top + flapSpeed + wingOffset, r1.right, r1.bottom + flapSpeed + wingOffset);
                }

            } else {
                if (this.birdPosition.getY() <= 0) {

                } else {
                    this.birdPosition.setY(this.birdPosition.getY() - flapSpeed - wingOffset);
                    Rect r1 = birdSprite.getDrawable().getBounds();
                    birdSprite.getDrawable().
                            setBounds(r1.left, r1.top - flapSpeed - wingOffset, r1.right, r1.bottom - flapSpeed - wingOffset);
                }
            }
        }
        // Runs on game-over frames too, so the loop never stops on its own; only
        // onDetachedFromWindow cancels it.
        frameHandler.scheduleFrame(frameDelay);
    }

    /**
     * Tests the bird's cellHeight square against every column. Each column box is cellWidth wide,
     * without the extra pixel used for drawing, and Y cells tall.
     */
    private boolean hitsObstacle() {
        // Top columns span from y = 0 down to Y x cellHeight; with height 3 and cellHeight 96 that
        // is 0 to 288, and a bird whose top is exactly at 288 already counts as a hit.
        for (Vector2 tp : topObstacles) {
            if (
                    overlaps(
                            birdPosition.getX(),
                            birdPosition.getY(),
                            cellHeight,
                            cellHeight,
                            tp.getX(),
                            0,
                            cellWidth,
                            tp.getY() * cellHeight
                    )
                    ) {
                return true;
            }
        }
        // Bottom columns start Y cells above the bottom edge and run down to it.
        for (Vector2 bp : bottomObstacles) {
            if (
                    overlaps(
                            birdPosition.getX(),
                            birdPosition.getY(),
                            cellHeight,
                            cellHeight,
                            bp.getX(),
                            screenHeight - bp.getY() * cellHeight,
                            cellWidth,
                            bp.getY() * cellHeight
                    )
                    ) {
                return true;
            }
        }
        return false;

    }

    ArrayList<Integer> rowCounts;
    int halfTextSize;

    /** The frame loop ends when the screen closes; a touch starts it again. */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the pending frame, so no updateFrame runs after the view leaves the window.
        frameHandler.removeMessages(0);
    }

    /**
     * Drives the game: each frame message redraws and updates, and updateFrame posts the next one,
     * giving a self-sustaining loop.
     */
    @SuppressLint("HandlerLeak")
    class FrameHandler extends Handler {

        public void scheduleFrame(long delay) {
            // Keeps at most one pending frame, so calls from touches and from the loop itself
            // never pile up into faster updates.
            removeMessages(0);
            sendMessageDelayed(obtainMessage(0), delay);
        }

        @Override
        public void handleMessage(Message msg) {
            // invalidate only queues a redraw; onDraw runs after updateFrame returns, so each
            // frame shows the state after the update.
            FlappyBoxView.this.invalidate(); // invalidate
            FlappyBoxView.this.updateFrame();

        }
    }

    /**
     * Forwards every message to onTick.
     */
    @SuppressLint("HandlerLeak")
    class UpdateHandler extends Handler {
        @Override
        public void handleMessage(Message m) {
            FlappyBoxView.this.onTick();
        }
    }

    /**
     * Builds every Paint in one place; resetGame calls it on each restart, after the dimension
     * fields it reads have been set.
     */
    private void initPaints() {

        strokePaint = new Paint();
        strokePaint.setStrokeWidth(5);
        strokePaint.setStyle(Style.STROKE);
        strokePaint.setColor(Color.parseColor("#FFD600"));
        strokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        // Alpha 100 out of 255 makes the game-over panel a see-through grey wash over the
        // playfield.
        overlayPaint = new Paint();
        overlayPaint.setStrokeWidth(6);
        overlayPaint.setStyle(Style.FILL);
        overlayPaint.setColor(Color.parseColor("#999999")); //dark grey
        overlayPaint.setAlpha(100);
        overlayPaint.setTextSize(halfTextSize);

        overlayPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        whitePaint = new Paint();
        whitePaint.setStrokeWidth(6);
        whitePaint.setStyle(Style.FILL);
        whitePaint.setColor(Color.WHITE);
        whitePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        orangePaint = new Paint();
        orangePaint.setStrokeWidth(6);
        orangePaint.setStyle(Style.FILL);
        orangePaint.setColor(Color.parseColor("#FF5722")); //deep orange
        orangePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        darkGreenPaint = new Paint();
        darkGreenPaint.setStrokeWidth(6);
        darkGreenPaint.setStyle(Style.FILL);
        darkGreenPaint.setColor(Color.parseColor("#33691E")); //dark green
        darkGreenPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        purplePaint = new Paint();
        purplePaint.setStrokeWidth(6);
        purplePaint.setStyle(Style.FILL);
        purplePaint.setColor(Color.parseColor("#9C27B0")); //purple
        purplePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        pinkPaint = new Paint();
        pinkPaint.setStrokeWidth(6);
        pinkPaint.setStyle(Style.FILL);
        pinkPaint.setColor(Color.parseColor("#E91E63")); //pink
        pinkPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        // darkPaints and lightPaints are appended to rather than cleared, so each reset adds four
        // more entries to each list.
        darkPaints.add(orangePaint);
        darkPaints.add(darkGreenPaint);
        darkPaints.add(pinkPaint);
        darkPaints.add(purplePaint);

        yellowFillPaint = new Paint();
        yellowFillPaint.setStrokeWidth(6);
        yellowFillPaint.setStyle(Style.FILL);
        yellowFillPaint.setColor(Color.parseColor("#FFD600")); //yellow lighter
        yellowFillPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        greenFillPaint = new Paint();
        greenFillPaint.setStrokeWidth(6);
        greenFillPaint.setStyle(Style.FILL);
        greenFillPaint.setColor(Color.parseColor("#689F38")); //medium green
        greenFillPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        bluePaint = new Paint();
        bluePaint.setStrokeWidth(6);
        bluePaint.setStyle(Style.FILL);
        bluePaint.setColor(Color.parseColor("#0091EA")); // light blue
        bluePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        redFillPaint = new Paint();
        redFillPaint.setStrokeWidth(6);
        redFillPaint.setStyle(Style.FILL);
        redFillPaint.setColor(Color.parseColor("#D50000")); //deep red
        redFillPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        lightPaints.add(yellowFillPaint);
        lightPaints.add(greenFillPaint);
        lightPaints.add(redFillPaint);
        lightPaints.add(bluePaint);

        // Indices 2 and 3 hold purple then pink, the reverse of their order in darkPaints.
        fillPaints[0] = orangePaint;
        fillPaints[1] = darkGreenPaint;
        fillPaints[2] = purplePaint;
        fillPaints[3] = pinkPaint;

        yellowStrokePaint = new Paint();
        yellowStrokePaint.setStrokeWidth(6);
        yellowStrokePaint.setStyle(Style.STROKE);
        yellowStrokePaint.setColor(Color.YELLOW);
        yellowStrokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        greenStrokePaint = new Paint();
        greenStrokePaint.setStrokeWidth(6);
        greenStrokePaint.setStyle(Style.STROKE);
        greenStrokePaint.setColor(Color.GREEN);
        greenStrokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        blueStrokePaint = new Paint();
        blueStrokePaint.setStrokeWidth(6);
        blueStrokePaint.setStyle(Style.STROKE);
        blueStrokePaint.setColor(Color.BLUE);
        blueStrokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        redStrokePaint = new Paint();
        redStrokePaint.setStrokeWidth(6);
        redStrokePaint.setStyle(Style.STROKE);
        redStrokePaint.setColor(Color.RED);
        redStrokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        strokePaints[0] = yellowStrokePaint;
        strokePaints[1] = greenStrokePaint;
        strokePaints[2] = blueStrokePaint;
        strokePaints[3] = redStrokePaint;

        lightTextPaint = new Paint();
        lightTextPaint.setColor(Color.parseColor("#FBE9E7"));
        lightTextPaint.setStyle(Style.FILL);
        lightTextPaint.setTextSize(24);
        lightTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        yellowTextPaint = new Paint();
        yellowTextPaint.setStrokeWidth(4);
        yellowTextPaint.setColor(Color.YELLOW);
        yellowTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        yellowTextPaint.setTextSize(24);
        yellowTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        redTextPaint = new Paint();
        redTextPaint.setStrokeWidth(4);
        redTextPaint.setColor(Color.RED);
        redTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        redTextPaint.setTextSize(24);
        redTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        grayOutlinePaint = new Paint();
        grayOutlinePaint.setStrokeWidth(1);
        grayOutlinePaint.setColor(Color.parseColor("#424242"));
        grayOutlinePaint.setStyle(Style.STROKE);
        grayOutlinePaint.setTextSize(8);
        grayOutlinePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        blackTextPaint = new Paint();
        blackTextPaint.setStrokeWidth(3);
        blackTextPaint.setColor(Color.BLACK);
        blackTextPaint.setStyle(Style.STROKE);
        blackTextPaint.setTextSize(20);
        blackTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);


        brownTextPaint = new Paint();
        brownTextPaint.setStrokeWidth(strokeWidthLarge);
        brownTextPaint.setColor(Color.parseColor("#3E2723")); //Brown

        brownTextPaint.setStyle(Style.STROKE);
        brownTextPaint.setTextSize(textSizeLarge);
        brownTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        // Fill half of the score text pair; it is drawn second, over yellowScorePaint.
        blackScorePaint = new Paint();
        blackScorePaint.setStrokeWidth(1);
        blackScorePaint.setColor(Color.BLACK);
        blackScorePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        blackScorePaint.setTextSize(textSizeSmall);
        blackScorePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        // Outline half of the pair; its stroke width comes from a dimension resource so the
        // outline scales with screen density.
        yellowScorePaint = new Paint();
        yellowScorePaint.setStrokeWidth(strokeWidthSmall);
        yellowScorePaint.setColor(Color.YELLOW);
        yellowScorePaint.setStyle(Style.STROKE);
        yellowScorePaint.setTextSize(textSizeSmall);
        yellowScorePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        redPaint = new Paint();
        redPaint.setStrokeWidth(6);
        redPaint.setColor(Color.RED);
        redPaint.setStyle(Style.FILL);
        redPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        blackStrokePaint = new Paint();
        blackStrokePaint.setStrokeWidth(6);
        blackStrokePaint.setColor(Color.BLACK);
        blackStrokePaint.setStyle(Style.STROKE);
        blackStrokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);


        // Outlines the bird's collision square after a crash.
        yellowOutlinePaint = new Paint();
        yellowOutlinePaint.setStrokeWidth(4);
        yellowOutlinePaint.setColor(Color.YELLOW);
        yellowOutlinePaint.setStyle(Paint.Style.STROKE);
        yellowOutlinePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
    }
}

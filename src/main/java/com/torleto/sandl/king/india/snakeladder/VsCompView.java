/*
 * Runs a two-player snakes-and-ladders game, the user against the computer, on a custom view that
 * draws the board and both chips and handles touches. A touch on the dice or the user's chip
 * starts a chain in advanceState, where each step schedules the next through GameStepHandler: the
 * user's dice animation, square-by-square walk and jump, then the same for the computer. The
 * shared fields state, busy, playerPos, compPos, playerStartPos and diceValue tie that chain to
 * onDraw and onTouchEvent. A separate RedrawHandler invalidates the view every redrawDelay
 * milliseconds until the view is detached. A win is reported to VsCompGameActivity as a GameState
 * message, and the next touch resets the board.
 */
package com.torleto.sandl.king.india.snakeladder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * This is the UI for the player vs computer snake and ladder game. It handles user input
 * and updates the view.
 */
public class VsCompView extends View {

    /**
     * The 100 board squares in play order, built in init; squares.get(k) is the square numbered k
     * + 1, so index 0 is the start and index 99 is the final square.
     */
    public ArrayList<Point> squares;

    /**
     * Positions are indexes into squares. playerStartPos holds the starting index of whichever
     * side is moving, since states 0 and 4 both set it, and it feeds the overshoot check and the
     * target outline in onDraw.
     */
    Integer playerPos = 0, playerStartPos = 0, compPos = 0;

    Path outlinePath, arrowPath;

    /**
     * Size of one grid cell when the whole display is split into 18 rows and 11 columns; board
     * squares use columns 0 to 9 and rows 1 to 10 of that grid.
     */
    float cellHeight = 0, cellWidth = 0;

    private Context context;

    Paint blackStroke, yellowFill, lightPinkFill, pinkFill, grayText, smallText, redStroke,
            yellowStroke, yellowCircle, redCircle, blackOutline, restartText, orangeText;

    private BoardRenderer boardRenderer;

    /**
     * Flips between 0 and 1 on every onDraw call and is handed to the board renderer.
     */
    int frameToggle;

    /**
     * Step of the turn machine in advanceState: 0 to 3 are the user's start-roll, rolling, walking
     * and jump steps, and 4 to 7 are the same steps for the computer.
     */
    public Integer state = 0;

    /**
     * rollsTotal is how many faces one roll shows, rollCount how many have been shown, diceValue
     * the face on show (the last one is the move length), and moveCount how many squares the
     * current walk has covered.
     */
    Integer rollsTotal = 0, rollCount = 0, moveCount = 0, diceValue = 1, pathIndex = 0;

    /**
     * Jump list of the square just landed on, or null when that square has none; the moving chip
     * is placed on its last entry.
     */
    ArrayList<Integer> pathCells;

    /** Lengths of various pauses for redrawing and animation. */
    long redrawDelay = 130, stepDelay = 130, shortDelay = 300, rollDelay = 130, longDelay = 800;

    /**
     * True while the computer's turn runs; onDraw then rings the red control chip instead of the
     * yellow one.
     */
    boolean highlightComp = false;

    /**
     * busy is true when no turn is running: onTouchEvent ignores touches while it is false, and
     * onDraw draws the target outline only while it is false. gameOver switches onDraw to the
     * restart prompt and makes the next touch reset the board; playerWon records which side
     * reached the last square.
     */
    Boolean busy = true, gameOver = false, playerWon = false;

    /**
     * diceRandom supplies every face of both sides' rolls.
     */
    Random diceRandom = new Random(), spareRandom = new Random();

    /** Handles scheduled message for next step in state machine. */
    private GameStepHandler stepHandler;

    /** Handler for redraws. */
    private RedrawHandler redrawHandler;

    /**
     * Dice face images keyed by face value 1 to 6, all given the same bounds in init.
     */
    HashMap<Integer, Drawable> diceDrawables = new HashMap<Integer, Drawable >();

    public VsCompView(Context context) {
        super(context);

        // The handlers must exist before init runs, because init ends with scheduleRedraw, which
        // posts through redrawHandler. Handler's no-argument constructor binds to the calling
        // thread's Looper, so the view is expected to be built on the UI thread.
        stepHandler = new GameStepHandler();
        redrawHandler = new RedrawHandler();

        this.context = context;
        init();
    }

    public VsCompView(Context context, AttributeSet attrs) {
        super(context, attrs);

        stepHandler = new GameStepHandler();
        redrawHandler = new RedrawHandler();

        this.context = context;
        init();
    }

    public VsCompView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        stepHandler = new GameStepHandler();
        redrawHandler = new RedrawHandler();

        this.context = context;
        init();
    }

    /**
     * Posts a message at a future time to redraw the view.
     */
    private void scheduleRedraw() {
        // postRedraw drops any pending redraw first, so only one redraw message is queued at a
        // time.
        redrawHandler.postRedraw(redrawDelay);
    }

    /** The redraw loop ends when the screen closes. */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping the pending redraw stops the loop, because only RedrawHandler.handleMessage
        // schedules the next one.
        redrawHandler.removeMessages(0);
    }

    /**
     * Runs one step of the turn for the current state, and most steps end with
     * stepHandler.postStep. Because postStep drops any queued step, at most one step is waiting at
     * a time, and the chain stops at the first step that posts nothing: the end of the computer's
     * turn, a landing on the final square, or an inactive game.
     */
    private void advanceState() {
        if (!VsCompGameActivity.isGameActive) {
            // Returning without posting a step stops the chain; only a new touch on the dice or
            // the user's chip starts it again.
            return;
        }
        switch (state) {
            case 0 : // Start a dice roll for the player
                // Four faces are shown rollDelay apart, and the fourth is the one the chip moves
                // by.
                rollsTotal = 4;
                // Snapshot of the user's position before the walk, so the overshoot check below
                // stays fixed while playerPos changes step by step.
                playerStartPos = playerPos;
                state = 1;
                rollCount = 0;
                highlightComp = false;
                stepHandler.postStep(shortDelay);
                break;
            case 1 : // Continue to roll
                if (rollCount < rollsTotal) {
                    rollCount++;

                    // Make sure that dice value is not the same as the previous value
                    int rolled;
                    // Draws again until the face differs from the one on show, so every one of the
                    // four faces visibly changes the dice.
                    do {
                        rolled = diceRandom.nextInt(6) + 1;
                    } while (rolled == diceValue);
                    diceValue = rolled;

                    // The roll sound plays once, on the first face only.
                    if (rollCount == 1) {
                        SoundManager.soundPlayer.play(1, 1, false);
                    }
                    stepHandler.postStep(rollDelay);
                }
                else {
                    if (rollCount == 1) {
                        SoundManager.soundPlayer.play(1, 1, false);
                    }
                    moveCount = 0;
                    state = 2;
                    stepHandler.postStep(shortDelay);
                }
                break;
            case 2 : // Move +1 square and recur
                // A roll that would go past the final square is ignored and the turn passes to the
                // computer. Example: start index 96 with a 4 gives 100 > 99, so the user stays
                // put; start 95 with a 4 gives exactly 99, the final square.
                if (playerStartPos + diceValue > 99) {
                    state = 4;
                    stepHandler.postStep(stepDelay);
                    break;
                }

                // One square per step, with a step sound each time. Example with diceValue 3:
                // calls one and two raise moveCount to 1 and 2, and on call three moveCount 2 is
                // not below 2, so state becomes 3 after playerPos has gone up three times.
                playerPos++;
                if (moveCount < diceValue - 1) { // need to advance
                    moveCount++;
                    SoundManager.soundPlayer.play(3, 1, false);
                }
                else { // at the end of moving
                    SoundManager.soundPlayer.play(3, 1, false);
                    state = 3;
                }
                stepHandler.postStep(stepDelay);

                // Reaching index 99 ends the game, and the activity's handler gets a GameState
                // named for the winner. busy goes back to true so the next touch is accepted, and
                // gameOver makes that touch reset the board. The state-3 step already posted above
                // still runs and stops at its index-100 check.
                if(playerPos >= 99) {
                    GameState gameState = new GameState();
                    gameState.setOver(true);
                    gameState.setName("You Won");
                    Message message = VsCompGameActivity.messageHandler.obtainMessage(0, gameState);
                    message.sendToTarget();
                    gameOver = true;
                    playerWon = true;
                    busy = true;
                }

                break;
            case 3 : // Follow a jump from the landing square
                // Squares marked selected in init give their getAdjacent list and squares marked
                // highlighted give their getJumps list; any other square has no jump.
                Point newSquare = squares.get(playerPos);
                pathCells = null;
                // The final square posts no further step, so the chain ends here after the user
                // wins.
                if (newSquare.getIndex()==100) { // end game position
                    break;
                }

                if(newSquare.getSelected()) {
                    pathCells = newSquare.getAdjacent();
                }
                else if(newSquare.getHighlighted()){
                    pathCells = newSquare.getJumps();
                }
                if (pathCells != null) { // a jump exists
                    // The chip goes straight to the last entry of the list rather than walking
                    // through it.
                    pathIndex = pathCells.size() - 1;
                    playerPos = pathCells.get(pathIndex);
                    // This condition holds whenever it is reached, so a step is posted, but the
                    // postStep(shortDelay) call below replaces it because postStep drops pending
                    // steps; the computer's turn therefore begins after shortDelay.
                    if (pathIndex <= pathCells.size() - 1) { // Not yet at end of jump
                        pathIndex++;
                        stepHandler.postStep(stepDelay);
                    }

                  SoundManager.soundPlayer.play(4, 1, false);
                }
                // With or without a jump, control passes to the computer's turn.
                state = 4;
                stepHandler.postStep(shortDelay);
                break;
            case 4 : // Start a dice roll for the computer
                rollsTotal = 4;
                // playerStartPos now holds the computer's start, which the overshoot check and the
                // red target outline in onDraw read.
                playerStartPos = compPos;
                state = 5;
                rollCount = 0;
                // The black ring moves to the computer's control chip, and the longer pause gives
                // the user time to see the outcome of their own move.
                highlightComp = true;
                stepHandler.postStep(longDelay);
                break;
            case 5 : // Continue to roll
                if (rollCount < rollsTotal) {
                    rollCount++;

                    // Make sure that dice value is not the same as the previous value
                    int rolled;
                    do {
                        rolled = diceRandom.nextInt(6) +1;
                    } while (rolled == diceValue);
                    diceValue = rolled;

                   if (rollCount == 1) {
                       SoundManager.soundPlayer.play(1, 1, false);
                   }
                    stepHandler.postStep(rollDelay);
                }
                else {
                    if (rollCount == 1) {
                        SoundManager.soundPlayer.play(1, 1, false);
                    }
                    moveCount = 0;
                    state = 6;
                    stepHandler.postStep(shortDelay);
                }
                break;
            case 6 : // Move +1 square and recur
                // An overshooting computer roll ends the whole turn with no move. Setting busy to
                // true accepts touches again, and no step is posted, so the chain stops.
                if (playerStartPos + diceValue > 99) {  // ignore rolls past end
                    synchronized (busy) {  // allow next click
                        busy = true;
                    }
                    highlightComp = false; // the turn ring goes back to the player
                    break;
                }
                // Same walk as state 2, but on compPos and ending in state 7.
                compPos++;
                if (moveCount < diceValue - 1) { // need to advance
                    moveCount++;
                    SoundManager.soundPlayer.play(3, 1, false);
                }
                else { // at the end of moving
                    SoundManager.soundPlayer.play(3, 1, false);
                    state = 7;
                }
                stepHandler.postStep(stepDelay);

                // Index 99 means the computer won; the activity is told and the board waits for a
                // touch to reset. The posted state-7 step then stops at the index-100 check,
                // before highlightComp is cleared.
                if(compPos >= 99) {
                    GameState gameState = new GameState();
                    gameState.setOver(true);
                    gameState.setName("Comp Win");
                    Message message = VsCompGameActivity.messageHandler.obtainMessage(0, gameState);
                    message.sendToTarget();
                    gameOver = true;
                    playerWon = false;
                    busy = true;
                }
                break;
            case 7 : // Follow a jump from the landing square
                // Same lookup as state 3, but on the computer's landing square.
                Point newPosition = squares.get(compPos);
                pathCells = null;
                if (newPosition.getIndex()==100) { // end game position
                    break;
                }

                if(newPosition.getSelected()) {
                    pathCells = newPosition.getAdjacent();
                }
                else if(newPosition.getHighlighted()){
                    pathCells = newPosition.getJumps();
                }
                // state stays 7 here, so the posted step runs this case again on the square the
                // computer jumped to; when that square has no jump, the turn ends through the
                // no-jump branch.
                if (pathCells != null) { // a jump exists
                    pathIndex = pathCells.size() - 1;
                    compPos = pathCells.get(pathIndex);
                    if (pathIndex <= pathCells.size() - 1) { // Not yet at end of jump
                        pathIndex++;
                        stepHandler.postStep(stepDelay);
                    }
                    else { // all done
                        synchronized (busy) {
                            busy = true;
                        }
                        invalidate();
                    }
                    // Jump sound, played as the computer's chip is moved to the end of its jump.
                    SoundManager.soundPlayer.play(4, 1, false);
                }
                else { // no jump, all done
                    // With no jump left to follow, the turn is over and touches are accepted
                    // again.
                    synchronized (busy) {
                        busy = true;
                    }
                }
                // Returns the ring to the user's chip and redraws right away instead of waiting
                // for the next redraw tick.
                highlightComp = false;
                invalidate();
        }
    }

    /**
     * Initializes values for constants and creates the board with jumps
     * based on the dimensions of the display.
     *
     */
    public void init() {

        // Cell sizes come from the full display size, not the view's own measured size. Example:
        // on a 1080 by 1920 display, cellWidth is about 98.2 px and cellHeight about 106.7 px.
        DisplayMetrics metrics = getResources().getDisplayMetrics();

        float height = metrics.heightPixels;
        float width = metrics.widthPixels;
        cellHeight = height / 18;
        cellWidth = width / 11;

        float strokeWidth = getResources().getDimension(R.dimen.snk_lad_stroke_width);

        int numberSize = getResources().getDimensionPixelSize(R.dimen.snk_lad_number_size);

        int restartTextSize = getResources().
                getDimensionPixelSize(R.dimen.snk_lad_restart_text_size);

        // Create the board lines and the squares thereon
        outlinePath = new Path();
        arrowPath = new Path();
        squares = new ArrayList<Point>();
        Integer index = 1;

        // Ten rows of ten squares are built from row 10 up to row 1, alternating left-to-right and
        // right-to-left, so the numbering zigzags up the board. Example: squares.get(9) is square
        // 10 at column 9, and squares.get(10) is square 11, also at column 9, one row up.
        for (int i = 0; i < 10; i++) {
            squares.add(new Point(i, 10, index));
            index++;
        }

        for (int i = 9; i >= 0; i--) {
            squares.add(new Point(i, 9, index));
            index++;
        }

        for (int i = 0; i < 10; i++) {
            squares.add(new Point(i, 8, index));
            index++;
        }

        for (int i = 9; i >= 0; i--) {
            squares.add(new Point(i, 7, index));
            index++;
        }

        for (int i = 0; i < 10; i++) {
            squares.add(new Point(i, 6, index));
            index++;
        }

        for (int i = 9; i >= 0; i--) {
            squares.add(new Point(i, 5, index));
            index++;
        }

        for (int i = 0; i < 10; i++) {
            squares.add(new Point(i, 4, index));
            index++;
        }

        for (int i = 9; i >= 0; i--) {
            squares.add(new Point(i, 3, index));
            index++;
        }

        for (int i = 0; i < 10; i++) {
            squares.add(new Point(i, 2, index));
            index++;
        }

        for (int i = 9; i >= 0; i--) {
            squares.add(new Point(i, 1, index));
            index++;
        }

        // Seven squares are marked selected, each with a LookupLists cell list that states 3 and 7
        // follow; each tag is lower than its square's number, as with square 99 tagged 11.
        Point point = squares.get(98);
        point.setSelected(true);
        point.setTag(11);
        point.setAdjacent(LookupLists.cellsFrom98);

        point = squares.get(41);
        point.setSelected(true);
        point.setTag(20);
        point.setAdjacent(LookupLists.cellsFrom41);

        point = squares.get(91);
        point.setSelected(true);
        point.setTag(52);
        point.setAdjacent(LookupLists.cellsFrom91);

        point = squares.get(23);
        point.setSelected(true);
        point.setTag(1);
        point.setAdjacent(LookupLists.cellsFrom23);

        point = squares.get(70);
        point.setSelected(true);
        point.setTag(48);
        point.setAdjacent(LookupLists.cellsFrom70);

        point = squares.get(79);
        point.setSelected(true);
        point.setTag(44);
        point.setAdjacent(LookupLists.cellsFrom79);

        point = squares.get(36);
        point.setSelected(true);
        point.setTag(14);
        point.setAdjacent(LookupLists.cellsFrom36);

        // Five squares are marked highlighted, each with a BoardLayouts list read through
        // getJumps; each tag is higher than its square's number, as with square 23 tagged 76.
        point = squares.get(22);
        point.setHighlighted(true);
        point.setTag(76);
        point.setJumps(BoardLayouts.tileLayout1);

        point = squares.get(66);
        point.setHighlighted(true);
        point.setTag(94);
        point.setJumps(BoardLayouts.tileLayout2);

        point = squares.get(32);
        point.setHighlighted(true);
        point.setTag(53);
        point.setJumps(BoardLayouts.tileLayout3);

        point = squares.get(6);
        point.setHighlighted(true);
        point.setTag(27);
        point.setJumps(BoardLayouts.tileLayout4);

        point = squares.get(51);
        point.setHighlighted(true);
        point.setTag(87);
        point.setJumps(BoardLayouts.tileLayout5);

        // Initialize the view paints
        boardRenderer = new BoardRenderer(squares, context);

        blackStroke = new Paint();
        blackStroke.setStrokeWidth(1f);
        blackStroke.setStyle(Paint.Style.STROKE);
        blackStroke.setColor(Color.BLACK);
        blackStroke.setFlags(Paint.ANTI_ALIAS_FLAG);

        yellowStroke = new Paint();
        yellowStroke.setStrokeWidth(6f);
        yellowStroke.setStyle(Paint.Style.STROKE);
        yellowStroke.setColor(Color.YELLOW);
        yellowStroke.setFlags(Paint.ANTI_ALIAS_FLAG);

        redStroke = new Paint();
        redStroke.setStrokeWidth(6f);
        redStroke.setStyle(Paint.Style.STROKE);
        redStroke.setColor(Color.RED);
        redStroke.setFlags(Paint.ANTI_ALIAS_FLAG);

        lightPinkFill = new Paint();
        lightPinkFill.setStyle(Paint.Style.FILL);
        lightPinkFill.setColor(Color.parseColor("#FCE4EC"));
        lightPinkFill.setFlags(Paint.ANTI_ALIAS_FLAG);

        pinkFill = new Paint();
        pinkFill.setStyle(Paint.Style.FILL);
        pinkFill.setColor(Color.parseColor("#F48FB1"));
        pinkFill.setFlags(Paint.ANTI_ALIAS_FLAG);

        yellowCircle = new Paint();
        yellowCircle.setStrokeWidth(4f);
        yellowCircle.setColor(Color.YELLOW);
        yellowCircle.setStyle(Paint.Style.FILL_AND_STROKE);
        yellowCircle.setTextSize(24);
        yellowCircle.setFlags(Paint.ANTI_ALIAS_FLAG);

        redCircle = new Paint();
        redCircle.setStrokeWidth(4f);
        redCircle.setColor(Color.RED);
        redCircle.setStyle(Paint.Style.FILL_AND_STROKE);
        redCircle.setTextSize(24);
        redCircle.setFlags(Paint.ANTI_ALIAS_FLAG);

        grayText = new Paint();
        grayText.setStrokeWidth(strokeWidth);
        grayText.setColor(Color.parseColor("#424242"));
        grayText.setStyle(Paint.Style.STROKE);
        grayText.setTextSize(numberSize);
        grayText.setFlags(Paint.ANTI_ALIAS_FLAG);

        smallText = new Paint();
        smallText.setStrokeWidth(3f);
        smallText.setColor(Color.BLACK);
        smallText.setStyle(Paint.Style.STROKE);
        // Label text is half a cell wide, so it scales with the display width.
        smallText.setTextSize(cellWidth / 2);
        smallText.setFlags(Paint.ANTI_ALIAS_FLAG);

        restartText = new Paint();
        restartText.setStrokeWidth(strokeWidth * 2);
        restartText.setColor(Color.BLACK);
        restartText.setStyle(Paint.Style.FILL_AND_STROKE);
        restartText.setTextSize(restartTextSize);
        restartText.setFlags(Paint.ANTI_ALIAS_FLAG);

        yellowFill = new Paint();
        yellowFill.setStrokeWidth(6f);
        yellowFill.setColor(Color.YELLOW);
        yellowFill.setStyle(Paint.Style.FILL);
        yellowFill.setFlags(Paint.ANTI_ALIAS_FLAG);

        blackOutline = new Paint();
        blackOutline.setStrokeWidth(6f);
        blackOutline.setColor(Color.BLACK);
        blackOutline.setStyle(Paint.Style.STROKE);
        blackOutline.setFlags(Paint.ANTI_ALIAS_FLAG);

        orangeText = new Paint();
        orangeText.setStrokeWidth(4f);
        orangeText.setColor(Color.parseColor("#feca00"));
        orangeText.setStyle(Paint.Style.FILL_AND_STROKE);
        orangeText.setTextSize(24);
        orangeText.setFlags(Paint.ANTI_ALIAS_FLAG);

        // Create drawable objects for each number on a dice.
        int left = (int)((5 * cellWidth ) - (6 * cellWidth)/10);
        int top = (int)((12 * cellHeight ) - (6 * cellWidth)/10);
        int right = (int)((5 * cellWidth ) + (6 * cellWidth)/10);
        int bottom = (int)((12 * cellHeight ) + (6 * cellWidth)/10);

        Drawable one = context.getResources().getDrawable(R.drawable.dice1);
        Drawable two = context.getResources().getDrawable(R.drawable.dice2);
        Drawable three = context.getResources().getDrawable(R.drawable.dice3);
        Drawable four = context.getResources().getDrawable(R.drawable.dice4);
        Drawable five = context.getResources().getDrawable(R.drawable.dice5);
        Drawable six = context.getResources().getDrawable(R.drawable.dice6);

        // All six faces share one box, so whichever face is drawn appears in the same place.
        one.setBounds(left, top, right, bottom);
        two.setBounds(left, top, right, bottom);
        three.setBounds(left, top, right, bottom);
        four.setBounds(left, top, right, bottom);
        five.setBounds(left, top, right, bottom);
        six.setBounds(left, top, right, bottom);

        diceDrawables.put(1, one);
        diceDrawables.put(2, two);
        diceDrawables.put(3, three);
        diceDrawables.put(4, four);
        diceDrawables.put(5, five);
        diceDrawables.put(6, six);

        // Initiate the redraw cycle.
        scheduleRedraw();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        // After a win, only the restart prompt is drawn; the board and chips are hidden until the
        // next touch resets them.
        if (gameOver) {
            canvas.drawText("Click to restart.", 3 * cellWidth, 8 * cellHeight, restartText);
        }
        else {
            if (frameToggle == 0) {
                frameToggle = 1;
            } else {
                frameToggle = 0;
            }
            // The board is drawn first, so the outline and chips drawn after it appear on top.
            boardRenderer.drawBoard(canvas, -1, diceValue, busy, frameToggle);

            // During a turn, the square the moving side will land on gets an outline, yellow for
            // the user and red once state reaches 5. The sum is checked against 99 so that
            // squares.get stays inside the list. While the dice rolls, the outline moves with each
            // face shown.
            if((!busy) && (playerStartPos + diceValue <= 99)) {
                Paint strokeColor = yellowStroke;
                if (state >= 5) {
                    strokeColor = redStroke;
                }
                Point point = squares.get(playerStartPos + diceValue);
                float left = point.getX() * cellWidth;
                float top = point.getY() * cellHeight;
                float right = point.getX() * cellWidth + cellWidth;
                float bottom = point.getY() * cellHeight + cellHeight;
                canvas.drawRect(left, top, right, bottom, strokeColor);
            }

            // Draw playing chips and controls.
            canvas.drawCircle(2 * cellWidth, (12 * cellHeight + cellHeight / 4), cellWidth / 2, yellowCircle);
            canvas.drawCircle(8 * cellWidth, (12 * cellHeight + cellHeight / 4), cellWidth / 2, redCircle);
            if (highlightComp) {
                canvas.drawCircle(8 * cellWidth, (12 * cellHeight + cellHeight / 4), cellWidth / 2, blackOutline);
            }
            else {
                canvas.drawCircle(2 * cellWidth, (12 * cellHeight + cellHeight / 4), cellWidth / 2, blackOutline);
            }
            canvas.drawText("you", 3 * cellWidth, (12 * cellHeight + cellHeight / 4), smallText);
            canvas.drawText("com", 6 * cellWidth + (cellWidth*1/4), (12 * cellHeight + cellHeight / 4), smallText);

            // Draw player chips
            Point point = squares.get(playerPos);
            canvas.drawCircle(point.getX() * cellWidth + cellWidth / 2 + 5, point.getY() * cellHeight +
                    cellHeight / 2, cellWidth / 3, yellowCircle);
            canvas.drawCircle(point.getX() * cellWidth + cellWidth / 2 + 5, point.getY() * cellHeight +
                    cellHeight / 2, cellWidth / 3, blackStroke);

            point = squares.get(compPos);
            canvas.drawCircle(point.getX() * cellWidth + cellWidth / 2 - 5, point.getY() * cellHeight +
                    cellHeight / 2, cellWidth / 3, redCircle);
            canvas.drawCircle(point.getX() * cellWidth + cellWidth / 2 - 5, point.getY() * cellHeight +
                    cellHeight / 2, cellWidth / 3, blackStroke);
        }

    }

    /**
     * Executes when anywhere on the screen is pressed. While no turn is in progress, releasing
     * a touch on the dice or the player's chip starts a turn; after a game has ended, a touch
     * resets the board. Other touches are ignored.
     * @param event - the touch event
     * @return - <code>false</code> while a turn is in progress, otherwise <code>true</code>
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float x = event.getX();
        float y = event.getY();

        // Touch targets: the dice area is a circle centred at (5, 12) in cell units, and the
        // user's chip is a circle centred at (2, 12).
        float xDice = 5 * cellWidth, yDice = 12 * cellHeight, xHumanChip = 2 * cellWidth,
                yHumanChip = 12 * cellHeight;

        // Returning false during a turn makes touches do nothing until busy is set back to true.
        if (!busy) {
            return false;
        }
        // The reset runs on whichever touch action arrives first after a win; the matching later
        // actions are then tested against the dice and chip areas like any other touch.
        if (gameOver) {
            gameOver = false;
            playerPos = 0;
            compPos = 0;
            playerStartPos = 0;
            busy = true;
            playerWon = false;
        } else if ((((x - xDice) * (x - xDice) + (y - yDice) * (y - yDice)) < (cellHeight * 2 * cellHeight)) ||
                (((x - xHumanChip) * (x - xHumanChip) + (y - yHumanChip) * (y - yHumanChip)) < ((cellWidth / 2) * (cellWidth / 2)))) {

            // Reached only inside a touch target: within a radius of about 1.41 times cellHeight
            // of the dice centre (squared distance under 2 × cellHeight²), or within half a cell
            // width of the chip centre. Example: with cellHeight 106.7, the dice radius is about
            // 150.8 px.
            switch (event.getAction()) {

                // Only act when the touch is released
                case MotionEvent.ACTION_DOWN:
                    break;

                case MotionEvent.ACTION_UP:

                    // Clearing busy blocks further touches until advanceState sets it back at the
                    // end of the turn.
                    synchronized (busy) {
                            busy = false;
                    }

                    // Every turn begins with the user's roll, whatever state the previous turn
                    // stopped in.
                    state = 0;
                    // Any exception from the first step is caught, so the touch still returns
                    // true; no step is then posted, and the chain does not start.
                    try {
                        advanceState(); // start the state machine
                    }
                    catch (Exception ex) {
                    }

                    break;
            }
        }
        return true;
    }

    /**
     * Sets up scheduled messages for redraw events.
     */
    class RedrawHandler extends Handler {

        public void postRedraw(long delay) {
            // Message code 0 is used by both handlers, but removeMessages only affects the handler
            // it is called on, so redraws and game steps do not cancel each other.
            removeMessages(0);
            sendMessageDelayed(obtainMessage(0), delay);
        }

        @Override
        public void handleMessage(Message msg) {
            // Each redraw schedules the next, so the loop runs every redrawDelay milliseconds
            // until onDetachedFromWindow removes the pending message.
            VsCompView.this.invalidate(); // force redraw
            // Each redraw schedules the next, which makes this a timer until the view is detached.
            scheduleRedraw();
        }
    }

    /**
     * Handles scheduled messages for the next step of the game.
     */
    class GameStepHandler extends Handler {

        /**
         * Create a delayed message for the next game step.
         *
         * @param delay  time before the next step
         */
        public void postStep(long delay) {
            // Dropping the pending step before posting means the last postStep call within one
            // advanceState step decides when the next step runs.
            removeMessages(0);
            sendMessageDelayed(obtainMessage(0), delay);
        }

        /**
         * Runs the next game step.
         *
         * @param msg     ignored
         */
        @Override
        public void handleMessage(Message msg) {
            try {
                // An exception from a step is caught here; since that step posts nothing further,
                // the chain stops there.
                advanceState();
            }
            catch (Exception ex) {
            }
        }
    }

}

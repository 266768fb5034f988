/*
 * Shows a four-token snakes-and-ladders board as an Android view, with the turn played in timed
 * steps. initBoard sizes cells from the display, builds 100 tiles in rows that alternate
 * direction, links some tiles to a path list, and starts a redraw loop that calls onDraw every
 * redrawDelay. A release inside the round touch area below the board clears inputEnabled and calls
 * playTurn. playTurn is a state machine on turnPhase that re-posts itself through TurnHandler: it
 * rolls, steps the token one tile per message, then applies a special tile and passes the turn.
 * onDraw reads the same shared fields to draw the board, the landing target and the tokens, and a
 * win is posted to MultiPlayerGameActivity as a GameState.
 */
package com.torleto.sandl.king.india.snakeladder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class MultiPlayerView extends View {
    /**
     * Index i holds the tile built with tileIndex i+1, so list index 0 is the first tile and index
     * 99 is the last.
     */
    public ArrayList<Point> tiles;
    /**
     * Each entry is an index into tiles (0 to 99), so every player starts on the first tile.
     */
    Integer[] playerPositions = { 0, 0, 0, 0 };
    /**
     * The order matches fillPaints and strokePaints, so one player number picks a name, a fill
     * colour and an outline colour.
     */
    String[] playerNames = { "YELLOW", "GREEN", "BLUE", "RED" };
    Paint[] fillPaints = new Paint[4], strokePaints = new Paint[4];
    Paint outlinePaint, 
    yellowFillPaint, greenFillPaint, blueFillPaint, redFillPaint,
    redStrokePaint, greenStrokePaint, blueStrokePaint, yellowStrokePaint,
    lightPinkPaint, highlightPaint,
    yellowTextPaint, redTextPaint, labelPaint,
    disabledPaint, hintPaint;
    private Paint restartTextPaint;
    Paint winDotPaint, blackStrokePaint, selectPaint;
    /**
     * moveStart is the current player's position before its dice steps; it stays fixed for the
     * whole turn, so the overshoot check and the target outline use the same start.
     */
    Integer playerCount = 4, currentPlayer = 0, moveStart = 0, winner = 0;
    /**
     * Pixel size of one board cell, set in initBoard from the full display size rather than from
     * the view's own size.
     */
    float cellHeight = 0, cellWidth = 0;
    BoardRenderer boardRenderer;
    Random random = new Random();
    /**
     * diceValue keeps the last roll between turns, because each new roll must differ from it.
     */
    Integer diceValue = 1, movesMade = 0, pathIndex = 0, rollCount = 0, maxRolls = 0;
    ArrayList<Integer> pendingPath;
    /**
     * Delays in milliseconds for the handlers: redraw period, one token step, the pause around
     * phase changes, and one dice animation frame.
     */
    long redrawDelay = 130L, stepDelay = 130L, turnEndDelay = 300L, rollDelay = 130L, idleDelay = 1200L;
    /**
     * Flipped on every onDraw and passed to the board renderer.
     */
    int frameToggle = 0;
    HashMap<Integer, Drawable> drawableCache = new HashMap<Integer, Drawable>();
    /**
     * inputEnabled is false while a turn runs; playTurn sets it back to true when the turn passes
     * or the game is won.
     */
    Boolean inputEnabled = true, gameOver = false;
    /**
     * Both handlers are built with Handler(), so they post to the Looper of the thread that
     * constructs the view.
     */
    private TurnHandler turnHandler = new TurnHandler();
    private RedrawHandler redrawHandler = new RedrawHandler();
    /**
     * Reused by onDraw for the target outline, so each frame allocates no new rectangle.
     */
    RectF highlightRect = new RectF();
    /**
     * 0 = start turn, 1 = dice rolls, 2 = step token, 3 = apply special tile and pass the turn.
     */
    public Integer turnPhase = 0;
    private Context context;

    /**
     * Every constructor calls initBoard, so the board, the paints and the redraw loop are ready
     * however the view is created.
     */
    public MultiPlayerView(Context context) {
        super(context);
        this.context = context;
        initBoard();
    }
    public MultiPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initBoard();
    }
    public MultiPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initBoard();
    }

    /**
     * Goes through RedrawHandler, which drops any pending redraw first, so at most one redraw is
     * queued.
     */
    private void scheduleRedraw(){
        redrawHandler.scheduleDelayed(redrawDelay);
    }

    /** The redraw loop ends when the screen closes. */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        redrawHandler.removeMessages(0);
    }

    class TurnHandler extends Handler {
        public void scheduleDelayed(long delay){
            // Dropping the pending message first keeps one step in flight, so a new schedule
            // replaces an old one and never doubles it.
            removeMessages(0);
            sendMessageDelayed(obtainMessage(0), delay);
        }
        @Override
        public void handleMessage(Message msg){
            // Any exception from playTurn is caught and dropped, and then no later step is
            // scheduled.
            try { playTurn(); }catch(Exception e){}
        }
    }

    class RedrawHandler extends Handler {
        public void scheduleDelayed(long delay){
            removeMessages(0);
            sendMessageDelayed(obtainMessage(0), delay);
        }
        @Override
        public void handleMessage(Message msg){
            // Repaints and re-arms itself, so the board is redrawn every redrawDelay from
            // initBoard until the view is detached.
            invalidate();
            scheduleRedraw();
        }
    }

    /**
     * Called once from a touch release, then again by each TurnHandler message. Each phase either
     * schedules the next message or hands control back to touch by setting inputEnabled true.
     */
    private void playTurn(){
        // When multi-player mode is off, nothing is scheduled, so the step chain stops here.
        if(!MainActivity.multiPlayerMode){
            return;
        }

        switch(turnPhase){
            // Saves the start tile and resets the roll counter before the dice animation begins
            // after turnEndDelay.
            case 0:
                maxRolls = 4;
                moveStart = playerPositions[currentPlayer];
                turnPhase = 1;
                rollCount = 0;
                turnHandler.scheduleDelayed(turnEndDelay);
                break;
            case 1:// 1=roll dice
            		// Rolls maxRolls times, 130 ms apart, so the dice shown on screen changes four
            		// times; the last roll is the value used to move.
            		if(rollCount < maxRolls){
                        rollCount++;
                        int rolled = diceValue;
                        // rolled starts equal to diceValue, so the loop draws at least once and
                        // keeps drawing until the value differs from the one before.
                        while(rolled == diceValue) { //dont allow same number twice in a row.
                            rolled = random.nextInt(6) + 1;
                        }
                        diceValue = rolled;
                        if(rollCount == 1){//play sound only the first time
                            SoundManager.soundPlayer.play(1, 1, false);
                        }
                        turnHandler.scheduleDelayed(rollDelay);
                    } else {
                        if(rollCount == 1){
                            SoundManager.soundPlayer.play(1, 1, false);
                        }
                        // After the fourth roll, movesMade is cleared and stepping begins after
                        // turnEndDelay.
                        movesMade = 0;
                        turnPhase = 2;
                        turnHandler.scheduleDelayed(turnEndDelay);
                    }
                break;
            case 2:// 2=move
                // Example: from index 96 a roll of 4 gives 100, so the turn is lost; a roll of 3
                // gives 99, the last tile. Nothing is scheduled here, so the next player starts by
                // touch.
                if(moveStart + diceValue > 99){//a move that would overshoot the last tile is skipped.
                    turnPhase = 0;
                    currentPlayer = (currentPlayer + 1) % MainActivity.playerCount;
                    inputEnabled = true;
                    break;
                }
                // Moves one tile per message, so the token walks visibly across the board.
                playerPositions[currentPlayer] += 1;
                // For a roll of 3: movesMade goes 0 to 1 and then 1 to 2, and on the third step 2
                // < 2 fails, so exactly three steps are taken before phase 3.
                if(movesMade < diceValue-1){
                	movesMade++;
                    SoundManager.soundPlayer.play(3, 1, false);
                } else {//last move - landed on this position
                    SoundManager.soundPlayer.play(3, 1, false);
                    turnPhase = 3;
                }
                // Scheduled on every step, the last one included, so phase 3 runs stepDelay after
                // the final step.
                turnHandler.scheduleDelayed(stepDelay);
                // The overshoot check caps the end at index 99, so this is reached only on the
                // final step of an exact roll.
                if(playerPositions[currentPlayer] >= 99){
                    gameOver = true;
                    winner = currentPlayer;
                    inputEnabled = true;
                    GameState gs = new GameState();
                    gs.setOver(true);
                    gs.setName(playerNames[winner]+" Wins.");
                    // Hands the win text to the activity's handler, while inputEnabled is already
                    // true so the next touch can restart the game.
                    MultiPlayerGameActivity.messageHandler.obtainMessage(0, gs).sendToTarget();
                }
                break;
            case 3:// 3=moved, then handle special tiles & next player
                // Uses the tile the token finally stopped on, not moveStart plus a recount.
                Point tile = tiles.get(playerPositions[currentPlayer]);
                pendingPath = null;
                // When getIndex reports 100, the method returns with turnPhase still 3 and the
                // same player; the restart branch in onTouchEvent resets both.
                if(tile.getIndex() == 100){
                    break;
                }
                // A tile marked selected uses its adjacent list first, so if a tile had both marks
                // its jumps list would be ignored.
                if (tile.getSelected()) {
                	pendingPath = tile.getAdjacent();
                } else if (tile.getHighlighted()) {
                    pendingPath = tile.getJumps();
                }
                if (pendingPath != null) {
                    // The token jumps straight to the last entry of the list, and the earlier
                    // entries do not change the position.
                    pathIndex = pendingPath.size() - 1;
                    playerPositions[currentPlayer] = pendingPath.get(pathIndex);
                    if (pathIndex <= pendingPath.size() - 1) {
                        pathIndex++;
                    }
                    SoundManager.soundPlayer.play(4, 1, false);
                }
                // Every landing that is not the last tile passes the turn, even when no path
                // applied, wrapping by MainActivity.playerCount.
                turnPhase = 0;
                currentPlayer = (currentPlayer + 1) % MainActivity.playerCount;
                inputEnabled = true;
                break;
        }
    }

    /**
     * Builds everything the view draws and then starts the redraw loop. It runs from each
     * constructor before the view is laid out.
     */
    public void initBoard(){
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float screenHeight = metrics.heightPixels;
        float screenWidth = metrics.widthPixels;
        // Example: on a 1080 by 1920 display a cell is 1080/11 ≈ 98 px wide and 1920/18 ≈ 107 px
        // high.
        cellHeight = screenHeight/18;//height is split into 18 units.
        cellWidth = screenWidth/11;//width is split into 11 units.

        float strokeWidth = context.getResources().getDimension(R.dimen.snk_lad_stroke_width);
        int fontSize = getResources().getDimensionPixelSize(R.dimen.snk_lad_number_size);
        int restartFontSize = getResources().getDimensionPixelSize(R.dimen.snk_lad_restart_text_size);

        tiles = new ArrayList<Point>();

        Integer tileIndex = 1;
        // Each run adds ten tiles on one row, and y falls from 10 to 1 as the numbers rise. Even
        // runs go left to right and odd runs right to left, so tile 10 sits above tile 11 and tile
        // 100 lands at column 0, row 1.
        for(int col = 0; col < 10; col++){
            tiles.add(new Point(col, 11 - 1.0F, tileIndex++));//rows run from the bottom up, alternating direction
        }
        for(int col = 9; col >= 0; col--){
            tiles.add(new Point(col, 11 - 2.0F, tileIndex++));
        }
        for(int col = 0; col < 10; col++){
            tiles.add(new Point(col, 11 - 3.0F, tileIndex++));
        }
        for(int col = 9; col >= 0; col--){
            tiles.add(new Point(col, 11 - 4.0F, tileIndex++));
        }
        for(int col = 0; col < 10; col++){
            tiles.add(new Point(col, 11 - 5.0F, tileIndex++));
        }
        for(int col = 9; col >= 0; col--){
            tiles.add(new Point(col, 11 - 6.0F, tileIndex++));
        }
        for(int col = 0; col < 10; col++){
            tiles.add(new Point(col, 11 - 7.0F, tileIndex++));
        }
        for(int col = 9; col >= 0; col--){
            tiles.add(new Point(col, 11 - 8.0F, tileIndex++));
        }
        for(int col = 0; col < 10; col++){
            tiles.add(new Point(col, 11 - 9.0F, tileIndex++));
        }
        for(int col = 9; col >= 0; col--){
            tiles.add(new Point(col, 11 - 10.0F, tileIndex++));
        }
        boardRenderer = new BoardRenderer(tiles, context);

        {
            // Selected tiles get an adjacent list and a tag lower than their own tile number; here
            // tiles.get(98) is the tile built with index 99 and is tagged 11.
            Point p = tiles.get(98);
            p.setSelected(true);
            p.setTag(11);
            p.setAdjacent(LookupLists.cellsFrom98);
        }
        {
            Point p = tiles.get(41);
            p.setSelected(true);
            p.setTag(20);
            p.setAdjacent(LookupLists.cellsFrom41);
        }
        {
            Point p = tiles.get(91);
            p.setSelected(true);
            p.setTag(52);
            p.setAdjacent(LookupLists.cellsFrom91);
        }
        {
            Point p = tiles.get(23);
            p.setSelected(true);
            p.setTag(1);
            p.setAdjacent(LookupLists.cellsFrom23);
        }
        {
            Point p = tiles.get(70);
            p.setSelected(true);
            p.setTag(48);
            p.setAdjacent(LookupLists.cellsFrom70);
        }
        {
            Point p = tiles.get(79);
            p.setSelected(true);
            p.setTag(44);
            p.setAdjacent(LookupLists.cellsFrom79);
        }
        {
            Point p = tiles.get(36);
            p.setSelected(true);
            p.setTag(14);
            p.setAdjacent(LookupLists.cellsFrom36);
        }
        {
            // Highlighted tiles get a jumps list and a tag higher than their own tile number; here
            // tiles.get(22) is the tile built with index 23 and is tagged 76.
            Point p = tiles.get(22);
            p.setHighlighted(true);
            p.setTag(76);
            p.setJumps(BoardLayouts.tileLayout1);
        }
        {
            Point p = tiles.get(66);
            p.setHighlighted(true);
            p.setTag(94);
            p.setJumps(BoardLayouts.tileLayout2);
        }
        {
            Point p = tiles.get(32);
            p.setHighlighted(true);
            p.setTag(53);
            p.setJumps(BoardLayouts.tileLayout3);
        }
        {
            Point p = tiles.get(6);
            p.setHighlighted(true);
            p.setTag(27);
            p.setJumps(BoardLayouts.tileLayout4);
        }
        {
            Point p = tiles.get(51);
            p.setHighlighted(true);
            p.setTag(87);
            p.setJumps(BoardLayouts.tileLayout5);
        }

        outlinePaint = new Paint();
        outlinePaint.setStrokeWidth(1F);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(Color.BLACK);
        outlinePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        yellowFillPaint = new Paint();
        yellowFillPaint.setStrokeWidth(6F);
        yellowFillPaint.setStyle(Paint.Style.FILL);
        yellowFillPaint.setColor(Color.YELLOW);
        yellowFillPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        greenFillPaint = new Paint();
        greenFillPaint.setStrokeWidth(6F);
        greenFillPaint.setStyle(Paint.Style.FILL);
        greenFillPaint.setColor(Color.GREEN);
        greenFillPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        blueFillPaint = new Paint();
        blueFillPaint.setStrokeWidth(6F);
        blueFillPaint.setStyle(Paint.Style.FILL);
        blueFillPaint.setColor(Color.BLUE);
        blueFillPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        redFillPaint = new Paint();
        redFillPaint.setStrokeWidth(6F);
        redFillPaint.setStyle(Paint.Style.FILL);
        redFillPaint.setColor(Color.RED);
        redFillPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        // Filled in player order, so fillPaints[currentPlayer] matches playerNames[currentPlayer].
        fillPaints[0] = yellowFillPaint;
        fillPaints[1] = greenFillPaint;
        fillPaints[2] = blueFillPaint;
        fillPaints[3] = redFillPaint;

        yellowStrokePaint = new Paint();
        yellowStrokePaint.setStrokeWidth(6F);
        yellowStrokePaint.setStyle(Paint.Style.STROKE);
        yellowStrokePaint.setColor(Color.YELLOW);
        yellowStrokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        greenStrokePaint = new Paint();
        greenStrokePaint.setStrokeWidth(6F);
        greenStrokePaint.setStyle(Paint.Style.STROKE);
        greenStrokePaint.setColor(Color.GREEN);
        greenStrokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        blueStrokePaint = new Paint();
        blueStrokePaint.setStrokeWidth(6F);
        blueStrokePaint.setStyle(Paint.Style.STROKE);
        blueStrokePaint.setColor(Color.BLUE);
        blueStrokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        redStrokePaint = new Paint();
        redStrokePaint.setStrokeWidth(6F);
        redStrokePaint.setStyle(Paint.Style.STROKE);
        redStrokePaint.setColor(Color.RED);
        redStrokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        // Same player order as fillPaints; onDraw uses these for the landing-target outline.
        strokePaints[0] = yellowStrokePaint;
        strokePaints[1] = greenStrokePaint;
        strokePaints[2] = blueStrokePaint;
        strokePaints[3] = redStrokePaint;

        lightPinkPaint = new Paint();
        lightPinkPaint.setStyle(Paint.Style.FILL);
        lightPinkPaint.setColor(Color.parseColor("#FCE4EC"));
        lightPinkPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        
        highlightPaint = new Paint();
        highlightPaint.setStyle(Paint.Style.FILL);
        highlightPaint.setColor(Color.parseColor("#F48FB1"));
        highlightPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        yellowTextPaint = new Paint();
        yellowTextPaint.setStrokeWidth(4F);
        yellowTextPaint.setColor(Color.YELLOW);
        yellowTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        yellowTextPaint.setTextSize(24F);
        yellowTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        redTextPaint = new Paint();
        redTextPaint.setStrokeWidth(4F);
        redTextPaint.setColor(Color.RED);
        redTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        redTextPaint.setTextSize(24F);
        redTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        labelPaint = new Paint();
        labelPaint.setStrokeWidth(strokeWidth);
        labelPaint.setColor(Color.parseColor("#424242"));
        labelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        labelPaint.setTextSize(fontSize);
        labelPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        disabledPaint = new Paint();
        disabledPaint.setStrokeWidth(6F);
        disabledPaint.setStyle(Paint.Style.FILL);
        disabledPaint.setColor(Color.parseColor("#AAAAAA"));
        // setAlpha must come after setColor, because setColor with an opaque colour would reset
        // the alpha to 255.
        disabledPaint.setAlpha(120);
        disabledPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        hintPaint = new Paint();
        hintPaint.setStrokeWidth(3F);
        hintPaint.setColor(Color.BLACK);
        hintPaint.setStyle(Paint.Style.STROKE);
        hintPaint.setTextSize(20F);
        hintPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        restartTextPaint = new Paint();
        restartTextPaint.setStrokeWidth(strokeWidth * 2F);
        restartTextPaint.setColor(Color.BLACK);
        restartTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        restartTextPaint.setTextSize(restartFontSize);
        restartTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        winDotPaint = new Paint();
        winDotPaint.setStrokeWidth(6F);
        winDotPaint.setColor(Color.YELLOW);
        winDotPaint.setStyle(Paint.Style.FILL);
        winDotPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        blackStrokePaint = new Paint();
        blackStrokePaint.setStrokeWidth(6F);
        blackStrokePaint.setColor(Color.BLACK);
        blackStrokePaint.setStyle(Paint.Style.STROKE);
        blackStrokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        selectPaint = new Paint();
        selectPaint.setStrokeWidth(4F);
        selectPaint.setColor(Color.parseColor("#feca00"));
        selectPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        selectPaint.setTextSize(24F);
        selectPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        // Starts the self re-arming redraw loop, which stops only when onDetachedFromWindow drops
        // its pending message.
        scheduleRedraw();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(gameOver){
            // Once the game is over, only the restart prompt is drawn, at three cells across and
            // eight cells down.
            canvas.drawText("Click to restart.", cellWidth*3, cellHeight*8, restartTextPaint);
        } else {
            // The value alternates on each frame, so the renderer sees 0 and 1 in turn, about
            // every redrawDelay.
            if(frameToggle == 0){
                frameToggle = 1;
            } else {
                frameToggle = 0;
            }

            boardRenderer.drawBoard(canvas, currentPlayer, diceValue, inputEnabled, frameToggle);

            // While a turn runs, the tile moveStart + diceValue is outlined in the current
            // player's colour, so the box moves with each dice frame. Example: moveStart 10 and
            // dice 5 outline tiles.get(15), the tile built with index 16.
            if(!inputEnabled && moveStart + diceValue <= 99){//make sure last possible move is within board limits (100)
                Point p = tiles.get(moveStart + diceValue);
                highlightRect.set(p.getX() * cellWidth,
                        p.getY() * cellHeight,
                        p.getX() * cellWidth + cellWidth,
                        p.getY() * cellHeight + cellHeight);
                canvas.drawRoundRect(highlightRect, 5, 5, strokePaints[currentPlayer]);
            }

            // Only player numbers 0 to 3 have a drawing branch. Each token is a circle of radius
            // cellWidth/3 with a black outline, shifted 5 px in its own direction so tokens on one
            // tile stay apart.
            for(int i = 0; i < MainActivity.playerCount; i++){
                if(i == 0)
                {
                    Point tile = tiles.get(playerPositions[i]);
                    canvas.drawCircle(
                            tile.getX() * cellWidth + (cellWidth / 2) - 5, //center a bit left the player spot
                            tile.getY() * cellHeight + (cellHeight / 2),  //center properly vertical
                            cellWidth / 3,
                            fillPaints[i]
                    );
                    canvas.drawCircle(
                            tile.getX() * cellWidth + (cellWidth / 2) - 5,
                            tile.getY() * cellHeight + (cellHeight / 2),
                            cellWidth / 3,
                            outlinePaint
                    );
                }
                if(i == 1)
                {
                    Point tile = tiles.get(playerPositions[i]);
                    canvas.drawCircle(
                            tile.getX() * cellWidth + (cellWidth / 2) + 5, //center a bit right of the player spot
                            tile.getY() * cellHeight + (cellHeight / 2),  //center properly vertical
                            cellWidth / 3,
                            fillPaints[i]
                    );
                    canvas.drawCircle(
                            tile.getX() * cellWidth + (cellWidth / 2) + 5,
                            tile.getY() * cellHeight + (cellHeight / 2),
                            cellWidth / 3,
                            outlinePaint
                    );
                }
                if(i == 2)
                {
                    Point tile = tiles.get(playerPositions[i]);
                    canvas.drawCircle(
                            tile.getX() * cellWidth + (cellWidth / 2) - 5, //center a bit left the player spot
                            tile.getY() * cellHeight + (cellHeight / 2) - 5,  //center a bit above the player spot
                            cellWidth / 3,
                            fillPaints[i]
                    );
                    canvas.drawCircle(
                            tile.getX() * cellWidth + (cellWidth / 2) - 5,
                            tile.getY() * cellHeight + (cellHeight / 2) - 5,
                            cellWidth / 3,
                            outlinePaint
                    );
                }
                if(i == 3)
                {
                    Point tile = tiles.get(playerPositions[i]);
                    canvas.drawCircle(
                            tile.getX() * cellWidth + (cellWidth / 2) + 5, //center a bit right of the player spot
                            tile.getY() * cellHeight + (cellHeight / 2) + 5,  //center a bit below the player spot
                            cellWidth / 3,
                            fillPaints[i]
                    );
                    canvas.drawCircle(
                            tile.getX() * cellWidth + (cellWidth / 2) + 5,
                            tile.getY() * cellHeight + (cellHeight / 2) + 5,
                            cellWidth / 3,
                            outlinePaint
                    );
                }
            }

        }
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Touch coordinates are in view pixels and are compared with the same cell units the board
        // uses.
        float posX = event.getX();
        float posY = event.getY();

        //center of the touch area that starts a turn
        float arrowCenterX = cellWidth * 5;
        // The centre sits at five cells across and 12.125 cells down, just under the bottom board
        // row, which ends at 11 cells.
        float arrowCenterY = (cellHeight * 12)+ (cellHeight / 8);

        // Returning false during a turn leaves the event unconsumed, so Android sends no further
        // events of that gesture to this view.
        if(!inputEnabled){
            return false;
        }

        // A restart happens on the first event of any touch anywhere. If the same tap is released
        // inside the circle, its ACTION_UP starts YELLOW's first turn.
        if(gameOver) {
            gameOver = false; //restart game
            moveStart = 0;
            inputEnabled = true;
            winner = 0;
            turnPhase = 0; // the win left phase 3 pending; a new game starts with a roll by YELLOW
            currentPlayer = 0;
            // Clears the first playerCount (4) entries, so all four tokens go back to the first
            // tile whatever MainActivity.playerCount is.
            for (int i = 0;  i < playerCount; i++) {
                playerPositions[i] = 0;
            }
        } else {
                // Squared distance below 2·cellHeight² means within about 1.41 cells of the
                // centre. With cellHeight 100 that is a radius near 141 px.
                if (((posX - arrowCenterX) * (posX - arrowCenterX) + (posY - arrowCenterY) * (posY - arrowCenterY)) < 2 * cellHeight * cellHeight) {

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            break;
                        case MotionEvent.ACTION_UP:
                            synchronized (inputEnabled) { //start the turn
                                // Disabled before playTurn runs, so further touches are refused
                                // until the turn hands over or the game ends.
                                inputEnabled = false;
                            }
                            // Runs phase 0 at once; every later phase comes from TurnHandler
                            // messages.
                            try { playTurn(); }catch(Exception e){}
                            break;
                    }

                }

        }
        // Any event that gets past the inputEnabled check is consumed, including ones outside the
        // circle.
        return true;
    }
}

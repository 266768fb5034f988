/*
 * Paints the board in layers, drawing the track, lane and home spot cells as circles. setup must
 * run first: it stores the cell map and builds the four arrow triangles and four star drawables
 * that every draw call reuses. Each step looks up a cell's grid x and y in pointMap and multiplies
 * them by the cell width and height to get pixels. Group colors come from googlePalette at
 * (colorOffset + group) % 4, so one offset rotates all colored parts together.
 */
package com.torleto.sandl.king.india;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Variant that draws the track and colored cells as circles with the googlePalette colors, and
 * adds translucent inner squares.
 */
public class CircleBoardPainter implements BoardRenderer {

    // Size of one board cell in pixels
    float scaleX = ScreenMetrics.INSTANCE.cellWidth;
    /**
     * Both scales are copied from ScreenMetrics when the painter is built, so later changes there
     * are not seen by this instance.
     */
    float scaleY = ScreenMetrics.INSTANCE.cellHeight;
    /**
     * Maps a cell id to its grid position and is set by setup; a missing id gives null and the
     * getX call after it throws.
     */
    HashMap<Integer, Point> pointMap;
    ArrayList<Point> points;

    int[] starCells = {123, 37, 103, 189};
    /**
     * Each row names three cells for one arrow triangle: the first cell's top-left corner, the
     * second's top-right corner and the third's center.
     */
    int[][] pathCells = {{97, 141, 113}, {97, 99, 113}, {100, 144, 113}, {142, 144, 113}};
    /**
     * Four groups of exactly six cell ids; group j gets the color of player group j.
     */
    int[][] laneCells = {{92, 107, 108, 109, 110, 111}, {24, 23, 38, 53, 68, 83}, {134, 119, 118, 117, 116, 115}, {202, 203, 188, 173, 158, 143}};
    Drawable[] stars = new Drawable[4];
    Path[] pathShapes = new Path[4];
    /**
     * Zero keeps the current player's home area in googlePalette; any other value gives it the
     * accentPalette color.
     */
    int colorMode = 0;
    public CircleBoardPainter() {}

    private void drawTrack(Canvas canvas)
    {
        RectF mRect = new RectF(0,0,0,0);
        Point p1 = pointMap.get(1);

        Paint color = PaintPalette.INSTANCE.translucentYellow;

        // The background square starts at cell 1's top-left corner and spans 15 cells each way,
        // e.g. 600 px wide when a cell is 40 px.
        mRect.set(scaleX* p1.getX(), scaleY*p1.getY(), scaleX*p1.getX()+ 15 *scaleX, scaleY*p1.getY()+ 15 *scaleY);
        canvas.drawRoundRect(mRect,  scaleY/4,scaleY/4, color);
        for(Integer i = 0; i< BoardRenderer.trackCells.length; i++)
        {
            Point p2 = pointMap.get(BoardRenderer.trackCells[i]);
            // Each circle sits at the cell center with radius half the cell height; the white fill
            // goes first so the grid stroke lands on top.
            canvas.drawCircle( (p2.getX())*scaleX + (scaleX/2), (p2.getY())*scaleY + (scaleY/2), scaleY/2,  PaintPalette.INSTANCE.whiteFill);
            canvas.drawCircle( (p2.getX())*scaleX + (scaleX/2), (p2.getY())*scaleY + (scaleY/2), scaleY/2,  PaintPalette.INSTANCE.gridStroke);
        }

    }
    private void drawLanes(Canvas canvas, Integer colorOffset)
    {
        for(int j = 0; j<4; ++j)
        {
            for(int i = 0; i < 6; ++i)
            {
                Point p = pointMap.get(laneCells[j][i]);
                // Example: with colorOffset 2, group 3 takes googlePalette index (2 + 3) % 4 = 1.
                canvas.drawCircle( (p.getX())*scaleX + (scaleX/2), (p.getY())*scaleY + (scaleY/2), scaleY/2,  PaintPalette.INSTANCE.googlePalette.get( (colorOffset+j)%4));
                canvas.drawCircle( (p.getX())*scaleX + (scaleX/2), (p.getY())*scaleY + (scaleY/2), scaleY/2,  PaintPalette.INSTANCE.darkStroke);
            }
        }
    }
    /**
     * These squares come from BoardRenderer.innerSquares and span full cells with no inset; they are
     * translucent gray, so whatever was drawn before shows through.
     */
    private void drawInnerSquares(Canvas canvas)
    {
        for(int i = 0; i<4; ++i)
        {
            Point p1 = pointMap.get(BoardRenderer.innerSquares[i][0]);
            Point p2 = pointMap.get(BoardRenderer.innerSquares[i][1]);

            Paint color = PaintPalette.INSTANCE.translucentGray;

            RectF mRect = new RectF(scaleX* p1.getX(), scaleY*p1.getY(), scaleX*p2.getX()+ scaleX, scaleY*p2.getY()+ scaleY);
            canvas.drawRoundRect(mRect, scaleY/2,scaleY/2, color);
            canvas.drawRoundRect(mRect, scaleY/2,scaleY/2, PaintPalette.INSTANCE.gridStroke);
        }
    }
    private void drawHomeSpots(Canvas canvas, Integer colorOffset)
    {
        for(int j = 0; j<4; ++j)
        {
            for(int i = 0; i < 4; ++i)
            {
                Point p = pointMap.get(BoardRenderer.homeSpots[j][i]);
                // No half-cell offset is added, so each home spot is centered on its cell's
                // top-left corner, with a radius of half the cell width.
                canvas.drawCircle( (p.getX())*scaleX , (p.getY())*scaleY , scaleX/2,  PaintPalette.INSTANCE.googlePalette.get( (colorOffset+j)%4));
                canvas.drawCircle( (p.getX())*scaleX , (p.getY())*scaleY , scaleX/2,  PaintPalette.INSTANCE.gridStroke);
            }
        }
    }

    private void drawHomeAreas(Canvas canvas, Integer colorOffset, Boolean allEven, PlayerInfo player)
    {
        for(int i = 0; i<4; ++i)
        {
            Point p1 = pointMap.get(BoardRenderer.homeAreas[i][0]);
            Point p2 = pointMap.get(BoardRenderer.homeAreas[i][1]);

            Paint color = PaintPalette.INSTANCE.googlePalette.get( (colorOffset+i)%4);
            // The color can change only when allEven is false and this area's index equals the
            // player's id.
            if(!allEven)
            {
                if (player.getId() == i) {
                    if ((colorMode == 0))
                        color = PaintPalette.INSTANCE.googlePalette.get((colorOffset + i) % 4);
                    else
                        color = PaintPalette.INSTANCE.accentPalette.get((colorOffset + i) % 4);
                }
            }

            // Spans from the first cell's top-left corner to the second cell's bottom-right
            // corner, pulled in 15 px on every side.
            RectF mRect = new RectF(scaleX* p1.getX() + 15, scaleY*p1.getY()+15, scaleX*p2.getX()+scaleX - 15, scaleY*p2.getY()+scaleY - 15);
            canvas.drawRoundRect(mRect, scaleY/2,scaleY/2, color);
            canvas.drawRoundRect(mRect, scaleY/2,scaleY/2, PaintPalette.INSTANCE.gridStroke);
        }
    }
    private void drawArrows(Canvas canvas, Integer colorOffset)
    {
        for(int i = 0; i<4; ++i)
        {
            canvas.drawPath(pathShapes[i], PaintPalette.INSTANCE.googlePalette.get((colorOffset+i)%4));
            canvas.drawPath(pathShapes[i], PaintPalette.INSTANCE.gridStroke);
        }
    }

    /**
     * Inner squares are drawn after the home areas, so their translucent gray lies over any area it
     * overlaps.
     */
    @Override
    public void draw(Canvas canvas, Integer colorOffset, Boolean allEven, PlayerInfo player) {
        drawTrack(canvas);
        drawArrows(canvas,colorOffset);
        drawLanes(canvas,colorOffset);
        drawHomeAreas(canvas,colorOffset,allEven,player);
        drawInnerSquares(canvas);
        drawHomeSpots(canvas, colorOffset);

        for(int i = 0; i < 4; ++i)
        {
            stars[i].draw(canvas);
        }
    }



    @Override
    public void reset()
    {

    }

    @Override
    public void setup(ArrayList<Point> points, HashMap<Integer, Point> pointMap, Context context)
    {
        this.points = points;
        this.pointMap = pointMap;
        for(int j = 0; j< 4; ++j)
        {
            Point p1 = pointMap.get(pathCells[j][0]);
            Point p2 = pointMap.get(pathCells[j][1]);
            Point p3 = pointMap.get(pathCells[j][2]);

            Path mPath = new Path();
            mPath.setFillType(Path.FillType.EVEN_ODD);
            // Trace for pathCells[0]: start at cell 97's top-left corner, go to cell 141's
            // top-right corner, then to cell 113's center, and close back to the start.
            mPath.moveTo(p1.getX()*scaleX, p1.getY()*scaleY);
            mPath.lineTo(p2.getX()*scaleX+scaleX, p2.getY()*scaleY);
            mPath.lineTo((p3.getX())*scaleX+(scaleX/2), (p3.getY())*scaleY+(scaleY/2));
            mPath.lineTo(p1.getX()*scaleX, p1.getY()*scaleY);
            mPath.close();
            pathShapes[j]  = mPath;
        }
        for(int i = 0; i< 4; ++i) {
            // mutate gives each star its own drawable state, so a change to one does not spread to
            // other drawables loaded from star2.
            stars[i] = context.getResources().getDrawable(R.drawable.star2).mutate();
            Point p1 = pointMap.get(starCells[i]);
            // Bounds cover exactly one cell; the float pixel edges are truncated to int.
            stars[i].setBounds((int)(p1.getX()*scaleX), (int)(p1.getY()*scaleY), (int)(p1.getX()*scaleX+scaleX), (int)(p1.getY()*scaleY+scaleY));
        }
    }
}

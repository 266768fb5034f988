/*
 * Paints the board with square cells: a teal background, white track cells, brightPalette lanes,
 * home areas and arrows, and white-ringed home spots. setup stores the cell map and builds the
 * arrow triangles and star drawables once, and each draw call reuses them. Every pixel position is
 * a cell's grid x and y from pointMap times the cell width and height.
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

public class ClassicBoardPainter implements BoardRenderer {

    // Size of one board cell in pixels
    float scaleX = ScreenMetrics.INSTANCE.cellWidth;
    /**
     * Both scales are copied from ScreenMetrics when the painter is built, so later changes there
     * do not reach this instance.
     */
    float scaleY = ScreenMetrics.INSTANCE.cellHeight;
    HashMap<Integer, Point> pointMap;
    ArrayList<Point> points;
    int[] starCells = {123, 37, 103, 189};
    Drawable[] stars = new Drawable[4];
    /**
     * One row per arrow triangle: the first cell's top-left corner, the second cell's top-right
     * corner and the third cell's center.
     */
    int[][] pathCells = {{97, 141, 113}, {97, 99, 113}, {100, 144, 113}, {142, 144, 113}};
    Path[] pathShapes = new Path[4];
    int[][] laneCells = {{92, 107, 108, 109, 110, 111}, {24, 23, 38, 53, 68, 83}, {134, 119, 118, 117, 116, 115}, {202, 203, 188, 173, 158, 143}};
    /**
     * Zero leaves the current player's home area in brightPalette; any other value switches it to
     * accentPalette.
     */
    int colorMode = 0;

    public ClassicBoardPainter() {}
    private void drawTrack(Canvas canvas)
    {
        RectF mRect = new RectF(0,0,0,0);
        Point p1 = pointMap.get(1);
        // The teal square starts at cell 1's top-left corner and covers 15 by 15 cells.
        mRect.set(scaleX* p1.getX(), scaleY*p1.getY(), scaleX*p1.getX()+ 15 *scaleX, scaleY*p1.getY()+ 15 *scaleY);
        canvas.drawRoundRect(mRect, 0, 0, PaintPalette.INSTANCE.teal);
        // A white outline is drawn inside the teal square, inset 10 px left and right and 5 px top
        // and bottom.
        mRect.set(scaleX* p1.getX() + 10, scaleY*p1.getY() + 5, scaleX*p1.getX()+ 15 *scaleX - 10, scaleY*p1.getY()+ 15 *scaleY - 5);
        canvas.drawRoundRect(mRect, 0, 0, PaintPalette.INSTANCE.whiteStroke);
        for(Integer i = 0; i< BoardRenderer.trackCells.length; i++)
        {
            Point p2 = pointMap.get(BoardRenderer.trackCells[i]);
            // Each track cell shrinks by 5 px per side; the fill has square corners while the grid
            // outline rounds them by a quarter of the cell height.
            mRect.set(scaleX* p2.getX() + 5, scaleY* p2.getY() + 5, scaleX*p2.getX()+ scaleX - 5, scaleY*p2.getY()+ scaleY - 5);
            canvas.drawRoundRect(mRect, 0, 0, PaintPalette.INSTANCE.whiteFill);
            canvas.drawRoundRect(mRect, 1.0f*scaleY/4.0f, 1.0f*scaleY/4.0f, PaintPalette.INSTANCE.gridStroke);
        }

    }
    /**
     * Each of the four lane groups holds exactly six cell ids; group j is colored
     * brightPalette[(colorOffset + j) % 4], so changing colorOffset rotates the colors.
     */
    private void drawLanes(Canvas canvas, Integer colorOffset)
    {
        RectF mRect = new RectF(0,0,0,0);
        for(int j = 0; j<4; ++j)
        {
            for(int i = 0; i < 6; ++i)
            {
                Point p = pointMap.get(laneCells[j][i]);
                mRect.set(scaleX* p.getX(), scaleY*p.getY(), scaleX*p.getX()+ scaleX, scaleY*p.getY()+ scaleY);
                canvas.drawRoundRect(mRect, 0.0f,0.0f, PaintPalette.INSTANCE.brightPalette.get( (colorOffset+j)%4));
                // After the full-cell color fill, a white outline is drawn 5 px inside the cell
                // edges.
                mRect.set(scaleX*p.getX()+5, scaleY*p.getY()+5, scaleX*p.getX()+scaleX-5, scaleY*p.getY()+scaleY-5);
                canvas.drawRoundRect(mRect, 0.0f,0.0f, PaintPalette.INSTANCE.whiteStroke);
            }
        }
    }
    private void drawHomeSpots(Canvas canvas, Integer colorOffset)
    {
        for(int j = 0; j<4; ++j)
        {
            for(int i = 0; i < 4; ++i)
            {
                Point p = pointMap.get(BoardRenderer.homeSpots[j][i]);
                // Home spots are centered on the cell's top-left corner; the white ring's radius
                // is 5 px larger than the fill's.
                canvas.drawCircle( (p.getX())*scaleX, (p.getY())*scaleY, scaleX/2,  PaintPalette.INSTANCE.whiteFill);
                canvas.drawCircle( (p.getX())*scaleX, (p.getY())*scaleY, (scaleX/2)+5,  PaintPalette.INSTANCE.whiteStroke);
            }
        }
    }

    private void drawHomeAreas(Canvas canvas, Integer colorOffset, Boolean allEven, PlayerInfo player)
    {
        RectF mRect = new RectF();
        for(int i = 0; i<4; ++i)
        {
            Point p1 = pointMap.get(BoardRenderer.homeAreas[i][0]);
            Point p2 = pointMap.get(BoardRenderer.homeAreas[i][1]);

            Paint color = PaintPalette.INSTANCE.brightPalette.get( (colorOffset+i)%4);
            // Only with allEven false and this area's index equal to the player's id can the color
            // differ from the default.
            if(!allEven)
            {
                if (player.getId() == i) {
                    if ((colorMode == 0))
                        color = PaintPalette.INSTANCE.brightPalette.get((colorOffset + i) % 4);
                    else
                        color = PaintPalette.INSTANCE.accentPalette.get((colorOffset + i) % 4);
                }
            }
            // The fill spans from the first cell's top-left corner to the second cell's
            // bottom-right corner, inset 30 px sideways and 15 px vertically; the white outline
            // after it sits 10 px further in.
            mRect.set(scaleX* p1.getX() + 30, scaleY*p1.getY()+15, scaleX*p2.getX()+scaleX - 30, scaleY*p2.getY()+scaleY - 15);
            canvas.drawRoundRect(mRect, 0.f, 0.0f, color);
            mRect.set(scaleX* p1.getX() + 40, scaleY*p1.getY()+25, scaleX*p2.getX()+scaleX - 40, scaleY*p2.getY()+scaleY- 25);
            canvas.drawRoundRect(mRect, 0.f, 0.0f, PaintPalette.INSTANCE.whiteStroke);
        }
    }
    private void drawArrows(Canvas canvas, Integer colorOffset)
    {
        for(int i = 0; i<4; ++i)
        {
            // Example: with colorOffset 1, arrow 3 takes brightPalette index (1 + 3) % 4 = 0, and
            // the grid stroke is then drawn over it.
            canvas.drawPath(pathShapes[i], PaintPalette.INSTANCE.brightPalette.get((colorOffset+i)%4));
            canvas.drawPath(pathShapes[i], PaintPalette.INSTANCE.gridStroke);
        }
    }

    /**
     * The order sets the layering: track first, then arrows, lanes, home areas and home spots, with
     * the stars drawn last on top.
     */
    @Override
    public void draw(Canvas canvas, Integer colorOffset, Boolean allEven, PlayerInfo player) {
        drawTrack(canvas);
        drawArrows(canvas,colorOffset);
        drawLanes(canvas,colorOffset);
        drawHomeAreas(canvas,colorOffset,allEven,player);
        drawHomeSpots(canvas, colorOffset);

        for(int i = 0; i < 4; ++i)
        {
            // setup must run first, or stars and pathShapes are still null here.
            stars[i].draw(canvas);
        }
    }



    @Override
    public void reset()
    {

    }

    /**
     * Keeps the maps, then builds four triangles and four star drawables; every id in pathCells
     * and starCells must exist in pointMap.
     */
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
            // Trace for pathCells[1]: start at cell 97's top-left corner, go to cell 99's
            // top-right corner, then to cell 113's center, and close back to the start.
            mPath.moveTo(p1.getX()*scaleX, p1.getY()*scaleY);
            mPath.lineTo(p2.getX()*scaleX+scaleX, p2.getY()*scaleY);
            mPath.lineTo((p3.getX())*scaleX+(scaleX/2), (p3.getY())*scaleY+(scaleY/2));
            mPath.lineTo(p1.getX()*scaleX, p1.getY()*scaleY);
            mPath.close();
            pathShapes[j]  = mPath;
        }
        for(int i = 0; i< 4; ++i) {
            // mutate gives each star its own drawable state, so changing one does not affect other
            // drawables loaded from star2.
            stars[i] = context.getResources().getDrawable(R.drawable.star2).mutate();
            Point p1 = pointMap.get(starCells[i]);
            stars[i].setBounds((int)(p1.getX()*scaleX), (int)(p1.getY()*scaleY), (int)(p1.getX()*scaleX+scaleX), (int)(p1.getY()*scaleY+scaleY));
        }
    }
}

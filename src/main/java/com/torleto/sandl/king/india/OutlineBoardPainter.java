/*
 * Paints the board as rounded shapes on a gray background: white track cells, brightPalette lanes,
 * home areas and arrows edged with darkStroke, and white home spots. setup must run before draw,
 * since it stores the cell map and builds the arrow triangles and star drawables that draw uses.
 * Pixel positions are a cell's grid x and y from pointMap times the cell width and height.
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

public class OutlineBoardPainter implements BoardRenderer {

    // Size of one board cell in pixels
    float scaleX = ScreenMetrics.INSTANCE.cellWidth;
    /**
     * Both scales are read once from ScreenMetrics at construction, so this painter keeps the
     * sizes in effect at that moment.
     */
    float scaleY = ScreenMetrics.INSTANCE.cellHeight;
    HashMap<Integer, Point> pointMap;
    ArrayList<Point> points;
    int[] starCells = {123, 37, 103, 189};
    Drawable[] stars = new Drawable[4];
    /**
     * Each row gives one arrow triangle: the first cell's top-left corner, the second cell's
     * top-right corner and the third cell's center.
     */
    int[][] pathCells = {{97, 141, 113}, {97, 99, 113}, {100, 144, 113}, {142, 144, 113}};
    Path[] pathShapes = new Path[4];
    int[][] laneCells = {{92, 107, 108, 109, 110, 111}, {24, 23, 38, 53, 68, 83}, {134, 119, 118, 117, 116, 115}, {202, 203, 188, 173, 158, 143}};
    /**
     * Zero keeps the current player's home area in brightPalette; any other value paints it with
     * accentPalette.
     */
    int colorMode = 0;
    public OutlineBoardPainter() {}

    private void drawTrack(Canvas canvas)
    {
        RectF mRect = new RectF(0,0,0,0);
        Point p1 = pointMap.get(1);
        // The gray background starts at cell 1's top-left corner, covers 15 by 15 cells and rounds
        // its corners by a quarter of the cell height.
        mRect.set(scaleX* p1.getX(), scaleY*p1.getY(), scaleX*p1.getX()+ 15 *scaleX, scaleY*p1.getY()+ 15 *scaleY);
        canvas.drawRoundRect(mRect, scaleY/4,scaleY/4, PaintPalette.INSTANCE.gray);
        for(Integer i = 0; i< BoardRenderer.trackCells.length; i++)
        {
            Point p2 = pointMap.get(BoardRenderer.trackCells[i]);
            // Track cells shrink by 5 px per side; fill and stroke use the same rounded rect, so
            // the outline traces the fill's edge.
            mRect.set(scaleX* p2.getX() + 5, scaleY* p2.getY() + 5, scaleX*p2.getX()+ scaleX - 5, scaleY*p2.getY()+ scaleY - 5);
            canvas.drawRoundRect(mRect, scaleY/4,scaleY/4, PaintPalette.INSTANCE.whiteFill);
            canvas.drawRoundRect(mRect, scaleY/4,scaleY/4, PaintPalette.INSTANCE.gridStroke);
        }

    }
    private void drawLanes(Canvas canvas, Integer colorOffset)
    {
        RectF mRect = new RectF(0,0,0,0);
        for(int j = 0; j<4; ++j)
        {
            for(int i = 0; i < 6; ++i)
            {
                Point p = pointMap.get(laneCells[j][i]);
                mRect.set(scaleX* p.getX(), scaleY*p.getY(), scaleX*p.getX()+ scaleX, scaleY*p.getY()+ scaleY);
                // Example: with colorOffset 3, lane group 2 takes brightPalette index (3 + 2) % 4
                // = 1.
                canvas.drawRoundRect(mRect, scaleY/4, scaleY/4, PaintPalette.INSTANCE.brightPalette.get( (colorOffset+j)%4));
                canvas.drawRoundRect(mRect, scaleY/4, scaleY/4, PaintPalette.INSTANCE.darkStroke);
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
                // Both circles share a center on the cell's top-left corner and a radius of half
                // the cell width plus 5 px.
                canvas.drawCircle( (p.getX())*scaleX, (p.getY())*scaleY, (scaleX/2)+5,  PaintPalette.INSTANCE.whiteFill);
                canvas.drawCircle( (p.getX())*scaleX, (p.getY())*scaleY, (scaleX/2)+5,  PaintPalette.INSTANCE.gridStroke);
            }
        }
    }

    private void drawHomeAreas(Canvas canvas, Integer colorOffset, Boolean allEven, PlayerInfo player)
    {
        for(int i = 0; i<4; ++i)
        {
            Point p1 = pointMap.get(BoardRenderer.homeAreas[i][0]);
            Point p2 = pointMap.get(BoardRenderer.homeAreas[i][1]);

            Paint color = PaintPalette.INSTANCE.brightPalette.get( (colorOffset+i)%4);
            // The color can change only when allEven is false and this area's index matches the
            // player's id.
            if(!allEven)
            {
                if (player.getId() == i) {
                    if ((colorMode == 0))
                        color = PaintPalette.INSTANCE.brightPalette.get((colorOffset + i) % 4);
                    else
                        color = PaintPalette.INSTANCE.accentPalette.get((colorOffset + i) % 4);
                }
            }

            // Spans from the first cell's top-left corner to the second cell's bottom-right
            // corner, pulled in 15 px on every side.
            RectF mRect = new RectF(scaleX* p1.getX() + 15, scaleY*p1.getY()+15, scaleX*p2.getX()+scaleX - 15, scaleY*p2.getY()+scaleY - 15);
            canvas.drawRoundRect(mRect, scaleY/2,scaleY/2, color);
            canvas.drawRoundRect(mRect, scaleY/2,scaleY/2, PaintPalette.INSTANCE.darkStroke);
        }
    }
    private void drawArrows(Canvas canvas, Integer colorOffset)
    {
        for(int i = 0; i<4; ++i)
        {
            canvas.drawPath(pathShapes[i], PaintPalette.INSTANCE.brightPalette.get((colorOffset+i)%4));
            canvas.drawPath(pathShapes[i], PaintPalette.INSTANCE.darkStroke);
        }
    }

    /**
     * Drawn in the same order as the classic painter; the stars need setup to have run first.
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
            stars[i].draw(canvas);
        }
    }



    @Override
    public void reset()
    {

    }

    /**
     * Every id in pathCells and starCells must be present in pointMap, or getX throws a
     * NullPointerException.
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
            // Trace for pathCells[3]: start at cell 142's top-left corner, go to cell 144's
            // top-right corner, then to cell 113's center, and close back to the start.
            mPath.moveTo(p1.getX()*scaleX, p1.getY()*scaleY);
            mPath.lineTo(p2.getX()*scaleX+scaleX, p2.getY()*scaleY);
            mPath.lineTo((p3.getX())*scaleX+(scaleX/2), (p3.getY())*scaleY+(scaleY/2));
            mPath.lineTo(p1.getX()*scaleX, p1.getY()*scaleY);
            mPath.close();
            pathShapes[j]  = mPath;
        }
        for(int i = 0; i< 4; ++i) {
            // mutate gives each star its own drawable state, so a change to one star does not
            // reach other drawables loaded from star2.
            stars[i] = context.getResources().getDrawable(R.drawable.star2).mutate();
            Point p1 = pointMap.get(starCells[i]);
            stars[i].setBounds((int)(p1.getX()*scaleX), (int)(p1.getY()*scaleY), (int)(p1.getX()*scaleX+scaleX), (int)(p1.getY()*scaleY+scaleY));
        }
    }
}

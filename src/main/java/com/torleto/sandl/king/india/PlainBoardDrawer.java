/*
 * Paints the board back to front: a teal backdrop with rounded track tiles, four triangles, four
 * six-cell lanes, four outlined home segments, translucent grey bars, coloured home spots and then
 * four star images. setup has to run before draw, because it stores the point map and builds the
 * triangle paths and star drawables that draw reads. Triangle, lane, segment and home spot i all
 * share one palette entry. Unlike the other two drawers here, this one fills the spots in that
 * colour and adds the bar layer.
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
 * Draws the board in flat colours. Each coloured part takes its palette entry from
 * (colorOffset + i) % 4, so the colours rotate with colorOffset. colorOffset must be
 * non-negative, or the modulo goes negative and the palette lookup fails.
 */
public class PlainBoardDrawer implements BoardRenderer {
    HashMap<Integer, Point> pointsById;
    ArrayList<Point> points;
    Drawable[] stars = new Drawable[4];
    float scaleY = ScreenMetrics.INSTANCE.cellHeight;
    /**
     * Cell size in pixels, read once at construction; grid coordinates are multiplied by it to get
     * canvas positions.
     */
    float scaleX = ScreenMetrics.INSTANCE.cellWidth;
    int[] starIndices = new int[] {123,37,103,189};
    /**
     * For each row, three board ids: the triangle starts at the first cell's top-left corner, goes
     * to the second cell's top-right corner and ends at the third cell's centre.
     */
    int[][] triangleIndices = new int[][] {
            new int[] {97,141,113},
            new int[] {97,99,113},
            new int[] {100,144,113},
            new int[] {142,144,113}
    };

    Path[] trianglePaths = new Path[4];
    int[][] laneIndices = new int[][] {
            new int[] {92, 107, 108, 109, 110, 111},
            new int[] {24, 23 ,38 ,53 ,68, 83},
            new int[]{134,119,118,117, 116,115},
            new int[] {202, 203, 188, 173, 158, 143}
    };

    int variant = 0;

    /** Alternates between 0 and 1, as on the square renderer. */
    @Override
    public void toggleVariant() {
        variant = (variant + 1) % 2;
    }

    @Override
    public void reset() {

    }

    @Override
    public void draw(Canvas canvas, Integer colorOffset, Boolean allEven, PlayerInfo playerInfo) {
        drawTrack(canvas);
        drawTriangles(canvas, colorOffset);
        drawCells(canvas, colorOffset);
        drawSegments(canvas, colorOffset, allEven, playerInfo);
        drawBars(canvas);
        drawDots(canvas, colorOffset);

        for (int i = 0; i < 4; i++) {
            // Drawn last so each star sits above the coloured parts; these entries stay null until
            // setup has run.
            stars[i].draw(canvas);
        }
    }


    @Override
    public void setup(ArrayList<Point> points, HashMap<Integer, Point> pointsById, Context context) {
        this.points = points;
        this.pointsById = pointsById;

        for (int i = 0; i < 4; i++) {
            int[] tri = triangleIndices[i];
            Point a = pointsById.get(tri[0]);
            Point b = pointsById.get(tri[1]);
            Point c = pointsById.get(tri[2]);
            Path trianglePath = new Path();
            trianglePath.setFillType(Path.FillType.EVEN_ODD);
            trianglePath.moveTo(a.getX() * scaleX, a.getY() * scaleY);
            // With 50 px cells, b at grid (4, 2) gives the vertex (250, 100), the right edge of
            // that cell.
            trianglePath.lineTo(b.getX() * scaleX + scaleX, b.getY() * scaleY);
            trianglePath.lineTo(c.getX() * scaleX + scaleX/2, c.getY() * scaleY + scaleY/2);
            trianglePath.lineTo(a.getX() * scaleX, a.getY() * scaleY);
            trianglePath.close();
            trianglePaths[i] = trianglePath;
        }

        for (int i = 0; i < 4; i++) {
            stars[i] = context.getResources().getDrawable(R.drawable.star2).mutate();
            Point p = pointsById.get(starIndices[i]);
            stars[i].setBounds((int)(p.getX() * scaleX), (int)(p.getY() * scaleY), (int)(p.getX() * scaleX + scaleX), (int)(p.getY() * scaleY + scaleY));
        }
    }

    private void drawTrack(Canvas canvas) {
        RectF rect = new RectF(0,0,0,0);
        // Point id 1 anchors the backdrop, which covers 15 × 15 cells; if id 1 is missing, get
        // returns null and the coordinate read fails.
        Point p = pointsById.get(1);
        rect.set(p.getX() * scaleX, p.getY() * scaleY, p.getX() * scaleX + scaleX * 15, p.getY() * scaleY + scaleY * 15);
        canvas.drawRoundRect(rect, scaleY/4, scaleY/4, PaintPalette.INSTANCE.teal);
        for (Integer i = 0; i < BoardRenderer.trackCells.length; i++) {
            p = pointsById.get(BoardRenderer.trackCells[i]);
            rect.set(p.getX() * scaleX + 5, p.getY() * scaleY + 5, p.getX() * scaleX + scaleX  - 5, p.getY() * scaleY + scaleY - 5);
            // Both fill and outline use radius scaleY / 4, which is 12.5 px for 50 px cells, on a
            // tile 5 px inside its cell.
            canvas.drawRoundRect(rect, scaleY/4, scaleY/4, PaintPalette.INSTANCE.whiteFill);
            canvas.drawRoundRect(rect, scaleY/4, scaleY/4, PaintPalette.INSTANCE.gridStroke);
        }
    }

    private void drawCells(Canvas canvas, Integer colorOffset) {
        RectF rect = new RectF(0,0,0,0);
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 6; j++) {
                Point p = pointsById.get(laneIndices[i][j]);
                rect.set(p.getX() * scaleX, p.getY() * scaleY, p.getX() * scaleX + scaleX, p.getY() * scaleY + scaleY);
                // Lane cells fill their whole cell with no inset, unlike the track tiles.
                canvas.drawRoundRect(rect, scaleY/4, scaleY/4, PaintPalette.INSTANCE.googlePalette.get((colorOffset + i)%4));
                canvas.drawRoundRect(rect, scaleY/4, scaleY/4, PaintPalette.INSTANCE.gridStroke);
            }
        }
    }

    private void drawBars(Canvas canvas) {
        for (int i = 0; i < 4; i++) {
            int[] bars = BoardRenderer.innerSquares[i];
            Point b1 = pointsById.get(bars[0]);
            Point b2 = pointsById.get(bars[1]);
            // The bar spans from b1's top-left corner to b2's bottom-right corner; it is painted
            // after the segments, so its translucent grey tints anything already drawn there,
            // while the dots drawn next stay untinted.
            RectF rect = new RectF(b1.getX() * scaleX, b1.getY() * scaleY, b2.getX() * scaleX + scaleX, b2.getY() * scaleY + scaleY);
            // A radius of half the cell height fully rounds the short sides when the bar is one
            // cell thick.
            canvas.drawRoundRect(rect, scaleY/2, scaleY/2, PaintPalette.INSTANCE.translucentGray);
        }
    }

    private void drawDots(Canvas canvas, Integer colorOffset) {
        Point point;
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                point = pointsById.get(BoardRenderer.homeSpots[i][j]);
                // The radius is half a cell, 25 px for 50 px cells, centred on the point's own
                // pixel position rather than on a cell centre.
                canvas.drawCircle(point.getX() * scaleX, point.getY() * scaleY, scaleX/2, PaintPalette.INSTANCE.googlePalette.get((colorOffset + i)%4));
            }
        }
    }

    private void drawSegments(Canvas canvas, Integer colorOffset, Boolean allEven, PlayerInfo playerInfo) {

        for (int i = 0; i < 4; i++) {
            int[] segment = BoardRenderer.homeAreas[i];
            Point s1 = pointsById.get(segment[0]);
            Point s2 = pointsById.get(segment[1]);

            Paint paint = PaintPalette.INSTANCE.googlePalette.get((colorOffset + i)%4);

            // Only the player whose id equals i is considered for the accent colour, and never
            // when allEven is set. With variant 0 both branches give the same paint.
            if (!allEven && playerInfo.getId() == i) {
                // allEven is checked first, so playerInfo is only dereferenced when allEven is
                // false and may be null otherwise.
                paint = variant == 0 ? PaintPalette.INSTANCE.googlePalette.get((colorOffset + i)%4) :
                        PaintPalette.INSTANCE.accentPalette.get((colorOffset + i)%4);
            }
            // Inset 15 px on every side from s1's cell to s2's cell; with 50 px cells, s1 at (0,
            // 0) and s2 at (3, 1) give (15, 15, 185, 85).
            RectF rect = new RectF(s1.getX() * scaleX + 15, s1.getY() * scaleY + 15, s2.getX() * scaleX + scaleX - 15, s2.getY() * scaleY + scaleY - 15);
            canvas.drawRoundRect(rect, scaleY/2, scaleY/2,paint);
            canvas.drawRoundRect(rect, scaleY/2, scaleY/2,PaintPalette.INSTANCE.gridStroke);
        }
    }

    private void drawTriangles(Canvas canvas, Integer colorOffset) {
        for (int i = 0; i < 4; i++) {
            canvas.drawPath(this.trianglePaths[i], PaintPalette.INSTANCE.googlePalette.get((i + colorOffset)%4));
            canvas.drawPath(this.trianglePaths[i],PaintPalette.INSTANCE.gridStroke);
        }
    }
}

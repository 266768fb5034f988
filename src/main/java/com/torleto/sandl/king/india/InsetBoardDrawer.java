/*
 * Paints the board back to front: a translucent backdrop with inset track tiles, four triangles,
 * four six-cell lanes, four framed home segments, white home spots and then four star images.
 * setup has to run before draw, because it stores the point map and builds the triangle paths and
 * star drawables that draw reads; without it, draw throws a NullPointerException. Part i of the
 * triangles, lanes and segments uses palette entry (colorOffset + i) % 4, so the three share one
 * colour; for example, colorOffset 1 and i = 3 give entry 0.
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

public class InsetBoardDrawer implements BoardRenderer {
    HashMap<Integer, Point> pointsById;
    ArrayList<Point> points;
    Drawable[] stars = new Drawable[4];
    /**
     * Pixel size of one grid cell, copied when the drawer is built; each Point coordinate is
     * multiplied by it, and later ScreenMetrics changes are not seen.
     */
    float scaleY = ScreenMetrics.INSTANCE.cellHeight;
    float scaleX = ScreenMetrics.INSTANCE.cellWidth;
    int[] starIndices = new int[] {123,37,103,189};
    /**
     * Each row names three board ids: the path starts at the first cell's top-left corner, runs to
     * the second cell's top-right corner and then to the third cell's centre.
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
    public void draw(Canvas canvas, Integer colorOffset, Boolean allEven, PlayerInfo turnPlayerInfo) {
        drawTrack(canvas);
        drawTriangles(canvas, colorOffset);
        drawCells(canvas, colorOffset);
        drawSegments(canvas, colorOffset, allEven, turnPlayerInfo);
        drawDots(canvas, colorOffset);

        for (int i = 0; i < 4; i++) {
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
            // With 60 px cells, a at grid (6, 6), b at (8, 6) and c at (7, 7) give the vertices
            // (360, 360), (540, 360) and (450, 450).
            trianglePath.moveTo(a.getX() * scaleX, a.getY() * scaleY);
            trianglePath.lineTo(b.getX() * scaleX + scaleX, b.getY() * scaleY);
            trianglePath.lineTo(c.getX() * scaleX + scaleX/2, c.getY() * scaleY + scaleY/2);
            trianglePath.lineTo(a.getX() * scaleX, a.getY() * scaleY);
            trianglePath.close();
            trianglePaths[i] = trianglePath;
        }

        for (int i = 0; i < 4; i++) {
            stars[i] = context.getResources().getDrawable(R.drawable.star2).mutate();
            Point p = pointsById.get(starIndices[i]);
            // Each star fills exactly its cell; for example, grid (2, 6) at 60 px gives bounds
            // (120, 360, 180, 420), with the float values truncated to int.
            stars[i].setBounds((int)(p.getX() * scaleX), (int)(p.getY() * scaleY), (int)(p.getX() * scaleX + scaleX), (int)(p.getY() * scaleY + scaleY));
        }
    }

    private void drawTrack(Canvas canvas) {
        RectF rect = new RectF(0,0,0,0);
        Point p = pointsById.get(1);
        // The backdrop covers 15 × 15 cells from the top-left corner of point id 1 and is drawn
        // before the tiles so they lie on top of it.
        rect.set(p.getX() * scaleX, p.getY() * scaleY, p.getX() * scaleX + scaleX * 15, p.getY() * scaleY + scaleY * 15);
        canvas.drawRoundRect(rect, scaleY/4, scaleY/4, PaintPalette.INSTANCE.translucentYellow);
        for (Integer i = 0; i < BoardRenderer.trackCells.length; i++) {
            p = pointsById.get(BoardRenderer.trackCells[i]);
            rect.set(p.getX() * scaleX + 5, p.getY() * scaleY + 5, p.getX() * scaleX + scaleX  - 5, p.getY() * scaleY + scaleY - 5);
            canvas.drawRoundRect(rect, 0, 0, PaintPalette.INSTANCE.whiteFill);
            canvas.drawRoundRect(rect, scaleY/4, scaleY/4, PaintPalette.INSTANCE.gridStroke);
        }
    }

    private void drawCells(Canvas canvas, Integer colorOffset) {
        RectF rect = new RectF(0,0,0,0);
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 6; j++) {
                Point p = pointsById.get(laneIndices[i][j]);
                rect.set(p.getX() * scaleX, p.getY() * scaleY, p.getX() * scaleX + scaleX, p.getY() * scaleY + scaleY);
                // Fill has square corners while the outline is rounded, as in the track tiles.
                canvas.drawRoundRect(rect, 0, 0, PaintPalette.INSTANCE.brightPalette.get((colorOffset + i)%4));
                canvas.drawRoundRect(rect, scaleY/4, scaleY/4, PaintPalette.INSTANCE.gridStroke);
            }
        }
    }


    private void drawDots(Canvas canvas, Integer colorOffset) {
        Point point;
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                point = pointsById.get(BoardRenderer.homeSpots[i][j]);
                // Circles are centred on the point's own pixel position, not on a cell centre,
                // with a radius of half a cell plus 5 px, which is 35 px for 60 px cells; the
                // outline is stroked over the white fill.
                canvas.drawCircle(point.getX() * scaleX, point.getY() * scaleY, scaleX/2 + 5, PaintPalette.INSTANCE.whiteFill);
                canvas.drawCircle(point.getX() * scaleX, point.getY() * scaleY, scaleX/2 + 5, PaintPalette.INSTANCE.gridStroke);
            }
        }
    }

    private void drawSegments(Canvas canvas, Integer colorOffset, Boolean allEven, PlayerInfo turnPlayerInfo) {
        RectF rect = new RectF();
        for (int i = 0; i < 4; i++) {
            int[] segment = BoardRenderer.homeAreas[i];
            Point s1 = pointsById.get(segment[0]);
            Point s2 = pointsById.get(segment[1]);

            Paint paint = PaintPalette.INSTANCE.brightPalette.get((colorOffset + i)%4);

            // The accent colour applies only when allEven is false, for the segment matching the
            // player's id.
            if (!allEven && turnPlayerInfo.getId() == i) {
                // allEven is tested first, so turnPlayerInfo is not dereferenced when allEven is
                // true and may then be null; toggling variant between frames swaps this segment
                // between the bright and accent entries.
                paint = variant == 0 ? PaintPalette.INSTANCE.brightPalette.get((colorOffset + i)%4) :
                        PaintPalette.INSTANCE.accentPalette.get((colorOffset + i)%4);
            }
            // The segment runs from s1's cell to s2's cell, inset 30 px left and right and 15 px
            // top and bottom; with 60 px cells, s1.x = 0 and s2.x = 5 give left 30 and right 330.
            rect.set(s1.getX() * scaleX + 30, s1.getY() * scaleY + 15, s2.getX() * scaleX + scaleX - 30, s2.getY() * scaleY + scaleY - 15);
            canvas.drawRoundRect(rect, 0, 0, paint);
            // A white outline 10 px further in on every side frames the fill, running from 40 to
            // 320 in that example.
            rect.set(s1.getX() * scaleX + 40, s1.getY() * scaleY + 25,
                    s2.getX() * scaleX + scaleX - 40, s2.getY() * scaleY + scaleY - 25);

            canvas.drawRoundRect(rect, 0, 0, PaintPalette.INSTANCE.whiteStroke);
        }
    }

    private void drawTriangles(Canvas canvas, Integer colorOffset) {
        for (int i = 0; i < 4; i++) {
            canvas.drawPath(this.trianglePaths[i], PaintPalette.INSTANCE.brightPalette.get((i + colorOffset)%4));
            canvas.drawPath(this.trianglePaths[i],PaintPalette.INSTANCE.gridStroke);
        }
    }
}

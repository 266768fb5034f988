/*
 * Paints the board back to front: a translucent yellow backdrop with inset track tiles, four
 * triangles and four six-cell lanes outlined in a dark stroke, four unoutlined home segments,
 * white home spots and then four star images. setup has to run before draw, because it stores the
 * point map and builds the triangle paths and star drawables that draw reads. Part i of the
 * triangles, lanes and segments takes one palette entry, so the three match in colour.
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

public class ShadedBoardDrawer implements BoardRenderer {
    HashMap<Integer, Point> pointsById;
    ArrayList<Point> points;
    Drawable[] stars = new Drawable[4];
    /**
     * Cell size in pixels, copied at construction; later ScreenMetrics changes are not seen here.
     */
    float scaleY = ScreenMetrics.INSTANCE.cellHeight;
    float scaleX = ScreenMetrics.INSTANCE.cellWidth;
    int[] starIndices = new int[] {123,37,103,189};
    /**
     * Each row gives a triangle as board ids for a top-left corner, a top-right corner and a cell
     * centre, in that order.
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
            // Stars come last so they cover the coloured parts; each entry is null until setup has
            // run.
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
            // With 40 px cells, a at grid (5, 5) and c at (6, 7) give the start (200, 200) and the
            // last vertex (260, 300).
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
            // Bounds cover exactly the star cell; the float pixel values are truncated to int.
            stars[i].setBounds((int)(p.getX() * scaleX), (int)(p.getY() * scaleY), (int)(p.getX() * scaleX + scaleX), (int)(p.getY() * scaleY + scaleY));
        }
    }

    private void drawTrack(Canvas canvas) {
        RectF rect = new RectF(0,0,0,0);
        Point p = pointsById.get(1);
        // The backdrop covers 15 × 15 cells from the top-left corner of point id 1 and lies under
        // every tile.
        rect.set(p.getX() * scaleX, p.getY() * scaleY, p.getX() * scaleX + scaleX * 15, p.getY() * scaleY + scaleY * 15);
        canvas.drawRoundRect(rect, scaleY/4, scaleY/4, PaintPalette.INSTANCE.translucentYellow);
        for (Integer i = 0; i < BoardRenderer.trackCells.length; i++) {
            p = pointsById.get(BoardRenderer.trackCells[i]);
            // A 5 px inset leaves a gap between neighbouring track tiles. For example, a 60 px
            // cell becomes 50 px.
            rect.set(p.getX() * scaleX + 5, p.getY() * scaleY + 5, p.getX() * scaleX + scaleX  - 5, p.getY() * scaleY + scaleY - 5);
            // The white fill and the grid outline share radius scaleY / 4, which is 10 px for 40
            // px cells.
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
                // Lane colour rotates with colorOffset, for example colorOffset 2 and i = 3 give
                // entry 1.
                canvas.drawRoundRect(rect, scaleY/4, scaleY/4, PaintPalette.INSTANCE.brightPalette.get((colorOffset + i)%4));
                // Lanes and triangles are outlined with darkStroke, while track tiles and home
                // spots use gridStroke.
                canvas.drawRoundRect(rect, scaleY/4, scaleY/4, PaintPalette.INSTANCE.darkStroke);
            }
        }
    }


    private void drawDots(Canvas canvas, Integer colorOffset) {
        Point point;
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                point = pointsById.get(BoardRenderer.homeSpots[i][j]);
                // Centred on the point's own pixel position, with a radius of half a cell plus 5
                // px, which is 25 px for 40 px cells; the fill is drawn first, then the outline.
                canvas.drawCircle(point.getX() * scaleX, point.getY() * scaleY, scaleX/2 + 5, PaintPalette.INSTANCE.whiteFill);
                canvas.drawCircle(point.getX() * scaleX, point.getY() * scaleY, scaleX/2 + 5, PaintPalette.INSTANCE.gridStroke);
            }
        }
    }

    private void drawSegments(Canvas canvas, Integer colorOffset, Boolean allEven, PlayerInfo turnPlayerInfo) {

        for (int i = 0; i < 4; i++) {
            int[] segment = BoardRenderer.homeAreas[i];
            Point s1 = pointsById.get(segment[0]);
            Point s2 = pointsById.get(segment[1]);

            Paint paint = PaintPalette.INSTANCE.brightPalette.get((colorOffset + i)%4);

            // Skipped when allEven is set. Otherwise only the segment whose index matches the turn
            // player's id can switch to the accent palette.
            if (!allEven && turnPlayerInfo.getId() == i) {
                // allEven is checked first, so turnPlayerInfo is only read when allEven is false;
                // toggling variant between frames swaps this segment between the bright and accent
                // entries.
                paint = variant == 0 ? PaintPalette.INSTANCE.brightPalette.get((colorOffset + i)%4) :
                        PaintPalette.INSTANCE.accentPalette.get((colorOffset + i)%4);
            }
            // Inset 15 px on every side from s1's cell to s2's cell; with 40 px cells, s1 at (0,
            // 0) and s2 at (2, 0) give (15, 15, 105, 25).
            RectF rect = new RectF(s1.getX() * scaleX + 15, s1.getY() * scaleY + 15, s2.getX() * scaleX + scaleX - 15, s2.getY() * scaleY + scaleY - 15);
            // Only the fill is drawn, with a radius of half the cell height, so segments have no
            // outline here.
            canvas.drawRoundRect(rect, scaleY/2, scaleY/2,paint);
        }
    }

    private void drawTriangles(Canvas canvas, Integer colorOffset) {
        for (int i = 0; i < 4; i++) {
            canvas.drawPath(this.trianglePaths[i], PaintPalette.INSTANCE.brightPalette.get((i + colorOffset)%4));
            // The same path is stroked after the fill so the dark edge stays on top.
            canvas.drawPath(this.trianglePaths[i],PaintPalette.INSTANCE.darkStroke);
        }
    }
}

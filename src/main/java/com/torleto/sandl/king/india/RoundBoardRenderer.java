/*
 * Paints a board with rounded cells onto a Canvas by looking up fixed cell indices in the point
 * map and scaling each point's grid coordinates by the cell size. setup must run first: it stores
 * the points and map, builds the four triangle paths, and loads and positions the four star
 * drawables that draw later uses. draw paints its layers in a fixed order, so later layers cover
 * earlier ones. Each quarter's pieces take the palette entry at (colorOffset + i) % 4.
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

public class RoundBoardRenderer implements BoardRenderer {
    ArrayList<Point> points;
    HashMap<Integer, Point> pointMap;
    Drawable stars[] = new Drawable[4];
    /**
     * Cell index of each star; each star's bounds cover exactly that one cell.
     */
    int[] starIndices = new int[] { 123, 37, 103, 189};
    /**
     * Each triangle joins two corner cells to centre cell 113, so all four share that apex.
     */
    int[][] triangleIndices = new  int[][] { { 97, 141, 113 }, { 97, 99, 113 }, { 100, 144, 113 }, { 142, 144, 113 } };
    Path trianglePaths[] = new Path[4];
    /**
     * Four lanes of six cells each; lane i takes the colour at (colorOffset + i) % 4.
     */
    int[][] laneIndices = new int[][] { { 92, 107, 108, 109, 110, 111 }, { 24, 23, 38, 53, 68, 83 } , { 134, 119, 118, 117, 116, 115 }, { 202, 203, 188, 173, 158, 143 } };
    int variant = 0;

    /**
     * Cell size is read once, when the renderer is constructed, so ScreenMetrics must already hold
     * its final values by then; later changes are not picked up.
     */
    float scaleY = ScreenMetrics.INSTANCE.cellHeight;
    float scaleX = ScreenMetrics.INSTANCE.cellWidth;


    private void drawTrack(Canvas canvas) {
        RectF rect = new RectF(0, 0, 0, 0);
        // Point 1 anchors a translucent yellow backdrop 15 cells wide and 15 cells high. It is
        // drawn first so the track cells sit on top of it.
        Point p = pointMap.get(1);
        rect.set(p.getX() * scaleX, p.getY() * scaleY,
                p.getX() * scaleX + scaleX * 15, p.getY() * scaleY + scaleY * 15);

        // Both corner radii come from the cell height, a quarter of a cell each.
        canvas.drawRoundRect(rect, scaleY / 4, scaleY / 4,
                PaintPalette.INSTANCE.translucentYellow);

        for (Integer i = 0; i < BoardRenderer.trackCells.length; ++i) {
            p = pointMap.get(BoardRenderer.trackCells[i]);
            // The 5 px inset shrinks each track cell so neighbouring rounded squares leave a gap
            // between them.
            final float margin = 5;
            rect.set(p.getX() * scaleX + margin, p.getY() * scaleY + margin,
                    p.getX() * scaleX + scaleX - margin, p.getY() * scaleY + scaleY - margin);

            canvas.drawRoundRect(rect, scaleY / 4, scaleY / 4,
                    PaintPalette.INSTANCE.whiteFill);

            // The stroke goes after the fill so the outline is not covered.
            canvas.drawRoundRect(rect, scaleY / 4, scaleY / 4,
                    PaintPalette.INSTANCE.gridStroke);
        }
    }

    private void drawLanes(Canvas canvas, Integer colorOffset) {
        RectF rect = new RectF(0, 0, 0, 0);

        for (int i = 0; i < 4; ++i) {
            for (int j = 0; j < 6; ++j) {
                int index = laneIndices[i][j];
                Point p = pointMap.get(index);

                rect.set(p.getX() * scaleX, p.getY() * scaleY,
                        p.getX() * scaleX + scaleX, p.getY() * scaleY + scaleY);

                // Example: with colorOffset 3, lane 2 gets palette entry (3 + 2) % 4 = 1.
                canvas.drawRoundRect(rect, scaleY / 4, scaleY / 4,
                        PaintPalette.INSTANCE.googlePalette.get((colorOffset + i) % 4));

                canvas.drawRoundRect(rect, scaleY / 4, scaleY / 4,
                        PaintPalette.INSTANCE.gridStroke);
            }
        }
    }


    /**
     * The inner squares use a corner radius of half a cell, so a one-cell-thick strip gets fully
     * rounded ends.
     */
    private void drawInnerSquares(Canvas canvas) {
        for (int i = 0; i < 4; ++i) {
            int[] indexes = BoardRenderer.innerSquares[i];
            Point start = pointMap.get(indexes[0]);
            Point end = pointMap.get(indexes[1]);

            RectF rect = new RectF(start.getX() * scaleX, start.getY() * scaleY,
                    end.getX() * scaleX + scaleX, end.getY() * scaleY + scaleY);

            canvas.drawRoundRect(rect, scaleY / 2, scaleY / 2,
                    PaintPalette.INSTANCE.translucentGray);

            canvas.drawRoundRect(rect, scaleY / 2, scaleY / 2,
                    PaintPalette.INSTANCE.gridStroke);
        }
    }

    private void drawHomeSpots(Canvas canvas, Integer colorOffset) {
        for (int i = 0; i < 4; ++i) {
            for (int j = 0; j < 4; ++j) {
                Point point = pointMap.get(BoardRenderer.homeSpots[i][j]);

                // Circles are centred on the point's scaled coordinates, not offset by half a
                // cell, and have a radius of half a cell width. Unlike on the square board, no
                // outline is drawn.
                canvas.drawCircle(point.getX() * scaleX, point.getY() * scaleY,
                        scaleX / 2,
                        PaintPalette.INSTANCE.googlePalette.get((colorOffset + i) % 4));
            }
        }
    }

    private void drawHomeAreas(Canvas canvas, Integer colorOffset, Boolean allEven, PlayerInfo player) {
        for (int i = 0; i < 4; ++i) {
            int[] indexes = BoardRenderer.homeAreas[i];
            Point start = pointMap.get(indexes[0]);
            Point end = pointMap.get(indexes[1]);

            Paint gPaint = PaintPalette.INSTANCE.googlePalette.get((colorOffset + i) % 4);

            // player is dereferenced only when allEven is false, so it may be null only when
            // allEven is true.
            if (!allEven && player.getId() == i) {
                gPaint = (variant == 0 ? PaintPalette.INSTANCE.googlePalette : PaintPalette.INSTANCE.accentPalette)
                        .get((colorOffset + i) % 4);
            }

            // The 15 px inset leaves the grid showing around the home area; a cell under 30 px wide
            // would turn the rectangle inside out.
            final float margin = 15;
            RectF rect = new RectF (start.getX() * scaleX + margin, start.getY() * scaleY + margin,
                    end.getX() * scaleX + scaleX - margin, end.getY() * scaleY + scaleY - margin);

            canvas.drawRoundRect(rect, scaleY / 2, scaleY / 2,
                    gPaint);

            canvas.drawRoundRect(rect, scaleY / 2, scaleY / 2,
                    PaintPalette.INSTANCE.gridStroke);
        }
    }

    private void drawArrowPaths(Canvas canvas, Integer colorOffset) {
        for (int i = 0; i < 4; ++i) {
            // The trianglePaths entries are created in setup, so draw must not run before it.
            canvas.drawPath(trianglePaths[i], PaintPalette.INSTANCE.googlePalette.get((colorOffset + i) % 4));
            canvas.drawPath(trianglePaths[i], PaintPalette.INSTANCE.gridStroke);
        }
    }


    /**
     * This board has only one style, so toggling does nothing and variant stays 0. The accent
     * palette branch in drawHomeAreas is therefore never taken.
     */
    @Override
    public void toggleVariant() {}

    @Override
    public void draw(Canvas canvas, Integer colorOffset, Boolean allEven, PlayerInfo player) {
        drawTrack(canvas);
        drawArrowPaths(canvas, colorOffset);
        drawLanes(canvas, colorOffset);
        drawHomeAreas(canvas, colorOffset, allEven, player);
        drawInnerSquares(canvas);
        drawHomeSpots(canvas, colorOffset);

        // The stars are drawn last so they sit above every board layer.
        for (int i = 0; i < 4; ++i) {
            stars[i].draw(canvas);
        }
    }

    @Override
    public void setup(ArrayList<Point> points, HashMap<Integer, Point> pointMap, Context context) {
        this.points = points;
        this.pointMap = pointMap;

        for (int i = 0; i < 4; ++i) {
            int[] indices = triangleIndices[i];

            Point p1 = pointMap.get(indices[0]);
            Point p2 = pointMap.get(indices[1]);
            Point p3 = pointMap.get(indices[2]);

            Path path = new Path();
            path.setFillType(Path.FillType.EVEN_ODD);
            // The path runs from p1's top-left corner to p2's top-right corner, then to the centre
            // of p3's cell, and back. Example with 40 px cells and p1 at (6,6), p2 at (8,6), p3 at
            // (7,7): (240,240), then (360,240), then (300,300).
            path.moveTo (p1.getX() * scaleX, p1.getY() * scaleY);
            path.lineTo (p2.getX() * scaleX + scaleX, p2.getY()  * scaleY);
            path.lineTo (p3.getX() * scaleX + scaleX / 2, p3.getY()  * scaleY + scaleY / 2);
            path.lineTo (p1.getX() * scaleX, p1.getY() * scaleY);
            path.close();

            trianglePaths[i] = path;
        }


        for (int i = 0; i < 4; ++i) {
            // mutate detaches each copy from the resource's shared state, so later changes to one
            // star's appearance leave the others unchanged.
            stars[i] = context.getResources().getDrawable(R.drawable.star2).mutate();
            Point point = pointMap.get(starIndices[i]);
            // The bounds cover one cell; the int casts truncate the fractional pixel edges.
            stars[i].setBounds((int) (point.getX() * scaleX), (int) (point.getY() * scaleY), (int) (point.getX() * scaleX + scaleX), (int) (point.getY() * scaleY + scaleY));
        }
    }
}

/*
 * Paints the same board layout as the round renderer, using the same cell indices, but with
 * square-cornered cells, white inner squares, outlined home spots and the plain star drawable.
 * setup must run before draw so that the point map is stored, the four triangle paths are built
 * and the stars are placed. toggleVariant switches variant between 0 and 1. In variant 1, the
 * given player's home area is filled from the accent palette instead of the base one.
 */
package com.torleto.sandl.king.india;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;

public class SquareBoardRenderer implements BoardRenderer {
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
    int[][] laneIndices = new int[][] { { 92, 107, 108, 109, 110, 111 }, { 24, 23, 38, 53, 68, 83 } , { 134, 119, 118, 117, 116, 115 }, { 202, 203, 188, 173, 158, 143 } };
    int variant = 0;
    /**
     * Cell size is read once, when the renderer is constructed, so ScreenMetrics must already be
     * set up by then.
     */
    float scaleY = ScreenMetrics.INSTANCE.cellHeight;
    float scaleX = ScreenMetrics.INSTANCE.cellWidth;

    private void drawTrack(Canvas canvas) {
        // Unlike the round board, there is no backdrop or inset: each track square fills its whole
        // cell, so neighbouring outlines fall on shared edges.
        for (Integer i = 0; i < BoardRenderer.trackCells.length; ++i) {
            Point p = pointMap.get(BoardRenderer.trackCells[i]);

            canvas.drawRect(
                    p.getX() * scaleX, p.getY() * scaleY,
                    p.getX() * scaleX + scaleX, p.getY() * scaleY + scaleY,
                    PaintPalette.INSTANCE.whiteFill);

            canvas.drawRect(
                    p.getX() * scaleX, p.getY() * scaleY,
                    p.getX() * scaleX + scaleX, p.getY() * scaleY + scaleY,
                    PaintPalette.INSTANCE.gridStroke);
        }
    }

    private void drawLanes(Canvas canvas, Integer colorOffset) {
        for (int i = 0; i < 4; ++i) {
            for (int j = 0; j < 6; ++j) {
                int index = laneIndices[i][j];
                Point p = pointMap.get(index);

                // Example: with colorOffset 1, lane 3 gets palette entry (1 + 3) % 4 = 0.
                canvas.drawRect(
                        p.getX() * scaleX, p.getY() * scaleY,
                        p.getX() * scaleX + scaleX, p.getY() * scaleY + scaleY,
                        PaintPalette.INSTANCE.googlePalette.get((colorOffset + i) % 4));

                canvas.drawRect(
                        p.getX() * scaleX, p.getY() * scaleY,
                        p.getX() * scaleX + scaleX, p.getY() * scaleY + scaleY,
                        PaintPalette.INSTANCE.gridStroke);
            }
        }
    }


    private void drawInnerSquares(Canvas canvas) {
        for (int i = 0; i < 4; ++i) {
            int[] indexes = BoardRenderer.innerSquares[i];
            Point start = pointMap.get(indexes[0]);
            Point end = pointMap.get(indexes[1]);

            // A strip spans from start's top-left corner to the far edge of end's cell, so the end
            // cell is included. For example, start column 6 and end column 8 give a strip three
            // cells wide.
            canvas.drawRect(
                    start.getX() * scaleX, start.getY() * scaleY,
                    end.getX() * scaleX + scaleX, end.getY() * scaleY + scaleY,
                    PaintPalette.INSTANCE.whiteFill);

            canvas.drawRect(
                    start.getX() * scaleX, start.getY() * scaleY,
                    end.getX() * scaleX + scaleX, end.getY() * scaleY + scaleY,
                    PaintPalette.INSTANCE.gridStroke);
        }
    }

    private void drawHomeSpots(Canvas canvas, Integer colorOffset) {
        for (int i = 0; i < 4; ++i) {
            for (int j = 0; j < 4; ++j) {
                Point point = pointMap.get(BoardRenderer.homeSpots[i][j]);

                canvas.drawCircle(point.getX() * scaleX, point.getY() * scaleY,
                        scaleX / 2,
                        PaintPalette.INSTANCE.googlePalette.get((colorOffset + i) % 4));

                // The outline circle is drawn after the fill so it stays visible around each dot.
                canvas.drawCircle(point.getX() * scaleX, point.getY() * scaleY,
                        scaleX / 2,
                        PaintPalette.INSTANCE.gridStroke);
            }
        }
    }

    private void drawHomeAreas(Canvas canvas, Integer colorOffset, Boolean allEven, PlayerInfo player) {
        for (int i = 0; i < 4; ++i) {
            int[] indexes = BoardRenderer.homeAreas[i];
            Point start = pointMap.get(indexes[0]);
            Point end = pointMap.get(indexes[1]);

            Paint gPaint = PaintPalette.INSTANCE.googlePalette.get((colorOffset + i) % 4);

            // Only the given player's home area may switch palette; with allEven true, or for
            // other home areas, the base palette is used. Player must be non-null when allEven is
            // false.
            if (!allEven && player.getId() == i) {
                // Example: with variant 1, colorOffset 2 and player id 1, home area 1 takes
                // accentPalette entry 3, while the other three keep their base colours.
                gPaint = (variant == 0 ? PaintPalette.INSTANCE.googlePalette : PaintPalette.INSTANCE.accentPalette ).get((colorOffset + i) % 4);
            }

            canvas.drawRect(
                    start.getX() * scaleX, start.getY() * scaleY,
                    end.getX() * scaleX + scaleX, end.getY() * scaleY + scaleY,
                    gPaint);

            canvas.drawRect(
                    start.getX() * scaleX, start.getY() * scaleY,
                    end.getX() * scaleX + scaleX, end.getY() * scaleY + scaleY,
                    PaintPalette.INSTANCE.gridStroke);
        }
    }

    private void drawArrowPaths(Canvas canvas, Integer colorOffset) {
        for (int i = 0; i < 4; ++i) {
            canvas.drawPath(trianglePaths[i], PaintPalette.INSTANCE.googlePalette.get((colorOffset + i) % 4));
            canvas.drawPath(trianglePaths[i], PaintPalette.INSTANCE.gridStroke);
        }
    }


    @Override
    public void toggleVariant() {
        // alternates between 0 and 1
        if (this.variant == 0) {
            // Both branches give the same result as (variant + 1) % 2: 0 becomes 1, and 1 becomes
            // 2 and then 0.
            variant++;
        } else {
            variant += 1;
            variant %= 2;
        }
    }

    /**
     * Later layers paint over earlier ones, so lanes and home areas cover the arrow triangles, and
     * dots and stars end up on top.
     */
    @Override
    public void draw(Canvas canvas, Integer colorOffset, Boolean allEven, PlayerInfo player) {
        drawTrack(canvas);
        drawArrowPaths(canvas, colorOffset);
        drawLanes(canvas, colorOffset);
        drawHomeAreas(canvas, colorOffset, allEven, player);
        drawInnerSquares(canvas);
        drawHomeSpots(canvas, colorOffset);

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
            // The path goes from p1's top-left corner to p2's top-right corner, to the centre of
            // p3's cell, and back to p1.
            path.moveTo (p1.getX() * scaleX, p1.getY() * scaleY);
            path.lineTo (p2.getX() * scaleX + scaleX, p2.getY()  * scaleY);
            path.lineTo (p3.getX() * scaleX + scaleX / 2, p3.getY()  * scaleY + scaleY / 2);
            path.lineTo (p1.getX() * scaleX, p1.getY() * scaleY);
            path.close();

            trianglePaths[i] = path;
        }


        for (int i = 0; i < 4; ++i) {
            // mutate gives each star its own state, so changing one star's appearance leaves the
            // other copies of the resource unchanged.
            stars[i] = context.getResources().getDrawable(R.drawable.star).mutate();
            Point point = pointMap.get(starIndices[i]);
            // The bounds cover one cell; the int casts truncate the fractional pixel edges.
            stars[i].setBounds((int) (point.getX() * scaleX), (int) (point.getY() * scaleY), (int) (point.getX() * scaleX + scaleX), (int) (point.getY() * scaleY + scaleY));
        }
    }
}

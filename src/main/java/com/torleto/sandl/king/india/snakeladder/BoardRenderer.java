/*
 * Draws the snakes-and-ladders board onto a Canvas, sized from the screen's pixel dimensions. The
 * constructor splits the screen into a grid 11 cells wide and 18 cells high, builds the dice panel
 * rectangles and loads six dice images. Each tile Point gives grid coordinates that are multiplied
 * by the cell size. drawBoard paints in a fixed order: panel, dice, player dots, tiles, snake
 * curves, then ladders, so each later layer covers the earlier ones. The scratch rectangle and the
 * two paths are reused on every draw, so one renderer must not draw to two canvases at the same
 * time.
 */
package com.torleto.sandl.king.india.snakeladder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.torleto.sandl.king.india.Point;
import com.torleto.sandl.king.india.R;

import java.util.ArrayList;
import java.util.HashMap;

public class BoardRenderer {

    PaintSet paints;
    Path curvePath;
    Path outlinePath;
    ArrayList<Point> tiles;
    HashMap<Integer, Drawable> diceDrawables = new HashMap();
    RectF tempRect = new RectF();
    RectF topRect, bottomRect;

    private float cellHeight, cellWidth;

    public BoardRenderer(ArrayList<Point> tiles, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float height = metrics.heightPixels;
        float width = metrics.widthPixels;

        // For example, a 1080x1920 screen gives cellHeight = 1920 / 18 ≈ 106.7 and cellWidth =
        // 1080 / 11 ≈ 98.2.
        cellHeight = height / 18.0f;
        cellWidth = width / 11.0f;

        this.tiles = tiles;
        paints = new PaintSet(context);
        paints.initPaints();

        // The panel runs from x 0 to 10 cells and from y 11.25 to 13.25 cell heights; with
        // cellHeight 100 that is y 1125 to 1325. bottomRect is the same area inset by 10 px on
        // every side. The int casts drop the fractional pixels.
        topRect = new RectF(0.0f, (int) ((cellHeight * 11.0f) + (cellHeight / 4.0f)), (int) (cellWidth * 10.0f), (int) ((cellHeight * 13.0f) + (cellHeight / 4.0f)));
        bottomRect = new RectF(10.0f, (int) ((cellHeight * 11.0f) + (cellHeight / 4.0f) + 10.0f), (int) ((cellWidth * 10.0f) - 10.0f), (int) ((cellHeight * 13.0f) + (cellHeight / 4.0f) - 10.0f));

        curvePath = new Path();
        outlinePath = new Path();

        // Dice bounds, then load the dice drawables
        int left = (int) ((5.0f * cellWidth) - ((cellWidth * 6.0f) / 10.0f));
        // The dice box is 1.2 cellWidth wide and centred on x = 5 cells. Its vertical offsets from
        // 12 cell heights use cellWidth, not cellHeight. With both cells at 100 px the box is left
        // 440, top 1165, right 560, bottom 1285.
        int top = (int) ((12.0f * cellHeight) - ((cellWidth * 3.5) / 10.0));
        int right = (int) ((5.0f * cellWidth) + ((cellWidth * 6.0f) / 10.0f));
        int bottom = (int) ((12.0f * cellHeight) + ((cellWidth * 8.5) / 10.0));

        Drawable d1 = context.getResources().getDrawable(R.drawable.dice1);
        Drawable d2 = context.getResources().getDrawable(R.drawable.dice2);
        Drawable d3 = context.getResources().getDrawable(R.drawable.dice3);
        Drawable d4 = context.getResources().getDrawable(R.drawable.dice4);
        Drawable d5 = context.getResources().getDrawable(R.drawable.dice5);
        Drawable d6 = context.getResources().getDrawable(R.drawable.dice6);

        // All six faces share the same bounds, so whichever face is drawn lands in the same spot.
        d1.setBounds(left, top, right, bottom);
        d2.setBounds(left, top, right, bottom);
        d3.setBounds(left, top, right, bottom);
        d4.setBounds(left, top, right, bottom);
        d5.setBounds(left, top, right, bottom);
        d6.setBounds(left, top, right, bottom);

        // Keys are the face values 1 to 6, and drawBoard looks the image up by rolledNumber. No
        // other key exists, so rolledNumber must be in that range.
        diceDrawables.put(1, d1);
        diceDrawables.put(2, d2);
        diceDrawables.put(3, d3);
        diceDrawables.put(4, d4);
        diceDrawables.put(5, d5);
        diceDrawables.put(6, d6);

    }

    /**
     * Draws a ladder for each tile whose jumps list is non-null. The first and last entries of
     * that list are indices into tiles and give the two ends. A non-null list must hold at least
     * one entry, because get(0) is read without a check.
     */
    private void drawConnections(Canvas canvas) {
        for (Point tile : tiles) {
            ArrayList<Integer> tempConnections = tile.getJumps();

            if (tempConnections == null) {
                continue;
            }

            // Draw each ladder twice, once with each of the two paints
            for (int i = 0; i < 2; i++) {

                Paint paint = null;

                // The yellow pass uses exactly the same coordinates as the black pass, so yellow
                // is painted over black.
                if (i == 0) {
                    paint = paints.blackFill;
                } else if (i == 1) {
                    paint = paints.yellowFill;
                }

                // Extract the first and the last tile of the jump
                Point start = tiles.get(tempConnections.get(0));
                // For each end, the rails sit at 0.25 and 0.75 of the cell width and at half the
                // cell height.
                Point end = tiles.get(tempConnections.get(tempConnections.size() - 1));

                // Right rail
                canvas.drawLine(start.getX() * cellWidth + (0.75f * cellWidth), start.getY() * cellHeight + cellHeight / 2.0f,
                        end.getX() * cellWidth + (0.75f * cellWidth), end.getY() * cellHeight + cellHeight / 2.0f,
                        paint);

                // Left rail
                canvas.drawLine(start.getX() * cellWidth + (0.25f * cellWidth), start.getY() * cellHeight + cellHeight / 2.0f,
                        end.getX() * cellWidth + (0.25f * cellWidth), end.getY() * cellHeight + cellHeight / 2.0f,
                        paint);

                // Rungs
                float yInc = ((end.getY() * cellHeight + 0.5f * cellHeight) - (start.getY() * cellHeight + 0.5f * cellHeight)) / tempConnections.size();
                // The span is cut into size() steps and the loop draws size() - 1 rungs. For
                // example, 4 entries from (2,9) to (2,5) with cellHeight 100 give yInc = (550 -
                // 950) / 4 = -100, so rungs are drawn at y 850, 750 and 650.
                float xInc = ((end.getX() * cellWidth + 0.75f * cellWidth) - (start.getX() * cellWidth + 0.75f * cellWidth)) / tempConnections.size();
                for (int k = 1; k < tempConnections.size(); ++k) {
                    canvas.drawLine(start.getX() * cellWidth + (0.25f * cellWidth) + (k * xInc), start.getY() * cellHeight + 0.5f * cellHeight + (k * yInc),
                            start.getX() * cellWidth + (0.75f * cellWidth) + (k * xInc), start.getY() * cellHeight + 0.5f * cellHeight + (k * yInc),
                            paint);
                }
            }
        }
    }

    /**
     * Draws a snake for each tile with a non-null adjacent list. Its entries are tile indices read
     * in groups of three, and each group adds one cubic segment. All points are offset to 3/4 of
     * the cell in both axes.
     */
    private void drawCurves(Canvas canvas) {
        Point first;
        Point last;
        for (Point tile : tiles) {
            ArrayList<Integer> tempAjacents = tile.getAdjacent();

            if (tempAjacents != null) {
                curvePath.reset();

                outlinePath.reset();

                // The bound size() - 2 stops at complete triples only, and one or two leftover
                // entries are ignored. For example, 6 or 7 entries both give i = 0 and i = 3.
                for (int i = 0; i < tempAjacents.size() - 2; i += 3) {
                    first = tiles.get(tempAjacents.get(i));
                    Point mid = tiles.get(tempAjacents.get(i + 1));
                    last = tiles.get(tempAjacents.get(i + 2));

                    float x1 = first.getX() * cellWidth + cellWidth * 3 / 4;
                    float y1 = first.getY() * cellHeight + cellHeight * 3 / 4;

                    float x2 = mid.getX() * cellWidth + cellWidth * 3 / 4;
                    float y2 = mid.getY() * cellHeight + cellHeight * 3 / 4;

                    float x3 = last.getX() * cellWidth + cellWidth * 3 / 4;
                    float y3 = last.getY() * cellHeight + cellHeight * 3 / 4;

                    // Only the first triple moves the pen. Later segments start from the previous
                    // segment's end point, and their own first point becomes the first control
                    // point of the cubic.
                    if (i == 0) {
                        // Circle to depict starting point from a snake
                        curvePath.moveTo(x1, y1);
                        outlinePath.moveTo(x1, y1);

                        curvePath.addCircle(x1, y1, 8.0f, Path.Direction.CW);
                        // This short red line is drawn straight onto the canvas, not added to the
                        // path, from a quarter cell up and to the left of the head to the head.
                        canvas.drawLine(x1 - cellWidth * 1.0f / 4.0f, y1 - cellHeight * 1.0f / 4.0f, x1, y1, paints.redStroke);
                    }

                    curvePath.cubicTo(x1, y1, x2, y2, x3, y3);
                    outlinePath.cubicTo(x1, y1, x2, y2, x3, y3);

                    // The tail circle is added only when the entry count is a multiple of 3. With
                    // 7 entries the last i is 3, which never equals 4, so there is no tail circle.
                    if (i == tempAjacents.size() - 3) {
                        // Small circle at the end point of the snake
                        curvePath.addCircle(x3, y3, 1.0f, Path.Direction.CW);

                    }
                }

                // This mutates the shared blackStroke paint on every snake. The black, green and
                // blue passes are drawn in that order, each over the last. The yellow outline is
                // drawn from outlinePath, which holds no circles.
                paints.blackStroke.setStrokeWidth(15);
                canvas.drawPath(curvePath, paints.blackStroke);
                canvas.drawPath(curvePath, paints.greenStroke);
                canvas.drawPath(curvePath, paints.blueStroke);
                canvas.drawPath(outlinePath, paints.yellowOutline);
            }
        }
    }

    /**
     * Draw the whole board in the following fashion
     * 1. Draw the dice and the dots
     * 2. For each tile from the tiles ArrayList, draw the box and label it
     * 3. Draw the curves to depict the snakes and the connections represent the ladder
     */
    public void drawBoard(Canvas canvas, int playerToHighlight, int rolledNumber, Boolean diceEnabled, int buttonStyle) {

        Paint paint;

        // Fill rectangle to make it a nice background
        paint = paints.pinkFill;
        // The fill goes down first, then the dimmed inset, then the outline, so the thin border
        // stays visible on top.
        canvas.drawRoundRect(topRect, cellWidth / 2.0f, cellWidth / 2.0f, paint);
        paint = paints.dimmedFill;
        canvas.drawRoundRect(bottomRect, cellWidth / 2.0f, cellWidth / 2.0f, paint);
        paint = paints.thinStroke;
        canvas.drawRoundRect(topRect, cellWidth / 2.0f, cellWidth / 2.0f, paint);

        // Draw dice and dots
        {
            // Dice

            // Dice center coordinates
            float dcx = 5.0f * cellWidth;
            // This y value, 12.25 cell heights, is the vertical centre of topRect, which spans
            // 11.25 to 13.25.
            float dcy = (12.0f * cellHeight) + (cellHeight / 4.0f);

            // A filled circle is drawn unless the dice is enabled and buttonStyle is nonzero; in
            // that one case only a stroked ring is drawn.
            if (diceEnabled) {
                if (buttonStyle == 0) {
                    // Circle
                    canvas.drawCircle(dcx, dcy, cellWidth, paints.yellowText);
                } else {
                    // Circle
                    canvas.drawCircle(dcx, dcy, cellWidth, paints.yellowTextStroke);
                }
            } else {
                // Circle
                canvas.drawCircle(dcx, dcy, cellWidth, paints.yellowText);
            }

            paint = paints.thinStroke;
            canvas.drawCircle(dcx, dcy, cellWidth, paint);

            // This throws if rolledNumber has no image in diceDrawables, since get then returns
            // null.
            diceDrawables.get(rolledNumber).draw(canvas);


            // Dots

            float radius = (cellWidth * 3.0f) / 5.0f;

            // Passing -1 hides every player dot. Otherwise, dots at x = 1.5, 3, 7 and 8.5 cells
            // appear for as many players as the static MainActivity.playerCount allows.
            if (playerToHighlight != -1) {

                // Starting dots
                // Player 1
                canvas.drawCircle(1.5f * cellWidth, dcy, radius, paints.dotPaints[0]);

                if (MainActivity.playerCount > 1) {
                    // Player 2
                    canvas.drawCircle(3.0f * cellWidth, dcy, radius, paints.dotPaints[1]);
                }

                if (MainActivity.playerCount > 2) {
                    // Player 3
                    canvas.drawCircle(7.0f * cellWidth, dcy, radius, paints.dotPaints[2]);
                }

                if (MainActivity.playerCount > 3) {
                    // Player 4
                    canvas.drawCircle(8.5f * cellWidth, dcy, radius, paints.dotPaints[3]);
                }
            }

            // The ring is 3 px larger than a dot, so it circles the dot. It is drawn for values 0
            // to 3 even when playerCount is lower.
            float highlightradius = 3.0f + cellWidth * 3.0f / 5.0f;

            if (playerToHighlight == 0) {
                canvas.drawCircle(1.5f * cellWidth, dcy, highlightradius, paints.thickStroke);
            } else if (playerToHighlight == 1) {
                canvas.drawCircle(3.0f * cellWidth, dcy, highlightradius, paints.thickStroke);
            } else if (playerToHighlight == 2) {
                canvas.drawCircle(7.0f * cellWidth, dcy, highlightradius, paints.thickStroke);
            } else if (playerToHighlight == 3) {
                canvas.drawCircle(8.5f * cellWidth, dcy, highlightradius, paints.thickStroke);
            }
        }

        // Draw tiles
        {
            // Board tiles
            float l, t, r, b;

            // Tile fills alternate between light pink and pink by the tile's list index, not by
            // its grid position.
            for (Integer idx = 0; idx < tiles.size(); idx++) {
                Point tile = tiles.get(idx);

                paint = (idx % 2 == 0 ? paints.lightPinkFill : paints.pinkFill);

                l = tile.getX() * cellWidth;
                t = tile.getY() * cellHeight;
                r = tile.getX() * cellWidth + cellWidth;
                b = tile.getY() * cellHeight + cellHeight;

                // Draw the base Tile
                tempRect.set(l, t, r, b);
                canvas.drawRoundRect(tempRect, 5.0f, 5.0f, paint);
                canvas.drawRoundRect(tempRect, 5.0f, 5.0f, paints.thinStroke);

                // Draw the inner tile fill
                l = tile.getX() * cellWidth + 5.0f;
                // This inner fill is inset 5 px on each side, leaving the pink base as a border.
                t = tile.getY() * cellHeight + 5.0f;
                r = tile.getX() * cellWidth + cellWidth - 5.0f;
                b = tile.getY() * cellHeight + cellHeight - 5.0f;
                tempRect.set(l, t, r, b);
                canvas.drawRoundRect(tempRect, 5.0f, 5.0f, paints.dimmedFill);

                // Draw the tile number

                canvas.drawText(tile.getIndex().toString(), tile.getX() * cellWidth + cellWidth / 4.0f, tile.getY() * cellHeight + cellHeight / 2.0f, paints.textPaint);
            }
        }

        // Draw the curves
        drawCurves(canvas);

        // Draw the snakes and ladders
        drawConnections(canvas);

    }
}

package com.torleto.sandl.king.india;

import android.content.Context;
import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A painter of the Ludo board's background on a 15x15 grid, where cell id = 15 * y + x + 1 (id 1
 * is the top-left cell, 113 the centre). Seat i owns home area i: 0 top-left, 1 top-right,
 * 2 bottom-right, 3 bottom-left.
 */
public interface BoardRenderer {

    /** The 72 white track cells of the four arms. */
    int[] trackCells = {
            7, 8, 9, 22, 23, 24, 37, 38, 39, 52, 53, 54, 67, 68, 69, 82, 83, 84,
            91, 92, 93, 94, 95, 96, 100, 101, 102, 103, 104, 105,
            106, 107, 108, 109, 110, 111, 115, 116, 117, 118, 119, 120,
            121, 122, 123, 124, 125, 126, 130, 131, 132, 133, 134, 135,
            142, 143, 144, 157, 158, 159, 172, 173, 174, 187, 188, 189, 202, 203, 204, 217, 218, 219
    };

    /** The four home bases, each {top-left cell, bottom-right cell}. */
    int[][] homeAreas = {{1, 81}, {10, 90}, {145, 225}, {136, 216}};

    /** The inner square of each home base, {top-left cell, bottom-right cell}. */
    int[][] innerSquares = {{17, 65}, {26, 74}, {161, 209}, {152, 200}};

    /** The four token spots of each home base; a spot is centred on the cell's top-left corner. */
    int[][] homeSpots = {{33, 35, 65, 63}, {42, 44, 74, 72}, {177, 179, 209, 207}, {168, 170, 200, 198}};

    /**
     * Paints the board. Colours rotate with colorOffset; when allEven is false, player's home base
     * may be highlighted, so player must then be non-null.
     */
    void draw(Canvas canvas, Integer colorOffset, Boolean allEven, PlayerInfo player);

    /**
     * LudoBoardView calls this once the cell size is known, passing all 225 cells. In pointMap, id
     * 113 is at x 7, y 7. The default does nothing.
     */
    default void setup(ArrayList<Point> points, HashMap<Integer, Point> pointMap, Context context) {
    }

    /**
     * LudoBoardView calls this on the old painter just before it makes a new one. The default does
     * nothing.
     */
    default void reset() {
    }

    /**
     * Does nothing unless a painter overrides it.
     */
    default void toggleVariant() {
    }
}

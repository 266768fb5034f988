/*
 * Builds the shared Paint objects the board drawing reads, once, when the enum is first used.
 * Single fills and strokes come from two helpers, and palette keeps its argument order, so index i
 * serves seat i. LudoBoardView fills its tokens from brightPalette and rings them with gridStroke
 * and darkStroke.
 */
package com.torleto.sandl.king.india;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;

/**
 * The paints the board painters share. Each palette holds one paint per seat, in seat order
 * yellow, green, red, blue; accentPalette is the lighter highlight of the same colours.
 */
public enum PaintPalette {
    INSTANCE;

    /**
     * Every caller gets these same Paint objects, so changing one, such as its colour or width,
     * changes it for every painter that reads it.
     */
    public final Paint teal = fill("#00897B");
    public final Paint gray = fill("#9E9E9E");
    public final Paint whiteFill = fill("#FFFFFF");
    /**
     * Stroke widths are in canvas pixels and do not scale with the cell size.
     */
    public final Paint whiteStroke = stroke("#FFFFFF", 3);
    public final Paint gridStroke = stroke("#424242", 2);
    public final Paint darkStroke = stroke("#212121", 5);
    /**
     * Eight hex digits are read as alpha, then RGB, so the leading 80 leaves these about half
     * opaque.
     */
    public final Paint translucentGray = fill("#80757575");
    public final Paint translucentYellow = fill("#80FFD600");

    public final ArrayList<Paint> googlePalette = palette("#F4B400", "#0F9D58", "#DB4437", "#4285F4");
    public final ArrayList<Paint> brightPalette = palette("#FFEB3B", "#4CAF50", "#F44336", "#2196F3");
    public final ArrayList<Paint> accentPalette = palette("#FFF59D", "#A5D6A7", "#EF9A9A", "#90CAF9");

    private static Paint fill(String color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor(color));
        paint.setStyle(Paint.Style.FILL);
        return paint;
    }

    private static Paint stroke(String color, float width) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor(color));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        return paint;
    }

    private static ArrayList<Paint> palette(String... colors) {
        ArrayList<Paint> paints = new ArrayList<Paint>();
        for (String color : colors) {
            paints.add(fill(color));
        }
        return paints;
    }
}

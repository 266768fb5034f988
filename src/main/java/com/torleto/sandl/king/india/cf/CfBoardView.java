/*
 * Paints the Color Flood grid. The activity hands over its board array and resolved colours, and
 * each draw maps every cell's colour index through colors onto an equal square slice of the view's
 * width. The view measures itself square, so the cells stay square.
 */
package com.torleto.sandl.king.india.cf;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Draws the Color Flood board as a square of coloured cells. */
public class CfBoardView extends View {
    /**
     * Set by the activity before the first draw. onDraw uses board.length as both the row and the
     * column count, so the array must be square and non-null by then.
     */
    int[][] board;
    int[] colors;
    private final Paint paint = new Paint();

    public CfBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        // An UNSPECIFIED height gives no usable size, so the side comes from the width alone.
        // Otherwise the smaller of the two keeps the square inside the space offered.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            size = Math.min(size, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A 480-pixel width over 12 rows gives 40-pixel cells. Float division keeps the last cell
        // flush with the right edge even when the width does not divide evenly.
        float cell = getWidth() / (float) board.length;
        for (int y = 0; y < board.length; y++) {
            for (int x = 0; x < board.length; x++) {
                paint.setColor(colors[board[y][x]]);
                canvas.drawRect(x * cell, y * cell, (x + 1) * cell, (y + 1) * cell, paint);
            }
        }
    }
}
